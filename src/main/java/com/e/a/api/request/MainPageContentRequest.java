/*
 * Requests main-page content for a list of page codes from resourcecenter.getMainPageContent and
 * decodes it as MainPageContent. The page codes are copied into a JSONArray whose string form is
 * the pageCodes parameter.
 */
package com.e.a.api.request;

import java.util.List;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.app.sdk.api.model.MainPageContent;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainPageContentRequest extends BaseRequest<MainPageContent> {
    public MainPageContentRequest(List<String> pageCodes) {
        super("resourcecenter.getMainPageContent", 0);

        try {
            JSONArray pageCodeArray = new JSONArray();

            // A null list leaves the array empty, so pageCodes is sent as [].
            if (pageCodes != null) {
                for (String pageCode : pageCodes) {
                    pageCodeArray.put(pageCode);
                }
            }
            // For codes home and news the value is the text ["home","news"].
            params.put("pageCodes", pageCodeArray.toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected MainPageContent parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected MainPageContent parseResponse(JSONObject data) {
        MainPageContent o = null;

        try {
            o = MainPageContent.deserialize(data);
        } catch (Exception e) {
            // Decode failures are logged and null is returned.
            LOG.error(e, "Api_RESOURCECENTER_MainPageContent deserialize failed.");
        }
        return o;
    }
}
