package com.gartalix.gona.data;

/**
 * A line of the souvenir pay summary; amount "1" marks the chosen line.
 */
public class OrderInfo {

	public String amount;

	public String getAmount() {
		return amount;
	}
}
