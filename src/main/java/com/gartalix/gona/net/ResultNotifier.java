/*
 * Runnable that RequestTask posts on success. It reads the task's listener when run and passes
 * true, the response Boolean (false when data is missing) and the response message.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.DelSubjectLiveInfoRequest;

class ResultNotifier implements Runnable {
    final DelSubjectLiveInfoRequest response;
    final RequestTask task;

    ResultNotifier(RequestTask task, DelSubjectLiveInfoRequest response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener
                    .onResult(true, response.getData() != null && response.getData().value, 0, response.getMessage());
        }
    }
}
