/*
 * Fetches several booths in one resourcecenter.getMultiBooths call and decodes them as a
 * BoothArrayResp, the batch counterpart of BoothRequest. The booth codes are serialized as a JSON
 * array string under boothCodes.
 */
package com.e.a.api.request;

import java.util.List;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.app.sdk.api.model.BoothArrayResp;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiBoothsRequest extends BaseRequest<BoothArrayResp> {
    public MultiBoothsRequest(List<String> boothCodes) {
        super("resourcecenter.getMultiBooths", 0);

        try {
            JSONArray boothCodeArray = new JSONArray();

            // A null list is sent as an empty array rather than failing.
            if (boothCodes != null) {
                for (String boothCode : boothCodes) {
                    boothCodeArray.put(boothCode);
                }
            }
            // For codes b1 and b2 the parameter reads ["b1","b2"].
            params.put("boothCodes", boothCodeArray.toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected BoothArrayResp parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected BoothArrayResp parseResponse(JSONObject data) {
        BoothArrayResp o = null;

        try {
            o = BoothArrayResp.deserialize(data);
        } catch (Exception e) {
            // If decoding fails, the error is logged and null is returned.
            LOG.error(e, "Api_RESOURCECENTER_Booth_ArrayResp deserialize failed.");
        }
        return o;
    }
}
