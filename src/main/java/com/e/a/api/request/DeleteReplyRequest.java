/*
 * Builds the comcenter.delReploy call from a reply id and an owner type, and parses the reply into
 * a BoolResp, or returns null when deserialization fails.
 */
package com.e.a.api.request;

import com.shop.api.model.BoolResp;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 根据回复id以及回复对象类型删除回复
 */
public class DeleteReplyRequest extends BaseRequest<BoolResp> {
    public DeleteReplyRequest(long reployId, String outType){
        super("comcenter.delReploy", 1024 * 8);
        try {
            // The long id goes out as decimal text, so 42 becomes "42". outType is put in as
            // passed.
            params.put("reployId", String.valueOf(reployId));
            params.put("outType", outType);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    /**
     * 获取请求号.
     */
    public int getRequestCode() {
        return response.code;
    }

    @Override
    protected BoolResp parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected BoolResp parseResponse(JSONObject data) {
        BoolResp response = null;
        try {
            response = BoolResp.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_BoolResp deserialize failed.");
        }

        return response;
    }
}
