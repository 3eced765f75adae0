/*
 * Requests category tags and item pages through the DeviceSessionManager singleton and posts the
 * answers to the caller's Handler through HandlerDispatcher. Each request gets a ReplyCallback
 * that holds its success and error message ids. Failures from both the result and the error
 * callback are posted the same way.
 */
package com.gartalix.gona.ui.views;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.data.souvenir.SouvenirQuery;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.api.hotel.CancelResult;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.net.model.common.TabListResponse;
import com.gartalix.gona.ui.HandlerDispatcher;

/**
 * Loads the category tabs of a key (e.g. "GIFTS") and the gifts of one tab. The tabs come as
 * 196609 (196610 with the error code in arg1), a page of gifts as 196611 (196612).
 */
public class TabTitleView extends HandlerDispatcher {

    public TabTitleView(Context context, Handler handler) {
        super(context, handler);
    }

    public void setTab(String key) {
        // The key selects which tag set to fetch; the TabListResponse in the reply becomes the
        // data of 196609.
        DeviceSessionManager.getInstance(context).queryCategoryTags(key, new ReplyCallback<TabListResponse>(196609, 196610));
    }

    public void load(SouvenirQuery query) {
        // The query describes the page wanted; the reply is typed CancelResult and is posted as
        // 196611.
        DeviceSessionManager.getInstance(context).queryItems(query, new ReplyCallback<CancelResult>(196611, 196612));
    }

    class ReplyCallback<T> implements ResultCallback<T> {
        final int successId, errorId;

        ReplyCallback(int successId, int errorId) {
            this.successId = successId;
            this.errorId = errorId;
        }

        @Override
        public void onResult(boolean success, T data, int errorCode, String errorMsg) {
            // A false success flag posts the error id with the code, 0 and errorMsg, the same as
            // onError.
            if (success) {
                sendMessage(successId, data);
            } else {
                sendMessageWithBody(errorId, errorCode, 0, errorMsg);
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            sendMessageWithBody(errorId, errorCode, 0, errorMsg);
        }
    }
}
