/*
 * Converts a delivery address between org.json objects and this serializable class. fromJsonString
 * parses the text and passes the object to fromJson, which fills a new instance from the keys that
 * are present and not null. toJson writes the fields back under the same key names. Null, empty or
 * key-less input gives null, not an instance, so callers must check the result.
 */
package com.gartalix.gona.region;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区地址
 */
public class ReceiverAddress implements Serializable {

    private static final long serialVersionUID = -3164053187425483459L;

    public long id; // 地址ID
    public String detailAddress; // 详细地址
    public String recipientsName;   //收件人姓名
    public String recipientsPhone;  //联系电话

    /**
     * 从Json字符串构造
     *
     * @param jsonString
     * @return ReceiverAddress 或null
     * @throws JSONException
     */
    public static ReceiverAddress fromJsonString(String jsonString) throws JSONException {
        // A null or empty string returns null before parsing; any other invalid text makes the
        // JSONObject constructor throw JSONException.
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        return fromJson(new JSONObject(jsonString));
    }

    /**
     * 从 JSON 对象构造
     *
     * @param json
     * @return ReceiverAddress 或null
     * @throws JSONException
     */
    public static ReceiverAddress fromJson(JSONObject json) throws JSONException {

        // An object with no keys counts as absent, so {} yields null rather than an address with
        // every field empty.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        ReceiverAddress receiverAddress = new ReceiverAddress();

        // optLong gives 0 when id is missing, so such an address gets id 0.
        receiverAddress.id = json.optLong("id");

        // isNull is true both for a missing key and for an explicit JSON null, so in either case
        // the field stays null.
        if (!json.isNull("detailAddress")) {//详细地址
            receiverAddress.detailAddress = json.optString("detailAddress", null);
        }

        if (!json.isNull("recipientsName")) {//收件人姓名
            receiverAddress.recipientsName = json.optString("recipientsName", null);
        }

        if (!json.isNull("recipientsPhone")) {//收件人手机号
            receiverAddress.recipientsPhone = json.optString("recipientsPhone", null);
        }

        return receiverAddress;
    }

    /**
     * 创建 JSONObject 表示
     *
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // id is written even when it is 0, but the string fields are written only when they are
        // non-null. An address with only an id therefore becomes {"id":0}-style output with no
        // other keys.
        json.put("id", id);

        if (detailAddress != null) {
            json.put("detailAddress", detailAddress);
        }
        if (recipientsName != null) {
            json.put("recipientsName", recipientsName);
        }
        if (recipientsPhone != null) {
            json.put("recipientsPhone", recipientsPhone);
        }

        return json;
    }
}
