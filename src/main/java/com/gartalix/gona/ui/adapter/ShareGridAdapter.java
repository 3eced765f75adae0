/*
 * Supplies a grid of share targets, each cell built from two parallel arrays. The cell count comes
 * from shareNames, and the same index reads shareIcons, so both arrays must keep the same length
 * and order.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartalix.gona.R;

public class ShareGridAdapter extends BaseAdapter{

    private Context context;
    /**
     * Public and non-final: replacing either array changes what the grid shows after its next
     * refresh.
     */
    public String[] shareNames = new String[] {
            "微信",
            "朋友圈",
            "QQ",
            "新浪微博"
    };
    public  int[] shareIcons = new int[] {
            R.mipmap.umeng_socialize_wechat,
            R.mipmap.umeng_socialize_wxcircle,
            R.mipmap.umeng_socialize_qq_on,
            R.mipmap.umeng_socialize_sina_on,
    };

    public ShareGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return shareNames.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Cells inflate against the grid parent without attaching, and recycled cells are
            // reused. The icon and label views are looked up through ViewHolderUtil on every bind.
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_grid_share, viewGroup, false);
        }
        TextView tv_item = (TextView)ViewHolderUtil.findView(view,R.id.tv_item);
        ImageView iv_item = (ImageView) ViewHolderUtil.findView(view,R.id.iv_item);
        // Setting both views on every bind keeps a recycled cell from showing its previous target.
        iv_item.setImageResource(shareIcons[i]);
        tv_item.setText(shareNames[i]);
        return view;
    }



}
