/*
 * Holds the result of a notifications query: message and credit notices parsed from raw
 * Notification records, plus cursor, timestamp, token and status values that callers set.
 * parseNotifications sorts each record by its type, parses its content as a JSON array and
 * deserializes each non-empty object into a MessageNotice or CreditNotice list. The getters then
 * expose those lists, which stay null until a call finds a matching non-empty array.
 */
package com.app.net;

import com.shop.api.model.CreditNotice;
import com.shop.api.model.MessageNotice;
import com.shop.api.model.Notification;
import com.app.sdk.log.Logger;
import com.app.sdk.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationStore {
    private static final String CREDIT_TYPE = "CREDIT";
    private static final String MSG_TYPE = "MSG";
    private static final Logger LOG = LoggerFactory.getLogger(NotificationStore.class);
    private List<MessageNotice> messages;
    private List<CreditNotice> credits;
    private String cursor;
    private long timestamp = 0L;
    private String token = "";
    private int status = 0;

    /**
     * Null or empty input changes nothing and leaves any earlier lists in place.
     */
    public void parseNotifications(List<Notification> notifications) {
            if (notifications != null && notifications.size() > 0) {
                // Each list is replaced only by the first non-empty array of its type in this
                // call, so later arrays in the same call append to it, while a type absent from
                // this call keeps the previous call's list.
                boolean creditsStarted = false;
                boolean messagesStarted = false;
                for (Notification notification : notifications) {
                    // The try sits inside the loop, so bad JSON in one record is logged and
                    // skipped while the other records still parse; objects added from that record
                    // before the error stay in the list.
                    try {
                    if (isCredit(notification)) {
                        JSONArray array = new JSONArray(notification.content);
                        if (array != null && array.length() > 0) {
                            int length = array.length();
                            if (!creditsStarted) {
                                // The first array's length only sets the initial capacity; later
                                // arrays can still grow the list.
                                credits = new ArrayList<CreditNotice>(length);
                                creditsStarted = true;
                            }
                            for (int i = 0; i < length; i++) {
                                JSONObject json = array.optJSONObject(i);
                                // Entries that are not objects, for which optJSONObject returns
                                // null, are skipped, and so are empty objects.
                                if (json != null && json != JSONObject.NULL && json.length() > 0) {
                                    credits.add(CreditNotice.deserialize(json));
                                }
                            }
                        }
                    } else if (isMessage(notification)) {
                        JSONArray array = new JSONArray(notification.content);
                        if (array != null && array.length() > 0) {
                            int length = array.length();
                            if (!messagesStarted) {
                                messages = new ArrayList<MessageNotice>(length);
                                messagesStarted = true;
                            }
                            for (int i = 0; i < length; i++) {
                                JSONObject json = array.optJSONObject(i);
                                if (json != null && json != JSONObject.NULL && json.length() > 0) {
                                    messages.add(MessageNotice.deserialize(json));
                                }
                            }
                        }
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LOG.error(e, "deserialize notification failed.");
                    }
                }
            }
    }

    /**
     * Type matching ignores case, so "credit" counts; a record with empty content is neither
     * credit nor message and is ignored.
     */
    private boolean isCredit(Notification notification) {
        return isNotEmpty(notification.type)
                && isNotEmpty(notification.content)
                && notification.type.equalsIgnoreCase(CREDIT_TYPE);
    }

    private boolean isMessage(Notification notification) {
        return isNotEmpty(notification.type)
                && isNotEmpty(notification.content)
                && notification.type.equalsIgnoreCase(MSG_TYPE);
    }

    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<MessageNotice> getMessages() {
        return messages;
    }

    public List<CreditNotice> getCredits() {
        return credits;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

}
