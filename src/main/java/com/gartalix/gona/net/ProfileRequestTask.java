/*
 * Publishes a ProfileModel through PublishDynamicSubjectApi. run converts the model to a Post and
 * executes the request in this thread. It then either posts ProfileResponseTask to service.handler
 * or reports the code or exception to the service.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.PublishDynamicSubjectApi;
import com.shop.api.model.Post;
import com.gartalix.gona.net.data.club.ProfileModel;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;

 class ProfileRequestTask implements Runnable {
    final ApiClient2 service;
    final ProfileModel profile;
    final ResultCallback callback;

    ProfileRequestTask(ApiClient2 service, ProfileModel profile, ResultCallback callback) {
        this.service = service;
        this.profile = profile;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The model is serialised to a JSON string and parsed back as a Post; a failure in
            // that conversion throws before any request is sent and ends in handleError.
            PublishDynamicSubjectApi response = new PublishDynamicSubjectApi(Post.fromJson(profile.toJson().toString()));

            ApiClient.execute(service.context, service.imageLoader, response);

            // Every nonzero code skips the response task and goes to handleCode with the callback
            // cast to ErrorCallback.
            if (response.getCode() == 0) {
                service.handler.post(new ProfileResponseTask(this, response));
            } else {
                service.handleCode(response.getCode(), response.getMessage(), (ErrorCallback) callback);
            }
        } catch (Exception ex) {
            service.handleError(ex, callback);
        }
    }

}
