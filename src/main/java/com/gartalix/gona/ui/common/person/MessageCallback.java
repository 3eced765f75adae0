package com.gartalix.gona.ui.common.person;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.ui.HandlerDispatcher;

/**
 * Turns a request's result into one of the presenter's two messages: success with the reply in
 * obj, failure with the code in arg1 and the server text in obj. A Boolean reply of false (the
 * server did not change anything) counts as a failure.
 */
public class MessageCallback<T> implements ResultCallback<T> {
    final HandlerDispatcher dispatcher;
    final int successWhat;
    final int failWhat;

    public MessageCallback(HandlerDispatcher dispatcher, int successWhat, int failWhat) {
        this.dispatcher = dispatcher;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public void onResult(boolean success, T result, int code, String msg) {
        if (success && !Boolean.FALSE.equals(result)) {
            dispatcher.sendMessage(successWhat, result);
        } else {
            dispatcher.sendMessageWithBody(failWhat, code, 0, msg);
        }
    }

    @Override
    public void onError(int code, String msg) {
        dispatcher.sendMessageWithBody(failWhat, code, 0, msg);
    }
}
