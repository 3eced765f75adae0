/*
 * Sends the two description-page requests through the DeviceSessionManager singleton and turns
 * each answer into a handler message. ReplyCallback is the bridge: it is created with a success id
 * and an error id and posts through the HandlerDispatcher helpers. As a result, the caller's
 * Handler only ever sees messages.
 */
package com.gartalix.gona.ui.views;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.model.api.scenic.ScenicDetail;
import com.gartalix.gona.model.api.scenic.ScenicPageRequest;
import com.gartalix.gona.model.api.scenic.ScenicPictureList;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.ui.HandlerDispatcher;

/**
 * Loads a scenic spot, hotel or restaurant description and its pictures for the description page.
 * The detail comes as 458753 (458754 with the error code in arg1), the pictures as 458757
 * (458758).
 */
public class ScenicDetailLoader extends HandlerDispatcher {

    public ScenicDetailLoader(Context context, Handler handler) {
        super(context, handler);
    }

    public void getScenicDetail(long id, String type) {
        // type is passed on unchanged, and the ScenicDetail in the reply becomes the data of the
        // success message.
        DeviceSessionManager.getInstance(context).queryEntityShopDetail(id, type, new ReplyCallback<ScenicDetail>(458753, 458754));
    }

    public void getPictureList(ScenicPageRequest request) {
        DeviceSessionManager.getInstance(context).queryPictures(request, new ReplyCallback<ScenicPictureList>(458757, 458758));
    }

    /**
     * Used by both requests; only the two ids differ.
     */
    class ReplyCallback<T> implements ResultCallback<T> {
        final int successId, errorId;

        ReplyCallback(int successId, int errorId) {
            this.successId = successId;
            this.errorId = errorId;
        }

        @Override
        public void onResult(boolean success, T data, int errorCode, String errorMsg) {
            // A reply with success false is handled like onError: the error id is posted with the
            // error code, 0 and errorMsg.
            if (success) {
                sendMessage(successId, data);
            } else {
                sendMessageWithBody(errorId, errorCode, 0, errorMsg);
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // Both failure paths post the same shape, so the caller needs to handle only one error
            // id per request.
            sendMessageWithBody(errorId, errorCode, 0, errorMsg);
        }
    }
}
