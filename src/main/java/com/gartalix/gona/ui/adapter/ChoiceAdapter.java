/*
 * Renders a single-choice list of strings, taken from either a List or an array, as TextView rows
 * whose background marks the chosen value. Every row shares one ChoiceClickListener. It reads the
 * row position that getView stored in the view tag, calls select to record the index and value and
 * refresh the list, then forwards the click to an optional OnChoiceClickListener. Selection is
 * matched by text, not by position: getView compares each row's content with selectedValue when it
 * picks the background.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gartalix.gona.R;

import java.util.List;

public class ChoiceAdapter extends ArrayAdapter<String> {
    private List<String> items;
    private String[] itemArray;
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Only the array constructor sets this to "l", which makes getView inflate choose_life_item.
     * The list constructor keeps the default and uses choose_item.
     */
    private String type = "z";
    private int normalBackgroundRes;
    OnChoiceClickListener listener;
    /**
     * Package-visible so ChoiceClickListener can write it. The value -1 means nothing is chosen.
     */
    int selectedIndex = -1;
    /**
     * Rows are matched against this by equals, so if two items hold the same string, both rows
     * show the selected background.
     */
    private String selectedValue = "";
    private Drawable selectedBackground;
    /**
     * Applied in sp to every row on each bind. It stays 0 until setTextSize is called.
     */
    private float textSize;

    public ChoiceAdapter(Context context, List<String> items, int selectedRes, int normalRes) {
        super(context, R.string.no_data, items);
        this.context = context;
        this.items = items;
        // A zero resource id leaves selectedBackground null, so a selected row is given no
        // background drawable.
        if (selectedRes != 0) {
            this.selectedBackground = this.context.getResources().getDrawable(selectedRes);
        }
        this.normalBackgroundRes = normalRes;
        initClickListener();
    }

    private void initClickListener() {
        clickListener = new ChoiceClickListener(this);
    }

    public ChoiceAdapter(Context context, String[] items, int selectedRes, int normalRes) {
        super(context, R.string.no_data, items);
        this.context = context;
        this.type = "l";
        this.itemArray = items;
        this.selectedBackground = context.getResources().getDrawable(selectedRes);
        this.normalBackgroundRes = normalRes;
        initClickListener();
    }

    /**
     * An out-of-range index is ignored. Otherwise the index and its value are stored and the rows
     * redraw. The array branch is reached only when items is null, as it is after the array
     * constructor.
     */
    public void select(int index) {
        if (items != null && index >= 0 && index < items.size()){
            selectedIndex = index;
            selectedValue = items.get(index);
            notifyDataSetChanged();
        } else if (itemArray != null && index >= 0 && index < itemArray.length) {
            selectedIndex = index;
            selectedValue = itemArray[index];
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike select, this stores any index and does not refresh the list. selectedValue changes
     * only for a valid index: index 9 on a 3-item list keeps the old value highlighted, while
     * getSelectedIndex then reports -1.
     */
    public void updateSelection(int index){
        selectedIndex = index;

        if (items != null && index >= 0 && index < items.size()){
            selectedValue = items.get(index);

        } else if (itemArray != null && index >= 0 && index < itemArray.length) {
            selectedValue = itemArray[index];
        }
    }

    /**
     * Only the upper bound is checked. With 3 items, an index of 5 gives -1, and the initial -1
     * passes through unchanged.
     */
    public int getSelectedIndex(){
        if (itemArray != null && selectedIndex < itemArray.length)
            return selectedIndex;

        if (items != null && selectedIndex < items.size())
            return selectedIndex;

        return -1;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TextView textView;
        if (view == null) {
            if ("l".equals(type)) {
                textView = (TextView) LayoutInflater.from(context).inflate(
                        R.layout.choose_life_item, viewGroup, false);
            } else {
                textView = (TextView) LayoutInflater.from(context).inflate(
                        R.layout.choose_item, viewGroup, false);
            }
        } else {
            textView = (TextView) view;
        }
        // ChoiceClickListener reads this boxed position back on click, so it is reset on every
        // bind of a recycled view.
        textView.setTag(Integer.valueOf(position));
        String content = "";
        if (items != null) {
            if (position < items.size()) {
                content = items.get(position);
            }
        } else if (itemArray != null) {
            if (position < itemArray.length) {
                content = itemArray[position];
            }
        }
        // An item containing 不限 is shown as just that text, e.g. "价格不限" displays as "不限".
        // Selection still compares the full item string.
        if (content.contains("不限")) {
            textView.setText("不限");
        } else {
            textView.setText(content);
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (selectedValue != null && selectedValue.equals(content)) {
            textView.setBackgroundDrawable(selectedBackground);
        } else {
            // Each bind sets one of the two backgrounds, so a recycled row that was selected loses
            // its highlight.
            textView.setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundRes));
        }
        // setPadding takes raw pixels, so the left inset is 40 px at every screen density.
        textView.setPadding(40, 0, 0, 0);
        textView.setOnClickListener(clickListener);
        return textView;
    }

    public void setChoiceClickListener(OnChoiceClickListener listener) {
        this.listener = listener;
    }

    public interface OnChoiceClickListener {
        void onItemClick(View view, int position);
    }
}
