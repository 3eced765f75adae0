/*
 * A label picker screen that returns the chosen label to the screen that started it. On start it
 * asks DiscoveryPresenter for the user's tags, and the reply arrives through onMessageReceived and
 * fills the default layout with popular and added labels. When the keyboard's search action is
 * pressed with text entered, the screen switches to the result list and requests matching labels.
 * If the search finds nothing, a footer offers to create a new label from the typed text.
 * Whichever way a label is picked, it is put into the starting intent as "add_live_label",
 * returned with RESULT_OK, and the activity finishes.
 */
package com.gartalix.gona.ui.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gartalix.gona.R;
import com.gartalix.gona.domain.entity.label.Label;
import com.gartalix.gona.net.data.comment.CategoryResult;
import com.gartalix.gona.net.data.shop.StatusResult;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.listener.ClickListener;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.discovery.callback.DiscoveryPresenter;
import com.gartalix.gona.view.ClearEditText;
import com.gartalix.gona.view.LabelLayout;

import java.util.ArrayList;
import java.util.List;

public class AddTopicSearch extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
	
	@ViewInject(R.id.add_topic_popular_labels)
	private LabelLayout popularLabels;
	
	@ViewInject(R.id.add_topic_added_labels)
	private LabelLayout addedLabels;
	
	@ViewInject(R.id.base_listview)
	private ListView listView;
	/**
	 * Holds the current search results; onItemClick maps list positions back into this adapter.
	 */
	BaseListAdapter<Label> adapter;
	
	private LinearLayout newLabelLayout; //标签搜索为空时，创建新标签布局
	private TextView newLabelTitle ,newLabelButton, newLabelText;
	
	@ViewInject(R.id.add_live_topic_search_edit)
	ClearEditText searchEdit;//标签搜索
	
	@ViewInject(R.id.add_topic_search_layout)
	LinearLayout searchLayout;//标签列表布局
	
	@ViewInject(R.id.add_topic_default_layout)
	ScrollView defaultLayout;//默认显示的标签界面
	
	DiscoveryPresenter presenter;
	
	private View footerView;
	String searchKeyword = "";
	private boolean footerShown = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hasTitleBar = false;
		setContentView(R.layout.add_live_topic_search);
		// Injection must run before initResultList and initSearchEdit, which use the injected
		// listView and searchEdit.
		ViewUtils.inject(this);
		presenter = new DiscoveryPresenter(this, loadingHelper);
		initResultList();
		initSearchEdit();
		
		// Fills the default layout with popular and added labels; the reply arrives as a
		// StatusResult in onMessageReceived.
		presenter.loadUserTags("LIVESUPTAG", 1, 10);//自动载入少数标签
	}

	private void initResultList() {
		adapter = new TopicSearchAdapter(this, this, R.layout.live_topic_label_bg, new ArrayList<Label>());
		listView.setDividerHeight(1);
		listView.setHeaderDividersEnabled(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);//点击搜索结果返回所选标签
	}
	
	/**
	 * Marks the label view selected only when showNet is true; otherwise the view's selected state
	 * is left as it was.
	 */
	void bindLabelView(ViewHolder holder, Label label, boolean showNet){
		TextView labelTV = (TextView)holder.getView(R.id.live_search_label_tv);
		if (showNet) {
			labelTV.setSelected(true);
		}
		labelTV.setText(label.name);
	}
	
	private void initSearchEdit() {
		// Searching is started only by the keyboard's search action through onEditorAction.
		searchEdit.setOnEditorActionListener(this);
		searchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	/**
	 * Inflates a fresh footer on each call, so callers guard with footerShown to avoid stacking
	 * several footers. A click on its inner layout is routed to onClick as the "create new label"
	 * case.
	 */
	private void showNewLabelFooter(String searchLabel) {
		footerView = getLayoutInflater().inflate(R.layout.add_live_location_footer_view, null);
		footerView.setBackgroundResource(R.drawable.click_selector);
		newLabelLayout = (LinearLayout) footerView.findViewById(R.id.add_live_loation_search_new_layout);
		newLabelTitle= (TextView) footerView.findViewById(R.id.add_live_loation_search_new_title);
		newLabelButton= (TextView) footerView.findViewById(R.id.add_live_loation_search_new);
		newLabelText = (TextView) footerView.findViewById(R.id.add_live_loation_search_new_text);
		listView.addFooterView(footerView);
		newLabelTitle.setText("没有找到相关标签？");
		newLabelButton.setText("创建新标签：");
		newLabelButton.setTextColor(getResources().getColor(R.color.main));
		newLabelLayout.setOnClickListener(this);
		if (!TextUtils.isEmpty(searchLabel)) {
			newLabelText.setText(searchLabel);
		} else {
			newLabelText.setText("");
		}
	}

	/**
	 * Removes whatever view footerView currently refers to.
	 */
	private void removeNewLabelFooter(){
		listView.removeFooterView(footerView);
	}
	
	/**
	 * Appends one clickable TextView per label with a non-empty name to addedLabels, and a null
	 * list adds nothing. Existing children are not removed first, and all views share one
	 * LayoutParams instance.
	 */
	private void renderAddedLabels(List<Label> labels){
		if (labels!=null) {
			LabelLayout.LayoutParams params = new LabelLayout.LayoutParams(LabelLayout.LayoutParams.WRAP_CONTENT, LabelLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = 20;
			params.rightMargin = 20;
			params.leftMargin = 20;
			int size = labels.size();
			for (int i=0; i< size; i++){
				Label label = labels.get(i);
				if (TextUtils.isEmpty(label.name)) {
					continue;
				}
				TextView labelview = new TextView(getApplicationContext());
				labelview.setText(label.name);
				labelview.setTextColor(getResources().getColorStateList(R.color.tv_gray_white_press));
				labelview.setBackgroundResource(R.drawable.bg_strokegray_orangebg_press);
				labelview.setTextSize(15);
				labelview.setPadding(40, 10, 40, 10);
				// 事件
				
				labelview.setOnClickListener(new TagClickListener(this, label));
				addedLabels.addView(labelview, params);
			}
		}
	}
	
	/**
	 * Returns a stored label to the caller by reusing the launching intent, so any extras it
	 * already carried travel back alongside "add_live_label".
	 */
	private class TagClickListener implements View.OnClickListener{
		
		private Activity activity;
		private Label label;
		
		public TagClickListener(Activity activity, Label label){
			this.activity = activity;
			this.label = label;
		}

		@Override
		public void onClick(View v) {
			Analytics.onEvent(activity, "PUB_LIVE_ADD_TAG");
			Intent data = getIntent();
			data.putExtra("add_live_label", label);
			setResult(RESULT_OK, data);
			activity.finish();
		}
		
	}
	
	/**
	 * Works like renderAddedLabels, but also centers the text and adds the views to popularLabels.
	 */
	private void renderPopularLabels(List<Label> labels) {
		if (labels==null) {
			return;
		}
		LabelLayout.LayoutParams params = new LabelLayout.LayoutParams(LabelLayout.LayoutParams.WRAP_CONTENT, LabelLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 20;
		params.rightMargin = 20;
		params.leftMargin = 20;
		int size = labels.size();
		for (int i=0; i< size; i++){
			Label label = labels.get(i);
			if (TextUtils.isEmpty(label.name)) {
				continue;
			}
			TextView labelview = new TextView(getApplicationContext());
			labelview.setText(label.name);
			labelview.setGravity(Gravity.CENTER);
			labelview.setTextColor(getResources().getColorStateList(R.color.tv_gray_white_press));
			labelview.setBackgroundResource(R.drawable.bg_strokegray_orangebg_press);
			labelview.setTextSize(15);
			labelview.setPadding(40, 10, 40, 10);
			// 事件
			labelview.setOnClickListener(new TagClickListener(this, label));
			popularLabels.addView(labelview, params);
		}
	}	

	@OnClick(R.id.add_live_topic_search_top_right)
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_live_topic_search_top_right:
			finish(); 
			break;
		case R.id.add_live_loation_search_new_layout:
			Label label = new Label();
			// The new label carries only a name, taken from the footer text that onMessageReceived
			// keeps in step with the search box.
			label.name = newLabelText.getText().toString();
			Intent data = getIntent();
			data.putExtra("add_live_label", label);
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Requests one page of 10 matches; onEditorAction always asks for page 1.
	 */
	void searchLabels(String key, int pageIndex) {
		presenter.loadTags(key, pageIndex, 10);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count header views first, so the adapter index is position minus
		// headerCount. For example, with 0 headers and 3 results, the footer sits at position 3,
		// and since 3 - 0 < 3 is false the tap is ignored here; the footer's own click listener
		// handles it.
		int headerCount = listView.getHeaderViewsCount();
		if (position >= headerCount && position - headerCount < adapter.getCount()) {
			Analytics.onEvent(this, "PUB_LIVE_ADD_TAG");
			Intent data = getIntent();
			Label label = adapter.getItem(position - headerCount);
			data.putExtra("add_live_label", label);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch (msg.what){
			// This message carries a StatusResult; a null response shows the empty view instead
			// of labels.
			case 16385:{
				StatusResult response = (StatusResult)msg.obj;
				if (response!=null) {
					renderPopularLabels(response.popularLabels);
					renderAddedLabels(response.addedLabels);
				} else {
					// No retry listener is passed, so the empty view offers no reload.
					showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW, "", "", "", null);
				}
				break;
			}
			// Load failure: arg1 4101 selects the network-unavailable state, and any other value
			// shows the generic network error. Both states come with a retry button.
			case 16386:{
				ContentStateHolder.ContentState state = ContentStateHolder.ContentState.ERRORNET;
				if (4101 ==  msg.arg1) {
					state = ContentStateHolder.ContentState.NETUNAVAILABLE;
				}
				showErrorView(null, state, "", "", "", new BtnClick());
				ToastUtil.show(this, getString(R.string.error_return_data));
				break;
			}
			// This message carries a CategoryResult of search results.
			case 196617:{
				CategoryResult response = (CategoryResult) msg.obj;
				// A null response, null list or empty list all fall through to the
				// create-new-label footer.
				if (response!=null && response.labels!=null && response.labels.size()!= 0) {
					List<Label> labels = new ArrayList<Label>(response.labels);
					// Clearing the flag lets a later empty search add the footer again.
					if (footerShown) {
						footerShown = false;
						listView.removeFooterView(footerView);
					}
					adapter.setItems(labels);
					removeNewLabelFooter();
				} else {
					// The flag stops repeated empty searches from adding a second footer.
					if (!footerShown) {
						footerShown = true;
						showNewLabelFooter(searchKeyword);
					}
					// Overwrites the footer text with the box's current contents, so the footer
					// always offers exactly what was searched.
					newLabelText.setText(searchEdit.getText().toString());
				}
				break;
			}
			// Shows only a toast and leaves the current list as it is.
			case 196624:{
				ToastUtil.show(this, getString(R.string.error_return_data));
			}
		}
	}
	
	/**
	 * The retry action repeats the initial tag load from onCreate.
	 */
	private class BtnClick implements ClickListener{
		@Override
		public void onClick(View view){
			presenter.loadUserTags("LIVESUPTAG", 1, 10);//自动载入少数标签
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			String key = searchEdit.getText().toString();
			if (!TextUtils.isEmpty(key)) {
				// 8 is View.GONE, so the first search swaps the default layout for the result
				// list.
				if (8 == searchLayout.getVisibility()) {
					searchLayout.setVisibility(View.VISIBLE);
					defaultLayout.setVisibility(View.GONE);
				}
				
				searchLabels(key, 1);
			} else {
				// An empty search box switches back to the default labels. The adapter keeps its
				// old results for the next time the list is shown.
				searchLayout.setVisibility(View.GONE);
				defaultLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
		// Returns true for every action id, so the editor treats all actions as handled.
		return true;
	}
}
