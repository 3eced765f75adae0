/*
 * Runnable that GonaApi.refreshAll hands to TaskExecutor.
 */
package com.gartalix.gona.net;

class RefreshTask implements Runnable {
	final GonaApi api;

	RefreshTask(GonaApi api) {
		this.api = api;
	}

	@Override
	public void run() {
	}
}
