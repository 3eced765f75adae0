/*
 * Starts content queries on the shared DeviceSessionManager and hands each one a callback object
 * that holds this loader. When the answer arrives, the callback posts a message code with the
 * result, or with the error code and message, through the send methods inherited from
 * HandlerDispatcher. Some callbacks also store a non-null result with CacheManager before posting.
 * The loader keeps no per-request state, so the message codes are what tell the receiver which
 * request answered and whether it succeeded.
 */
package com.gartalix.gona.ui;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.net.DeviceSessionManager;

import java.util.ArrayList;
import java.util.List;

public class ActivityDataLoader extends HandlerDispatcher {

    public static final int MSG_CATEGORY_SUCCESS = 0x1001;
    public static final int MSG_CATEGORY_FAILURE = 0x1002;
    public static final int MSG_HOME_SUCCESS = 0x1003;
    public static final int MSG_HOME_FAILURE = 0x1004;
    public static final int MSG_4101 = 0x1005;
    public static final int MSG_4102 = 0x1006;
    public static final int MSG_4103 = 0x1007;
    public static final int MSG_4104 = 0x1008;
    public static final int MSG_4105 = 0x1009;
    public static final int MSG_65552 = 65552;
    public static final int MSG_65553 = 65553;
    public static final int MSG_65554 = 65554;
    public static final int MSG_65555 = 65555;
    public static final int MSG_65556 = 65556;
    public static final int MSG_65561 = 65561;
    public static final int MSG_65568 = 65568;
    public static final int MSG_65557 = 65557;
    public static final int MSG_65558 = 65558;
    public static final int MSG_65559 = 65559;
    public static final int MSG_65560 = 65560;
    /**
     * MSG_DETAIL_SUCCESS and MSG_DETAIL_FAILURE have the same values as MSG_65559 and MSG_65560,
     * so either name matches the messages that DetailCallback and CommentCallback send.
     */
    public static final int MSG_DETAIL_SUCCESS = 65559;
    public static final int MSG_DETAIL_FAILURE = 65560;
    private Handler loaderHandler;
    /**
     * Package-private so that the callbacks can build a CacheManager from it; it is set once in
     * the constructor.
     */
    Context loaderContext;

    public ActivityDataLoader(Context loaderContext, Handler handler) {
        super(loaderContext, handler);
        this.loaderContext = loaderContext;
    }

    public void loadBooth(String boothCode) {
        // The booth code goes along with the callback, which caches the banner only when the code
        // is "MAIN_PAGE".
        DeviceSessionManager.getInstance(loaderContext).queryBooth(boothCode, new MainPageCallback(this, boothCode));
    }

    public void loadHomeContent() {
        List<String> homes = new ArrayList<String>();
        homes.add("TRAVE_MASTER");
        homes.add("HOME_RECOMMENT");

        // Both keys go out in one request; CategoryCallback answers with 65540 on success or 65541
        // on failure, and caches only a non-null result.
        DeviceSessionManager.getInstance(loaderContext).queryMainPageContent(homes, new CategoryCallback(this));
    }

    public void loadSurroundContent() {
        List<String> siteAround = new ArrayList<String>();
        siteAround.add("CLUB_CATEGORY");
        siteAround.add("HOT_DEST");
        siteAround.add("WONDERFUL_ACTIVITY");

        // ActivityListCallback answers with 131121 or 131122, and caches only a non-null result.
        DeviceSessionManager.getInstance(loaderContext).querySurroundPageContent(siteAround, new ActivityListCallback(this));
    }

    /**
     * Sends the same request as loadNewJoinTravelKas. Only the callback differs: MSG_4103/MSG_4104
     * here versus MSG_65561/MSG_65568 there.
     */
    public void loadPopularTravelKas(int pageNo, int pageSize, String type) {
        DeviceSessionManager.getInstance(loaderContext).queryTravelKaList(pageNo, pageSize, type, new TravelDetailCallback(this));
    }

    public void loadNewJoinTravelKas(int pageNo, int pageSize, String type) {
        DeviceSessionManager.getInstance(loaderContext).queryTravelKaList(pageNo, pageSize, type, new TravelPhotoCallback(this));
    }

    /**
     * The arguments are reordered for queryAllActivities, with memberId and query first.
     */
    public void loadActivities(int pageNo, int pageSize, long tagId, String outType) {
        // The four values reach queryAllActivities as tagId, outType, pageNo, pageSize;
        // ArticleCallback answers with MSG_65557 or MSG_65558.
        DeviceSessionManager.getInstance(loaderContext).queryAllActivities(tagId, outType, pageNo, pageSize, new ArticleCallback(this));
    }

    public void loadGreatRecommends(int pageNo, int pageSize) {
        // pageNo doubles as the callback's type, so only page 1 is cached: loadGreatRecommends(1,
        // 20) saves the result and loadGreatRecommends(2, 20) does not.
        DeviceSessionManager.getInstance(loaderContext).queryGreatRecommends(pageNo, pageSize, new DetailCallback(this, pageNo));
    }

    public void loadGreatClubContent(int pageNo, int pageSize) {
        // Uses the same page-1 caching rule as above, and answers with the same codes as
        // loadGreatRecommends, 65559 and 65560.
        DeviceSessionManager.getInstance(loaderContext).queryGreatClubContent(pageNo, pageSize, new CommentCallback(this, pageNo));
    }

}
