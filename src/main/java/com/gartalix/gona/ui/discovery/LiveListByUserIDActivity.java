/*
 * Lists one user's lives, ten per page, in a pull-to-refresh list, loading through
 * DiscoveryPresenter and deleting through ClubPostPresenter. loadPage sets isFirstPage, and
 * onMessageReceived reads it to decide whether to replace or append rows. Long-press deletion is
 * offered only on the logged-in user's own list, and the detail screen's result either refreshes
 * the list or patches the matching row.
 */
package com.gartalix.gona.ui.discovery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.gartalix.gona.R;
import com.gartalix.gona.net.model.club.LiveInfo;
import com.gartalix.gona.net.data.club.LiveListResult;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.listener.ClickListener;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.ui.discovery.callback.DiscoveryPresenter;
import com.gartalix.gona.ui.discovery.listener.LiveAdapterFactory;

import java.util.ArrayList;

/**
 * 我的动态页面
 */
public class LiveListByUserIDActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView refreshLayout;
	private ListView listView;

	private BaseListAdapter<LiveInfo> adapter;

	private DiscoveryPresenter liveModel;
	/**
	 * Package-visible so that DeleteItemConfirmListener can send the delete request.
	 */
	ClubPostPresenter liveOperator;

	/**
	 * Rewritten by every loadPage call and read when the reply arrives, to choose between
	 * replacing and appending rows.
	 */
	private boolean isFirstPage = true;

	private long userId;//直播人的id

	/**
	 * Set by DeleteItemConfirmListener and read when the delete result message arrives.
	 */
	int deletePosition;//需要删除的条目在列表中的位置

	/**
	 * Delete-confirmation dialog, kept here so that its confirm and cancel listeners can dismiss
	 * it.
	 */
	Dialog dialog;

	/**
	 * Launches this screen with the user id and title as extras; an empty title falls back to the
	 * mine_live string.
	 */
	public static void start(Context context, String title, long userId) {
		Intent intent = new Intent(context, LiveListByUserIDActivity.class);
		intent.putExtra(AppPrefs.ID, userId);
		intent.putExtra(AppPrefs.TITLE, title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		liveModel = new DiscoveryPresenter(LiveListByUserIDActivity.this, loadingHelper);
		liveOperator = new ClubPostPresenter(this, loadingHelper);
		setContentView(R.layout.base_pull_refresh_layout_listview);
		ViewUtils.inject(this);
		// Falls back to -1 when no id was passed; loadPage then shows a parameter error instead of
		// loading.
		userId = this.getIntent().getLongExtra(AppPrefs.ID, -1);

		String title = this.getIntent().getStringExtra(AppPrefs.TITLE);
		setTitleText(TextUtils.isEmpty(title)? getString(R.string.mine_live): title);

		refreshLayout = (PullToRefreshListView) this.findViewById(R.id.pull_to_refresh_layout);
		refreshLayout.setScrollingWhileRefreshingEnabled(!refreshLayout.isScrollingWhileRefreshingEnabled());
		refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);

		refreshLayout.setOnRefreshListener(this);

		listView = refreshLayout.getRefreshableView();
		listView.setDividerHeight(ScreenUtils.dipToPx(this, 10));

		adapter = LiveAdapterFactory.create(this, new ArrayList<LiveInfo>(), "LIVECOM", "LIVESUP");

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		loadPage(1);
	}

	/**
	 * Request codes 3 and 110 can reload or patch the list, and 10 only stops the refresh
	 * indicator; each acts only on RESULT_OK, and super is called afterwards in every case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 3:
				if (RESULT_OK == resultCode) {
					this.listView.setSelection(0);
					// start a reload
					loadPage(1);
				}
				break;

			case 10:
				if (RESULT_OK == resultCode) {
					refreshLayout.setRefreshing(false);
				}
				break;

			case 110:
			/*
				**data说明
                ** 直播详情页所带回的数据
                ** 1、如果删除，则重新加载数据
                ** 2、否则更新列表页LiveInfo中的content,cover,location
                 */
				if (RESULT_OK == resultCode) {
					boolean isDelete = data.getBooleanExtra("delete", false);
					//判断是否需要重新刷新数据
					if (isDelete) {
						// A deleted live puts the list into its refreshing state instead of
						// removing the row locally.
						refreshLayout.setRefreshing();
					} else {
						// Otherwise content, cover and location are copied into the first row with
						// the same id; if no row matches, the list stays unchanged.
						LiveInfo liveInfo = null;
						//数据是否变化了，服务器返回的最终的数据
						liveInfo = (LiveInfo) data.getSerializableExtra("data");
						//更新list页面对应的Item
						for (LiveInfo live : adapter.getItems()) {
							if (liveInfo.id == live.id) {
								live.content = liveInfo.content;
								live.cover = liveInfo.cover;
								live.location = liveInfo.location;
								adapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
				break;
			default:
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Header views come first, so taps on them are ignored and other positions are shifted by the
	 * header count.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int headerViewCount = listView.getHeaderViewsCount();
		if (position >= headerViewCount) {
			LiveInfo info = adapter.getItem(position - headerViewCount);
			Analytics.onEvent(LiveListByUserIDActivity.this, "Find_DirectSee", "" + info.id);
			// 跳转到直播详情
			NavigationHelper.openLiveDetail(LiveListByUserIDActivity.this, info.id, info, "LIVECOM",
					"LIVESUP", false);
		}
	}

	/**
	 * Deletion is offered only on the current user's list; true is returned on every path, so a
	 * long press is always consumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		if (AppPrefs.isCurrentUser(getApplicationContext(), userId)) {
			int headerViewCount = listView.getHeaderViewsCount();
			if (position >= headerViewCount) {
				final LiveInfo info = adapter.getItem(position - headerViewCount);

				dialog = DialogUtils.createMessageDialog(
						LiveListByUserIDActivity.this,
						getString(R.string.del_photo),
						getString(R.string.delete_notice),
						getString(R.string.label_btn_ok),
						getString(R.string.label_btn_cancel),
						new DeleteItemConfirmListener(LiveListByUserIDActivity.this, position, headerViewCount, info), new DismissDialogListener(LiveListByUserIDActivity.this));

				dialog.show();
			}
		}

		return true;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadPage(1);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Integer division gives the next page: 20 rows give page 3, while 19 rows after a
		// deletion give page 2 again.
		loadPage(adapter.getCount() / 10 + 1);
	}

	/**
	 * Page size is fixed at 10, which matches the page math in onPullUpToRefresh and the full-page
	 * test in bindList.
	 */
	void loadPage(int page) {

		if (1 == page) {
			isFirstPage = true;
		} else {
			isFirstPage = false;
		}

		if((-1 != userId)){
			showProgressDialog(getString(R.string.loading_text));
			liveModel.loadUserLives(userId,page, 10);
		}else {
			ToastUtil.show(this, getString(R.string.error_params));
		}
	}

	/**
	 * Every message first clears the progress dialog, the title bar content and the refresh
	 * indicator.
	 */
	@Override
	public void onMessageReceived(Message message) {

		super.onMessageReceived(message);

		dismissProgressDialog();
		hideTitleBarContent();
		refreshLayout.onRefreshComplete();

		switch (message.what) {
			// List reply: a null object on the first page shows the empty view; on later pages it
			// is ignored.
			case 8195:
				LiveListResult result = (LiveListResult) message.obj;
				if (result != null) {
					bindList(result);
				} else {
					if (isFirstPage) {
						adapter.clear();
						refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
						// show empty!!
						showDefaultEmptyMessage();
					}
				}
				break;

			// Load failure: only on the first page is the list cleared and replaced by an error
			// view, NETUNAVAILABLE when arg1 is 4101 and ERRORNET otherwise, whose action reloads
			// page one.
			case 8196:
				if (isFirstPage) {
					adapter.clear();
					this.showErrorView(null,
							message.arg1 == 4101 ? ContentStateHolder.ContentState.NETUNAVAILABLE
									: ContentStateHolder.ContentState.ERRORNET, "", "", "", new ReloadListener(LiveListByUserIDActivity.this));
				}
				break;

			// Delete result: on success the row at deletePosition is removed, and an emptied list
			// reloads page one; on failure a toast is shown.
			case 131113:
				boolean isSuccess = (Boolean) message.obj;
				if (isSuccess) {
					adapter.removeItem(deletePosition);

					if (0 == adapter.getCount()) {
						//如果没有条目，则刷新数据
						loadPage(1);
					}
				} else {
					ToastUtil.show(this, this.getString(R.string.toast_delete_subject_ko));
				}
				break;
			case 131120:
				ToastUtil.show(this, this.getString(R.string.toast_delete_subject_ko));
				break;
			default:
				break;
		}
	}

	/**
	 * A null list or fewer than 10 items means there is no further page, so only pull-down stays
	 * enabled; for example, 7 items give PULL_FROM_START and 10 give BOTH.
	 */
	private void bindList(LiveListResult result) {

		if (result.list == null || result.list.size() < 10) {
			refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
		}

		// On page one, a null or empty list disables pulling and shows the empty view; an empty
		// list still replaces the items.
		if (isFirstPage) {
			if (result.list == null) {
				adapter.clear();
				refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
				// show empty!!
				showDefaultEmptyMessage();
			} else {
				if (result.list.size() <= 0) {
					refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
					// show empty!!
					showDefaultEmptyMessage();
				}
				adapter.setItems(result.list);
			}
		} else {
			// Later pages are merged by addUnshown; a null list leaves the rows unchanged.
			if (result.list != null) {
				LiveAdapterFactory.addUnshown(adapter, result.list);
			}
		}
	}

	/**
	 * The owner sees a publish action that opens the add-live screen; other viewers get a blank
	 * empty view.
	 */
	private void showDefaultEmptyMessage() {
		if (AppPrefs.getUserId(this.getApplicationContext()) == userId) {
			showEmptyMessage(getString(R.string.error_text_live_nodata_mine), " ", getString(R.string.label_btn_publish_live), new PublishLiveListener(this));
		} else {
			// show empty!!
			showEmptyMessage("", "", "", null);
		}
	}

	private void showEmptyMessage(String prompt, String message, String actionLabel, ClickListener listener) {
		showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW, prompt, message,
				actionLabel, listener);
	}

}
