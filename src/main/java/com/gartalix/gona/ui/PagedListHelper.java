/*
 * Sends expert queries through the DeviceSessionManager instance and turns each reply into a
 * message on the handler given to HandlerDispatcher. The list load reports both the error callback
 * and an unsuccessful result as the same failure message.
 */
package com.gartalix.gona.ui;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.city.UserProfilePage;
import com.gartalix.gona.net.DeviceSessionManager;

/**
 * Loads for the expert screens: one expert's page (4097, or 4098 with the error) and a page of
 * the expert list (4099 with its rows, or 4100 with the error).
 */
public class PagedListHelper extends HandlerDispatcher {

    public PagedListHelper(Context context, Handler handler) {
        super(context, handler);
    }

    public void loadUserInfo(long userId) {
        // MessageCallback receives the detail reply and posts it through this dispatcher.
        DeviceSessionManager.getInstance(context).queryTravelKaDetail(userId, new MessageCallback(this));
    }

    public void loadPage(int pageNo, int pageSize) {
        DeviceSessionManager.getInstance(context).queryTravelKaList(pageNo, pageSize, null, new ResultCallback<UserProfilePage>() {
            @Override
            public void onError(int code, String message) {
                // The status code goes in arg1 and the message text in the body.
                sendMessageWithBody(4100, code, 0, message);
            }

            @Override
            public void onResult(boolean success, UserProfilePage page, int code, String message) {
                if (success) {
                    // A successful reply without a page still posts 4099, with a null list, so
                    // receivers must accept null.
                    sendMessage(4099, page == null ? null : page.items);
                } else {
                    sendMessageWithBody(4100, code, 0, message);
                }
            }
        });
    }
}
