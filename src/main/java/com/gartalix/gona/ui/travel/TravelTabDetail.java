/*
 * Screen that shows one travel purchase item: a header with an image pager and title, followed by
 * a list of day notes. onCreate sets up the header and an empty note adapter, shows a progress
 * dialog, and asks TravelRequest to load the item by the id from the launching intent. The result
 * comes back as a Message in onMessageReceived, which closes the dialog and either binds the item
 * or shows an error toast. bindDetail prepares each note's day plans before handing the notes to
 * the adapter.
 */
package com.gartalix.gona.ui.travel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.json.model.PurchaseItem;
import com.gartalix.gona.json.model.TravelNote;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.travel.request.TravelRequest;
import com.gartalix.gona.view.imgpager.ImgPagerView;

import java.util.ArrayList;
import java.util.List;

public class TravelTabDetail extends BaseActivity {
	
	/**
	 * Opens the detail screen for one travel id, sent as a long extra under AppPrefs.ID.
	 */
	public static void start(Context initiator, long travelId) {
		Intent intent = new Intent(initiator, TravelTabDetail.class);
		intent.putExtra(AppPrefs.ID, travelId);
		initiator.startActivity(intent);
	}

    @ViewInject(R.id.base_listview)
    private ListView listView;
    private BaseListAdapter<TravelNote> noteAdapter;

    private ImgPagerView imgPager;
    private TextView titleView;
    
    private TravelRequest presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_tab_detail);
        ViewUtils.inject(this);
        // loadingHelper comes from BaseActivity, and the request reports back through
        // onMessageReceived.
        presenter = new TravelRequest(this, loadingHelper);
        setTitleText(getString(R.string.title_my_trip));
        initListHeader();
        // The dialog is shown before the request starts and is closed when any message arrives.
        showProgressDialog(getString(R.string.loading_text));
        
        // -1 is the default for a missing extra. In that case no request is made and only an error
        // toast is shown.
        long travelId = getIntent().getLongExtra(AppPrefs.ID, -1);
        if (-1 != travelId) {
        	presenter.loadTags(travelId);
        } else {
        	ToastUtil.show(this, getString(R.string.error_params));
        }
    }

    private void initListHeader() {
        // The header reuses another detail screen's layout and hides the sections this screen does
        // not fill.
        View view = getLayoutInflater().inflate(R.layout.wonderful_play_detail_top, null);

        view.findViewById(R.id.wonderful_play_detail_expandable_layout).setVisibility(View.GONE);
        view.findViewById(R.id.wonderfull_play_scenic_layout).setVisibility(View.GONE);
        view.findViewById(R.id.wonderful_play_scenic_head).setVisibility(View.GONE);

        view.findViewById(R.id.wonderful_play_scenic_user_name).setVisibility(View.GONE);

        imgPager = (ImgPagerView) view.findViewById(R.id.wonderful_play_top_img_pager);

        titleView = (TextView) view.findViewById(R.id.plane_hotel_set_detail_title);
        /* 加上顶部布局 */
        listView.addHeaderView(view);

        // The header is added before setAdapter, which older ListView versions require. The
        // adapter starts empty and is filled by bindDetail.
        noteAdapter = TravelDetailViews.createNoteAdapter(this, new ArrayList<TravelNote>());
        listView.setAdapter(noteAdapter);
    }

    private void bindDetail(PurchaseItem item) {
        List<String> imgs = new ArrayList<String>();
            // The pager gets a single image, so its page indicator is hidden.
            imgs.add(item.imageUrl);
        imgPager.setImgs(imgs);
        imgPager.setPageIndicatorVisible(View.INVISIBLE);

        titleView.setText(item.title);

        // Each note's day plans must get their types and merchants from bindDayItems before
        // setItems makes the rows bind.
        if (item != null && item.notes != null) {
            for (TravelNote note:item.notes) {
                TravelDetailViews.bindDayItems(note, note.days);
            }
            noteAdapter.setItems(item.notes);
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // The dialog is closed for every message, including ones this switch does not handle.
        dismissProgressDialog();
        switch (msg.what) {
        	// detail loaded
        	case 262147: {
        		PurchaseItem item = (PurchaseItem) msg.obj;
        		if (item != null) {
        			bindDetail(item);
        		}
        		break;
        	}
            // detail failed to load
            case 262148:
            	if (4101 == msg.arg1) {
            		ToastUtil.show(this, getString(R.string.network_unavailable));
            	} else {
            		ToastUtil.show(this, getString(R.string.error_recheck_textview));
            	}
                break;
        }
    }
}
