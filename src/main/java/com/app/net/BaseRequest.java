/*
 * Holds one API call: its parameters, optional extras, a completion callback and a typed response.
 * Parameters are collected in a Params map, which the constructor seeds with the method name under
 * "_mt", and can be flattened with buildQueryString. When a reply arrives, applyResponse stores
 * code, subCode and message and hands non-empty JSON data to the subclass's parseData. After that,
 * getCode, getMessage and getData read the stored Response.
 */
package com.app.net;

import java.util.HashMap;

import com.app.sdk.log.Logger;
import com.app.sdk.log.LoggerFactory;

import org.json.JSONObject;

public abstract class BaseRequest<T> {
    protected static final Logger LOG = LoggerFactory.getLogger(BaseRequest.class);
    private HashMap<String, String> extras = null;
    private String methodName = null;
    private Runnable callback = null;
    protected Params params = new Params();
    protected Response<T> response = new Response<T>();
    public long timestamp = 0;
    public int type = 0;

    public BaseRequest(String methodName, int type) {
        this.type = type;
        this.methodName = methodName;
        // Params.put skips null values, so a null methodName leaves no "_mt" entry.
        params.put("_mt", methodName);
    }

    public final String getMethodName() {
        return methodName;
    }

    public final Params getParams() {
        return params;
    }

    public final int getCode() {
        return response.code;
    }

    public final String getMessage() {
        return response.message;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final int getType() {
        return type;
    }

    public final void addParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * Pairs come out in HashMap iteration order, not insertion order, and each pair is followed by
     * "&": {_mt=a, x=1} yields for example "_mt=a&x=1&", and an empty map yields "".
     */
    public final String buildQueryString() {
        String queryString = "";
        if (params != null) {
            StringBuilder queryBuilder = new StringBuilder(params.size() * 10);
            for (String key : params.keys()) {
                queryBuilder.append(key);
                queryBuilder.append("=");
                queryBuilder.append(params.get(key));
                queryBuilder.append("&");
            }
            queryString = queryBuilder.toString();
        }
        return queryString;
    }

    /**
     * The extras map is created on first use, so getExtras returns null until addExtra has been
     * called.
     */
    protected final void addExtra(String key, String value) {
        if (extras == null) {
            extras = new HashMap<String, String>();
        }
        extras.put(key, value);
    }

    protected final void removeExtra(String key) {
        if (extras != null) {
            extras.remove(key);
        }
    }

    public final HashMap<String, String> getExtras() {
        return extras;
    }

    public final void applyResponse(int code, int subCode, String message, JSONObject data) {
        response.code = code;
        response.subCode = subCode;
        response.message = message;
        // parseData runs only for a non-empty object; otherwise response.data keeps whatever it
        // held before.
        if (data != null && data != JSONObject.NULL && data.length() > 0) {
            response.data = parseData(data);
        }
    }

    /**
     * 设置回调
     *
     * @param callback 回调函数
     */
    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * 运行设置的回调函数
     */
    public void runCallback() {
        if (callback != null) {
            callback.run();
        }
    }

    public final T getData() {
        return response.data;
    }

    protected abstract T parseData(JSONObject data);
}
