/*
 * Requests a single booth by its code from resourcecenter.getBooth and parses the reply into a
 * Booth; the constructor fills params, then parseData delegates to parseResponse.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.app.sdk.api.model.Booth;

import org.json.JSONObject;

public class BoothRequest extends BaseRequest<Booth> {
    public BoothRequest(String boothCode) {
        super("resourcecenter.getBooth", 0);

        try {
            params.put("boothCode", boothCode);
        } catch (Exception e) {
            // Any failure while putting the code aborts construction with SdkException
            // SERIALIZE_ERROR/1020.
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected Booth parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected Booth parseResponse(JSONObject data) {
        Booth o = null;

        try {
            o = Booth.deserialize(data);
        } catch (Exception e) {
            // Parse errors are logged, not thrown, so the caller receives null.
            LOG.error(e, "Api_RESOURCECENTER_Booth deserialize failed.");
        }
        return o;
    }
}
