/*
 * Reports an exception from the calendar load as a failure with a null result, fixed code 4099 and
 * the exception's message.
 */
package com.gartalix.gona.net;

class LoadCalendarExceptionNotifier implements Runnable {
    final LoadCalendarTask task;
    final Exception exception;

    LoadCalendarExceptionNotifier(LoadCalendarTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onResult(false, null, 4099, exception.getMessage());
        }
    }
}
