/*
 * Builds the comcenter.findTagList call from a tag name and page settings, and parses the reply
 * into a ComTagInfoList, or returns null when it cannot be deserialized.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.ComTagInfoList;
import com.shop.api.model.PageRequest;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 获取标签信息：可根据标签名称查询
 */
public class FindTagListRequest extends BaseRequest<ComTagInfoList> {
    public FindTagListRequest(String tagName, PageRequest pageInfo) {
        super("comcenter.findTagList", 0);
        try {
            // tagName is put in as passed. Only pageInfo is serialized, and a null pageInfo
            // surfaces as SdkException through the catch.
            params.put("tagName", tagName);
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
