/*
 * Grid adapter used by HomeVipChildFragment: each ActivityDetail fills one cell with its image and
 * title.
 */
package com.gartalix.gona.ui.home.homevipfragment;

import android.content.Context;

import com.gartalix.gona.R;
import com.gartalix.gona.net.data.club.ActivityDetail;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

//该方法实际上完成加载数据到视图的工作
class VipGridAdapter extends BaseListAdapter<ActivityDetail> {
    final HomeVipChildFragment fragment;
    VipGridAdapter(HomeVipChildFragment homeVipChildFragment,Context context, int resource, List<ActivityDetail> objects) {
        super(context, resource, objects);
        this.fragment = homeVipChildFragment;
    }

    @Override
    protected void convert(ViewHolder holder, ActivityDetail item) {
        // The image is requested at 150 by 150 with a matching default drawable, and the setters
        // chain on the returned holder.
        holder.setImage(R.id.cell_home_vip_image, item.imageUrl, 150, 150, R.drawable.icon_default_150_150)
                .setText(R.id.cell_home_vip_title,item.title);
    }
}
