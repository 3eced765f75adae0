package com.gartalix.gona.ui.discovery.callback;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.ui.HandlerDispatcher;

public class DiscoveryPresenter extends HandlerDispatcher {
    /**
     * Result codes posted to the handler; each query pairs a success code with a failure code.
     */
    public static final int MSG_ITEM_DETAIL = 0x2003;
    public static final int MSG_ITEM_DETAIL_FAILED = 0x2004;
    public static final int MSG_LIST = 0x3001;
    public static final int MSG_LIST_FAILED = 0x3002;
    public static final int MSG_USER_INFO = 0x4001;
    public static final int MSG_USER_INFO_FAILED = 0x4002;

    /**
     * Each loader hands a new callback to the session manager, and the callback reports back as a
     * handler message.
     */
    public void loadMainPage(String channelId) {
        // channelId doubles as the callback key; only MAIN_PAGE results are cached.
        DeviceSessionManager.getInstance(context).queryBooth(channelId, new MainPageResultCallback(this, channelId));
    }

    public void loadPageItems(int pageType,int pageNo) {
        // Only results for pageType 1 are cached by the callback.
        DeviceSessionManager.getInstance(context).queryTravelSpecialList(pageType,pageNo,new ListPageCallback(this,pageType));
    }

    public void loadLiveInfo(long uuid) {
        DeviceSessionManager.getInstance(context).queryTravelSpecialDetail(uuid,new DetailCallback(this));
    }

    public void loadItemDetail(long itemId, int itemType, int pageNo) {
        // Results for itemType 1 are cached; comments from loadItemComments share the codes but
        // are never cached.
        DeviceSessionManager.getInstance(context).queryAllLives(itemId, itemType, pageNo, new ItemCallback(this,itemType));
    }

    public void loadItemComments(long itemId, int commentType, int pageNo) {
        DeviceSessionManager.getInstance(context).queryMySubjectLives(itemId, commentType, pageNo, new DefaultItemCallback(this));

    }
    public void loadDetailInfo(long id){
        // Status and counters report under the same codes, so receivers cannot tell which call
        // answered.
        DeviceSessionManager.getInstance(context).querySubjectLiveDetail(id,new DetailInfoCallback(this));
    }
    public void loadDetailSummary( long id) {
        DeviceSessionManager.getInstance(context).querySubjectDynamicDetail(id, new DetailInfoCallbackAlt(this));
    }

    public void loadListByKey(long commentId, String tagName, int commentType, int pageNo) {
        // Both list loaders post under MSG_LIST and MSG_LIST_FAILED, but with CommentPage and
        // UserInfoPage bodies respectively.
        DeviceSessionManager.getInstance(context).queryComments(commentId,tagName,commentType,pageNo,new ListCallback(this));
    }

    public void loadListPage(long commentId, String tagName, int commentType, int pageNo) {
        DeviceSessionManager.getInstance(context).querySupportList(commentId,tagName,commentType,pageNo,new TagListCallback(this));
    }

    public void loadUserByName(String label, int pageType, int pageNo) {
        DeviceSessionManager.getInstance(context).queryUserTags(label,pageType,pageNo,new UserCallback(this));
    }

    public void loadCollectionsByName(String label, int pageType, int pageNo) {
         DeviceSessionManager.getInstance(context).queryTags(label,pageType,pageNo,new CollectionCallback(this));
    }
    public void loadFlag(long itemId, String itemType) {
        // Both flag loaders post codes 262152 and 262153.
        DeviceSessionManager.getInstance(context).deleteReply(itemId,itemType,new FlagCallback(this));
    }
    public void loadFlagPair( long itemId,long itemId1) {
        DeviceSessionManager.getInstance(context).deleteComment(itemId,itemId1,new FlagCallbackSecond(this));
    }

    public DiscoveryPresenter(Context context, Handler handler) {
        super(context, handler);
    }
}
