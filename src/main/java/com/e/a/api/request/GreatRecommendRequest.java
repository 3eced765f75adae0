/*
 * Requests a page of recommended content from resourcecenter.getGreatRecomment using a PageRequest
 * and decodes the reply as HomePageContent.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.app.sdk.api.model.HomePageContent;
import com.shop.api.model.PageRequest;

import org.json.JSONObject;

public class GreatRecommendRequest extends BaseRequest<HomePageContent> {
    public GreatRecommendRequest(PageRequest pageInfo) {
        super("resourcecenter.getGreatRecomment", 0);

        try {
            // The page description goes out as JSON text; if pageInfo is null, the
            // NullPointerException from toJson is caught and rethrown as SdkException
            // SERIALIZE_ERROR/1020.
            params.put("pageInfo", pageInfo.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected HomePageContent parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected HomePageContent parseResponse(JSONObject data) {
        HomePageContent o = null;

        try {
            o = HomePageContent.deserialize(data);
        } catch (Exception e) {
            // On decode failure only a log entry is written and null comes back.
            LOG.error(e, "Api_RESOURCECENTER_HomePageContent deserialize failed.");
        }
        return o;
    }
}
