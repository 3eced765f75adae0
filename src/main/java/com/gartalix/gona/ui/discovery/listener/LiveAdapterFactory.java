package com.gartalix.gona.ui.discovery.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.club.LiveInfo;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for live posts and club dynamics (rows of cell_live), and the binding of one post
 * into a cell_live view, which LiveDetailActivity also uses for its header.
 */
public final class LiveAdapterFactory {

    private LiveAdapterFactory() {
    }

    public static BaseListAdapter<LiveInfo> create(final Activity activity, List<LiveInfo> items,
                                                   final String commentType, final String praiseType) {
        // Photo cells use the same size as the detail header: (screen width - 100) / 3.
        int size = (ScreenUtils.getScreenWidth(activity) - 60 - 40) / 3;
        final AbsListView.LayoutParams photoParams = new AbsListView.LayoutParams(size, size);
        return new BaseListAdapter<LiveInfo>(activity, R.layout.cell_live, items) {
            @Override
            protected void convert(ViewHolder holder, LiveInfo item) {
                bindLiveView(activity, commentType, praiseType, holder.getConvertView(), item, "", photoParams);
            }
        };
    }

    /**
     * Appends a later page without the posts already shown: deletes shift the server's pages back,
     * so a page may repeat some of them.
     */
    public static void addUnshown(BaseListAdapter<LiveInfo> adapter, List<LiveInfo> page) {
        List<LiveInfo> fresh = new ArrayList<LiveInfo>(page);
        for (LiveInfo row : adapter.getItems()) {
            for (LiveInfo live : page) {
                if (live.id == row.id) fresh.remove(live);
            }
        }
        adapter.addItems(fresh);
    }

    /**
     * Fills the cell_live views under view from info. A praise tap sends praiseType for info.id and
     * redraws the cell from the reply. Content that is empty shows emptyText.
     */
    public static void bindLiveView(Activity activity, String commentType, String praiseType, View view,
                                    LiveInfo info, String emptyText, AbsListView.LayoutParams photoParams) {
        LiveDetailHelper.DetailHolder holder = new LiveDetailHelper.DetailHolder(activity, praiseType, view,
                info, emptyText, photoParams);
        view.setTag(R.id.cell_live_praise, holder);
        holder.initData();
    }
}
