/*
 * Database row for a notification message, mapped to the noti_message table through xUtils
 * annotations. A message is built either empty or from a text plus a JSON payload whose short keys
 * fill the business fields. copyTo moves every stored field into an instance of a subclass. The
 * JSON constructor does not fill status, so status stays 0 until setStatus is called.
 */
package com.gartalix.gona.db.message;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "noti_message")
public class NotiMessage {

    /**
     * Row key of the table. copyTo carries it over, so a copy points to the same row.
     */
    @Id
    @Column(column = "id")
    protected long rowId;
    @Column(column = "status")
    protected int status;
    @Column(column = "message")
    protected String message;
    @Column(column = "biz_type")
    protected int bizType;
    @Column(column = "biz_sub_type")
    protected int bizSubType;
    @Column(column = "out_id")
    protected long outId;
    @Column(column = "message_id")
    protected long messageId;
    @Column(column = "create_time")
    protected long createTime;
    @Column(column = "data")
    protected String data;

    public NotiMessage(String msg, String data) {
        // On malformed JSON the catch leaves every field at its default, message included, because
        // message is set only after the parse succeeds.
        try {
            JSONObject obj = new JSONObject(data);
            message = msg;
            // The opt getters give 0 for a missing or non-numeric key. Example: {"bt":2,"mid":77}
            // yields bizType 2 and messageId 77, and 0 for bizSubType, outId and createTime.
            bizType = obj.optInt("bt");
            bizSubType = obj.optInt("bst");
            outId = obj.optLong("oid");
            messageId = obj.optLong("mid");
            createTime = obj.optLong("cd");
            // The nested data value is kept as a string. A missing key leaves it empty rather than
            // null.
            this.data = obj.optString("data");
        } catch (JSONException e) {
        }
    }

    public NotiMessage() {
    }

    /** Copies this message's stored fields into out (a message center page's own type) and returns it. */
    public <T extends NotiMessage> T copyTo(T out) {
        out.rowId = rowId;
        out.status = status;
        out.message = message;
        out.bizType = bizType;
        out.bizSubType = bizSubType;
        out.outId = outId;
        out.messageId = messageId;
        out.createTime = createTime;
        out.data = data;
        return out;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String mMessage) {
        this.message = mMessage;
    }

    public int getBizSubType() {
        return bizSubType;
    }

    public void setBizSubType(int bizSubType) {
        this.bizSubType = bizSubType;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public long getOutId() {
        return outId;
    }

    public void setOutId(int outId) {
        this.outId = outId;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
