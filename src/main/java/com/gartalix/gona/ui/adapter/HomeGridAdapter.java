/*
 * Supplies a fixed set of grid cells, each a title paired with the icon at the same index. Four
 * built-in entries are used by default, and the three-argument constructor replaces them. Cells
 * are recycled, and their children are looked up through ViewHolderUtil.findView.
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

public class HomeGridAdapter extends BaseAdapter {
	private Context context;

	public String[] titles = { "至尊会员","精彩玩法","最美当地","热门圈子" };
	public int[] icons = { R.drawable.ic_home_member, R.drawable.ic_home_line,R.drawable. ic_home_destination, R.drawable.ic_home_activity };

	public HomeGridAdapter(Context context) {
		this.context = context;
	}

	public HomeGridAdapter(Context context, String[] titles, int[] icons) {
		this(context);
		this.titles = titles;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		// A null titles array gives an empty grid. icons needs at least as many entries as titles,
		// or getView throws ArrayIndexOutOfBoundsException.
		return (titles == null) ? 0 : titles.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates against the parent without attaching, so the grid's layout parameters apply
			// to the cell.
			convertView = LayoutInflater.from(context).inflate(R.layout.home_grid_item, parent,false);
		}

		TextView tv = (TextView) ViewHolderUtil.findView(convertView,R.id.tv_item);
		ImageView iv = (ImageView) ViewHolderUtil.findView(convertView,R.id.iv_item);

		iv.setImageResource(icons[position]);
		tv.setText(titles[position]);
		return convertView;
	}
}
