/*
 * Runnable that passes the Boolean result of a DelSubjectInfoRequest to the owning
 * PendingRequestTask's callback. Missing data is reported as false, and a null callback makes run
 * do nothing.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.DelSubjectInfoRequest;

class BooleanResultNotifier implements Runnable {

    final DelSubjectInfoRequest request;
    final PendingRequestTask owner;

    BooleanResultNotifier(PendingRequestTask owner, DelSubjectInfoRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onResult(true, request.getData() != null && request.getData().value, 0, request.getMessage());
        }
    }
}
