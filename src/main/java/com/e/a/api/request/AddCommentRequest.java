/*
 * Builds a call to the remote method "comcenter.addNewCommentToSubject" with 8192 passed to the
 * base constructor. The constructor serializes a NewComment into the parameters, and parseData
 * maps the JSON reply to a Comment.
 */
package com.e.a.api.request;

import com.shop.api.model.Comment;
import com.app.sdk.api.model.NewComment;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class AddCommentRequest extends BaseRequest<Comment> {
    public int getApiType() {
        // With only a default branch, this always returns type.
        switch (type) {
            default:
                return type;
        }
    }

    @Override
    protected Comment parseData(JSONObject data) {
        return parseResult(data);
    }

    protected Comment parseResult(JSONObject data) {
        // Callers receive this null when Comment.fromJson throws; the error is logged and not
        // rethrown.
        Comment result = null;
        try {
            return Comment.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_COMCENTER_CommentInfo deserialize failed.");
            return result;
        }
    }

    public AddCommentRequest(NewComment commentInfo) {
        super("comcenter.addNewCommentToSubject", 8192);
        try {
            // The whole comment goes out as one JSON string under "commentInfo". A null
            // commentInfo makes toJson throw, and the catch wraps that in an SdkException.
            this.params.put("commentInfo", commentInfo.toJson().toString());
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
