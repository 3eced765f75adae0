/*
 * Relays a PersonageInfo query to PagedListHelper: 4097 with the result on success, passed
 * unchanged and possibly null, and 4098 with the code and message on failure or error.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.city.PersonageInfo;

class MessageCallback implements ResultCallback<PersonageInfo> {

    final PagedListHelper owner;

    MessageCallback(PagedListHelper dataLoader) {
        owner = dataLoader;
    }

    @Override
    public void onError(int statusCode, String throwable) {
        owner.sendMessageWithBody(4098, statusCode, 0, throwable);
    }

    @Override
    public void onResult(boolean success, PersonageInfo result, int errorCode, String errorMsg) {
        if (success) {  // success
            owner.sendMessage(4097, result);
        }
        else {
            owner.sendMessageWithBody(4098, errorCode, 0, errorMsg);
        }
    }

}
