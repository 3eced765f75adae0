/*
 * Looks up introduction info for a code within a destination via resourcecenter.getIntroduceInfo
 * and decodes the reply as IntroduceInfo.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.app.sdk.api.model.IntroduceInfo;

import org.json.JSONObject;

public class IntroduceInfoRequest extends BaseRequest<IntroduceInfo> {
    public IntroduceInfoRequest(String destCode, String code) {
        super("resourcecenter.getIntroduceInfo", 0);

        try {
            // Both keys are put in one try block, so a failure on either aborts construction with
            // SdkException SERIALIZE_ERROR/1020.
            params.put("destCode", destCode);
            params.put("code", code);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected IntroduceInfo parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected IntroduceInfo parseResponse(JSONObject data) {
        IntroduceInfo o = null;

        try {
            o = IntroduceInfo.deserialize(data);
        } catch (Exception e) {
            // A decode error is logged and null is returned.
            LOG.error(e, "Api_RESOURCECENTER_IntroduceInfo deserialize failed.");
        }
        return o;
    }
}
