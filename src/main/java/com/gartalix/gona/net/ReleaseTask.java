/*
 * Runnable that GonaApi.cancelOrder hands to TaskExecutor, keeping that GonaApi.
 */
package com.gartalix.gona.net;

class ReleaseTask implements Runnable {
	final GonaApi api;

	ReleaseTask(GonaApi api) {
		this.api = api;
	}

	@Override
	public void run() {
	}
}
