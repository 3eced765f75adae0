package com.gartalix.gona.ui.base.views.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter that can present its items as an endless ring. Subclasses build each page in
 * instantiateItem and must fold the virtual position into the list.
 */
public abstract class AKCirclePageAdapter<T> extends PagerAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList<T> items = new ArrayList<T>();

    private boolean looping;

    public AKCirclePageAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.looping = false;
    }

    /**
     * add item
     */
    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * insert item
     */
    public void insertItem(int index, T item) {
        items.add(index, item);
        notifyDataSetChanged();
    }

    /**
     * clear items
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * get item
     */
    public T getItem(int position) {
        return items.get(getRealPosition(position));
    }

    /**
     * get items
     */
    public ArrayList<T> getItems() {
        // Returns the live list, so changes made through it skip notifyDataSetChanged.
        return this.items;
    }

    /**
     * item count
     */
    @Override
    public int getCount() {
        // return very big count as if it were endless pager
        int count = 0;
        if (items != null && items.size() >= 1) {
            count = items.size();
            // A single item is never looped, so the pager shows exactly one page whatever the
            // looping flag.
            if (count == 1) {
                return 1;
            }
            if (looping) {
                // Looping reports Integer.MAX_VALUE pages so the user can swipe almost without
                // end. getRealPosition maps a virtual position back into the list.
                return Integer.MAX_VALUE;
            }
        }
        return count;
    }

    /**
     * translate virtual position to real array position
     */
    public int getRealPosition(int position) {
        int realPosition = 0;
        if (items != null && items.size() >= 1) {
            if (items.size() == 1) {
                return 0;
            }
            if (looping) {
                // Example: with 3 items, virtual position 901 maps to 901 % 3 = 1.
                return position % items.size();
            } else {
                // Without looping the position is used as is, so it must already be a valid list
                // index.
                return position;
            }
        }
        // An empty list maps every position to 0, so getItem needs at least one item.
        return realPosition;
    }

    /**
     * Create the page for the given position. The adapter is responsible for
     * adding the view to the container given here.
     */
    @Override
    abstract public Object instantiateItem(ViewGroup container, int position);

    /**
     * Remove a page for the given position. The adapter is responsible for
     * removing the view from its container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }

    }

    /**
     * set looping, default:false
     */
    public AKCirclePageAdapter<T> setLooping(boolean bool) {
        looping = bool;
        return this;
    }
}
