/*
 * Runnable that reports an ApiException by passing its error code, then 0 and null, to the
 * dispatcher's resultHandler.
 */
package com.app.net;

class ErrorCallbackTask implements Runnable
{
    final Dispatcher task;
    
    final ApiException error;
    
    ErrorCallbackTask(Dispatcher task, ApiException error)
    {
        this.task = task;
        this.error = error;
    }
    
    @Override
    public void run()
    {
        task.resultHandler.handle(error.getErrorCode(), 0, null);
    }
}
