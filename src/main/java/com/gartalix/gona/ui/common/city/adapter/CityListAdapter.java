/*
 * Supplies the rows of the city list below its header. Each row shows a city's name, and the first
 * row of each run of cities sharing a spell initial also shows that letter. The list is held by
 * reference and replaced as a whole by setCities, which also refreshes the view.
 */
package com.gartalix.gona.ui.common.city.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.common.city.model.CityInfo;

import java.util.List;

/**
 * 城市listview的adapter
 */
public class CityListAdapter extends BaseAdapter {
    private List<CityInfo> cities;

    public CityListAdapter(List<CityInfo> cities){
        this.cities = cities;
    };

    public void setCities(List<CityInfo> cities){
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Takes a ListView position where the header is 0, so position 1 maps to the first city.
        // getView instead receives positions that leave the header out.
        return cities.get(arg0 - 1); // 减去listview的头部
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_list_address, null);
        }
        ViewHolder holder = ViewHolder.from(convertView);

        // Rows rely on the list being sorted by spell and on every spell being non-empty, since
        // charAt(0) is taken.
        CityInfo info = this.cities.get(position);
        // 根据位置获取其首字母
        String currentLetter = String.valueOf(info.getSpell().charAt(0));
        // For example, spells BEIJING, BAODING, CHENGDU show B on row 0, nothing on row 1 and C on
        // row 2.
        if (position != 0) {
            // 上一个首字母
            String preLetter = String.valueOf(this.cities.get(position - 1).getSpell().charAt(0));
            // 代表当前索引和上一个索引一样 应该隐藏
            if (TextUtils.equals(preLetter, currentLetter)) {
                currentLetter = null;
            }
        }

        // Visibility is set on both branches because a recycled row keeps the state of the city it
        // last showed.
        if (currentLetter != null) {
            // 显示
            holder.indexView.setVisibility(View.VISIBLE);
        } else {
            // 隐藏
            holder.indexView.setVisibility(View.GONE);
        }
        holder.indexView.setText(currentLetter);

        holder.nameView.setText(info.getName());

        return convertView;
    }

    static class ViewHolder {
        TextView indexView;
        TextView nameView;

        public ViewHolder(View convertView) {
            indexView = (TextView) convertView.findViewById(R.id.tv_index);
            nameView = (TextView) convertView.findViewById(R.id.tv_name);
        }

        public static ViewHolder from(View view) {
            // Caches the holder in the row's tag so findViewById runs once per inflated row.
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }
}
