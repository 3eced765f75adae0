/*
 * Publishes a ProfileUpdateModel through PublishSubjectLiveApi. run converts the model to a
 * SubjectLiveInfo and executes the request in this thread. It then posts ProfileUpdateResponseTask
 * to service.handler on code 0, or hands other codes and any exception to the service.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.PublishSubjectLiveApi;
import com.shop.api.model.SubjectLiveInfo;
import com.gartalix.gona.net.data.club.ProfileUpdateModel;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

 class ProfileUpdateRequestTask implements Runnable {
    final ApiClient2 service;
    final ProfileUpdateModel profile;
    final ResultCallback callback;

    ProfileUpdateRequestTask(ApiClient2 service, ProfileUpdateModel profile, ResultCallback callback) {
        this.service = service;
        this.profile = profile;
        this.callback = callback;
    }

    @Override public void run() {
        try {
            // The toJson result is passed to SubjectLiveInfo.fromJson directly; a conversion
            // failure throws before anything is sent and reaches handleError.
            PublishSubjectLiveApi response = new PublishSubjectLiveApi(SubjectLiveInfo.fromJson(profile.toJson()));

            ApiClient.execute(service.context, service.imageLoader, response);

            // Nonzero codes skip the response task and go to handleCode.
            if (response.getCode() == 0) {
                service.handler.post(new ProfileUpdateResponseTask(this, response));
            } else {
                service.handleCode(response.getCode(), response.getMessage(), (ErrorCallback) callback);
            }
        } catch (Exception ex) {
            service.handleError(ex, callback);
        }
    }

}
