/*
 * Requests one page of privilege info from membercenter.getPrivilegeInfoPageList, described by a
 * PageRequest, and decodes the reply as PrivilegeInfoPageList.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.shop.api.model.PageRequest;
import com.app.sdk.api.model.PrivilegeInfoPageList;

import org.json.JSONObject;

public class PrivilegeInfoPageListRequest extends BaseRequest<PrivilegeInfoPageList> {
    public PrivilegeInfoPageListRequest(PageRequest pageInfo) {
        super("membercenter.getPrivilegeInfoPageList", 0);

        try {
            // The page is sent as the text of pageInfo.toJson(); a null pageInfo or a failing
            // conversion is rethrown as SdkException SERIALIZE_ERROR/1020.
            params.put("pageInfo", pageInfo.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected PrivilegeInfoPageList parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected PrivilegeInfoPageList parseResponse(JSONObject data) {
        PrivilegeInfoPageList o = null;

        try {
            o = PrivilegeInfoPageList.deserialize(data);
        } catch (Exception e) {
            // Parse errors are logged and the method returns null.
            LOG.error(e, "Api_MEMBERCENTER_PrivilegeInfoPageList deserialize failed.");
        }
        return o;
    }
}
