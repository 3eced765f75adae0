package com.gartalix.gona.ui.club.post;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralderio.nb.camera.BitmapUtils;
import com.gartalix.gona.R;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.net.data.club.ProfileModel;
import com.gartalix.gona.net.data.club.ProfileUpdateModel;
import com.gartalix.gona.net.data.comment.CommentRequest;
import com.gartalix.gona.ui.HandlerDispatcher;
import com.gartalix.gona.ui.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts club requests through the DeviceSessionManager singleton and returns at once; each
 * outcome reaches the handler as a message code sent by the paired callback.
 */
public class ClubPostPresenter extends HandlerDispatcher {

    public ClubPostPresenter(Context context, Handler handler) {
        super(context, handler);
    }

    public void loadClubInfo(long id) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryClubInfo(id, new ClubInfoCallback(this));
    }

    public void loadTags(int page, int size, long cid) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryClubActivities(page, size, cid, new ClubTagCallback(this));
    }

    public void loadMembers(int page, int size, long cid) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryClubSubjects(page, size, cid, new ClubMemberListCallback(this));
    }

    public void loadFeeds(int page, int size, long cid) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryClubActives(page, size, cid, new ClubFeedCallback(this));
    }

    /**
     * loadVotes and loadVoteResults both report through 131073/131074, so their replies cannot be
     * told apart by code.
     */
    public void loadVotes(long cid, int type, int page) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryMyClubs(cid, type, page, new ClubRefreshCallback(this));
    }

    public void loadVoteResults(long cid, int type, int page) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryClubsByTag(cid, type, page, new ClubFeedRefreshCallback(this));
    }

    public void updateClubStatus(long cid, boolean flag) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryActivityDetail(cid, flag, new ClubLeaveCallback(this));
    }

    /**
     * Any exception, a null array included, stops the loop: a toast is shown and nothing is
     * submitted. An empty array still submits an empty list.
     */
    public void uploadImages(String[] mImagesPath) {
        List<String> assets = new ArrayList<String>();
        String postFix = null;
        try {
            for (String image : mImagesPath) {
                // index > 0 sends names with no dot, or only a leading dot, down the bitmap path.
                int index = image.lastIndexOf(".");
                if (index > 0) {
                    postFix = image.substring(index, image.length());
                    // Case-sensitive: only ".gif" is copied; ".GIF" is decoded and re-saved.
                    if (!TextUtils.isEmpty(postFix) && postFix.equals(".gif")) {
                        assets.add(BitmapUtils.copyFileToCache(context, image, postFix));
                    } else {
                        assets.add(BitmapUtils.saveBitmap(context, BitmapUtils.loadRotatedBitmap(image)));
                    }
                } else {
                    assets.add(BitmapUtils.saveBitmap(context, BitmapUtils.loadRotatedBitmap(image)));
                }
            }
        } catch (Exception e) {
            ToastUtil.show(context, context.getString(R.string.picture_upload_failed));
            return;
        }

        submitImages(assets);
    }

    protected void submitImages(List<String> assets) {
        // ImageUploadCallback sends 131077 on every outcome to close this progress message.
        sendMessage(131078, context.getString(R.string.toast_uploading_image));
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.uploadImages(assets, new ImageUploadCallback(this));
    }

    /**
     * 131079 also carries the uploaded list, so receivers must accept a null body.
     */
    public void clearUploadState() {
        sendMessage(131079, null);
    }

    /**
     * Replies come through ClubSaveCallback here and ClubCreateCallback in updateClub; both send
     * 131077, then 131081 on success.
     */
    public void createClub(ProfileUpdateModel model) {
        sendMessage(131078, "");
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.publishSubjectLive(model, new ClubSaveCallback(this));
    }

    public void updateClub(ProfileModel model) {
        sendMessage(131078, "");
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.publishSubject(model, new ClubCreateCallback(this));
    }

    public void dismissClub(long id) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.joinClub(id, new ClubDetailCallback(this));
    }

    public void quitClub(long id) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.exitClub(id, new ClubApplyCallback(this));
    }

    public void searchMembers(String keyWord, int page, int size) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        // page and size are passed before the keyword.
        dm.searchClubsByName(page, size, keyWord, new ClubMemberCallback(this));
    }

    public void searchClubs(String keyWord, int page, int size) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.searchActivitiesByTitle(page, size, keyWord, new ClubNoticeCallback(this));
    }

    public void searchTopics(String keyWord, int page, int size) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.searchTags(keyWord, page, size, new ClubTopicCallback(this));
    }

    /**
     * Shares 131111/131112 with searchClubs.
     */
    public void loadJoinRequests(long cid, int page, int size) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryActivityMembers(page, size, cid, new ClubNoticeListCallback(this));
    }

    public void loadMemberRecords(long uid, int page, int size) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryMySubjects(uid, page, size, new ClubPostCallback(this));
    }

    public void postComment(long fid, String content, int type) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.submitPraise(fid, content, type, new ClubReplyCallback(this));
    }

    public void submitReport(CommentRequest reportRequest) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.addComment(reportRequest, new ClubVoteCallback(this));
    }

    /**
     * refuseMember and acceptMember share 131113/131120.
     */
    public void refuseMember(long uid) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.deleteSubjectLive(uid, new ClubFlagCallback(this));
    }

    public void acceptMember(long uid) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.deleteSubject(uid, new ClubStateCallback(this));
    }
}
