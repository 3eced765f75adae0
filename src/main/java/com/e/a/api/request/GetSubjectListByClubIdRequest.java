/*
 * Builds a paged call to the remote method "snscenter.getSubjectListByCludId" for one club id. The
 * constructor stores the paging request as JSON text, and parseData maps the reply to a
 * SubjectPage.
 */
package com.e.a.api.request;

import com.shop.api.model.PageRequest;
import com.shop.api.model.SubjectPage;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class GetSubjectListByClubIdRequest extends BaseRequest<SubjectPage> {
    public int getApiType() {
        // Only a default branch exists, so the method always yields type.
        switch (type) {
            default:
                return type;
        }
    }

    @Override
    protected SubjectPage parseData(JSONObject data) {
        return parseResult(data);
    }

    protected SubjectPage parseResult(JSONObject data) {
        // This is returned when SubjectPage.fromJson throws. The failure is logged but not
        // rethrown.
        SubjectPage result = null;
        try {
            return SubjectPage.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_SNSCENTER_SubjectInfoList deserialize failed.");
            return result;
        }
    }

    public GetSubjectListByClubIdRequest(PageRequest pageInfo, long clubId) {
        super("snscenter.getSubjectListByCludId", 0);
        try {
            // A null pageInfo throws inside toJson, and the catch surfaces it as an SdkException
            // with code 1020.
            this.params.put("pageInfo", pageInfo.toJson().toString());
            // The club id is sent under "clubId" as a decimal string.
            this.params.put("clubId", String.valueOf(clubId));
        } catch (Exception ex) {
            throw new SdkException(ex, "SERIALIZE_ERROR", 1020);
        }
    }
}
