/*
 * Runs Supplier jobs on a fixed-size thread pool and delivers results through a Handler, which by
 * default is bound to the main looper. The constructor is private, so create is the only way to
 * get an instance; it builds the queue, the rejection policy and the thread factory. Every submit
 * variant funnels into submitOnHandler, which wraps the supplier, handler, callback and options in
 * a Dispatcher that holds a reference back to this worker, then runs it on the executor.
 */
package com.app.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncWorker
{
    
    public static final String TAG = "com.smart.sdk.android.util.AsyncWorker";
    
    // Pool size and queue capacity recorded at creation
    int poolSize = 0, queueCapacity = 0;
    
    private ThreadPoolExecutor executor = null;
    
    private Handler mainHandler;
    
    private AsyncWorker()
    {
        
    }
    
    /**
     * 以给定配置构建一个异步工作类
     * 
     * @param poolSize 线程池大小
     * @param queueCapacity 任务队列容量，如果容量大于127会被设置为127，若小于等于0则任务不排队、直接交付线程
     * @param name 所创建的异步工作类所创建线程的名称
     * @return 一个工作类
     */
    public static AsyncWorker create(int poolSize, int queueCapacity, String name)
    {
        // prepare blocking queue
        final BlockingQueue<Runnable> blockingQueue;
        // Caps the queue at 127 slots: create(4, 200, "io") gets a linked queue of 127 slots,
        // while queueCapacity still records 200. A capacity of 0 or less uses a SynchronousQueue,
        // so a new task is rejected at once when every thread is busy.
        if(queueCapacity > 127)
            blockingQueue = new LinkedBlockingQueue<Runnable>(127);
        else if(queueCapacity > 0)
            blockingQueue = new ArrayBlockingQueue<Runnable>(queueCapacity);
        else
            blockingQueue = new SynchronousQueue<Runnable>();
            
        // create worker
        AsyncWorker worker = new AsyncWorker();
        // The policy is fixed when the worker is created. Rejected tasks are logged if debugMode
        // is set and silently dropped otherwise, so neither handler makes execute throw.
        RejectedExecutionHandler rejectedHandler = AppConfig.debugMode ? new RejectionLogger()
                : new ThreadPoolExecutor.DiscardPolicy();
        // Core and maximum size are equal, so the pool never grows past poolSize, and the
        // 30-second keep-alive does not retire core threads.
        worker.executor = new ThreadPoolExecutor(poolSize, poolSize, 30L, TimeUnit.SECONDS, blockingQueue,
                new NamedThreadFactory(name), rejectedHandler);
        worker.mainHandler = new Handler(Looper.getMainLooper());
        worker.poolSize = poolSize;
        worker.queueCapacity = queueCapacity;
        
        return worker;
    }
    
    /**
     * 提交一个异步任务，但没有任何附加功能请求
     * 
     * @param s 异步会话数据，不可为空
     * @param b 结果数据回调，可为空；其回调在主线程上
     */
    public <T> void submit(Supplier<T> s, ResultCallback<T> b)
    {
        submitWithOptions(s, b, null);
    }
    
    /**
     * 提交一个异步任务
     * 
     * @param s 异步会话数据，不可为空
     * @param b 结果数据回调，可为空；其回调在主线程上
     * @param h 任务功能请求，包括异步会话中的异常处理，可为空
     */
    public <T> void submitWithOptions(Supplier<T> s, ResultCallback<T> b, ResultHandler h)
    {
        // Passes the handler built in create, so callbacks land on the main thread.
        submitOnHandler(s, mainHandler, b, h);
    }
    
    /**
     * 提交一个异步任务，但可指定在何处调用结果数据回调
     * 
     * @param s 异步会话数据，不可为空
     * @param o 结果数据回调所在线程的Handler，不可为空，可为主线程的Handler
     * @param b 结果数据回调，可为空
     * @param h 任务功能请求，包括异步会话中的异常处理，可为空
     */
    public <T> void submitOnHandler(Supplier<T> s, Handler o, ResultCallback<T> b, ResultHandler h)
    {
        Dispatcher t = new Dispatcher(this, s, h, o, b);
        executor.execute(t);
    }
    
    static class NamedThreadFactory implements ThreadFactory
    {
        
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        
        private final ThreadGroup group;
        
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        
        private final String namePrefix;
        
        NamedThreadFactory(String name)
        {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // The static counter numbers each factory, so the first worker named io gets threads
            // pool-1-io-1 and pool-1-io-2, and the next worker gets pool-2-.
            namePrefix = "pool-" + poolNumber.getAndIncrement() + "-" + name + "-";
        }
        
        @Override
        public Thread newThread(Runnable r)
        {
            // Stack size 0 means the VM default. Daemon status and priority are inherited from the
            // calling thread, which is why they are reset below.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if(t.isDaemon())
                t.setDaemon(false);
            if(t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            t.setUncaughtExceptionHandler(new LoggingExceptionHandler(this));
            return t;
        }
    }
}
