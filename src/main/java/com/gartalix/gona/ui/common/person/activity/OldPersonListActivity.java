/*
 * Lists the current user's saved contacts in a pull-to-refresh list and lets the caller pick one.
 * onCreate builds the views and the adapter, shows a progress dialog and asks PersonPresenter for
 * the contacts. onMessageReceived fills the list on success, switches to an error view on failure
 * and reloads when asked. The header view doubles as the empty view carrying the add hint. A
 * chosen contact goes back through returnResult, and any RESULT_OK from a child screen triggers a
 * reload.
 */
package com.gartalix.gona.ui.common.person.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.net.model.user.contact.PersonListResponse;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshScrollDeleteListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.common.person.PersonPresenter;
import com.gartalix.gona.ui.common.person.adapter.PersonActionCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加或者编辑常用呼友
 */
public class OldPersonListActivity extends BaseActivity {
	PersonPresenter presenter;
	/**
	 * Read once in onCreate and reused for every later loadContacts call.
	 */
	long userId;
	private LinearLayout personContainer;
	/**
	 * This same list object is handed to the adapter in initAdapter and again in showPersonList,
	 * so clearing it here also empties the rows the adapter shows.
	 */
	private List<ContactInfo> persons = new ArrayList<>();
	private PersonActionCallbacks adapter;
	private ListView listView;
	// ac_person_list holds a PullToRefreshScrollDeleteListView (as PersonListActivity reads it).
	PullToRefreshScrollDeleteListView pullRefreshListView;
	private TextView addHintView;
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Request code that openEdit passes when it opens the edit screen.
	 */
	static int requestCode = 101;

	public static void startForResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, OldPersonListActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
	public static void startForResult(Fragment fragment, int requestCode){
		Intent intent = new Intent(fragment.getActivity(), OldPersonListActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}


	@Override
	public void onMessageReceived(Message msg) {
		dismissProgressDialog();
		// Every reply first closes the progress dialog, and after the switch any running
		// pull-to-refresh is ended, whatever the code was.
		switch (msg.what) {
			case 327682:
				pullRefreshListView.setVisibility(View.VISIBLE);
				PersonListResponse response=(PersonListResponse)msg.obj;
				showPersonList(response);
				break;
			case 327683:
				pullRefreshListView.setVisibility(View.GONE);
				// When arg1 equals 4101 the NETUNAVAILABLE state is shown; any other value shows
				// ERRORNET.
				showErrorView(null,(4101==msg.arg1) ? ContentStateHolder.ContentState.NETUNAVAILABLE
						: ContentStateHolder.ContentState.ERRORNET,"","","",new OldPersonReloadClickListener(this));
				break;
			case 327686:
				// Reloads the contacts, and the result arrives again through the list-success case
				// above.
				presenter.loadContacts(userId);
				break;
			case 327687:
				ToastUtil.show(this,getString(R.string.toast_delete_visitor_failed));
				break;
			default:
				break;
		}
		if(pullRefreshListView.isRefreshing()){
			pullRefreshListView.onRefreshComplete();
		}
	}


	private void showPersonList(PersonListResponse response) {
		List<ContactInfo> personList = response.list;
		// The old rows are dropped before the new ones are added, so a reload replaces the list
		// rather than appending to it.
		if (persons != null) {
			persons.clear();
		}
		// A null list or an empty list both take the empty branch. Any exception thrown while
		// filling the adapter is printed and swallowed, which leaves the list cleared.
		if (personList != null && personList.size() > 0) {
			try {
				showAddHint();
				persons.addAll(personList);
				adapter.setPersons(persons);
			}catch (Exception e){
				e.printStackTrace();
			}
		} else {
			// The list was cleared above, so the adapter must be told, or the old rows would stay
			// on screen.
			adapter.notifyDataSetChanged();
			showEmptyHint();

		}
	}

	// header hint shown when there is no person yet
	private void showEmptyHint() {
		addHintView.setText(R.string.label_hint_no_person_pls_add);
	}

	// header hint shown when the list has persons
	private void showAddHint() {
		addHintView.setText(R.string.title_add_person);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_person_list);
		userId = AppPrefs.getUserId(this);
		setTitleText(getString(R.string.title_people_list));
		presenter = new PersonPresenter(this, loadingHelper);
		// setContentView must run before these lookups, and listView must exist before
		// initAdapter; initHeader runs before any load, so addHintView is ready when
		// showPersonList uses it.
		pullRefreshListView = (PullToRefreshScrollDeleteListView)findViewById(R.id.lv_content);
		personContainer=(LinearLayout)findViewById(R.id.ll_person);
		listView = pullRefreshListView.getRefreshableView();
		initHeader();
		initAdapter();
		showProgressDialog(getString(R.string.loading_text));
		presenter.loadContacts(userId);
	}


	private void initHeader() {
		LayoutInflater inflater = getLayoutInflater();
		final View view = inflater.inflate(R.layout.item_visitor_list_header, null);
		addHintView = (TextView)view.findViewById(R.id.tv_visitor_add_hint);
		addHintView.setText(getString(R.string.title_add_person));
		// Used as the empty view, the header with its hint appears only while the list has no
		// rows; tapping it goes to OldPersonAddClickListener.
		pullRefreshListView.setEmptyView(view);

		view.setOnClickListener(new OldPersonAddClickListener(this));
	}

	/**
	 * Uses the same "data" key that the add and edit screens read, then finishes with RESULT_OK.
	 */
	void returnResult(ContactInfo person) {

		Intent intent = new Intent();
		System.out.println("dbg==b="+person.name);
		intent.putExtra("data", person);
		setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initAdapter() {
		// The adapter shares the persons list, and its row actions go to OldPersonActionListener.
		adapter = new PersonActionCallbacks(this, persons);
		listView.setAdapter(adapter);
        adapter.setActionListener(new OldPersonActionListener(this));
		pullRefreshListView.setOnRefreshListener(new OldPersonPullRefreshListener(this));
	}

	void openEdit(ContactInfo person) {
		NavigationHelper.openPersonEdit(this, requestCode, person);
	}

	void confirmDelete(ContactInfo person) {
		// Only the OK button deletes, through DeletePersonDialogListener with this person; cancel
		// has no listener, so the dialog just closes.
		new AlertDialog.Builder(this).setMessage(getString(R.string.dialog_delete_person))
				.setPositiveButton(getString(R.string.label_btn_ok), new DeletePersonDialogListener(this,person))
				.setNegativeButton(getString(R.string.label_btn_cancel),null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so a RESULT_OK from any child screen, whatever its
		// requestCode, shows the progress dialog and reloads the list.
		switch (resultCode) {
			case Activity.RESULT_OK:
				showProgressDialog(getString(R.string.loading_text));
                presenter.loadContacts(userId);
			default:
				break;
		}
	}

}
