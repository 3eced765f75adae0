/*
 * Starts each discovery network query through the shared DeviceSessionManager and gives it a fresh
 * callback bound to this presenter. Each callback turns the answer into a message code and reports
 * it through the presenter's sendMessage methods, which use the context and handler passed to the
 * constructor. Several queries share codes: both live list loads report MSG_ITEM_DETAIL,
 * loadComments and loadSupportList both report MSG_LIST, both subject detail loads report 196613,
 * and both deletes report 262152. The receiver therefore cannot tell these replies apart by code
 * alone.
 */
package com.gartalix.gona.ui.discovery.callback;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.ui.HandlerDispatcher;

public class DiscoveryPresenter extends HandlerDispatcher {
    /**
     * These named codes are shared with callbacks in this package; the other callbacks use bare
     * numeric codes.
     */
    public static final int MSG_ITEM_DETAIL = 0x2003;
    public static final int MSG_ITEM_DETAIL_FAILED = 0x2004;
    public static final int MSG_LIST = 0x3001;
    public static final int MSG_LIST_FAILED = 0x3002;
    public static final int MSG_USER_INFO = 0x4001;
    public static final int MSG_USER_INFO_FAILED = 0x4002;

    public void loadBooth(String boothCode) {
        // Only the booth code "MAIN_PAGE" has its banner data cached, by MainPageResultCallback.
        DeviceSessionManager.getInstance(context).queryBooth(boothCode, new MainPageResultCallback(this, boothCode));
    }

    public void loadTravelSpecials(int pageNo,int pageSize) {
        // The page number goes to ListPageCallback, which caches the travel notes only for page 1.
        DeviceSessionManager.getInstance(context).queryTravelSpecialList(pageNo,pageSize,new ListPageCallback(this,pageNo));
    }

    public void loadTravelSpecialDetail(long specialId) {
        DeviceSessionManager.getInstance(context).queryTravelSpecialDetail(specialId,new DetailCallback(this));
    }

    /**
     * ItemCallback receives pageNo as its type, so only a successful page 1 that has data is
     * cached; for example, loadAllLives(tag, 1, 20) caches and page 2 does not.
     */
    public void loadAllLives(long tagId, int pageNo, int pageSize) {
        // Results for itemType 1 are cached; comments from loadUserLives share the codes but
        // are never cached.
        DeviceSessionManager.getInstance(context).queryAllLives(tagId, pageNo, pageSize, new ItemCallback(this,pageNo));
    }

    public void loadUserLives(long creatorId, int pageNo, int pageSize) {
        DeviceSessionManager.getInstance(context).queryMySubjectLives(creatorId, pageNo, pageSize, new DefaultItemCallback(this));

    }
    public void loadSubjectLiveDetail(long subjectId){
        DeviceSessionManager.getInstance(context).querySubjectLiveDetail(subjectId,new DetailInfoCallback(this));
    }
    public void loadSubjectDynamicDetail( long subjectId) {
        DeviceSessionManager.getInstance(context).querySubjectDynamicDetail(subjectId, new DetailInfoCallbackAlt(this));
    }

    public void loadComments(long subjectId, String outType, int pageNo, int pageSize) {
        DeviceSessionManager.getInstance(context).queryComments(subjectId,outType,pageNo,pageSize,new ListCallback(this));
    }

    public void loadSupportList(long outId, String outType, int pageNo, int pageSize) {
        DeviceSessionManager.getInstance(context).querySupportList(outId,outType,pageNo,pageSize,new TagListCallback(this));
    }

    public void loadUserTags(String outType, int pageNo, int pageSize) {
        DeviceSessionManager.getInstance(context).queryUserTags(outType,pageNo,pageSize,new UserCallback(this));
    }

    public void loadTags(String outType, int pageNo, int pageSize) {
         DeviceSessionManager.getInstance(context).queryTags(outType,pageNo,pageSize,new CollectionCallback(this));
    }
    public void deleteReply(long replyId, String outType) {
        DeviceSessionManager.getInstance(context).deleteReply(replyId,outType,new FlagCallback(this));
    }
    public void deleteComment( long commentId,long subjectId) {
        DeviceSessionManager.getInstance(context).deleteComment(commentId,subjectId,new FlagCallbackSecond(this));
    }

    public DiscoveryPresenter(Context context, Handler handler) {
        super(context, handler);
    }
}
