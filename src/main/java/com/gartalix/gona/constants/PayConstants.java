/*
 * Payment channel identifiers and status codes; the status codes are held as strings, unlike the
 * int PAY_CODE_10000.
 */
package com.gartalix.gona.constants;

	public class PayConstants {

		public final static int PAY_CODE_10000 = 10000;
		
		public final static String PAY_ALI_SDK = "PAY_ALI_SDK";
		public final static String PAY_WX = "PAY_WX";
		public final static String PAY_SUCCESS_CODE = "9000"; // 支付成功
		public final static String PAY_PROCESSING_CODE = "8000"; // 正在处理中
		public final static String PAY_FAILED_CODE = "7000";
		
	}
