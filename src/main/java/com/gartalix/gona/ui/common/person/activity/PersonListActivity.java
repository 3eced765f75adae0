/*
 * Lists the user's saved persons in a pull-to-refresh list whose header adds a new person, and
 * returns a tapped person to the calling screen as its result. Loading and deleting go through
 * PersonPresenter. onMessageReceived turns the load and delete outcomes into rows, an empty
 * prompt, an error view with retry, or a toast. Row edit and delete buttons are wired by
 * PersonListAdapter and call back into editPerson and deletePerson, and any RESULT_OK from a child
 * screen reloads the list.
 */
package com.gartalix.gona.ui.common.person.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.net.model.user.contact.PersonListResponse;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshScrollDeleteListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.common.person.PersonPresenter;
import com.gartalix.gona.view.scrolldeletelistview.ScrollDeleteListView;

import java.util.ArrayList;
import java.util.List;

public class PersonListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollDeleteListView> {
	/**
	 * Package-visible so the listeners in this package can reload or delete through it.
	 */
	PersonPresenter presenter;
	private PullToRefreshScrollDeleteListView pullToRefresh;
	private TextView addHintView;

	private ListView listView;
	private BaseListAdapter<ContactInfo> adapter;

	long userId;
	/**
	 * Set by the row delete listener just before a delete, and removed from the adapter when the
	 * delete succeeds.
	 */
	ContactInfo selectedPerson;
	/**
	 * Used for both adding and editing a person; onActivityResult ignores it and checks only the
	 * result code.
	 */
	static int editRequestCode = 101;

	/**
	 * Both start variants launch for a result, so the caller gets the chosen person back with its
	 * own requestCode.
	 */
	public static void start(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, PersonListActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void start(Fragment fragment, int requestCode) {
		Intent intent = new Intent(fragment.getActivity(),
				PersonListActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onMessageReceived(Message message) {
		// Every message first ends all loading indicators (dialog, title bar content, pull
		// refresh), so even an unknown code leaves the screen idle.
		dismissProgressDialog();
		hideTitleBarContent();
		pullToRefresh.onRefreshComplete();
		switch (message.what) {
		// person list loaded
		case 327682:
			showPersonList((PersonListResponse) message.obj);
			break;
		// loading the person list failed
		case 327683:
			adapter.clear();
			// For example, arg1 4101 gives NETUNAVAILABLE and arg1 500 gives ERRORNET; either
			// error view gets a retry button.
			int errorCode = message.arg1;
			// 4101: no network available
			ContentStateHolder.ContentState state = 4101 == errorCode ? ContentStateHolder.ContentState.NETUNAVAILABLE
					: ContentStateHolder.ContentState.ERRORNET;
			showErrorView(null, state, "", "", "", new PersonReloadClickListener(
					this));
			break;
		// person deleted
		case 327686:
			// The selected person is also dropped at once, so the row disappears before the reload
			// answers.
			presenter.loadContacts(userId);
			adapter.remove(selectedPerson);
			break;
		// deleting the person failed
		case 327687:
			ToastUtil.show(this, getString(R.string.toast_delete_visitor_failed));
			break;
		default:
			break;
		}
	}

	/**
	 * A null or empty list clears the rows and turns the header into the empty prompt; otherwise
	 * the header shows the add label and the rows are replaced.
	 */
	private void showPersonList(PersonListResponse response) {
		List<ContactInfo> list = response.list;

		if (null == list || list.size() <= 0) {
			adapter.clear();
			showEmptyHint();
		} else {
			showAddHint();
			adapter.setItems(list);
		}
	}

	private void showEmptyHint() {
		addHintView.setText(R.string.label_hint_no_person_pls_add);
	}

	private void showAddHint() {
		addHintView.setText(R.string.title_add_person);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_person_list);
		userId = AppPrefs.getUserId( this);
		setTitleText(getString(R.string.title_people_list));

		presenter = new PersonPresenter(this, this.loadingHelper);
		pullToRefresh = (PullToRefreshScrollDeleteListView) findViewById(R.id.lv_content);
		pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefresh.setScrollingWhileRefreshingEnabled(!pullToRefresh.isScrollingWhileRefreshingEnabled());
		pullToRefresh.setOnRefreshListener(this);
		listView = (ListView)pullToRefresh.getRefreshableView();

		// listView comes from pullToRefresh just above. initHeader adds the header before
		// initAdapter sets the adapter, an order older ListView versions require, and the first
		// load starts only once both are in place.
		initHeader();
		initAdapter();
		showProgressDialog(getString(R.string.loading_text));
		presenter.loadContacts(userId);
	}

	private void initHeader() {
		View headerView = getLayoutInflater().inflate(R.layout.item_visitor_list_header, null);
		addHintView = (TextView) headerView.findViewById(R.id.tv_visitor_add_hint);
		addHintView.setText(getString(R.string.title_add_person));
		listView.addHeaderView(headerView);
		headerView.setOnClickListener(new PersonAddClickListener(this));
	}

	private void returnResult(ContactInfo person) {
		Intent intent = new Intent();
		intent.putExtra("data", person);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void initAdapter() {
		adapter = new PersonListAdapter(this, this,
				R.layout.item_visitor_list, new ArrayList<ContactInfo>());
		this.listView.setDividerHeight(ScreenUtils.dipToPx(this.getApplicationContext(),1));

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	void editPerson(ContactInfo visitor) {
		NavigationHelper.openPersonEdit(this, editRequestCode, visitor);
	}

	void deletePerson(ContactInfo visitor) {
		// selectedPerson must already be set for the success branch to remove the right row.
		presenter.deleteContact(visitor);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child returning RESULT_OK, whatever its request code, triggers a full reload with a
		// loading dialog; a cancelled edit changes nothing.
		switch (resultCode) {

		case RESULT_OK:
			showProgressDialog(getString(R.string.loading_text));
			presenter.loadContacts(userId);
			break;

		default:
			break;
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollDeleteListView> refreshView) {
		presenter.loadContacts(userId);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollDeleteListView> refreshView) {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		int count = this.listView.getHeaderViewsCount();
		if (i >= count) {
			ContactInfo person = this.adapter.getItem(i - count);
			this.returnResult(person);
		}
	}
}
