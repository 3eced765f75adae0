/*
 * Asks resourcecenter.getDiscoverPageContent for the content named by a list of codes and decodes
 * the reply as DiscoverPageContent. The codes are packed into a JSONArray whose text becomes the
 * single codes parameter.
 */
package com.e.a.api.request;

import java.util.List;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.app.sdk.api.model.DiscoverPageContent;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoverPageContentRequest extends BaseRequest<DiscoverPageContent> {
    public DiscoverPageContentRequest(List<String> codeList) {
        super("resourcecenter.getDiscoverPageContent", 0);

        try {
            JSONArray codeArray = new JSONArray();

            // A null list is treated like an empty one, giving codes = [].
            if (codeList != null) {
                for (String code : codeList) {
                    codeArray.put(code);
                }
            }
            // Codes x and y are sent as the string ["x","y"].
            params.put("codes", codeArray.toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected DiscoverPageContent parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected DiscoverPageContent parseResponse(JSONObject data) {
        DiscoverPageContent o = null;

        try {
            o = DiscoverPageContent.deserialize(data);
        } catch (Exception e) {
            // A failed decode is logged and yields null.
            LOG.error(e, "Api_RESOURCECENTER_DiscoverPageContent deserialize failed.");
        }
        return o;
    }
}
