/*
 * Base RecyclerView adapter that holds a replaceable item list and reports its size. Subclasses
 * create and bind the view holders.
 */
package com.gartalix.gona.ui.travel;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class TravelListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Starts empty, so the count is 0 until setItems is called.
     */
    protected List<T> items = new ArrayList<T>();

    /**
     * Keeps the caller's list reference and redraws every row. Passing null would make
     * getItemCount fail.
     */
    public void setItems(List<T> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

}
