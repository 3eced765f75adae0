/*
 * Runs a supplier on whichever thread executes this Runnable, then posts the outcome to the given
 * Android Handler as a task object, so the outcome is handled on that Handler's thread. There are
 * four task types: result, empty and two error kinds. Each task is built with this dispatcher as
 * its first argument.
 */
package com.app.net;

import android.os.Handler;

class Dispatcher<T> implements Runnable {
    final Supplier<T> supplier;
    final ResultHandler resultHandler;
    final Handler handler;
    final ResultCallback<T> resultCallback;

    Dispatcher(AsyncWorker worker, Supplier<T> supplier, ResultHandler resultHandler, Handler handler,
            ResultCallback<T> resultCallback) {
        this.supplier = supplier;
        this.resultHandler = resultHandler;
        this.handler = handler;
        this.resultCallback = resultCallback;
    }

    @Override
    public void run() {
        try {
            T result = supplier.get();
            // A null result goes to the empty task only when resultHandler is set. Otherwise it
            // falls through to the callback branch, which posts null as the result. A target that
            // is null means no task is posted, and exceptions other than these two leave run().
            if (result == null && resultHandler != null) {
                handler.post(new EmptyDispatchTask(this));
            } else if (resultCallback != null) {
                handler.post(new ResultDispatchTask(this, result));
            }
        } catch (SdkException e) {
            if (resultHandler != null) {
                handler.post(new ErrorDispatchTask(this, e));
            }
        } catch (ApiException e) {
            if (resultHandler != null) {
                handler.post(new ErrorCallbackTask(this, e));
            }
        }
    }
}
