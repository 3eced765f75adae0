/*
 * Unchecked exception that carries a numeric code and an optional detail string kept separate from
 * the message; ErrorDispatchTask forwards the code and the detail.
 */
package com.app.net;

public class SdkException extends RuntimeException {

    //错误码
    public static final int CODE_UNKNOWN = Integer.MIN_VALUE;
    /**
     * The same -1 that EmptyDispatchTask passes as its code.
     */
    public static final int CODE_NONE = -1;

    //失败原因
    public static final int CODE_NETWORK = 1000;
    /**
     * Failure codes step by 10 from 1000: data is 1010, parse is 1020 and server is 1030.
     */
    public static final int CODE_DATA = CODE_NETWORK + 10;
    public static final int CODE_PARSE = CODE_NETWORK + 20;
    public static final int CODE_SERVER = CODE_NETWORK + 30;

    //描述
    private int code = 0;
    private String detail = null;

    private static final long serialVersionUID = 1L;

    public SdkException(int code) {
        this.code = code;
    }

    public SdkException(Exception e, String message, int code) {
        super(message, e);
        this.code = code;
    }

    public SdkException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
