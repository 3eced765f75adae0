/*
 * Vertical layout that scrolls its top view off screen until the indicator sticks at the top, then
 * hands further upward drags to a scrollable view inside the ViewPager's current page.
 * dispatchTouchEvent, onInterceptTouchEvent and onTouchEvent share lastY, isDragging, outerTouch
 * and isTop to decide whether this layout or the inner list moves. scrollTo clamps every scroll to
 * the range 0 to scrollRange and recomputes isTop. Flings run through the OverScroller and
 * computeScroll. The three child views are found by id in onFinishInflate or bindViews, which must
 * happen before measuring.
 */
package com.gartalix.gona.ui.discovery.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;

import com.gartalix.gona.R;

/**
 * 顶部视图可滑出、指示器吸顶的嵌套滑动布局
 */
public class StickyNavLayout extends LinearLayout {


    /**
     * Drives flings; computeScroll reads its current y until the animation ends.
     */
    private OverScroller scroller;
    private View topView;
    private View indicator;
    private ViewPager viewPager;
    private float lastY;
    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private boolean isDragging;
    /**
     * True while this layout, not the inner list, should take the drag. It is cleared when an
     * upward drag reaches scrollRange, and set again when the inner list is at its top and dragged
     * down.
     */
    private boolean outerTouch;
    /**
     * Largest allowed scrollY: the top view's height minus topHeight when topHeight is positive,
     * e.g. 400 minus 100 gives 300.
     */
    private int scrollRange;
    /**
     * Part of the top view that stays visible when stuck; a value of zero or less lets the whole
     * top view scroll away.
     */
    private int topHeight;

    /**
     * Scrollable view found by id in the current pager page; it is looked up again on each move
     * event.
     */
    private ViewGroup innerScrollView;
    private VelocityTracker velocityTracker;


    /**
     * 是否已滑动到顶部（topView 完全隐藏）
     */
    private boolean isTop = false;
    private ScrollListener scrollListener;

    public void setFixedHeight(boolean fixedHeight) {
        this.fixedHeight = fixedHeight;
        invalidate();
    }

    /**
     * When true, the ViewPager is sized to fill the space below the indicator; when false, this
     * layout is measured with a 0 height spec.
     */
    private boolean fixedHeight = true;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //outerTouch 默认最外层可触摸
        outerTouch = true;
        setOrientation(LinearLayout.VERTICAL);
        scroller = new OverScroller(context);
        // Slop and fling limits come from the platform's scaled values for this display.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.id_stickynavlayout_topview);
        indicator = findViewById(R.id.id_stickynavlayout_indicator);
        View vp = findViewById(R.id.id_stickynavlayout_viewpager);
        // Fails at inflation when the id does not belong to a ViewPager, since the page lookup
        // needs one.
        if (!(vp instanceof ViewPager)) {
            throw new RuntimeException("id_stickynavlayout_viewpager show used by ViewPager !");
        }
        viewPager = (ViewPager) vp;
    }

    /**
     * Repeats the id lookup inside the given view, replacing any references set at inflation.
     */
    public void bindViews(View contentView) {
        topView = contentView.findViewById(R.id.id_stickynavlayout_topview);
        indicator = contentView.findViewById(R.id.id_stickynavlayout_indicator);
        View vp = contentView.findViewById(R.id.id_stickynavlayout_viewpager);
        if (!(vp instanceof ViewPager)) {
            throw new RuntimeException("id_stickynavlayout_viewpager show used by ViewPager !");
        }
        viewPager = (ViewPager) vp;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            if (topHeight > 0) {
                // Pager height fills what the indicator and the kept top part leave, e.g. a height
                // of 1000 with a 100 indicator and topHeight 150 gives 750.
                params.height = getMeasuredHeight() - indicator.getMeasuredHeight() - topHeight;
            } else {
                params.height = getMeasuredHeight() - indicator.getMeasuredHeight();
            }
        } else {
            // A spec of 0 is UNSPECIFIED mode with size 0, so children take their desired heights.
            super.onMeasure(widthMeasureSpec, 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Recomputed on each size change from the top view's measured height.
        scrollRange = topView.getMeasuredHeight();
        if (topHeight > 0) {
            scrollRange -= topHeight;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Sees every event before the children do, so the hand-back to this layout works even
        // while the inner list owns the gesture.
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            lastY = y;
            break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                getCurrentScrollView();
                if (innerScrollView instanceof ListView) {
                    ListView lv = (ListView) innerScrollView;
                    View c = null;
                    // When the first and last visible positions are equal, count is 0 and c stays
                    // null, so only the empty-list case can pass the check below.
                    int count = lv.getLastVisiblePosition() - lv.getFirstVisiblePosition();
                    if (count != 0) {
                        c = lv.getChildAt(lv.getFirstVisiblePosition() % count);
                    }
                    // Takes the gesture back when outerTouch is false, the inner list is empty or
                    // at its top, the top view is hidden and the finger moves down. The event is
                    // resent as CANCEL and then a copy as DOWN, so the children stop and this
                    // layout starts a new drag.
                    if (!outerTouch && ((lv.getLastVisiblePosition() < 0) || (lv.getFirstVisiblePosition() == 0 && c != null && c.getTop() == 0)) && isTop && dy > 0) {
                        outerTouch = true;
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent ev = MotionEvent.obtain(event);
                        dispatchTouchEvent(event);
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        return dispatchTouchEvent(ev);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            lastY = y;
            break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                getCurrentScrollView();
                // Only moves past the touch slop are considered for interception.
                if (Math.abs(dy) > touchSlop) {
                    isDragging = true;
                    if (innerScrollView instanceof ListView) {
                        View c = null;
                        ListView lv = (ListView) innerScrollView;
                        int count = lv.getLastVisiblePosition() - lv.getFirstVisiblePosition();
                        if (count > 0) {
                            c = lv.getChildAt(lv.getFirstVisiblePosition() % count);
                        } else if (count == 0) {
                            // With a single visible row, count is 0 and the first child is checked
                            // instead.
                            c = lv.getChildAt(0);
                        }

                        /**
                         * isTop:是否已到达滑动的临界点
                         * lv.getLastVisiblePosition() < 0 :Listview数据无效
                         * (lv.getFirstVisiblePosition() == 0 && c != null && c.getTop() == 0 && dy > 0):是否滑动到Listview的最顶部
                        */
                        if (!isTop || (lv.getLastVisiblePosition() < 0
                                || isTop && (dy > 0) && (lv.getFirstVisiblePosition() == 0 && c != null && c.getTop() == 0))) {
                            // Intercepts while the top view is still partly shown, when the list
                            // has no rows, or when it is at its top and the move is downward.
                            // Velocity tracking starts with this event so a later fling has data.
                            ensureVelocityTracker();
                            velocityTracker.addMovement(event);
                            lastY = y;
                            return true;
                        }
                        // A ListView that should keep scrolling lets the event pass through to it.
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up or cancel ends any drag and frees the tracker.
                isDragging = false;
                recycleVelocityTracker();
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    //获取当前页面中的内部滚动视图
    private void getCurrentScrollView() {
        // Other adapter types leave innerScrollView as it was; the page fragment's view must be
        // non-null.
        int currentItem = viewPager.getCurrentItem();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof FragmentPagerAdapter) {
            FragmentPagerAdapter fadapter = (FragmentPagerAdapter) adapter;
            Fragment item = (Fragment) fadapter.instantiateItem(viewPager, currentItem);
            innerScrollView = (ViewGroup) item.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);

        } else if (adapter instanceof FragmentStatePagerAdapter) {
            FragmentStatePagerAdapter fsAdapter = (FragmentStatePagerAdapter) adapter;
            Fragment item = (Fragment) fsAdapter.instantiateItem(viewPager, currentItem);
            innerScrollView = (ViewGroup) (item.getView().findViewById(R.id.id_stickynavlayout_innerscrollview));

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event handled here is tracked so the UP case can measure fling speed.
        ensureVelocityTracker();
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float y = event.getY();
        boolean consume = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling so the finger takes over.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastY = y;
                // Consuming DOWN makes the following moves arrive here.
                consume = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                if (!isDragging && Math.abs(dy) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    // Finger movement is inverted: a downward drag of 30 px scrolls by -30,
                    // revealing more of the top view, and scrollTo clamps the result.
                    scrollBy(0, (int) -dy);
                    //如果topView隐藏的高度和动态计算的scrollRange的高度一样时,说明ViewPager需要拦截处理了
                    if (getScrollY() == scrollRange && dy < 0) { //显示完整tab view时，向上滑动，下面的ListView处理
                        // Resending as DOWN starts a new gesture for the children, and clearing
                        // outerTouch lets dispatchTouchEvent take the gesture back later.
                        event.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(event);
                        outerTouch = false;
                    }
                }
                // lastY advances on every move, so dy is measured per event rather than from the
                // gesture start.
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // Velocity is in pixels per second, capped at the maximum fling speed. An upward
                // swipe gives a negative vy, so -vy flings toward scrollRange.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int vy = (int) velocityTracker.getYVelocity();
                if (Math.abs(vy) > minFlingVelocity) {
                    fling(-vy);
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                recycleVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
        }
        return consume || super.onTouchEvent(event);
    }

    public void fling(int vy) {
        // Flings vertically from the current scrollY within the range 0 to scrollRange; invalidate
        // starts the computeScroll callbacks.
        scroller.fling(0, getScrollY(), 0, vy, 0, 0, 0, scrollRange);
        invalidate();
    }

    /**
     * 手动滑动实现
     */
    @Override
    public void scrollTo(int x, int y) {
        // Clamps y to the range 0 to scrollRange, e.g. 350 with a range of 300 becomes 300, and
        // skips the scroll when y is unchanged.
        if (y < 0) {
            y = 0;
        }
        if (y > scrollRange) {
            y = scrollRange;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        // isTop and the listener update on every call, even when the position did not change, so
        // the listener can receive the same value repeatedly.
        isTop = (getScrollY() == scrollRange);
        if (scrollListener != null) {
            scrollListener.onTopChanged(isTop);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current y and requests another frame until the fling
        // ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    private void ensureVelocityTracker() {
        // The tracker is obtained lazily; recycleVelocityTracker returns it and clears the field,
        // so the next gesture gets a fresh one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void settleScroll() {
        // When not stuck, scrolls to scrollRange minus the scroller's current y, e.g. a range of
        // 300 and a current y of 100 give 200.
        if (!isTop) {
            scrollTo(0, scrollRange - scroller.getCurrY());
        }
    }

    public void setTopHeight(int topHeight) {
        // Read by onMeasure and onSizeChanged, so it applies from the next measure and size
        // change.
        this.topHeight = topHeight;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Receives the recomputed isTop after each scrollTo call.
     */
    public interface ScrollListener {
        void onTopChanged(boolean isTop);
    }

}
