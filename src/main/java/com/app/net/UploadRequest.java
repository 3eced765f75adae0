/*
 * Request for an upload under a fixed method name. It carries flag and filename parameters and the
 * content stream, and its reply data is the string stored under "value".
 */
package com.app.net;

import java.io.InputStream;

import org.json.JSONObject;

public class UploadRequest extends BaseRequest {

	public InputStream stream;

	@Override
	protected Object parseData(JSONObject data) {
		return parseString(data);
	}

	/**
	 * 构造函数
	 * 
	 * @param flag
	 *            业务类型标识
	 * @param filename
	 *            文件名
	 * @param stream
	 *            文件流
	 */
	public UploadRequest(String flag, String filename, InputStream stream) {
		super("util.uploadRequest", 8192);
		// Params.put drops a null flag or filename rather than storing it.
		params.put("flag", flag);
		params.put("filename", filename);
		this.stream = stream;
	}

	public int getStatus() {
		return response.code;
	}

	protected String parseString(JSONObject data) {
		String result = null;
		try {
			if (data != null && data != JSONObject.NULL && data.length() > 0) {
				// optString yields "" when "value" is missing.
				result = data.optString("value");
			}
		} catch (Exception e) {
			LOG.error(e, "String deserialize failed.");
		}
		return result;
	}

}
