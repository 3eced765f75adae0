/*
 * Fetches one page of resourcecenter.getGreatClubContent, described by a PageRequest, and decodes
 * the reply as GreatClubContent through parseData and parseResponse.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.app.sdk.api.model.GreatClubContent;
import com.shop.api.model.PageRequest;

import org.json.JSONObject;

public class GreatClubContentRequest extends BaseRequest<GreatClubContent> {
    public GreatClubContentRequest(PageRequest pageInfo) {
        super("resourcecenter.getGreatClubContent", 0);

        try {
            // pageInfo is sent as the text of its JSON form; a null pageInfo throws on toJson and
            // surfaces as SdkException SERIALIZE_ERROR/1020.
            params.put("pageInfo", pageInfo.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected GreatClubContent parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected GreatClubContent parseResponse(JSONObject data) {
        GreatClubContent o = null;

        try {
            o = GreatClubContent.deserialize(data);
        } catch (Exception e) {
            // Decode failures are logged; the method then returns null.
            LOG.error(e, "Api_RESOURCECENTER_GreatClubContent deserialize failed.");
        }
        return o;
    }
}
