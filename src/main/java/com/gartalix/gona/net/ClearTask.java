/*
 * Runnable that GonaApi.confirmOrder submits to TaskExecutor, storing that GonaApi.
 */
package com.gartalix.gona.net;

class ClearTask implements Runnable {
	final GonaApi api;

	ClearTask(GonaApi api) {
		this.api = api;
	}

	@Override
	public void run() {
	}
}
