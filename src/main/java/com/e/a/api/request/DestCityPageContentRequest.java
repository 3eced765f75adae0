/*
 * Builds a resourcecenter.getDestCityPageContent call for one city plus a list of content codes
 * and parses the reply into DestCityPageContent. The codes travel as a JSON array rendered to a
 * string, and parseData routes through parseResponse.
 */
package com.e.a.api.request;

import java.util.List;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.app.sdk.api.model.DestCityPageContent;

import org.json.JSONArray;
import org.json.JSONObject;

public class DestCityPageContentRequest extends BaseRequest<DestCityPageContent> {
    public DestCityPageContentRequest(String cityCode, List<String> codeList) {
        super("resourcecenter.getDestCityPageContent", 0);

        try {
            params.put("cityCode", cityCode);

            // A null codeList still yields an empty array, so codes is sent as [] rather than
            // omitted.
            JSONArray codeArray = new JSONArray();

            if (codeList != null) {
                for (String code : codeList) {
                    codeArray.put(code);
                }
            }
            // The array is stored as its text, so codes a and b become the string ["a","b"], not a
            // nested JSON value.
            params.put("codes", codeArray.toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected DestCityPageContent parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected DestCityPageContent parseResponse(JSONObject data) {
        DestCityPageContent o = null;

        try {
            o = DestCityPageContent.deserialize(data);
        } catch (Exception e) {
            // On a parse failure the error is logged and null is returned.
            LOG.error(e, "Api_RESOURCECENTER_DestCityPageContent deserialize failed.");
        }
        return o;
    }
}
