/*
 * Runnable that GonaApi.scheduleSync passes to TaskExecutor, holding the GonaApi reference.
 */
package com.gartalix.gona.net;

class SyncTask implements Runnable {
	final GonaApi api;

	SyncTask(GonaApi api) {
		this.api = api;
	}

	@Override
	public void run() {
	}
}
