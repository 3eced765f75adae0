/*
 * Builds the comcenter.findSupportList call for one paged list keyed by outId and outType, with
 * pageInfo sent as its JSON text. It parses the reply into a SupportUserInfoList, or returns null
 * if deserialization fails.
 */
package com.e.a.api.request;

import com.shop.api.model.PageRequest;
import com.app.sdk.api.model.SupportUserInfoList;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 分页查询赞用户列表
 */
public class FindSupportListRequest extends BaseRequest<SupportUserInfoList> {
    public FindSupportListRequest(long outId, String outType, PageRequest pageInfo){
        super("comcenter.findSupportList", 0);
        try {
            params.put("outId", String.valueOf(outId));
            params.put("outType", outType);
            // A null pageInfo or a toJson failure ends in the catch, so the constructor throws
            // SdkException instead of yielding a request without paging data.
            params.put("pageInfo", pageInfo.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getRequestCode() {
        switch (response.code) {
            default:
                return response.code;
        }
    }

    @Override
    protected SupportUserInfoList parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected SupportUserInfoList parseResponse(JSONObject data) {
        SupportUserInfoList response = null;
        try {
            response = SupportUserInfoList.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_COMCENTER_SupportUserInfoList deserialize failed.");
        }

        return response;
    }
}
