/*
 * Immutable pairing of a LiveInfo result and a success flag. Both are set once in the constructor
 * and read back through the getters.
 */
package com.gartalix.gona.holder;

import com.gartalix.gona.net.model.club.LiveInfo;

public class TaskResult {

	private LiveInfo result;
	private boolean success;

	public TaskResult(LiveInfo result, boolean success) {
		this.result = result;
		this.success = success;
	}

	public LiveInfo getResult() {
		return result;
	}

	public boolean isSuccess() {
		return success;
	}

}
