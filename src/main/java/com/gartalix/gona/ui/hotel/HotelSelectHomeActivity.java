/*
 * Shows an accordion list in an ExpandableListView backed by fixed data. fillSampleData builds ten
 * groups of four children, HotelSelectAdapter inflates one row per group and per child, and
 * GroupExpandListener collapses all other groups whenever one opens. The data lists must exist
 * before the adapter is made, so fillSampleData runs first in initViews. No text is bound to the
 * rows; only the group's arrow icon follows its expanded state.
 */
package com.gartalix.gona.ui.hotel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HotelSelectHomeActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    // view injection
    // -------------------------------------------------
    @ViewInject(R.id.exp_hotelselectlist)
    ExpandableListView hotelSelectList;

    // data fields
    // -----------------------------------------------------
    private HotelSelectAdapter adapter;
    /**
     * Package-private so GroupExpandListener can read its size; the adapter holds the same list
     * instance, so both see the same count.
     */
    List<String> groups;
    private List<List<String>> children;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotelselect);
        ViewUtils.inject(this);// 注入view和事件
        initViews();
    }

    private void initViews() {
        setTitleText("");
        fillSampleData();
        // Built after fillSampleData because the adapter keeps the list references it is given,
        // which would otherwise be null.
        adapter = new HotelSelectAdapter(this, groups, children);
        hotelSelectList.setAdapter(adapter);
        // Removes the default expand indicator, so the arrow set in getGroupView is the only one
        // shown.
        hotelSelectList.setGroupIndicator(null);
        hotelSelectList.setOnGroupExpandListener(new GroupExpandListener(HotelSelectHomeActivity.this));
        afterInitViews();

    }

    private void afterInitViews() {
    }

    // 填充示例分组数据
    private void fillSampleData() {
        groups = new ArrayList<String>();
        children = new ArrayList<List<String>>();
        // Builds ten groups, each "aa" with four children of "1"; groups and children stay
        // index-aligned, so child list i belongs to group i.
        for (int i = 0; i < 10; i++) {
            List<String> child = new ArrayList<String>();
            for (int j = 0; j < 4; j++) {
                child.add("1");
            }
            groups.add("aa");
            children.add(child);
        }
    }

    /**
     * child点击动作回调
     *
     * @return 始终返回 false
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {

        return false;
    }

    /**
     * Adapter over two index-aligned lists: groups.get(i) is group i and children.get(i) holds its
     * child strings, so getChildrenCount fails for a group that has no child list.
     */
    class HotelSelectAdapter extends BaseExpandableListAdapter {

        private List<String> groups;
        private Context context;
        private List<List<String>> children;

        public HotelSelectAdapter(Context cxt, List<String> groups, List<List<String>> children) {
            this.context = cxt;
            this.groups = groups;
            this.children = children;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return children.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return children.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are string hash codes and hasStableIds reports true, so equal strings give equal
            // ids; here every group is "aa" and every child is "1".
            return groups.get(groupPosition).hashCode();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return children.get(groupPosition).get(childPosition).hashCode();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            GroupViewHolder holder;
            // A recycled row keeps its GroupViewHolder in the view tag, so findViewById runs only
            // when a row is first inflated.
            if (null == convertView) {
                holder = new GroupViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.hotel_selecthome_groupitem, null);
                holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            // The icon is set on every call because a recycled view may still show another group's
            // arrow state.
            if (isExpanded) {
                holder.arrowIcon.setImageResource(R.drawable.arrow_up_icon);
            } else {
                holder.arrowIcon.setImageResource(R.drawable.arrow_down_icon);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ChildViewHolder holder;
            // Child rows use the same recycling, but the holder has no fields, so nothing from the
            // child string is bound.
            if (null == convertView) {
                holder = new ChildViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.hotel_selecthome_childitem, null);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class GroupViewHolder {
            ImageView arrowIcon;

        }

        class ChildViewHolder {

        }
    }
}
