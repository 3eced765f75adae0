/*
 * Reads and writes the version, force flag, description, message and download URL of an upgrade
 * notice. getJson gives the compact text of toJson.
 */
package com.app.sdk.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineUpgrade {

    public String version;
    public boolean forceUpdate;
    public String description;
    public String message;
    public String downloadUrl;

    public static OnlineUpgrade deserialize(JSONObject json) throws JSONException {
        // Null, JSONObject.NULL or empty input returns null instead of an empty notice.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        OnlineUpgrade out = new OnlineUpgrade();
        if (!json.isNull("version"))
            out.version = json.optString("version", null);
        // A missing forceUpdate key reads as false.
        out.forceUpdate = json.optBoolean("forceUpdate");
        if (!json.isNull("description"))
            out.description = json.optString("description", null);
        if (!json.isNull("message"))
            out.message = json.optString("message", null);
        if (!json.isNull("downloadUrl"))
            out.downloadUrl = json.optString("downloadUrl", null);
        return out;
    }

    public String getJson() throws JSONException {
        return toJson().toString();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (null != version)
            json.put("version", version);
        // forceUpdate is always written, so output is never empty. An instance with all strings
        // null gives {"forceUpdate":false}, and deserialize turns that back into an object rather
        // than null.
        json.put("forceUpdate", forceUpdate);
        if (null != description)
            json.put("description", description);
        if (null != message)
            json.put("message", message);
        if (null != downloadUrl)
            json.put("downloadUrl", downloadUrl);
        return json;
    }
}
