/*
 * Lazily created, process-wide thread pool on which request tasks are queued through execute.
 */
package com.gartalix.gona.net;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

	private static TaskExecutor instance;
	private ThreadPoolExecutor executor;
	private  int corePoolSize;
	private  int maximumPoolSize;
	private  long keepAliveTime;
	private  TimeUnit timeUnit;
	private  BlockingQueue<Runnable> workQueue;
	private  RejectedExecutionHandler rejectedHandler;

	private TaskExecutor() {
		if(executor == null) {
			initDefaults();
			executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, rejectedHandler);
		}
	}

	public synchronized static TaskExecutor getInstance() {
		if(instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}
	
	/**
	 * ThreadPoolExecutor adds threads beyond the 5 core ones only when the 100-slot queue is full,
	 * so a sixth thread starts once 5 tasks are running and 100 are waiting. Extra threads end
	 * after 20 idle seconds. With 60 threads busy and the queue full, the oldest waiting task is
	 * dropped and never runs.
	 */
	private void initDefaults() {
		corePoolSize = 5;
		maximumPoolSize = 60;

		keepAliveTime = 20000L;
		timeUnit = TimeUnit.MILLISECONDS;

		workQueue = new ArrayBlockingQueue<Runnable>(100);

		rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
	
	/**
	 * The instance is kept after shutdown, and DiscardOldestPolicy then silently drops any later
	 * tasks.
	 */
	public void shutdown() {
		executor.shutdown();
	}
}
