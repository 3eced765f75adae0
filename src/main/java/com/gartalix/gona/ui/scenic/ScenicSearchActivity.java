/*
 * Keyword search screen for scenic spots. The search field's editor action, the pull-to-refresh
 * gestures and the retry button each set the shared paging state (keyword, page, loadMode,
 * refreshing, hasMore) and then call loadPage, which builds a 10-item request. Replies arrive in
 * onMessageReceived, which ends any refresh and passes results to showResults or failures to the
 * error view. loadMode records what started a load: 0 a new search, 1 pull down, 2 pull up.
 * refreshing is true when the rows are to be replaced rather than appended.
 */
package com.gartalix.gona.ui.scenic;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.scenic.SearchRequest;
import com.gartalix.gona.data.model.scenic.SearchResult;
import com.gartalix.gona.data.model.scenic.SearchResultItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase.Mode;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder.ContentState;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.scenic.order.ScenicOrderApi;
import com.gartalix.gona.view.ClearEditText;

import java.util.ArrayList;

public class ScenicSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	@ViewInject(R.id.plv_sample)
	private PullToRefreshListView listView;
	@ViewInject(R.id.sm_title_bar_left_panel)
	private LinearLayout leftPanel;
	@ViewInject(R.id.sm_title_bar_right_panel)
	private LinearLayout rightPanel;
	@ViewInject(R.id.search_clearedittext)
	ClearEditText searchEdit;
	private BaseListAdapter historyAdapter;
	/**
	 * Sends the search requests. It is given loadingHelper, the handler whose messages
	 * onMessageReceived handles.
	 */
	private ScenicOrderApi resultAdapter;
	private ListView refreshableList;
	/**
	 * Keyword of the last submitted search. Pull-to-refresh and retry reuse it rather than reading
	 * the field again.
	 */
	String keyword;
	int page = 1;
	int loadMode = 0;
	/**
	 * Set from the reply's hasNext and cleared while a load is pending, so a second pull-up during
	 * that time takes the no-more branch.
	 */
	boolean hasMore = false;
	boolean refreshing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hasTitleBar = false;
		setContentView(R.layout.activity_scenicsearch);
		ViewUtils.inject(this);
		initViews();

	}

	private void initViews() {
		resultAdapter = new ScenicOrderApi(this,loadingHelper);
		historyAdapter = new SearchHistoryAdapter(this, this,
				R.layout.search_history_item_layout, new ArrayList<SearchResultItem>());
		listView.setMode(Mode.DISABLED);
		// Flips whatever the current scrolling-while-refreshing setting is.
		listView.setScrollingWhileRefreshingEnabled(!listView
				.isScrollingWhileRefreshingEnabled());
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new RefreshListener());
		refreshableList = listView.getRefreshableView();
		refreshableList.setAdapter(historyAdapter);
		refreshableList.setOnItemClickListener(this);
		
		setListeners();
	}

	private void setListeners() {
		
		leftPanel.setOnClickListener(new LeftBackListener(this));
		rightPanel.setOnClickListener(new RightBackListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

	}

	void loadPage(String keyword2, int page2) {
		// An empty keyword never reaches the search. The refresh started by a pull is closed here
		// because no reply will come.
		if (TextUtils.isEmpty(keyword2)) {
			Toast.makeText(this, getString(R.string.label_toast_null_keyword), Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete();
		} else {
			SearchRequest productRequest = new SearchRequest();
			productRequest.type = "SCENIC";
			productRequest.keyword = keyword2;
			productRequest.pageNo = page2;
			// The page size of 10 must match the full-page check in showResults and the page
			// arithmetic in onPullUpToRefresh.
			productRequest.pageSize = 10;
			
			resultAdapter.searchByKeyword(productRequest);
		}
	}

	class RefreshListener implements OnRefreshListener2<ListView> {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			refreshing = true;
			page = 1;
			loadMode = 1;
			hasMore = false;
			loadPage(keyword, page);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Without more pages, the gesture is ended by a delayed no-more message instead of a
			// request.
			if (hasMore) {
				refreshing = false;
				loadMode = 2;
				hasMore = false;
				// next page follows from the items already loaded, 10 per page
				page = historyAdapter.getCount() / 10 + 1;
				// With 20 rows loaded this requests page 3. A count of 25 also gives 3, because
				// integer division drops the partial page.
				loadPage(keyword, page);
			} else {
				loadingHelper.sendEmptyMessageDelayed(5242881, 1000L);
			}
		}

	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {
		// Header views of the list come before the adapter's rows.
		SearchResultItem textItem = (SearchResultItem)historyAdapter.getItem(position-refreshableList.getHeaderViewsCount());
		// With one header view, a tap at position 3 opens the adapter's item 2.
		NavigationHelper.openScenicDetails(this,textItem.id);
	}
	@Override
	public void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);

		// Every message ends the pull-to-refresh animation first, whichever case follows.
		listView.onRefreshComplete();

		SearchResult resp;
		switch (msg.what) {

		// search results arrived
		case 131093:
			resp =(SearchResult)msg.obj;
			showResults(resp);
			break;
		// search failed
		case 131094:
			// Only a replacing load clears the rows and shows the error state with a retry button.
			// Reason 4101 selects the network-unavailable state, and any other reason selects the
			// general network error.
			if (refreshing) {
				historyAdapter.clear();
				int reason = msg.arg1;
				showErrorView(null,
						4101 == reason ? ContentState.NETUNAVAILABLE
								: ContentState.ERRORNET, "", "", "",
						new RetryClickListener(this));
			} else if (loadMode == 2) {
				// A failed pull-up restores hasMore, so the next pull-up asks for the same page
				// again.
				hasMore = true;
			}
			break;
		
		
		// no more pages to load
		case 5242881:
			if(listView.isRefreshing()){
				listView.onRefreshComplete();
			}
			Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}

	private void showResults(SearchResult resp) {
		// A state shown for an earlier search would cover these results.
		hideTitleBarContent();
		// A full page of 10 keeps pull-up enabled. A shorter page, such as 7 items, leaves only
		// pull-down.
		if (resp != null && resp.items != null && resp.items.size() >= 10) {

			listView.setMode(Mode.BOTH);
		} else {
			listView.setMode(Mode.PULL_FROM_START);
		}

		// hasMore follows the reply's hasNext, not the item count.
		hasMore = resp != null && resp.hasNext;

		if (resp != null && resp.items != null) {
			if (refreshing) {
				// The empty-state view appears only for a new search. An empty pull-down reply
				// just empties the rows through setItems.
				if (loadMode == 0) {
					if (resp.items.size() <= 0) {
						historyAdapter.clear();
						listView.setMode(Mode.DISABLED);
						showErrorView(
								null,
								ContentState.EMPTYVIEW,
								String.format(getString(R.string.scenicsearch_empty_text), searchEdit.getText().toString()),
								"",
								"", null);
						
					}
					
				} 
				// Replaces the rows and scrolls to the top, for both a new search and a pull-down.
				historyAdapter.setItems(resp.items);
				refreshableList.setSelection(0);
				
			} else {
				// A pull-up reply appends to the rows already shown.
				historyAdapter.addItems(resp.items);
			}
		} else {
			// A null reply or item list shows the empty state only for a new search. Other load
			// modes keep the current rows.
			if (loadMode == 0) {
				historyAdapter.clear();
				listView.setMode(Mode.DISABLED);
				showErrorView(
						null,
						ContentState.EMPTYVIEW,
						String.format(getString(R.string.scenicsearch_empty_text), searchEdit.getText().toString()),
						"",
						"", null);
			}
		}
	}

	final void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus is null when no view holds focus, and its window token is needed to hide
		// the keyboard.
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
