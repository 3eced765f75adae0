/*
 * Sends "items.getPictures" with a PictureQueryDTO serialized to a JSON string and parses the
 * reply into a PictureVOResult.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.PictureQueryDTO;
import com.app.sdk.api.model.PictureVOResult;
import com.app.net.BaseRequest;
import com.app.net.SdkException;
import org.json.JSONObject;

/**
 * 更具条件获取pictures
 */


public class GetPicturesRequest extends BaseRequest<PictureVOResult> {

    @Override
    protected PictureVOResult parseData(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }


    public GetPicturesRequest(PictureQueryDTO queryPictureDTO) {
        super("items.getPictures", 0);
        try {
            // The DTO is stored as one JSON string under "queryPictureDTO". A null argument fails
            // inside the try, so the caller receives an SdkException with code 1020 instead of a
            // bare NullPointerException.
            params.put("queryPictureDTO", queryPictureDTO.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }




    /**
     * Only a default branch exists, so the stored type is returned unchanged.
     */
    public int getApiType() {
        switch (type) {
            default:
                return type;
        }
    }

    protected PictureVOResult parseResponse(JSONObject jsonObject) {
        PictureVOResult pictureVOResult = null;
        try {
            pictureVOResult = PictureVOResult.fromJson(jsonObject);
        } catch (Exception e) {
            // A failure to deserialize is logged here, and the method returns null.
            LOG.error(e, "Api_ITEMS_PictureVOResult deserialize failed.");
        }
        return pictureVOResult;
    }
}
