package com.gartalix.gona.ui.discovery.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.club.LiveInfo;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.util.ScreenUtils;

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
