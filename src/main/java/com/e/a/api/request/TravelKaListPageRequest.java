/*
 * Fetches a page of TravelKa entries of a given type via membercenter.getTravelKaListPage and
 * decodes it as UserProfilePage.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.shop.api.model.PageRequest;
import com.gartalix.gona.entity.city.UserProfilePage;

import org.json.JSONObject;

public class TravelKaListPageRequest extends BaseRequest<UserProfilePage> {
    public TravelKaListPageRequest(PageRequest pageInfo, String type) {
        super("membercenter.getTravelKaListPage", 0);

        try {
            // pageInfo is converted first, so a null pageInfo fails before type is stored; either
            // failure becomes SdkException SERIALIZE_ERROR/1020.
            params.put("pageInfo", pageInfo.toJson().toString());
            params.put("type", type);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected UserProfilePage parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected UserProfilePage parseResponse(JSONObject data) {
        UserProfilePage o = null;

        try {
            // Unlike the other requests here, the model is built with fromJsonObject rather than
            // deserialize; any exception is still logged and yields null.
            o = UserProfilePage.fromJsonObject(data);
        } catch (Exception e) {
            LOG.error(e, "Api_MEMBERCENTER_TravelKaPageInfoList deserialize failed.");
        }
        return o;
    }
}
