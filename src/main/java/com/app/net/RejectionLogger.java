/*
 * Rejection handler that never runs the task; it logs a warning under AsyncWorker's tag, with the
 * task's toString in place of the placeholder.
 */
package com.app.net;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectionLogger implements RejectedExecutionHandler
{
    
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e)
    {
        final String format = "A task is rejected. {0}";
        Log.w(AsyncWorker.TAG, format.replace("{0}", r.toString()));
    }
    
}
