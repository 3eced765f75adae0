/*
 * Turns each public call into a request on the DeviceSessionManager singleton, fetched again from
 * the inherited context on every call, and hands that request a new callback from this package
 * holding this presenter. The callback answers by posting a numeric code through the inherited
 * HandlerDispatcher send methods, usually one code for success and another for failure. The image
 * upload and both publish calls also post 131078 before the request, and their callbacks post
 * 131077 once a reply arrives. The class declares no fields of its own.
 */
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

public class ClubPostPresenter extends HandlerDispatcher {

    public ClubPostPresenter(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * ClubInfoCallback answers with 131093 or 131094.
     */
    public void loadClubInfo(long clubId) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryClubInfo(clubId, new ClubInfoCallback(this));
    }

    /**
     * ClubTagCallback answers with 131075 or 131076.
     */
    public void loadClubActivities(int page, int size, long clubId) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryClubActivities(page, size, clubId, new ClubTagCallback(this));
    }

    /**
     * ClubMemberListCallback answers with 131095 or 131096.
     */
    public void loadClubSubjects(int page, int size, long clubId) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryClubSubjects(page, size, clubId, new ClubMemberListCallback(this));
    }

    /**
     * ClubFeedCallback answers with 131097 or 131104.
     */
    public void loadClubActives(int page, int size, long clubId) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryClubActives(page, size, clubId, new ClubFeedCallback(this));
    }

    /**
     * loadMyClubs and loadClubsByTag both report through 131073/131074, so their replies cannot be
     * told apart by code.
     */
    public void loadMyClubs(long creatorId, int pageNo, int pageSize) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryMyClubs(creatorId, pageNo, pageSize, new ClubRefreshCallback(this));
    }

    public void loadClubsByTag(long tagId, int pageNo, int pageSize) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryClubsByTag(tagId, pageNo, pageSize, new ClubFeedRefreshCallback(this));
    }

    /**
     * ClubLeaveCallback answers with 131123 or 131124.
     */
    public void loadActivityDetail(long activityId, boolean memberActivity) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryActivityDetail(activityId, memberActivity, new ClubLeaveCallback(this));
    }

    /**
     * Makes one local file per image before any network call. A path whose last dot sits after
     * index 0 and whose suffix equals ".gif" exactly is copied to the cache; every other path is
     * decoded with loadRotatedBitmap and saved again. So "/p/a.gif" is copied, while "/p/a.GIF"
     * and "/p/raw" are re-encoded: the first because the match is case-sensitive, the second
     * because lastIndexOf returns -1.
     */
    public void uploadImages(String[] imagePaths) {
        List<String> assets = new ArrayList<String>();
        String postFix = null;
        try {
            for (String image : imagePaths) {
                // In "/dir.v2/photo" the last dot is in the directory name, which gives the suffix
                // ".v2/photo" and therefore the re-encode branch.
                int index = image.lastIndexOf(".");
                if (index > 0) {
                    postFix = image.substring(index, image.length());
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

        // An empty array reaches here with an empty list.
        submitImages(assets);
    }

    protected void submitImages(List<String> assets) {
        sendMessage(131078, context.getString(R.string.toast_uploading_image));
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.uploadImages(assets, new ImageUploadCallback(this));
    }

    /**
     * Posts 131079 with null, which is the code ImageUploadCallback uses for a non-empty list, so
     * that handler must accept null.
     */
    public void clearUploadState() {
        sendMessage(131079, null);
    }

    /**
     * The 131078 here carries an empty string; ClubSaveCallback later posts 131077 and then either
     * 131081 or a toast.
     */
    public void publishSubjectLive(ProfileUpdateModel subjectLive) {
        sendMessage(131078, "");
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.publishSubjectLive(subjectLive, new ClubSaveCallback(this));
    }

    /**
     * Same sequence, but ClubCreateCallback also sends a null result to the toast branch.
     */
    public void publishSubject(ProfileModel subject) {
        sendMessage(131078, "");
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.publishSubject(subject, new ClubCreateCallback(this));
    }

    /**
     * ClubDetailCallback answers with 131105 or 131106.
     */
    public void joinClub(long clubId) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.joinClub(clubId, new ClubDetailCallback(this));
    }

    /**
     * Calls exitClub; ClubApplyCallback answers with 131108 or 131107.
     */
    public void quitClub(long clubId) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.exitClub(clubId, new ClubApplyCallback(this));
    }

    /**
     * DeviceSessionManager takes page and size before the name, so the argument order differs from
     * this method's; ClubMemberCallback answers with 131109 or 131110.
     */
    public void searchClubsByName(String clubName, int page, int size) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.searchClubsByName(page, size, clubName, new ClubMemberCallback(this));
    }

    /**
     * Same reordering; ClubNoticeCallback answers with 131111 or 131112, the codes
     * loadActivityMembers also uses.
     */
    public void searchActivitiesByTitle(String title, int page, int size) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.searchActivitiesByTitle(page, size, title, new ClubNoticeCallback(this));
    }

    /**
     * Keeps the caller's argument order; ClubTopicCallback answers with 5 or 6.
     */
    public void searchTags(String tagName, int page, int size) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.searchTags(tagName, page, size, new ClubTopicCallback(this));
    }

    /**
     * activityId moves after page and size; ClubNoticeListCallback answers with 131111 or 131112.
     */
    public void loadActivityMembers(long activityId, int page, int size) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryActivityMembers(page, size, activityId, new ClubNoticeListCallback(this));
    }

    /**
     * Calls queryMySubjects; ClubPostCallback answers with 1 or 2.
     */
    public void loadUserSubjects(long creatorId, int page, int size) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.queryMySubjects(creatorId, page, size, new ClubPostCallback(this));
    }

    /**
     * ClubReplyCallback answers with 7 or 8.
     */
    public void submitPraise(long outId, String outType, int praiseType) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.submitPraise(outId, outType, praiseType, new ClubReplyCallback(this));
    }

    /**
     * ClubVoteCallback answers with 9 or 16.
     */
    public void addComment(CommentRequest comment) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.addComment(comment, new ClubVoteCallback(this));
    }

    /**
     * deleteSubjectLive and deleteSubject share 131113/131120.
     */
    public void deleteSubjectLive(long subjectId) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.deleteSubjectLive(subjectId, new ClubFlagCallback(this));
    }

    public void deleteSubject(long subjectId) {
        DeviceSessionManager dm = DeviceSessionManager.getInstance(context);
        dm.deleteSubject(subjectId, new ClubStateCallback(this));
    }
}
