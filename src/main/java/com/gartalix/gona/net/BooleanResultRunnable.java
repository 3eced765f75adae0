/*
 * Reports a successful edit to the task's callback with a boolean that is true only when data is
 * present and its value flag is set; missing data gives false. A null callback is skipped.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.EditUserContactApi;

class BooleanResultRunnable implements Runnable {
    final BooleanRequestTask2 task;
    final EditUserContactApi result;
    BooleanResultRunnable(BooleanRequestTask2 task, EditUserContactApi result){
        this.task = task;
        this.result = result;
    }
    public void run() {
        if (task.callback != null)
            task.callback.onResult(true, result.getData() != null && result.getData().value, 0, result.getMessage());
    }
}
