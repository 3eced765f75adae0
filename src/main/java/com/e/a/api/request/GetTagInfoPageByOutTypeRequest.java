/*
 * Builds the comcenter.getTagInfoPageByOutType call from an owner type and page settings, and
 * parses the reply into a ComTagInfoList, or returns null when it cannot be deserialized.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.ComTagInfoList;
import com.shop.api.model.PageRequest;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 获取所属类型的标签并分页
 */
public class GetTagInfoPageByOutTypeRequest extends BaseRequest<ComTagInfoList> {
    public GetTagInfoPageByOutTypeRequest(String outType, PageRequest pageInfo){
        // This takes the same params as GetTagInfoPageByOutTypeAndUserIdRequest, but passes a
        // different method name and 0 instead of 1024 * 8 as the second constructor argument.
        super("comcenter.getTagInfoPageByOutType", 0);
        try {
            params.put("outType", outType);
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
    protected ComTagInfoList parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected ComTagInfoList parseResponse(JSONObject data) {
        ComTagInfoList response = null;
        try {
            response = ComTagInfoList.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_COMCENTER_ComTagInfoList deserialize failed.");
        }

        return response;
    }
}
