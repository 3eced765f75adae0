/*
 * Shows the user's visitors in a pull-to-refresh list with an add header, in a mode picked by the
 * type extra: plain listing, or selection with a title OK button that returns the checked
 * visitors. Visitors passed in under data are given to the adapter's setSelected after each
 * successful load. PersonPresenter loads and deletes, and onMessageReceived handles the outcomes.
 * Row edit and delete arrive through the adapter callback, and any RESULT_OK from a child screen
 * reloads the list.
 */
package com.gartalix.gona.ui.common.person.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.gartalix.gona.R;
import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.net.model.user.contact.PersonListResponse;
import com.gartalix.gona.model.net.user.contact.TouristList;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshScrollDeleteListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.common.person.PersonPresenter;
import com.gartalix.gona.ui.common.person.adapter.VisitorAdapter;

import java.util.List;

@ContentView(R.layout.ac_visitor_list)
public class VisitorListActivity extends BaseActivity {
	/**
	 * These are the values of the type extra. typeList shows a plain list and typeSelect adds the
	 * OK button; any other value, including the default -1, sets no title.
	 */
	public static int typeList = 0x01;
	public static int typeSelect = 0x03;

	/**
	 * userId, presenter, adapter and listView are package-visible because the listeners in this
	 * package read them.
	 */
	long userId;
	private int type;
	PersonPresenter presenter;
	VisitorAdapter adapter;
	ListView listView;
	private PullToRefreshScrollDeleteListView pullToRefresh;
	private TextView addHintView;
	private LinearLayout visitorLayout;
	/**
	 * Visitors the caller had chosen before; null when the screen is started without a data extra.
	 */
	private TouristList selectedVisitors;
	/**
	 * Used for both adding and editing; onActivityResult ignores it.
	 */
	static int editRequestCode = 101;

	public static void start(Fragment fragment, int requestCode, int type) {
		Intent intent = new Intent(fragment.getActivity(),
				VisitorListActivity.class);
		intent.putExtra("type", type);
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void start(Activity activity, int requestCode, int type) {
		Intent intent = new Intent(activity, VisitorListActivity.class);
		intent.putExtra("type", type);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Passes the caller's current choice under data so those visitors go to the adapter as
	 * selected once the list loads.
	 */
	public static void start(Activity activity, int requestCode, int type,
			TouristList selectedVisitors) {
		Intent intent = new Intent(activity, VisitorListActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("data", selectedVisitors);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onMessageReceived(Message message) {
		// Every message first clears the loading dialog, title bar content and pull indicator, so
		// each outcome leaves the screen idle.
		dismissProgressDialog();
		hideTitleBarContent();
		pullToRefresh.onRefreshComplete();
		switch (message.what) {
		// visitor list loaded
		case 327682:
			showVisitorList((PersonListResponse) message.obj);
			break;
		// loading the visitor list failed
		case 327683:
			adapter.clear();
			// For example, arg1 4101 gives NETUNAVAILABLE and arg1 500 gives ERRORNET; either view
			// gets a retry button.
			int errorCode = message.arg1;
			// 4101: no network available
			ContentStateHolder.ContentState state = 4101 == errorCode ? ContentStateHolder.ContentState.NETUNAVAILABLE
					: ContentStateHolder.ContentState.ERRORNET;
			showErrorView(null, state, "", "", "", new VisitorReloadClickListener(
					this));
			break;
		// visitor deleted
		case 327686:
			// Nothing is removed locally; the deleted row goes away only when this reload returns.
			presenter.loadContacts(userId);
			break;
		// deleting the visitor failed
		case 327687:
			ToastUtil.show(this, getString(R.string.toast_delete_visitor_failed));
			break;
		default:
			break;
		}
	}

	private void showVisitorList(PersonListResponse response) {
		List<ContactInfo> list = response.list;

		if (null == list || list.size() <= 0) {
			adapter.clear();
			showEmptyHint();
		} else {
			showAddHint();
			adapter.setItems(list);
			// The preselection is applied after setItems on every successful load, including pulls
			// and reloads after edits.
			if (null != selectedVisitors) {
				List<ContactInfo> selectVisitors = selectedVisitors.tourists;
				adapter.setSelected(selectVisitors);
			}
		}
	}

	private void showEmptyHint() {
		addHintView.setText(R.string.label_hint_no_visitor_pls_add);
	}

	private void showAddHint() {
		addHintView.setText(R.string.label_add_visitor);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_visitor_list);
		userId = AppPrefs.getUserId( this);
		// The type is read before initTitle and initAdapter, both of which use it.
		type = getIntent().getIntExtra("type", -1);
		selectedVisitors = (TouristList) getIntent().getSerializableExtra("data");
		initTitle();

		presenter = new PersonPresenter(this, this.loadingHelper);
		pullToRefresh = (PullToRefreshScrollDeleteListView) findViewById(R.id.lv_content);
		pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefresh.setScrollingWhileRefreshingEnabled(!pullToRefresh.isScrollingWhileRefreshingEnabled());
		listView = (ListView) pullToRefresh.getRefreshableView();

		visitorLayout = (LinearLayout) findViewById(R.id.ll_visitor);

		// initHeader must run before initAdapter, since the header is added before setAdapter,
		// which older ListView versions require.
		initHeader();
		initAdapter();
		showProgressDialog(getString(R.string.loading_text));
		presenter.loadContacts(userId);

	}

	private void initTitle() {
		if (typeList == type) {
			setTitleText(getString(R.string.title_visitors_list));
		} else if (typeSelect == type) {
			setTitleText(getString(R.string.title_visitors_select));
			setTitleButton(getString(R.string.label_btn_ok), new VisitorDoneClickListener(this), R.color.main);
		}
	}

	/**
	 * Wraps whatever the adapter's getSelected returns in a new TouristList and ends the screen
	 * with RESULT_OK under the key data.
	 */
	final void returnSelected() {
		Intent intent = new Intent();
		TouristList selected = new TouristList();
		selected.tourists = adapter.getSelected();
		intent.putExtra("data", selected);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initHeader() {
		View headerView = getLayoutInflater().inflate(R.layout.item_visitor_list_header, null);
		addHintView = (TextView) headerView.findViewById(R.id.tv_visitor_add_hint);
		addHintView.setText(getString(R.string.label_add_visitor));
		listView.addHeaderView(headerView);
		headerView.setOnClickListener(new VisitorAddClickListener(this));
	}

	private void initAdapter() {
		// VisitorAdapter receives the mode. The item click listener below is attached in either
		// mode, so rows toggle checks in list mode too.
		adapter = new VisitorAdapter(this, type);

		listView.setAdapter(adapter);

		adapter.setCallback(new VisitorAdapterActionListener(this));

		pullToRefresh.setOnRefreshListener(new VisitorPullRefreshListener(this));

		listView.setOnItemClickListener(new VisitorItemCheckListener(this));
	}

	void editVisitor(ContactInfo visitor) {
		NavigationHelper.openVisitorEdit(this, editRequestCode, visitor);
	}

	void deleteVisitor(ContactInfo visitor) {
		// There is no confirmation or selected-row bookkeeping here; a successful delete is
		// answered by a reload.
		presenter.deleteContact(visitor);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child screen returning RESULT_OK, whatever its requestCode, reloads the list with a
		// loading dialog.
		switch (resultCode) {

		case RESULT_OK:
			showProgressDialog(getString(R.string.loading_text));
			presenter.loadContacts(userId);
			break;

		default:
			break;
		}

	}
}
