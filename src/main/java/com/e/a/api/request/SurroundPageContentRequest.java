/*
 * Requests surrounding-area content for a list of codes from resourcecenter.getSurroundPageContent
 * and decodes it as SurroundPageContent. It builds the codes parameter exactly as
 * DiscoverPageContentRequest does, as JSON array text.
 */
package com.e.a.api.request;

import java.util.List;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.app.sdk.api.model.SurroundPageContent;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurroundPageContentRequest extends BaseRequest<SurroundPageContent> {
    public SurroundPageContentRequest(List<String> codeList) {
        super("resourcecenter.getSurroundPageContent", 0);

        try {
            JSONArray codeArray = new JSONArray();

            // Without a list the array stays empty and codes is sent as [].
            if (codeList != null) {
                for (String code : codeList) {
                    codeArray.put(code);
                }
            }
            // Codes p and q give the text ["p","q"].
            params.put("codes", codeArray.toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected SurroundPageContent parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected SurroundPageContent parseResponse(JSONObject data) {
        SurroundPageContent o = null;

        try {
            o = SurroundPageContent.deserialize(data);
        } catch (Exception e) {
            // Decode failures are logged and null is returned.
            LOG.error(e, "Api_RESOURCECENTER_SurroundPageContent deserialize failed.");
        }
        return o;
    }
}
