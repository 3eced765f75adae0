/*
 * Compound settings row that inflates an icon, title and summary layout into itself and gives
 * itself a selector background. It exposes setters that fill those three children. All three
 * constructors run the same initViews, so the row can be built from code or from XML.
 */
package com.gartalix.gona.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartalix.gona.R;

public class AppSettingItem extends RelativeLayout {

    private ImageView icon;
    private TextView title;
    private TextView summary;

    public AppSettingItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public AppSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AppSettingItem(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The layout is inflated with a null parent, so its root gets no layout params from XML.
     * Explicit MATCH_PARENT by WRAP_CONTENT params are therefore supplied when it is added.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.app_settings_item, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        icon = (ImageView) root.findViewById(R.id.icon);
        title = (TextView) root.findViewById(R.id.title);
        summary = (TextView) root.findViewById(R.id.tv_summary);
        addView(root, params);
        // The selector drawable is set on this outer RelativeLayout rather than on the inflated
        // root.
        this.setBackgroundResource(R.drawable.find_item_bg_selector);
    }

    public void setSummary(String summ) {
        // Null text is ignored and leaves the previous summary in place. summary is checked too,
        // because the lookup by tv_summary can return null.
        if (null != summary && summ != null) {
            summary.setText(summ);
        }
    }

    public void setIconAndTitle(int iconId, int titleId) {
        // -1 means leave the field unchanged for either id. icon and title are not null-checked,
        // so the layout must contain both.
        if (iconId != -1) {
            icon.setImageResource(iconId);
        }
        if (titleId != -1) {
            title.setText(titleId);
        }
    }

    public void setIcon(int iconId) {
        if (iconId != -1) {
            icon.setImageResource(iconId);
        }
    }

    public void setTitle(int titleId) {
        if (titleId != -1) {
            title.setText(titleId);
        }
    }

}
