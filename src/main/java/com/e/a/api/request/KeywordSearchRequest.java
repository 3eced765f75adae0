/*
 * Runs items.keywordSearch with the criteria held in a KeywordSearchDto and decodes the hits as a
 * SearchResultList; it is the only request here outside resourcecenter, membercenter and
 * msgcenter.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.net.SdkException;
import com.app.sdk.api.model.KeywordSearchDto;
import com.app.sdk.api.model.SearchResultList;

import org.json.JSONObject;

public class KeywordSearchRequest extends BaseRequest<SearchResultList> {
    public KeywordSearchRequest(KeywordSearchDto keywordSearchDto) {
        super("items.keywordSearch", 0);

        try {
            // The DTO is serialized and sent as JSON text under keywordSearchDTO; a serialization
            // error or a null DTO becomes SdkException SERIALIZE_ERROR/1020.
            params.put("keywordSearchDTO", keywordSearchDto.serialize().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected SearchResultList parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected SearchResultList parseResponse(JSONObject data) {
        SearchResultList o = null;

        try {
            o = SearchResultList.deserialize(data);
        } catch (Exception e) {
            // Parse errors are logged and yield null.
            LOG.error(e, "Api_ITEMS_SearchResultList deserialize failed.");
        }
        return o;
    }
}
