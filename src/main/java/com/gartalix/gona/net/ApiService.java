/*
 * Runs the app's server calls. Each public method first checks verifyNetwork with its callback and
 * sends nothing when that fails. It then builds a request object and either hands it to a
 * BaseLoader.ResponseCallback subclass through dispatch, or wraps it in a Runnable that
 * TaskExecutor runs. The shown Runnable tasks read context, imageLoader and handler from this
 * instance and post success back through handler, so those fields are shared by all of those
 * requests. getInstance keeps one instance and clearInstance drops it, while the two upload
 * helpers post multipart bodies with Apache HttpClient directly.
 */
package com.gartalix.gona.net;

import android.content.Context;
import android.os.Handler;

import com.ralderio.nb.camera.StreamUtils;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.app.sdk.api.model.MsgRelevanceInfo;
import com.shop.api.model.PageRequest;
import com.shop.api.model.UserInfo2;
import com.e.a.api.request.BoothRequest;
import com.e.a.api.request.CategoryTagsRequest;
import com.e.a.api.request.DestListRequest;
import com.e.a.api.request.EditUserInfoApi;
import com.e.a.api.request.FeedbackRequest;
import com.e.a.api.request.GetUserInfoByUserIdRequest;
import com.e.a.api.request.MemberDetailRequest;
import com.e.a.api.request.MemberPurchaseDetailRequest;
import com.e.a.api.request.OnlineUpgradeRequest;
import com.e.a.api.request.PrivilegeInfoPageListRequest;
import com.e.a.api.request.PushRecordRequest;
import com.e.a.api.request.SaveMsgRelevanceRequest;
import com.e.a.api.request.SystemConfigRequest;
import com.app.sdk.net.DeviceInfo;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.version.CheckUpdateResult;
import com.gartalix.gona.data.model.travel.ItemDetailResponse;
import com.gartalix.gona.net.data.config.SystemConfig;
import com.gartalix.gona.net.model.common.TabListResponse;
import com.gartalix.gona.net.model.member.MemberDetailResponse;
import com.gartalix.gona.net.model.member.MemberPurchaseDetailResponse;
import com.gartalix.gona.net.model.member.ProfileResponse;
import com.gartalix.gona.entity.city.AppSettings;
import com.gartalix.gona.net.model.push.StatusResponse;
import com.gartalix.gona.net.data.banner.BannerData;
import com.gartalix.gona.region.AddressInfo;
import com.gartalix.gona.region.RegionEntryList;
import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.net.model.user.contact.PersonListResponse;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Logger;
import com.gartalix.gona.ui.base.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiService extends BaseLoader {
    /**
     * getInstance is static synchronized, so it locks on ApiService.class, the same lock
     * clearInstance takes; creating and clearing the instance therefore cannot interleave.
     */
    private static ApiService instance;

    /**
     * The constructor is public, so callers can also build instances outside the singleton.
     * loadValue runs after the three fields are assigned, so it sees them set.
     */
    public ApiService(Context context, DeviceInfo imageLoader, Handler handler) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.handler = handler;
        this.cachedValue = loadValue();
    }

    /**
     * The arguments are used only on the first call or after clearInstance; every other call
     * returns the existing instance and ignores what is passed in.
     */
    public static synchronized ApiService getInstance(Context context, DeviceInfo imageLoader, Handler handler) {
        if (instance == null) instance = new ApiService(context, imageLoader, handler);
        return instance;
    }

    /**
     * This instance method clears the static field, so the next getInstance call builds a fresh
     * instance from its own arguments. References already held to the old instance keep working.
     */
    public void clearInstance() {
        synchronized (ApiService.class) {
            if (instance != null) instance = null;
        }
    }

    public void saveMsgRelevance(String registrationId, final ResultCallback<Boolean> callback) {
        // Nothing is sent when the network check fails or registrationId is null.
        if ((verifyNetwork(callback)) && (registrationId != null)) {
            MsgRelevanceInfo params = new MsgRelevanceInfo();
            // The stored mobile phone is attached only when present, so the request may carry the
            // registration id alone.
            if (AppPrefs.getMobilePhone(context) != null) {
                params.phone = AppPrefs.getMobilePhone(context);
            }
            if (registrationId != null) {
                params.registrationId = registrationId;
            }
            SaveMsgRelevanceRequest saveMsgRelevanceRequest = new SaveMsgRelevanceRequest(params);
            // RequestTask2 reports the response's boolean data flag to callback.
            RequestTask2 requestTask2 = new RequestTask2(this, callback, saveMsgRelevanceRequest);
            requestTask2.dispatch(saveMsgRelevanceRequest);
        }
    }


    public void fetchPushRecord(long pushMessageId, final ResultCallback<StatusResponse> callback) {
        if (verifyNetwork(callback)) {
            PushRecordRequest request = new PushRecordRequest(pushMessageId);
            ItemRequest requestCallback = new ItemRequest(this, callback, request);
            requestCallback.dispatch(request);
        }
    }

    /**
     * uploadImages and uploadTextFiles differ only in the MIME type given to every FileBody in the
     * batch.
     */
    public void uploadImages(List<String> files, ResultCallback<List<String>> callback) {
        String contentType = "image/jpeg";

        enqueueUpload(files, callback, contentType);
    }

    public void uploadTextFiles(List<String> files, ResultCallback<List<String>> callback) {
        String contentType = "text/plain";
        enqueueUpload(files, callback, contentType);
    }

    private void enqueueUpload(List<String> files, ResultCallback<List<String>> callback, String contentType) {
        // A null file list is dropped without sending anything; otherwise the batch is handed to
        // TaskExecutor as a PictureUploadTask.
        if ((verifyNetwork(callback)) && (files != null)) {
            PictureUploadTask task = new PictureUploadTask(this, files, contentType, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    // The response maps each file's key to its uploaded URL.
    private List<String> doUploadFiles(List<String> filePaths, String contentType) throws IOException, JSONException {
        // If a matched key's URL equals this literal text, the whole batch returns null, even when
        // other files succeeded.
        String EMPTY = "null";
        HttpClient httpClient = new DefaultHttpClient();
        try {
        // The user token is URL-encoded and appended to uploadUrl as the _tk parameter.
        String suffix = "&_tk=" + URLEncoder.encode(AppPrefs.getUserToken(context));
        String urlString = ApiClient.uploadUrl + suffix;
        HttpPost httpPost = new HttpPost(urlString);
        MultipartEntity multipartEntity = new MultipartEntity();
        // Part names come from StreamUtils.getFileKey, and the response loop below derives keys
        // the same way to find each file's URL, so both must stay in step.
        for (String path : filePaths) {
            File file = new File(path);
            FileBody body = new FileBody(file, contentType);
            multipartEntity.addPart(StreamUtils.getFileKey(path), body);
        }

        httpPost.setEntity(multipartEntity);
        HttpResponse httpResponse = httpClient.execute(httpPost);

        // Only status 200 counts as success; any other status returns null.
        if (200 == httpResponse.getStatusLine().getStatusCode()) {
            HttpEntity responseEntity = httpResponse.getEntity();
            ArrayList<String> urls = new ArrayList<String>(filePaths.size());
            if (responseEntity != null) {
                String responseText = EntityUtils.toString(responseEntity);
                JSONObject json = new JSONObject(responseText);
                // URLs are collected in filePaths order. A key absent from the JSON adds nothing,
                // so three paths with one unmatched key yield a two-element list with no record of
                // which file was skipped.
                for (int i = 0; i < filePaths.size(); i++) {
                    String key = StreamUtils.getFileKey(filePaths.get(i));
                    if (json.has(key)) {
                        String url = json.getString(key);
                        if (url.equals(EMPTY)) {
                            return null;
                        }
                        urls.add(url);
                    }
                }
            }

            if (responseEntity != null) {
                // Releases the entity's stream once the body has been read into a string.
                responseEntity.consumeContent();
            }

            int urlCount = urls.size();
            // Returns null when the first collected URL is null. An empty list, from a missing
            // entity or no matching keys, is returned as an empty list rather than null.
            if (urls != null && urlCount > 0 && urls.get(0) == null) {
                return null;
            } else {
                return urls;
            }
        } else {
            // On a non-200 status the error body is read to its end before null is returned.
            HttpEntity errorEntity = httpResponse.getEntity();
            if (errorEntity == null) return null;
            InputStream is = errorEntity.getContent();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.toString();
            return null;
        }
        } finally {
            // Runs on every exit, including the early null returns and thrown exceptions, so each
            // call shuts down its own client's connections.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Uploads a single file without a _tk token and takes the URL from the response's "data"
     * field. It returns null for a non-200 status, a missing entity, a body without "data", or a
     * "data" value equal to the text "null". The method is package-private.
     */
    String doUploadFile(String path, String contentType) throws IOException, JSONException {
        String uploadedUrl = null;
        HttpClient httpClient = new DefaultHttpClient();
        try {

        String urlString = ApiClient.uploadUrl;
        HttpPost httpPost = new HttpPost(urlString);
        MultipartEntity multipartEntity = new MultipartEntity();
        File file = new File(path);
        FileBody body = new FileBody(file, contentType);
        multipartEntity.addPart(StreamUtils.getFileKey(path), body);

        httpPost.setEntity(multipartEntity);
        HttpResponse httpResponse = httpClient.execute(httpPost);

        if (200 == httpResponse.getStatusLine().getStatusCode()) {
            HttpEntity responseEntity = httpResponse.getEntity();
            if (responseEntity != null) {
                String responseText = EntityUtils.toString(responseEntity);
                // Logs the raw response text before it is parsed.
                Logger.logDebug("image upload json = " + responseText);
                JSONObject json = new JSONObject(responseText);
                if (json.has("data")) {
                    String url = json.getString("data");
                    // Returns early with uploadedUrl still null, skipping consumeContent; the
                    // finally block still shuts the client down.
                    if (url.equals("null")) {
                        return uploadedUrl;
                    } else {
                        uploadedUrl = url;
                    }
                }
            }
            if (responseEntity != null) {
                responseEntity.consumeContent();
            }
        } else {
            HttpEntity errorEntity = httpResponse.getEntity();
            if (errorEntity == null) return null;
            InputStream is = errorEntity.getContent();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.toString();

        }
        return uploadedUrl;
        } finally {
            // Runs on every exit, so each call shuts down its own client's connections.
            httpClient.getConnectionManager().shutdown();
        }
    }

    public void loadMemberInfo(final ResultCallback<AppSettings> callback) {
        if (verifyNetwork(callback)) {
            // The request uses the user id stored in AppPrefs, not a caller-supplied one.
            GetUserInfoByUserIdRequest requestApi = new GetUserInfoByUserIdRequest(AppPrefs.getUserId(context));
            DeviceInfoRequestCallback requestCallback = new DeviceInfoRequestCallback(this, callback, requestApi);
            requestCallback.dispatch(requestApi);
        }
    }

    public void updateUserInfo(AppSettings info, final ResultCallback<Boolean> callback) throws Exception {
        if ((verifyNetwork(callback)) && (info != null)) {

            // AppSettings becomes UserInfo2 by serialising it to JSON and parsing that back, so
            // only values whose JSON keys UserInfo2 reads carry over. Conversion errors are thrown
            // to the caller instead of reaching callback.
            EditUserInfoApi requestApi = new EditUserInfoApi(UserInfo2.fromJson(info.toJson().toString()));
            BooleanParseRequestCallback requestCallback = new BooleanParseRequestCallback(this, callback, requestApi);
            requestCallback.dispatch(requestApi);
        }
    }

    public void sendFeedback(String content, String contact, final ResultCallback<Boolean> callback) {
        if (verifyNetwork(callback)) {
            FeedbackRequest requestApi = new FeedbackRequest(content);
            // contact is set only when non-empty, so a blank value leaves the field unset.
            if (!StringUtils.isEmpty(contact)) requestApi.setContract(contact);
            BooleanRequestCallback requestCallback = new BooleanRequestCallback(this, callback, requestApi);
            requestCallback.dispatch(requestApi);
        }
    }

    public void loadBooth(String boothCode, final ResultCallback<BannerData> callback) {
        if (verifyNetwork(callback)) {
            // BoothRequest carries the booth code, and the result is handled by
            // OrderRequestCallback.
            BoothRequest requestApi = new BoothRequest(boothCode);
            OrderRequestCallback requestCallback = new OrderRequestCallback(this, callback, requestApi);
            requestCallback.dispatch(requestApi);
        }
    }

    public void loadCategoryTags(String categoryType, final ResultCallback<TabListResponse> callback) {
        if (verifyNetwork(callback)) {
            // CategoryTagsRequest carries the category type, and the result is handled by
            // GoodsDetailRequestCallback.
            CategoryTagsRequest requestApi = new CategoryTagsRequest(categoryType);
            GoodsDetailRequestCallback requestCallback = new GoodsDetailRequestCallback(this, callback, requestApi);
            requestCallback.dispatch(requestApi);
        }
    }


    public void getUserContacts(Long userId, ResultCallback<PersonListResponse> callback) {
        if (verifyNetwork(callback)) {
            // Runs through TaskExecutor rather than dispatch, like the other contact and address
            // methods below.
            SimpleRequestTask task = new SimpleRequestTask(this, userId, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void addUserContact(ContactInfo contact, ResultCallback<ContactInfo> callback) {
        if (verifyNetwork(callback)) {
            // QueryTask sends the add request and, on success, returns the server's copy of the
            // contact parsed into ContactInfo.
            QueryTask task = new QueryTask(this, contact, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void editUserContact(ContactInfo contact, ResultCallback<Boolean> callback) {
        if (verifyNetwork(callback)) {
            // BooleanRequestTask2 reports the boolean data flag of the edit response.
            BooleanRequestTask2 task = new BooleanRequestTask2(this, contact, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void deleteUserContact(ContactInfo contact, ResultCallback<Boolean> callback) {
        if (verifyNetwork(callback)) {
            // CommandTask sends a delete request built from the whole contact, not just an id.
            CommandTask task = new CommandTask(this, contact, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void getUserAddresses(Long userId, ResultCallback<RegionEntryList> callback) {
        if (verifyNetwork(callback)) {
            ListFetchTask task = new ListFetchTask(this, userId, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void addAddress(AddressInfo address, ResultCallback<AddressInfo> callback) {
        if (verifyNetwork(callback)) {
            DetailFetchTask task = new DetailFetchTask(this, address, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void editAddress(AddressInfo address, ResultCallback<Boolean> callback) {
        if (verifyNetwork(callback)) {
            CountFetchTask task = new CountFetchTask(this, address, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void deleteAddress(Long addressId, ResultCallback<Boolean> callback) {
        if (verifyNetwork(callback)) {
            // Only the address id is passed, unlike deleteUserContact, which sends the whole
            // contact.
            BooleanActionTask task = new BooleanActionTask(this, addressId, callback);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void fetchDestList(ResultCallback<ItemDetailResponse> callback) {
        if (verifyNetwork(callback)) {
            // DestListRequest takes no arguments, and the result is handled by HeaderRequest.
            DestListRequest requestApi = new DestListRequest();
            HeaderRequest requestCallback = new HeaderRequest(this, callback, requestApi);
            requestCallback.dispatch(requestApi);
        }
    }

    public void fetchUpgradeInfo(ResultCallback<CheckUpdateResult> callback) {
        if (verifyNetwork(callback)) {
            // OnlineUpgradeRequest takes no arguments, and the result is handled by InfoRequest.
            OnlineUpgradeRequest requestApi = new OnlineUpgradeRequest();
            InfoRequest infoRequest = new InfoRequest(this, callback, requestApi);
            infoRequest.dispatch(requestApi);
        }
    }

    public void fetchPrivilegeList(int pageSize, int pageNumber, ResultCallback<ProfileResponse> callback) {
        if (verifyNetwork(callback)) {
            PageRequest pageModel = new PageRequest();
            // pageSize and pageNumber are copied without checks, so zero or negative values go to
            // the server as given.
            pageModel.pageSize = pageSize;
            pageModel.pageNo = pageNumber;
            PrivilegeInfoPageListRequest request = new PrivilegeInfoPageListRequest(pageModel);
            ListRequest requestCallback = new ListRequest(this, callback, request);
            requestCallback.dispatch(request);
        }
    }

    public void fetchMemberDetail(ResultCallback<MemberDetailResponse> callback) {
        if (verifyNetwork(callback)) {
            MemberDetailRequest requestApi = new MemberDetailRequest();
            // MemberDetailRequest takes no arguments, and the result is handled by
            // ConfigRequestCallback.
            ConfigRequestCallback requestCallback = new ConfigRequestCallback(this, callback, requestApi);
            requestCallback.dispatch(requestApi);
        }
    }

    public void fetchMemberPurchaseDetail(ResultCallback<MemberPurchaseDetailResponse> callback) {
        if (verifyNetwork(callback)) {
            MemberPurchaseDetailRequest requestApi = new MemberPurchaseDetailRequest();
            // MemberPurchaseDetailRequest takes no arguments, and the result is handled by
            // ProfileRequestCallback.
            ProfileRequestCallback requestCallback = new ProfileRequestCallback(this, callback, requestApi);
            requestCallback.dispatch(requestApi);
        }
    }

    public void fetchSystemConfig(ResultCallback<SystemConfig> callback) {
        if (verifyNetwork(callback)) {
            SystemConfigRequest requestApi = new SystemConfigRequest();
            // SystemConfigRequest takes no arguments, and the result is handled by
            // GoodsRequestCallback.
            GoodsRequestCallback requestCallback = new GoodsRequestCallback(this, callback, requestApi);
            requestCallback.dispatch(requestApi);
        }
    }

}
