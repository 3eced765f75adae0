/*
 * Builds the comcenter.editPraiseToComment call for the item given by outId and outType, and
 * parses the reply into a ComSupportInfo, or returns null when it cannot be deserialized.
 */
package com.e.a.api.request;

import com.shop.api.model.ComSupportInfo;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 对评论进行点赞
 */
public class EditPraiseToCommentRequest extends BaseRequest<ComSupportInfo> {
    public EditPraiseToCommentRequest(long outId, String outType){
        super("comcenter.editPraiseToComment", 1024 * 8);
        try {
            params.put("outId", String.valueOf(outId));
            params.put("outType", outType);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getRequestCode() {
        // The switch has only a default branch, so every code from the inherited response is
        // returned unchanged. A null response throws NullPointerException.
        switch (response.code) {
            default:
                return response.code;
        }
    }

    @Override
    protected ComSupportInfo parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected ComSupportInfo parseResponse(JSONObject data) {
        ComSupportInfo response = null;
        try {
            response = ComSupportInfo.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_COMCENTER_ComSupportInfo deserialize failed.");
        }

        return response;
    }
}
