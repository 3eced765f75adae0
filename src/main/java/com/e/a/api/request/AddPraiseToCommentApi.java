/*
 * Sends "comcenter.addNewPraiseToComment" with an outId and outType and parses the reply into a
 * ComSupportInfo, returning null from parseData if that parse fails.
 */
package com.e.a.api.request;

import com.shop.api.model.ComSupportInfo;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class AddPraiseToCommentApi extends BaseRequest<ComSupportInfo> {
    public AddPraiseToCommentApi(long outId, String outType) {
        super("comcenter.addNewPraiseToComment", 8192);
        try {
            // The long id goes out as its decimal text, for example 42 becomes "42".
            params.put("outId", String.valueOf(outId));
            // outType is put as given, with no null or empty check here.
            params.put("outType", outType);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected ComSupportInfo parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * This always returns type, because the switch has only a default branch.
     */
    public int getApiType() {
        switch (type)
        {
           	default:
                return type;
        }
    }

/**
 * Any exception from ComSupportInfo.fromJson is caught and logged, so callers must handle a null
 * result.
 */
protected ComSupportInfo deserialize(JSONObject resultObj) {
        ComSupportInfo obj = null;
        try {
            obj =  ComSupportInfo.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_COMCENTER_ComSupportInfo deserialize failed.");
        }
        return obj;
    }
}
