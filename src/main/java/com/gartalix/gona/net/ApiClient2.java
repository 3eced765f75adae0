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
 * Every public call first checks verifyNetwork(callback) and returns at once if it fails. A call
 * then either dispatches a request through a BaseLoader.ResponseCallback subclass or hands a
 * Runnable to the shared TaskExecutor pool. The Runnable posts a successful result back through
 * handler.
 */
public class ApiClient2 extends BaseLoader {

	private static ApiClient2 instance = null;

	/**
	 * The constructor is public, so more clients can exist besides the one held by getInstance.
	 */
	public ApiClient2(Context ctx, DeviceInfo imgLoader, Handler handler) {
		this.context = ctx;
		this.imageLoader = imgLoader;
		this.handler = handler;
		cachedValue = loadValue();
	}

	/**
	 * Only the first call's context, image loader and handler are kept. Later arguments are
	 * ignored while the instance exists.
	 */
	public synchronized static ApiClient2 getInstance(Context ctx, DeviceInfo imgLoader, Handler handler) {
		if (instance == null) {
			instance = new ApiClient2(ctx, imgLoader, handler);
		}
		return instance;
	}

	/**
	 * This clears only the static reference. The next getInstance builds a new client, and holders
	 * of this one keep using it.
	 */
	public void release() {
		synchronized (ApiClient2.class) {
			if (instance != null) {
				instance = null;
			}
		}
	}
	


	public void getContactList(List<String> params, final ResultCallback<SurroundData> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		final SurroundPageContentRequest request = new SurroundPageContentRequest(params);
		new ContactListTask(this, callback, request).dispatch(request);
	}
	
	public void getGoodsDetails(List<String> params, final ResultCallback<DiscoverPageResult> callback) {
		
		if(!verifyNetwork(callback)) {
			return;
		}
		
		// A null list is replaced with an empty one. getContactList passes its params through
		// unchanged.
		if(params == null) {
			params = new ArrayList<String>();
		}
		
		final DiscoverPageContentRequest request = new DiscoverPageContentRequest(params);
		new TaskAdapter(this, callback, request).dispatch(request);

	}

	public void getGoodsById(final String sessionId, final int pageNo, int pageSize, final ResultCallback<CategoryResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageQuery = new PageRequest();
		pageQuery.pageNo = pageNo;
		pageQuery.pageSize = pageSize;
		
		// Runs on the pool. When the pool is saturated, this task may be the one discarded.
		TaskExecutor.getInstance().execute(new NamedRequestTask(this, sessionId, pageQuery, callback));
	}
	
	public void getOrderInfo(final int pageNo, int pageSize, final long sessionId, final ResultCallback<DetailResult> callback) {
		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new BoundedRequestTask(this, sessionId, pageRequest, callback));

	}

	/**
	 * type 0 sends AddPraiseToCommentApi and type 1 sends EditPraiseToCommentRequest. Any other
	 * value shows a toast and returns without calling the callback.
	 */
	public void getAccountInfo(long sessionId, String content, int type, final ResultCallback<PraiseResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		BaseRequest<ComSupportInfo> request;
		if (type == 0) {
			request = new AddPraiseToCommentApi(sessionId, content);
		} else if (type == 1) {
			request = new EditPraiseToCommentRequest(sessionId, content);
		} else {
			ToastUtil.show(context, context.getString(R.string.error_params));
			return;
		}
		
		new ListeningRequest(this, callback, request).dispatch(request);
	}
	
	public void submitRequest(CommentRequest data, final ResultCallback<ActivityItem> callback) {
		if(!verifyNetwork(callback)) {
			return;
		}

		// If conversion throws, no AddCommentRequest is built or sent.
		NewComment comment = null;
		try {
			comment = NewComment.fromJson(data.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		AddCommentRequest request = new AddCommentRequest(comment);
		new ListeningBatchRequest(this, callback, request).dispatch(request);
	}

	public void getStatus(final long sessionId, final ResultCallback<Boolean> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		TaskExecutor.getInstance().execute(new PendingRequestTask(this, sessionId, callback));

	}
	
	public void getStatusAlt(final long sessionId, final ResultCallback<Boolean> callback) {
		
		if(!verifyNetwork(callback)) {
			return;
		}
		
		TaskExecutor.getInstance().execute(new RequestTask(this, sessionId, callback));

	}

	/**
	 * Sends DeleteReplyRequest(sessionId, content). BooleanRequestTask reports the result.
	 */
	public void updateName(final long sessionId, final String content, final ResultCallback<Boolean> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		DeleteReplyRequest request = new DeleteReplyRequest(sessionId, content);
		
		new BooleanRequestTask(this, callback, request).dispatch(request);

	}
	
	/**
	 * Sends DelCommentRequest. FlagTask reports BoolResp.value as a Boolean.
	 */
	public void updateRelation(final long sessionId, final long relationId, final ResultCallback<Boolean> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		DelCommentRequest request = new DelCommentRequest(sessionId, relationId);
		new FlagTask(this, callback, request).dispatch(request);
		
	}
	
	/**
	 * Sends the same request as getDetail, but through a dispatched GoodsDetailTask rather than
	 * the pool.
	 */
	public void getDetailNoCache(final int pageNo, final int pageSize, long sessionId, final ResultCallback<ClubMemberResponse> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		GetActiveByOutUserIdPageRequest request = new GetActiveByOutUserIdPageRequest(pageRequest, sessionId);
		
		new GoodsDetailTask(this, callback, request).dispatch(request);
	}
	
	public void getDetail(final int pageNo, final int pageSize, final long sessionId, final ResultCallback<ClubMemberResponse> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new DetailRunnable(this, pageRequest, sessionId, callback));
	}

	/**
	 * mainPage true requests the member activity detail. false requests the club activity detail.
	 */
	public void setFlag(final long sessionId, boolean mainPage, final ResultCallback<ActivityDetail> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		TaskExecutor.getInstance().execute(new ToggleRunnable(this, mainPage, sessionId, callback));
	}

	/**
	 * start is stored as the page number unchanged, not as an item offset.
	 */
	public void getRecord(final int start, final int pageSize, final long sessionId, final ResultCallback<ClubActiveResponse> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = start;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new LongIdRequestTask(this, pageRequest, sessionId, callback));
	}

	public void getSummary(final int start, final int pageSize, final long sessionId, final ResultCallback<LiveListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = start;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new IdRequestTaskC(this, pageRequest, sessionId, callback));

	}

	public void searchWithParams(final long sessionId, final String content, final int pageNo, final int pageSize, final ResultCallback<ActivityListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new StringIdRequestTask(this, pageRequest, sessionId, content, callback));

	}

	public void queryByText(final int start, final int pageSize, final String keyword, final ResultCallback<ActivityListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = start;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new StringRequestTask(this, pageRequest, keyword, callback));

	}
	
	public void getPreview(final long userId, final ResultCallback<ActivityListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		TaskExecutor.getInstance().execute(new IdRequestTask(this, userId, callback));

	}
	
	public void queryDetailByText(final int start, final int pageSize, final String keyword, final ResultCallback<ClubListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = start;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new NameRequestTask(this, pageRequest, keyword, callback));

	}
	
	public void getBanner(final long userId, final ResultCallback<ClubJoinResponse> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		TaskExecutor.getInstance().execute(new TimeRequestTask(this, userId, callback));

	}
	
	public void getNotice(final long userId, final ResultCallback<ClubJoinResponse> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		TaskExecutor.getInstance().execute(new IdOnlyRequestTask(this, userId, callback));

	}
	
	public void saveProfile(final ProfileModel profile, final ResultCallback<ProfileResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		// A null profile returns after the network check without calling the callback.
		if(profile == null) {
			return;
		}

		TaskExecutor.getInstance().execute(new ProfileRequestTask(this, profile, callback));

	}
	
	public void updateProfile(final ProfileUpdateModel profile, final ResultCallback<ProfileResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		if(profile == null) {
			return;
		}

		TaskExecutor.getInstance().execute(new ProfileUpdateRequestTask(this, profile, callback));

	}
	
	public void getSessionList(final long sessionId, final int pageNo, final int pageSize, final ResultCallback<LiveListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new SessionIdRequestTask(this, pageRequest, sessionId, callback));

	}

	public void getIdList(final long sessionId, final int pageNo, final int pageSize, final ResultCallback<LiveListResult> callback) {
		
		if(!verifyNetwork(callback)) {
			return;
		}
		
		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new IdRequestTaskB(this, pageRequest, sessionId, callback));
		
	}
	
	public void getGroup(final int pageNo, final int pageSize, final long sessionId, final ResultCallback<LiveListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new LongRequestTask(this, pageRequest, sessionId, callback));

	}

	public void getComments(final long sessionId, final int pageNo, final int pageSize, final ResultCallback<ClubListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new KeyedRequestTask(this, pageRequest, sessionId, callback));

	}

	public void getLikes(final long sessionId, final int pageNo, final int pageSize, final ResultCallback<ClubListResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = pageNo;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new ScopedRequestTask(this, pageRequest, sessionId, callback));

	}

	public void getCategory(final long sessionId, final ResultCallback<LiveInfo> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		TaskExecutor.getInstance().execute(new TimedRequestTask(this, sessionId, callback));

	}
	
	public void getTags(final long sessionId, final ResultCallback<LiveInfo> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}

		TaskExecutor.getInstance().execute(new StampedRequestTask(this, sessionId, callback));

	}
	
	public void getUserInfo(final long content, final ResultCallback<CountResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		TaskExecutor.getInstance().execute(new DelayedRequestTask(this, content, callback));
		
	}
	
	public void getFeed(final long content, String content2, final int start, final int pageSize, final ResultCallback<CommentPage> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		final PageRequest pageQuery = new PageRequest();
		pageQuery.pageNo = start;
		pageQuery.pageSize = pageSize;

		// content and content2 are passed to the task unchanged.
		TaskExecutor.getInstance().execute(new WindowedRequestTask(this, content, content2, pageQuery, callback));

	}
	
	public void getFeedDetail(final long content, String content2, final int start, final int pageSize, final ResultCallback<UserInfoPage> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		final PageRequest pageQuery = new PageRequest();
		pageQuery.pageNo = start;
		pageQuery.pageSize = pageSize;

		TaskExecutor.getInstance().execute(new PagedRequestTask(this, content, content2, pageQuery, callback));

	}
	
	public void getArticle(String content, final int start, final int pageSize, final ResultCallback<StatusResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		final PageRequest pageQuery = new PageRequest();
		pageQuery.pageNo = start;
		pageQuery.pageSize = pageSize;

		TaskExecutor.getInstance().execute(new TaggedRequestTask(this, content, pageQuery, callback));

	}
	
	public void getArticleDetail(String content, final int start, final int pageSize, final ResultCallback<CategoryResult> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		final PageRequest pageQuery = new PageRequest();
		pageQuery.pageNo = start;
		pageQuery.pageSize = pageSize;

		TaskExecutor.getInstance().execute(new ListedRequestTask(this, content, pageQuery, callback));

	}

	public void getStore(final int start, final int pageSize, final ResultCallback<LiveData> callback) {

		if(!verifyNetwork(callback)) {
			return;
		}
		
		final PageRequest pageRequest = new PageRequest();
		pageRequest.pageNo = start;
		pageRequest.pageSize = pageSize;
		
		TaskExecutor.getInstance().execute(new CachedRequestTask(this, pageRequest, callback));

	}
}
