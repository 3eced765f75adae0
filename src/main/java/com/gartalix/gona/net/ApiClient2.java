/*
 * Builds and sends the app's club, activity, live, comment, praise, tag and discover requests, and
 * returns each result through a ResultCallback. Every public request method first calls
 * verifyNetwork and returns at once when it is false. It then either hands a request object to a
 * BaseLoader.ResponseCallback subclass and calls dispatch, or wraps its arguments in a Runnable
 * and queues it on the shared TaskExecutor pool. Those task classes receive this client and read
 * its context, imageLoader and handler fields, so the constructor must set them before any request
 * is made.
 */
package com.gartalix.gona.net;

import android.content.Context;
import android.os.Handler;

import com.shop.api.model.ComSupportInfo;
import com.app.sdk.api.model.NewComment;
import com.shop.api.model.PageRequest;
import com.e.a.api.request.AddCommentRequest;
import com.e.a.api.request.AddPraiseToCommentApi;
import com.e.a.api.request.DelCommentRequest;
import com.e.a.api.request.DeleteReplyRequest;
import com.e.a.api.request.DiscoverPageContentRequest;
import com.e.a.api.request.EditPraiseToCommentRequest;
import com.e.a.api.request.GetActiveByOutUserIdPageRequest;
import com.e.a.api.request.SurroundPageContentRequest;
import com.app.net.BaseRequest;
import com.app.sdk.net.DeviceInfo;
import com.gartalix.gona.R;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.data.CommentPage;
import com.gartalix.gona.data.UserInfoPage;
import com.gartalix.gona.net.data.club.ActivityDetail;
import com.gartalix.gona.net.data.club.ActivityListResult;
import com.gartalix.gona.net.data.club.ClubActiveResponse;
import com.gartalix.gona.net.data.club.ClubJoinResponse;
import com.gartalix.gona.net.data.club.ClubMemberResponse;
import com.gartalix.gona.net.data.club.DetailResult;
import com.gartalix.gona.net.model.club.LiveInfo;
import com.gartalix.gona.net.data.club.LiveListResult;
import com.gartalix.gona.net.data.club.ClubListResult;
import com.gartalix.gona.net.data.club.ProfileModel;
import com.gartalix.gona.net.data.club.ProfileResult;
import com.gartalix.gona.net.data.club.ProfileUpdateModel;
import com.gartalix.gona.api.data.feed.ActivityItem;
import com.gartalix.gona.net.data.comment.CategoryResult;
import com.gartalix.gona.net.data.comment.CommentRequest;
import com.gartalix.gona.net.model.praise.PraiseResult;
import com.gartalix.gona.net.data.discover.DiscoverPageResult;
import com.gartalix.gona.net.data.discover.SurroundData;
import com.gartalix.gona.net.data.shop.CountResult;
import com.gartalix.gona.net.data.shop.LiveData;
import com.gartalix.gona.net.data.shop.StatusResult;
import com.gartalix.gona.ui.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * One shared instance is normally reached through getInstance, but the public constructor still
 * allows separate instances.
 */
public class ApiClient2 extends BaseLoader {

	/**
	 * Held until release clears it. It is guarded by the ApiClient2 class lock, which both the
	 * static synchronized getInstance and release take.
	 */
	private static ApiClient2 instance = null;

	/**
	 * Sets the fields that task classes read later: ApiClient.execute is given context and
	 * imageLoader, and result runnables are posted to handler. cachedValue is filled from
	 * loadValue once, when the client is built.
	 */
	public ApiClient2(Context ctx, DeviceInfo imgLoader, Handler handler) {
		this.context = ctx;
		this.imageLoader = imgLoader;
		this.handler = handler;
		cachedValue = loadValue();
	}

	/**
	 * Only the first call's arguments are used. Later calls return the same client and ignore ctx,
	 * imgLoader and handler until release clears the instance.
	 */
	public synchronized static ApiClient2 getInstance(Context ctx, DeviceInfo imgLoader, Handler handler) {
		if (instance == null) {
			instance = new ApiClient2(ctx, imgLoader, handler);
		}
		return instance;
	}

	/**
	 * Clears only the static reference, so the next getInstance builds a new client. Tasks already
	 * queued still hold this object through their apiClient field.
	 */
	public void release() {
		synchronized (ApiClient2.class) {
			if (instance != null) {
				instance = null;
			}
		}
	}
	


	public void getSurroundPageContent(List<String> codes, final ResultCallback<SurroundData> callback) {

		// When verifyNetwork returns false, nothing is sent and control returns here. What the
		// callback receives in that case is decided inside verifyNetwork.
		if(!verifyNetwork(callback)) {
			return;
		}
		
		// The request object is given both to the task and to dispatch. ContactListTask.onSuccess
		// reads the parsed data from the reference it stored.
		final SurroundPageContentRequest request = new SurroundPageContentRequest(codes);
		new ContactListTask(this, callback, request).dispatch(request);
	}
	
	public void getDiscoverPageContent(List<String> codes, final ResultCallback<DiscoverPageResult> callback) {
		
		if(!verifyNetwork(callback)) {
			return;
		}
		
		// A null list is replaced with an empty one. getSurroundPageContent passes its codes through
		// unchanged.
		if(codes == null) {
			codes = new ArrayList<String>();
		}
		
		final DiscoverPageContentRequest request = new DiscoverPageContentRequest(codes);
		new TaskAdapter(this, callback, request).dispatch(request);

	}

	public void getTagPageByOutType(final String outType, final int pageNo, int pageSize, final ResultCallback<CategoryResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		// pageNo and pageSize are copied into a fresh PageRequest without range checks. Every
		// paged method below builds its PageRequest the same way.
		final PageRequest pageQuery = new PageRequest();
		pageQuery.pageNo = pageNo;
		pageQuery.pageSize = pageSize;
		
		// The task runs on a pool thread. If every pool thread is busy and the queue is full,
		// TaskExecutor drops the oldest queued task, and that task's callback is then never
		// called.
		TaskExecutor.getInstance().execute(new NamedRequestTask(this, outType, pageQuery, callback));
	}
	
	public void getActivityMembers(final int pageNo, int pageSize, final long activityId, final ResultCallback<DetailResult> callback) {
		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new BoundedRequestTask(this, activityId, pageRequest, callback));

	}

	/**
	 * praiseAction 0 sends AddPraiseToCommentApi and praiseAction 1 sends EditPraiseToCommentRequest. Any other
	 * value shows a toast and returns without calling the callback.
	 */
	public void updatePraise(long outId, String outType, int praiseAction, final ResultCallback<PraiseResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		BaseRequest<ComSupportInfo> request;
		if (praiseAction == 0) {
			request = new AddPraiseToCommentApi(outId, outType);
		} else if (praiseAction == 1) {
			request = new EditPraiseToCommentRequest(outId, outType);
		} else {
			// This reads a string from context, so context must be non-null here. The toast is
			// shown on the caller's thread.
			ToastUtil.show(context, context.getString(R.string.error_params));
			return;
		}
		
		new ListeningRequest(this, callback, request).dispatch(request);
	}
	
	public void addComment(CommentRequest commentData, final ResultCallback<ActivityItem> callback) {
		if(!verifyNetwork(callback)) {
			return;
		}

		// If conversion throws, no AddCommentRequest is built or sent.
		NewComment comment = null;
		try {
			// The CommentRequest is serialized with toJson and parsed back as a NewComment. Only
			// JSONException is caught, so a null commentData throws to the caller.
			comment = NewComment.fromJson(commentData.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		AddCommentRequest request = new AddCommentRequest(comment);
		new ListeningBatchRequest(this, callback, request).dispatch(request);
	}

	public void deleteSubject(final long subjectId, final ResultCallback<Boolean> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		// deleteSubject and deleteSubjectLive take the same arguments and differ only in the task
		// they queue: PendingRequestTask here, RequestTask below.
		TaskExecutor.getInstance().execute(new PendingRequestTask(this, subjectId, callback));

	}
	
	public void deleteSubjectLive(final long subjectId, final ResultCallback<Boolean> callback) {
		
		if(!verifyNetwork(callback)) {
			return;
		}
		
		TaskExecutor.getInstance().execute(new RequestTask(this, subjectId, callback));

	}

	/**
	 * Sends DeleteReplyRequest(replyId, outType). BooleanRequestTask reports the result.
	 */
	public void deleteReply(final long replyId, final String outType, final ResultCallback<Boolean> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		DeleteReplyRequest request = new DeleteReplyRequest(replyId, outType);
		
		new BooleanRequestTask(this, callback, request).dispatch(request);

	}
	
	public void deleteComment(final long commentId, final long subjectId, final ResultCallback<Boolean> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		DelCommentRequest request = new DelCommentRequest(commentId, subjectId);
		// FlagTask reports success with the data's value flag, or with false when the response has
		// no data.
		new FlagTask(this, callback, request).dispatch(request);
		
	}
	
	/**
	 * Sends the same request as getActivesByOutUserId, but through a dispatched GoodsDetailTask rather than
	 * the pool.
	 */
	public void requestActivesByOutUserId(final int pageNo, final int pageSize, long clubId, final ResultCallback<ClubMemberResponse> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		GetActiveByOutUserIdPageRequest request = new GetActiveByOutUserIdPageRequest(pageRequest, clubId);
		
		// On success, GoodsDetailTask parses the response into a ClubMemberResponse. For
		// getActivesByOutUserId, DetailRunnable does the same through DetailResultRunnable.
		new GoodsDetailTask(this, callback, request).dispatch(request);
	}
	
	public void getActivesByOutUserId(final int pageNo, final int pageSize, final long clubId, final ResultCallback<ClubMemberResponse> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		// DetailRunnable sends the request on a pool thread. When the code is 0, it posts the
		// parsing and the callback to handler.
		TaskExecutor.getInstance().execute(new DetailRunnable(this, pageRequest, clubId, callback));
	}

	/**
	 * memberActivity true requests the member activity detail. false requests the club activity detail.
	 */
	public void getActivityDetail(final long activityId, boolean memberActivity, final ResultCallback<ActivityDetail> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		// memberActivity becomes ToggleRunnable's isFirstPage field, which chooses between the
		// member request and the club request.
		TaskExecutor.getInstance().execute(new ToggleRunnable(this, memberActivity, activityId, callback));
	}

	public void getActivitiesByOutId(final int pageNo, final int pageSize, final long clubId, final ResultCallback<ClubActiveResponse> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new LongIdRequestTask(this, pageRequest, clubId, callback));
	}

	public void getMySubjects(final int pageNo, final int pageSize, final long creatorId, final ResultCallback<LiveListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		// getMySubjects takes creatorId after the page arguments, while getMySubjectLives takes it
		// before them.
		TaskExecutor.getInstance().execute(new IdRequestTaskC(this, pageRequest, creatorId, callback));

	}

	public void getAllActivities(final long tagId, final String outType, final int pageNo, final int pageSize, final ResultCallback<ActivityListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		// The task constructor takes pageRequest before tagId and outType, although this method
		// takes tagId and outType first.
		TaskExecutor.getInstance().execute(new StringIdRequestTask(this, pageRequest, tagId, outType, callback));

	}

	public void searchActivitiesByTitle(final int pageNo, final int pageSize, final String title, final ResultCallback<ActivityListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		// title is passed on as given, including null or empty values.
		TaskExecutor.getInstance().execute(new StringRequestTask(this, pageRequest, title, callback));

	}
	
	public void getClubInfo(final long clubId, final ResultCallback<ActivityListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		// Only clubId is sent, with no PageRequest, yet the callback is typed for
		// ActivityListResult.
		TaskExecutor.getInstance().execute(new IdRequestTask(this, clubId, callback));

	}
	
	public void searchClubsByName(final int pageNo, final int pageSize, final String clubName, final ResultCallback<ClubListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new NameRequestTask(this, pageRequest, clubName, callback));

	}
	
	public void joinClub(final long clubId, final ResultCallback<ClubJoinResponse> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		// joinClub and exitClub share the ClubJoinResponse callback type and differ only in the
		// task: TimeRequestTask here, IdOnlyRequestTask in exitClub.
		TaskExecutor.getInstance().execute(new TimeRequestTask(this, clubId, callback));

	}
	
	public void exitClub(final long clubId, final ResultCallback<ClubJoinResponse> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		TaskExecutor.getInstance().execute(new IdOnlyRequestTask(this, clubId, callback));

	}
	
	public void publishDynamicSubject(final ProfileModel post, final ResultCallback<ProfileResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		// A null post returns after the network check without calling the callback.
		if(post == null) {
			return;
		}

		TaskExecutor.getInstance().execute(new ProfileRequestTask(this, post, callback));

	}
	
	public void publishSubjectLive(final ProfileUpdateModel liveInfo, final ResultCallback<ProfileResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		// A null liveInfo also ends here without a callback.
		if(liveInfo == null) {
			return;
		}

		TaskExecutor.getInstance().execute(new ProfileUpdateRequestTask(this, liveInfo, callback));

	}
	
	public void getAllLives(final long tagId, final int pageNo, final int pageSize, final ResultCallback<LiveListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		// tagId comes first here, while getClubSubjects below takes its clubId after the page
		// arguments.
		TaskExecutor.getInstance().execute(new SessionIdRequestTask(this, pageRequest, tagId, callback));

	}

	public void getMySubjectLives(final long creatorId, final int pageNo, final int pageSize, final ResultCallback<LiveListResult> callback) {
		
		if(!verifyNetwork(callback)) {
			return;
		}
		
		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new IdRequestTaskB(this, pageRequest, creatorId, callback));
		
	}
	
	public void getClubSubjects(final int pageNo, final int pageSize, final long clubId, final ResultCallback<LiveListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new LongRequestTask(this, pageRequest, clubId, callback));

	}

	public void getMyClubs(final long creatorId, final int pageNo, final int pageSize, final ResultCallback<ClubListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new KeyedRequestTask(this, pageRequest, creatorId, callback));

	}

	public void getClubsByTag(final long tagId, final int pageNo, final int pageSize, final ResultCallback<ClubListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new ScopedRequestTask(this, pageRequest, tagId, callback));

	}

	public void getSubjectLiveDetail(final long subjectId, final ResultCallback<LiveInfo> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		// getSubjectLiveDetail and getSubjectDynamicDetail share a signature and a LiveInfo
		// result. Only the task differs: TimedRequestTask here, StampedRequestTask below.
		TaskExecutor.getInstance().execute(new TimedRequestTask(this, subjectId, callback));

	}
	
	public void getSubjectDynamicDetail(final long subjectId, final ResultCallback<LiveInfo> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		TaskExecutor.getInstance().execute(new StampedRequestTask(this, subjectId, callback));

	}
	
	public void getTravelSpecialDetail(final long specialId, final ResultCallback<CountResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		TaskExecutor.getInstance().execute(new DelayedRequestTask(this, specialId, callback));
		
	}
	
	public void getCommentList(final long subjectId, String outType, final int pageNo, final int pageSize, final ResultCallback<CommentPage> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		final PageRequest pageQuery = new PageRequest();
		pageQuery.pageNo = pageNo;
		pageQuery.pageSize = pageSize;

		// subjectId and outType are passed to the task unchanged.
		TaskExecutor.getInstance().execute(new WindowedRequestTask(this, subjectId, outType, pageQuery, callback));

	}
	
	public void getSupportUsers(final long outId, String outType, final int pageNo, final int pageSize, final ResultCallback<UserInfoPage> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		final PageRequest pageQuery = new PageRequest();
		pageQuery.pageNo = pageNo;
		pageQuery.pageSize = pageSize;

		// Built like getCommentList, but with outId and a UserInfoPage result, and sent through
		// PagedRequestTask.
		TaskExecutor.getInstance().execute(new PagedRequestTask(this, outId, outType, pageQuery, callback));

	}
	
	public void getUserTagPageByOutType(String outType, final int pageNo, final int pageSize, final ResultCallback<StatusResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		final PageRequest pageQuery = new PageRequest();
		pageQuery.pageNo = pageNo;
		pageQuery.pageSize = pageSize;

		TaskExecutor.getInstance().execute(new TaggedRequestTask(this, outType, pageQuery, callback));

	}
	
	public void findTagsByName(String tagName, final int pageNo, final int pageSize, final ResultCallback<CategoryResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		final PageRequest pageQuery = new PageRequest();
		pageQuery.pageNo = pageNo;
		pageQuery.pageSize = pageSize;

		// tagName fills the slot that getTagPageByOutType gives to outType, and both report a
		// CategoryResult.
		TaskExecutor.getInstance().execute(new ListedRequestTask(this, tagName, pageQuery, callback));

	}

	public void getTravelSpecials(final int pageNo, final int pageSize, final ResultCallback<LiveData> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		// The only paged request here with no id or filter: it carries just the PageRequest and
		// the callback.
		TaskExecutor.getInstance().execute(new CachedRequestTask(this, pageRequest, callback));

	}
}
