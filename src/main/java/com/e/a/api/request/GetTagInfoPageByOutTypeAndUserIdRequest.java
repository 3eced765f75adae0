/*
 * Builds the comcenter.getTagInfoPageByOutTypeAndUserId call from an owner type and page settings,
 * and parses the reply into a ComUserAndTagInfoList, or returns null on a failed parse.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.ComUserAndTagInfoList;
import com.shop.api.model.PageRequest;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 获取所属类型的标签及当前用户的标签信息并分页
 */
public class GetTagInfoPageByOutTypeAndUserIdRequest extends BaseRequest<ComUserAndTagInfoList> {

    public GetTagInfoPageByOutTypeAndUserIdRequest(String outType, PageRequest pageInfo){
        super("comcenter.getTagInfoPageByOutTypeAndUserId", 1024 * 8);
        try {
            params.put("outType", outType);
            // Only outType and pageInfo are put into params. pageInfo goes out as its JSON text,
            // and a null pageInfo ends as SdkException.
            params.put("pageInfo",  pageInfo.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getRequestCode() {
        // With only a default branch, this returns the inherited response code unchanged.
        switch (response.code) {
            default:
                return response.code;
        }
    }

    @Override
    protected ComUserAndTagInfoList parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected ComUserAndTagInfoList parseResponse(JSONObject data) {
        ComUserAndTagInfoList response = null;
        try {
            response = ComUserAndTagInfoList.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_COMCENTER_ComUserAndTagInfoList deserialize failed.");
        }

        return response;
    }
}
