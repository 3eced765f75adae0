/*
 * Relays the route-summary query to TravelCityRequester: 262153 with the result on success, 262160
 * with the code and message on failure or error.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.model.api.route.RouteSummaryResult;

class RouteSummaryCallback implements ResultCallback<RouteSummaryResult> {

    final TravelCityRequester owner;

    RouteSummaryCallback(TravelCityRequester requester) {
        owner = requester;
    }

    @Override
    public void onResult(boolean success, RouteSummaryResult result, int errorCode, String errorMsg) {
        if (success) {  // success
            // A null success becomes an empty RouteSummaryResult, so the 262153 message always
            // carries an object.
            if (result == null){
                result = new RouteSummaryResult();
            }
            owner.sendMessage(262153, result);
        } else {
            owner.sendMessageWithBody(262160, errorCode, 0, errorMsg);
        }
    }

    @Override
    public void onError(int statusCode, String throwable) {
        owner.sendMessageWithBody(262160, statusCode, 0, throwable);
    }

}
