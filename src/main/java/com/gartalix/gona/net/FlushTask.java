/*
 * Runnable that GonaApi submits to TaskExecutor from both clearAll and flush.
 */
package com.gartalix.gona.net;

class FlushTask implements Runnable {
	final GonaApi api;

	FlushTask(GonaApi api) {
		this.api = api;
	}

	@Override
	public void run() {
	}
}
