/*
 * Shows one post in full: a header, a two-page pager with a comment list and a praise list, and a
 * comment box at the bottom. The post first comes from the intent extras and is then reloaded
 * through DiscoveryPresenter. Presenter replies arrive in onMessageReceived, keyed on msg.what,
 * and IntPair events from EventBus update the tab counts. liveInfo is the shared state: it starts
 * as the intent copy and each detail reply replaces it, while the pager is built once, from
 * whichever post arrives first. When dataChanged is set, finish() posts the latest post and its
 * deleted flag on EventBus and also returns them as the activity result.
 */
package com.gartalix.gona.ui.discovery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gartalix.gona.R;
import com.gartalix.gona.net.model.club.LiveInfo;
import com.gartalix.gona.api.data.feed.ActivityItem;
import com.gartalix.gona.net.data.comment.CommentRequest;
import com.gartalix.gona.net.model.praise.PraiseResult;
import com.gartalix.gona.holder.IntPair;
import com.gartalix.gona.holder.TaskResult;
import com.gartalix.gona.ui.adapter.DetailViewPagerAdapter;
import com.gartalix.gona.ui.base.BaseFragmentActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshSticyView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.ui.discovery.callback.DiscoveryPresenter;
import com.gartalix.gona.ui.discovery.fragment.LiveDetailApprasie;
import com.gartalix.gona.ui.discovery.fragment.LiveDetailComment;
import com.gartalix.gona.ui.discovery.listener.LiveAdapterFactory;
import com.gartalix.gona.ui.discovery.view.StickyNavLayout;
import com.gartalix.gona.view.tabscrollindicator.SlidingTabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.akita.util.AndroidUtil;

/**
 * The activity is its own listener for pager page changes, pull-to-refresh, comment selection in
 * the comment fragment and tab clicks, so all UI routing passes through the methods below.
 */
public class LiveDetailActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener,
		PullToRefreshBase.OnRefreshListener<StickyNavLayout>,
		LiveDetailComment.CommentSelectListener,
		SlidingTabLayout.OnTabClickListener {
	/**
	 * Every presenter message ends this view's refresh spinner, whichever request it answers.
	 */
	@ViewInject(R.id.live_detail_sticklayout)
	private PullToRefreshSticyView stickyRefreshLayout;

	@ViewInject(R.id.id_stickynavlayout_indicator)
	private SlidingTabLayout tabIndicator;
	@ViewInject(R.id.id_stickynavlayout_viewpager)
	private ViewPager viewPager;
	private DetailViewPagerAdapter pagerAdapter;

	@ViewInject(R.id.live_detail_bottom_comment)
	private EditText commentEditText;
	@ViewInject(R.id.live_detail_bottom_comment_button)
	private TextView commentButton;

	DiscoveryPresenter livePresenter;

	private ArrayList<Fragment> fragments;

	LiveInfo liveInfo;

	String commentType;
	String praiseType;

	private LiveDetailComment commentFragment;

	Dialog commonDialog;
	protected ClubPostPresenter commentPresenter;

	/**
	 * Pager height while the comments page shows: screen height minus 150dp. The praise page uses
	 * screen minus 110dp, 40dp taller, because the comment bar is hidden there. On a 1920px screen
	 * at density 3 that is 1470px against 1590px.
	 */
	private int viewPagerHeight;

	private LinearLayout.LayoutParams commentLayoutParams;
	private LinearLayout.LayoutParams apprasieLayoutParams;

	/**
	 * Once true, finish() broadcasts and returns the post. It is set by a posted comment, a praise
	 * result or requestDetail(true).
	 */
	boolean dataChanged = false;
	/**
	 * Set only when the delete reply reports true; finish() passes it back as "delete".
	 */
	private boolean liveDeleted = false;

	/**
	 * Stays -1 when the extra is missing, and requestDetail only loads positive ids.
	 */
	private long liveId = -1;
	/**
	 * From the intent. It moves focus to the comment box on open, but only when the post has no
	 * comments yet.
	 */
	private boolean commentClick = false;

	/**
	 * Keeps that automatic focus to a single time for this activity.
	 */
	private boolean commentFocused = false;

	/**
	 * The result returns to the fragment under request code 110. The post travels as a
	 * Serializable extra and is read back with getSerializableExtra.
	 */
	public static void start(Fragment startFragment, long id, LiveInfo live,
			String commentType, String praiseType, boolean commentClick) {
		Intent intent = new Intent(startFragment.getActivity(),
				LiveDetailActivity.class);
		intent.putExtra(AppPrefs.ID, id);
		intent.putExtra("data", live);
		intent.putExtra("comment_type", commentType);
		intent.putExtra("praise_type", praiseType);
		intent.putExtra("isCommentClick", commentClick);
		startFragment.startActivityForResult(intent, 110);
	}

	public static void start(Activity startActivity, long id, LiveInfo live,
			String commentType, String praiseType, boolean commentClick) {
		Intent intent = new Intent(startActivity, LiveDetailActivity.class);
		intent.putExtra(AppPrefs.ID, id);
		intent.putExtra("data", live);
		intent.putExtra("comment_type", commentType);
		intent.putExtra("praise_type", praiseType);
		intent.putExtra("isCommentClick", commentClick);
		startActivity.startActivityForResult(intent, 110);
	}

	/**
	 * The presenters take loadingHelper from the base class. Views must be injected before
	 * initData reads them, and initData runs last because it needs both the views and the extras.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		hasTitleBar = true;
		commentPresenter = new ClubPostPresenter(this, loadingHelper);
		livePresenter = new DiscoveryPresenter(this, loadingHelper);

		fragments = new ArrayList<Fragment>();

		setContentView(R.layout.live_detail);
		ViewUtils.inject(this);

		stickyRefreshLayout.getRefreshableView()
				.setFixedHeight(false);
		liveId = getIntent().getLongExtra(AppPrefs.ID, -1);
		liveInfo = (LiveInfo) getIntent().getSerializableExtra("data");
		commentClick = getIntent().getBooleanExtra("isCommentClick", false);
		initData();
	}

	/**
	 * An OK result for request 10 rebuilds the title-bar action, because setupRightAction picks it
	 * from the login state and the post's owner.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10:
			if (resultCode == Activity.RESULT_OK) {
				setupRightAction(liveInfo);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The launching intent is reused as the result, so the caller reads the same "data" key it
	 * sent, now holding the updated post, plus "delete". The EventBus post reaches listeners that
	 * are not waiting on this result.
	 */
	@Override
	public void finish() {
		if (dataChanged) {
			EventBus.getDefault().post(new TaskResult(liveInfo, liveDeleted));
			Intent resultIntent = getIntent();
			resultIntent.putExtra("data", liveInfo);
			resultIntent.putExtra("delete", liveDeleted);
			setResult(RESULT_OK, resultIntent);
		}
		super.finish();
	}

	/**
	 * Balances the register call made in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

	}

	/**
	 * A cached post is drawn at once, and a fresh detail load is requested whether or not one was
	 * passed. The isFinishing check matters because setupHeader may close the screen, and
	 * setupViewPager reads liveInfo.user.userId.
	 */
	private void initData() {
		findViewById(R.id.cell_live_bottom_layout).setVisibility(View.GONE);
		commentType = getIntent().getStringExtra("comment_type");
		praiseType = getIntent().getStringExtra("praise_type");
		if ("LIVECOM".equals(commentType)) {
			setTitle(getString(R.string.label_title_live_detail));
		} else {
			setTitle(getString(R.string.label_title_dynamic_detail));
		}

		if (liveInfo != null) {
			setupHeader(liveInfo);
			if (isFinishing()) {
				return;
			}
			setupViewPager(liveInfo);
			showTabs(liveInfo);
		}
		stickyRefreshLayout.setOnRefreshListener(this);
		requestDetail(false);
	}

	/**
	 * A visitor who is not logged in is sent to login and nothing is posted. Otherwise the text is
	 * trimmed of newlines, and empty text only shows a toast.
	 */
	@OnClick({ R.id.live_detail_bottom_comment_button })
	public void onClick(View target) {
		switch (target.getId()) {
		case R.id.live_detail_bottom_comment_button: {
			if (!AppPrefs.isLoggedIn(getApplicationContext())) {
				NavigationHelper.openLoginForResult(this);
				break;
			}
			Analytics.onEvent(this, "Find_DirectComment", liveId + "");

			String content = StringUtils.trim(commentEditText.getText().toString(), "\n");
			if (!TextUtils.isEmpty(content)) {
				sendComment(content);
			} else {
				ToastUtil.show(this, "请输入评论内容");
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The flag only marks the data as changed. The load itself is chosen by commentType and
	 * answered in onMessageReceived.
	 */
	public void requestDetail(boolean requestComments) {
		if (requestComments) {
			dataChanged = true;
		}
		if (liveId > 0) {
			if ("LIVECOM".equals(commentType)) {
				livePresenter.loadSubjectLiveDetail(liveId);
			} else {
				livePresenter.loadSubjectDynamicDetail(liveId);
			}
		} else {
			ToastUtil.show(this, getString(R.string.error_params));
		}
	}

	/**
	 * EventBus delivers IntPair here. getSecond selects the counter (1 is comments, 2 is praises)
	 * and getFirst is its new value; other selectors are ignored. The tabs are redrawn even when
	 * no post is loaded yet.
	 */
	public void onEvent(IntPair pair) {
		if (pair != null) {
			switch (pair.getSecond()) {
			case 1:
				if (liveInfo != null) {
					liveInfo.commentCount = pair.getFirst();
				}
				showTabs(liveInfo);
				break;
			case 2:
				if (liveInfo != null) {
					liveInfo.praiseCount = pair.getFirst();
				}
				showTabs(liveInfo);
				break;
			}
		}
	}

	/**
	 * Needs setupViewPager to have run, since it writes into pagerAdapter. Each title fills a
	 * format string from live_detail_tabs with a count clamped at zero; with commentCount -3 the
	 * first tab shows 0.
	 */
	private void showTabs(LiveInfo live) {

		ArrayList<String> tabs = new ArrayList<String>();

		String[] tabStrings = getResources().getStringArray(
				R.array.live_detail_tabs);
		tabs.add(String.format(tabStrings[0],
				live == null ? 0
						: (liveInfo.commentCount > 0 ? liveInfo.commentCount
								: 0)));

		tabs.add(String.format(tabStrings[1],
				live == null ? 0
						: (liveInfo.praiseCount > 0 ? liveInfo.praiseCount : 0)));
		pagerAdapter.setTitles(tabs);

		// Re-attaching the pager makes the indicator rebuild its tabs from the new titles.
		tabIndicator.setViewPager(viewPager);

	}

	/**
	 * Only a logged-in viewer who is not the author gets the praise icon; the author keeps the
	 * delete action set by setupRightAction.
	 */
	private void updatePraiseState() {
		if (liveInfo.user != null
				&& AppPrefs.isLoggedIn(getApplicationContext())
				&& !AppPrefs.isCurrentUser(getApplicationContext(),
						liveInfo.user.userId)) {
			setPraiseButton(liveInfo);
		}
	}

	private void setupHeader(final LiveInfo liveInfo) {
		// Photo cells are a third of the screen width minus 100px, using integer division: a
		// 1080px screen gives 980/3 = 326px.
		int size = (ScreenUtils.getScreenWidth(getApplicationContext()) - 60 - 40) / 3;
		AbsListView.LayoutParams photoParams = new AbsListView.LayoutParams(size, size);
		LiveAdapterFactory.bindLiveView(this, commentType, praiseType,
				findViewById(R.id.id_stickynavlayout_topview), liveInfo, "",
				photoParams);

		// The header is bound before this check, so a post without a user is drawn briefly and
		// then the screen closes; the callers stop there.
		if (liveInfo.user == null) {
			ToastUtil.show(this, getString(R.string.error_data_exception));
			finish();
		}
	}

	/**
	 * The comment page is index 0 and the praise page index 1; selectTab, onTabClicked and
	 * onRefresh cast the pages by these positions.
	 */
	private void setupViewPager(final LiveInfo liveInfo) {
		commentFragment = LiveDetailComment
				.newInstance(liveInfo.id, liveInfo.user.userId, commentType);
		commentFragment.setSelectListener(this);
		fragments.add(commentFragment);
		fragments.add(LiveDetailApprasie.newInstance(liveInfo.id, praiseType));
		pagerAdapter = new DetailViewPagerAdapter(getSupportFragmentManager(),
				fragments, null);
		viewPagerHeight = ScreenUtils.getScreenHeight(getApplicationContext())
						- ScreenUtils.dipToPx(getApplicationContext(),
								150.0F);

		commentLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, viewPagerHeight);
		apprasieLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils
						.getScreenHeight(getApplicationContext())
						- ScreenUtils.dipToPx(getApplicationContext(),
								110.0F));
		viewPager.setLayoutParams(commentLayoutParams);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.addOnPageChangeListener(this);
		tabIndicator.setDistributeEvenly(true);
		tabIndicator.setSelectedIndicatorColors(getResources().getColor(
				R.color.main));
		tabIndicator.setOnTabClickListener(this);
		setupRightAction(liveInfo);
		
		// Opened from a comment tap on a post with no comments: focus moves to the comment box,
		// and the sticky layout is laid out again and settled.
		if(commentClick && liveInfo.commentCount <= 0){
			if(!commentFocused){
				commentFocused = true;
				commentEditText.requestFocus();
				stickyRefreshLayout.requestLayout();
				AndroidUtil.hideIME(this, false);
				stickyRefreshLayout.getRefreshableView().settleScroll();
			}
		}
		
	}

	/**
	 * A logged-in author gets a center delete button; everyone else gets the right-hand praise
	 * icon with JoinLiveClickListener.
	 */
	private void setupRightAction(final LiveInfo liveInfo) {
		if (AppPrefs.isLoggedIn(getApplicationContext())
				&& liveInfo.user != null
				&& AppPrefs.isCurrentUser(getApplicationContext(),
						liveInfo.user.userId)) {
			setCenterButtonListener(R.string.del_photo, new DeleteLiveClickListener(this));

		} else {
			setRightIconListener(R.mipmap.navi_top_praise_unselected,
					new JoinLiveClickListener(this));
		}
	}

	/**
	 * praiseStatus "AVAILABLE" shows the gray selected icon; any other value or a null post shows
	 * the unselected one.
	 */
	private void setPraiseButton(LiveInfo liveInfo) {
		if (liveInfo != null && "AVAILABLE".equals(liveInfo.praiseStatus)) {
			setRightIconListener(R.mipmap.navi_top_praise_selected_gray,
					new ShareLiveClickListener(this));
		} else {
			setRightIconListener(R.mipmap.navi_top_praise_unselected,
					new FollowLiveClickListener(this));
		}
	}

	/**
	 * Null means a plain comment, and otherwise the comment's author id is sent as targetId. It is
	 * cleared after a successful post and at the start of every onSelect.
	 */
	private ActivityItem replyTarget;
	Dialog deleteDialog;

	/**
	 * Builds the request from commentType, the current user id and the post id. The presenter's
	 * reply comes back through onMessageReceived.
	 */
	private void sendComment(String message) {
		if (!message.contentEquals("\r\n")
				&& TextUtils.isEmpty(message.trim())) {
			ToastUtil.show(this,
					getString(R.string.notice_is_all_space));
			return;
		}
		CommentRequest request = new CommentRequest();
		request.type = commentType;
		request.userId = AppPrefs.getUserId(getApplicationContext());
		request.content = message;
		request.itemId = liveInfo.id;
		if (replyTarget != null) {
			request.targetId = replyTarget.user.userId;
		}
		commentPresenter.addComment(request);
	}

	/**
	 * Switches page only when needed, then reloads that page's list in both cases.
	 */
	private void selectTab(int position) {
		switch (position) {
		case 0: {
			LiveDetailComment commentFragment = (LiveDetailComment) fragments
					.get(0);
			if (viewPager.getCurrentItem() != 0) {
				viewPager.setCurrentItem(0);
			}
			commentFragment.refresh(true);
			break;
		}
		case 1: {
			LiveDetailApprasie apprasieFragment = (LiveDetailApprasie) fragments
					.get(1);
			if (1 != viewPager.getCurrentItem()) {
				viewPager.setCurrentItem(1);
			}
			apprasieFragment.refresh(true);
			break;
		}
		}
	}

	@Override
    public void onMessageReceived(android.os.Message msg) {
		super.onMessageReceived(msg);
		stickyRefreshLayout.onRefreshComplete();
		switch (msg.what) {
		
		// A null post means it no longer exists, so the screen closes. The pager is built only
		// when the intent carried no post, and liveInfo is replaced only after the header check
		// passes.
		case 196613: {
			LiveInfo detailInfo = (LiveInfo) msg.obj;
			if (detailInfo != null) {
				setupHeader(detailInfo);
				if (isFinishing()) {
					break;
				}
				if (liveInfo == null) {
					setupViewPager(detailInfo);
				}
				liveInfo = detailInfo;
				showTabs(liveInfo);
				updatePraiseState();
			} else {
				ToastUtil.show(this,
						getString(R.string.label_error_live_detail_deleted));
				finish();
			}
			break;
		}
		
		// Updates the praise status and icon, then reloads the praise page.
		case 7: {
			dataChanged = true;
			PraiseResult praiseResult = (PraiseResult) msg.obj;
			if (praiseResult != null && liveInfo != null) {
				liveInfo.praiseStatus = praiseResult.status;
				setPraiseButton(liveInfo);
			}
			selectTab(1);
			break;
		}
		// The Boolean reply decides the outcome: true closes the screen with liveDeleted set,
		// false shows a toast.
		case 131113: {
			if ((Boolean) msg.obj) {
				liveDeleted = true;
				finish();
			} else {
				ToastUtil.show(this,
						getString(R.string.toast_delete_subject_ko));
			}
			break;
		}
		// After a comment is accepted, the box, hint and reply target are reset and the comment
		// page is reloaded.
		case 9: {
			AndroidUtil.hideIME(this, true);
			dataChanged = true;
			replyTarget = null;
			commentEditText.setText("");
			commentEditText.setHint(R.string.label_post_comment);
			selectTab(0);
			break;
		}
		case 16: {
			AndroidUtil.hideIME(this, true);
			
			ToastUtil.show(this,
					getString(R.string.comment_error));
			
			break;
		}
		// These three codes share the same handling: arg1 is turned into a message by
		// StringUtils.getErrorMessage.
		case 8: {

			ToastUtil.show(this, StringUtils.getErrorMessage(this,
					msg.arg1));
			break;
		}
		case 12294: {

			ToastUtil.show(this, StringUtils.getErrorMessage(this,
					msg.arg1));
			break;
		}
		case 131120: {

			ToastUtil.show(this, StringUtils.getErrorMessage(this,
					msg.arg1));
			break;
		}
		// A true reply reloads the comment page; false shows a toast.
		case 262152: {
			
			if ((Boolean) msg.obj) {
				selectTab(0);
			} else {
				ToastUtil.show(this, "删除失败");
			}
			
			break;
		}
		}
	}

	/**
	 * Tapping one's own comment opens a delete confirmation whose listener holds that comment.
	 * Tapping another user's comment enters reply mode with a hint of the reply prefix plus the
	 * nickname, or the prefix alone when the nickname is empty.
	 */
	@Override
	public void onSelect(ActivityItem replyToComment) {
		if (replyToComment == null || replyToComment.user == null) {
			return;
		}
		replyTarget = null;
		if (AppPrefs.getUserId(getApplicationContext()) == replyToComment.user.userId) {
			deleteDialog = DialogUtils.createMessageDialog(
					this,
					getString(R.string.del_photo),
					getString(R.string.delete_notice),
					getString(R.string.label_btn_ok),
					getString(R.string.label_btn_cancel),
					new ConfirmClickListener(this,
							replyToComment),
					new DismissClickListener(this));
			deleteDialog.show();
		} else {
			replyTarget = replyToComment;
			commentEditText.requestFocus();
			AndroidUtil.hideIME(this, false);
			commentEditText.setHint("回复"
					+ (TextUtils.isEmpty(replyToComment.user.nickname) ? ""
							: replyToComment.user.nickname) + "：");
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * The comment bar shows only on page 0, and the pager height swaps between the two parameter
	 * sets.
	 */
	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			findViewById(R.id.live_detail_comment_layout).setVisibility(
					View.VISIBLE);
			viewPager.setLayoutParams(commentLayoutParams);
			break;
		case 1:
			findViewById(R.id.live_detail_comment_layout).setVisibility(
					View.GONE);
			viewPager.setLayoutParams(apprasieLayoutParams);
			break;
		}
	}

	/**
	 * Tapping the current tab reloads its list; tapping the other tab switches page, and
	 * onPageSelected then applies the matching layout.
	 */
	@Override
	public void onTabClicked(View view, int position) {
		switch (position) {
		case 0: {
			findViewById(R.id.live_detail_comment_layout).setVisibility(
					View.VISIBLE);
			viewPager.setLayoutParams(commentLayoutParams);
			LiveDetailComment commentFragment = (LiveDetailComment) pagerAdapter
					.getItem(position);
			if (viewPager.getCurrentItem() == 0) {
				commentFragment.refresh(true);
			} else {
				viewPager.setCurrentItem(position);
			}
			break;
		}
		case 1: {
			findViewById(R.id.live_detail_comment_layout).setVisibility(
					View.GONE);
			viewPager.setLayoutParams(apprasieLayoutParams);
			LiveDetailApprasie apprasieFragment = (LiveDetailApprasie) pagerAdapter
					.getItem(position);
			if (1 == viewPager.getCurrentItem()) {
				apprasieFragment.refresh(true);
			} else {
				viewPager.setCurrentItem(position);
			}
			break;
		}
		}
	}

	/**
	 * Reloads the post and both lists together.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<StickyNavLayout> refreshView) {
		requestDetail(false);
		((LiveDetailComment)(fragments.get(0))).refresh(true);
		((LiveDetailApprasie)(fragments.get(1))).refresh(true);
	}

}
