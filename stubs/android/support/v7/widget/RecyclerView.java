// Stand-in for recyclerview-v7 RecyclerView: shows every item of its adapter in a scrolling LinearLayout, in the layout manager's orientation.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends FrameLayout {

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (view != null) {
                view.bind();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    private final LinearLayout list;
    private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        list.setOrientation(layout.orientation);
        FrameLayout scroller = layout.orientation == LinearLayout.HORIZONTAL
                ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        if (list.getParent() != null) {
            ((ViewGroup) list.getParent()).removeView(list);
        }
        removeAllViews();
        scroller.addView(list);
        addView(scroller);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.view = null;
        }
        list.removeAllViews();
        holders.clear();
        this.adapter = adapter;
        // recyclerview-v7 accepts a null adapter here to detach the current one; this stub
        // dereferences the new adapter without a check.
        adapter.view = this;
        bind();
    }

    /** Holders are kept and rebound; only the difference in item count is created or removed. */
    private void bind() {
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            list.removeView(holders.remove(holders.size() - 1).itemView);
        }
        while (holders.size() < count) {
            // Unlike recyclerview-v7, which creates holders only for the items on screen and
            // passes getItemViewType, this stub makes one holder per item and always passes view
            // type 0.
            ViewHolder holder = adapter.onCreateViewHolder(list, 0);
            holders.add(holder);
            list.addView(holder.itemView);
        }
        for (int i = 0; i < count; i++) {
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }
}
