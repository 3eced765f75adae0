/*
 * Draws tab titles as equal-width TextViews and a 4-pixel bar along the bottom edge under the
 * current position. The caller feeds the position through scroll, typically from a pager's scroll
 * callback. Title taps go through IndicatorClickListener with their index. Selection is set only
 * when titles are built; scrolling moves the bar alone.
 */
package com.gartalix.gona.ui.discovery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalix.gona.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal tab titles over a pager, with a line under the current tab that follows the
 * pager's scroll. The first tab starts selected.
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    public interface TabClickListener {
        void onTabClick(int position);
    }

    TabClickListener onTabClickListener;
    private final List<View> tabTitleViews = new ArrayList<View>();
    private final Paint paint = new Paint();
    /**
     * Pager position plus fraction, measured in tab widths.
     */
    private float offset;

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(getResources().getColor(R.color.main));
    }

    public void setTitles(List<String> titles) {
        removeAllViews();
        tabTitleViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 24, 0, 24);
            // Only the first title starts selected; scroll does not change selection.
            tv.setSelected(i == 0);
            tv.setOnClickListener(new IndicatorClickListener(this, i));
            // Width 0 with weight 1 gives every tab the same share of the row.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabTitleViews.add(tv);
        }
    }

    public void setTabClickListener(TabClickListener listener) {
        onTabClickListener = listener;
    }

    public List<View> getTabTitleViews() {
        return tabTitleViews;
    }

    public void scroll(int position, float positionOffset) {
        // With 3 tabs over 300 px, position 1 at offset 0.5 gives 1.5, so the bar spans 150 to 250
        // px.
        offset = position + positionOffset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no titles there is nothing to draw and no width to divide by.
        if (tabTitleViews.isEmpty()) {
            return;
        }
        float tabWidth = getWidth() / (float) tabTitleViews.size();
        canvas.drawRect(offset * tabWidth, getHeight() - 4, (offset + 1) * tabWidth, getHeight(), paint);
    }
}
