/*
 * Builds the comcenter.pageGetComments call for a subject id and owner type with page settings,
 * and parses the reply into a CommentInfoList, or returns null on a failed parse.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.CommentInfoList;
import com.shop.api.model.PageRequest;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 分页查询评论列表
 * 
 */
public class PageGetCommentsRequest extends BaseRequest<CommentInfoList> {
    public PageGetCommentsRequest(long subjectId, String outType, PageRequest pageInfo){
        super("comcenter.pageGetComments", 256);

        try {
            // subjectId goes out as decimal text, outType as given and pageInfo as its JSON text.
            // A null pageInfo or a toJson failure becomes SdkException.
            params.put("subjectId", String.valueOf(subjectId));
            params.put("outType", outType);
            params.put("pageInfo", pageInfo.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    /**
     * 获取请求号.
     */
    public int getRequestCode() {
        // The switch has only a default branch, so the code is returned as is.
        switch (response.code) {
            default:
                return response.code;
        }
    }

    @Override
    protected CommentInfoList parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected CommentInfoList parseResponse(JSONObject data) {
        CommentInfoList response = null;
        try {
            response = CommentInfoList.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_COMCENTER_CommentInfoList deserialize failed.");
        }

        return response;
    }
}
