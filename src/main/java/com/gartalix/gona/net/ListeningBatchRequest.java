package com.gartalix.gona.net;

import com.e.a.api.request.AddCommentRequest;
import com.app.net.BaseRequest;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.api.data.feed.ActivityItem;

import org.json.JSONException;

/**
 * Response callback that parses the reply into an ActivityItem.
 */
class ListeningBatchRequest extends BaseLoader.ResponseCallback {
    final ResultCallback callback;
    final ApiClient2 owner;
    final AddCommentRequest request;

    ListeningBatchRequest(ApiClient2 owner, ResultCallback callback, AddCommentRequest request) {
        // ResponseCallback is an inner class of BaseLoader. This qualified super call binds owner
        // as the enclosing instance of the superclass part.
        owner.super();
        this.owner = owner;
        this.callback = callback;
        this.request = request;
    }

    @Override
    protected boolean shouldHandle() {
        // Replies are ignored unless the owner still reports this callback as active.
        return this.owner.verifyNetwork(this.callback);
    }

    /**
     * Parses Comment from the AddCommentRequest into an ActivityItem. If data is missing,
     * success is reported with a null result.
     */
    @Override
    protected void onSuccess(BaseRequest<?> response) {
        ActivityItem result = null;
        if(this.request.getData() != null) {
            try {
                result = ActivityItem.fromJson(this.request.getData().getJson());
            } catch (JSONException e) {
                if(this.callback != null) {
                    // A JSON parse failure is reported with code 4108 and the exception message.
                    this.callback.onResult(false, null, 4108, e.getMessage());
                }

                e.printStackTrace();
                return;
            }
        }

        if(this.callback != null) {
            this.callback.onResult(true, result, 0, this.request.getMessage());
        }

    }

    @Override
    protected void onErrorResponse(BaseRequest<?> response) {
        // Non-success replies are handed to the owner's handleCode with the server code and
        // message.
        this.owner.handleCode(response.getCode(), response.getMessage(), (ErrorCallback)this.callback);
    }

    @Override
    protected void onException(Exception e) {
        // Exceptions during the request are routed to the owner together with this callback.
        this.owner.handleError(e, this.callback);
    }
}
