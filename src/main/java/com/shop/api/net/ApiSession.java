/*
 * Holds the session values that go with every gateway call and turns one or more requests into a
 * single signed query. The setters fill shared fields, and buildQuery reads them at call time, so
 * a change applies only to queries built after it. parseStream reads the whole reply, puts its
 * header values and notifications into a NotificationStore, and hands each response to the request
 * at the same position. Failures in reading the certificate, encoding, signing or parsing are
 * rethrown as SdkException.
 */
package com.shop.api.net;

import com.app.net.BaseRequest;
import com.app.net.NotificationStore;
import com.app.net.RequestKeys;
import com.app.net.SdkException;
import com.app.net.crypto.KeyDecoder;
import com.shop.api.model.Notification;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The session values sent with every call to the gateway (api version, device id, the app id and
 * certificate the server issued, user token and id), the query that joins one or more requests,
 * signed with the certificate, and the parsing of the reply into each request's response.
 */
public class ApiSession {
    private final String apiVersion;
    protected final String deviceId;
    private String appId;
    /**
     * Starts empty rather than null, so a query can be signed before any certificate is set; it
     * goes into the signature and is never sent.
     */
    private String certificate = "";
    private String authToken;
    /**
     * -1 means no user; buildQuery sends the id only when it is above zero, so 0 is left out as
     * well.
     */
    private long userId = -1;
    private String mobile;
    private String dynamicCode;

    public ApiSession(String apiVersion, String deviceId, String publicKey) {
        this.apiVersion = apiVersion;
        this.deviceId = deviceId;
    }

    /**
     * The bytes are kept in their KeyDecoder.encode text form, which buildQuery adds to the signed
     * text.
     */
    public void setCertificateData(byte[] data, String appId) {
        this.certificate = KeyDecoder.encode(data);
        this.appId = appId;
    }

    public void setCertificateFile(String path, String appId) {
        try {
            // readAll closes the file after reading; any failure, a missing file included, becomes
            // CERTIFICATE_ERROR.
            setCertificateData(readAll(new FileInputStream(path)), appId);
        } catch (Exception e) {
            throw new SdkException(e, "CERTIFICATE_ERROR", SdkException.CODE_DATA);
        }
    }

    public void setAuthToken(String token) {
        this.authToken = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /** The mobile number and the SMS code that registration and password reset are sent with. */
    public void setCredentials(String mobile, String code) {
        this.mobile = mobile;
        this.dynamicCode = code;
    }

    /**
     * Joins all method names with commas into one MT_KEY field and prefixes every other parameter
     * with its request index. Example: a first request's mobile becomes 0_mobile and a second
     * request's key k becomes 1_k, so equal keys never collide.
     */
    public String buildQuery(BaseRequest[] reqs) {
        StringBuilder mt = new StringBuilder();
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < reqs.length; i++) {
            mt.append(i == 0 ? "" : ",").append(reqs[i].getMethodName());
            for (String key : reqs[i].getParams().keys()) {
                // The method entry is skipped because every name already goes into the joined
                // field.
                if (!RequestKeys.MT_KEY.equals(key)) {
                    append(q, i + "_" + key, reqs[i].getParams().get(key));
                }
            }
        }
        // Session values follow the request parameters; append drops null or empty ones, so an
        // unset token leaves no key at all.
        append(q, RequestKeys.VC_KEY, apiVersion);
        append(q, RequestKeys.DID_KEY, deviceId);
        append(q, RequestKeys.AID_KEY, appId);
        append(q, RequestKeys.TK_KEY, authToken);
        append(q, RequestKeys.UID_KEY, userId > 0 ? String.valueOf(userId) : null);
        append(q, RequestKeys.PN_KEY, mobile);
        append(q, RequestKeys.DYN_KEY, dynamicCode);
        // The method field opens the query with no leading ampersand, while every appended pair
        // already starts with one.
        String query = RequestKeys.MT_KEY + "=" + encode(mt.toString()) + q;
        // The signature is the MD5 hex of the encoded query followed directly by the certificate
        // text. It comes last, so it covers every pair before it.
        return query + "&" + RequestKeys.SIG_KEY + "=" + md5(query + (certificate == null ? "" : certificate));
    }

    public NotificationStore parseStream(BaseRequest[] reqs, InputStream stream) {
        try {
            JSONObject reply = new JSONObject(new String(readAll(stream), "UTF-8"));
            NotificationStore store = new NotificationStore();
            store.setCursor(reply.optString("cursor"));
            store.setTimestamp(reply.optLong("timestamp"));
            store.setToken(reply.optString("token"));
            store.setStatus(reply.optInt("status"));
            JSONArray array = reply.optJSONArray("notifications");
            List<Notification> notifications = new ArrayList<Notification>();
            // A missing notifications array still passes an empty list to the store.
            for (int i = 0; array != null && i < array.length(); i++) {
                Notification n = new Notification();
                n.type = array.getJSONObject(i).optString("type");
                n.content = array.getJSONObject(i).optString("content");
                notifications.add(n);
            }
            store.parseNotifications(notifications);
            array = reply.optJSONArray("responses");
            // Requests and responses are matched by position, and surplus entries on either side
            // are ignored, so a short reply leaves later requests without applyResponse.
            for (int i = 0; array != null && i < array.length() && i < reqs.length; i++) {
                JSONObject r = array.getJSONObject(i);
                // A JSON null message is passed as an empty string, and a missing data object is
                // passed as null.
                reqs[i].applyResponse(r.optInt("code"), r.optInt("subCode"), r.isNull("message") ? "" : r.optString("message"), r.optJSONObject("data"));
            }
            return store;
        } catch (Exception e) {
            // A malformed reply or an exception from applyResponse ends here as PARSE_ERROR.
            throw new SdkException(e, "PARSE_ERROR", SdkException.CODE_PARSE);
        }
    }

    private static void append(StringBuilder q, String key, String value) {
        if (value != null && value.length() > 0) {
            // URLEncoder escapes ampersands, equals signs and commas in values, so a value cannot
            // split a pair.
            q.append('&').append(key).append('=').append(encode(value));
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", SdkException.CODE_DATA);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Each byte is masked to 0..255 and printed as two lowercase hex digits, 32
                // characters in all; byte -1 prints ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new SdkException(e, "SIGN_ERROR", SdkException.CODE_DATA);
        }
    }

    /**
     * Reads in 4096-byte chunks to end of stream and then closes the stream.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
