/*
 * Pulls only the resultStatus value out of the raw result string, with its braces removed; every
 * other part is ignored.
 */
package com.gartalix.gona.pay.alipay;

/**
 * Reads the Alipay client's result string, made of key={value} parts joined by ';', e.g.
 * resultStatus={9000};memo={};result={...}.
 */
public class PayResultParser {
    private String resultStatus;

    public PayResultParser(String rawResult) {
        // A null input leaves the status null.
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                String value = part.substring("resultStatus=".length());
                // Braces are stripped only when both are there: resultStatus={9000} gives 9000,
                // and so does resultStatus=9000.
                if (value.startsWith("{") && value.endsWith("}")) {
                    value = value.substring(1, value.length() - 1);
                }
                // If the part appears more than once, the last one wins.
                resultStatus = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
