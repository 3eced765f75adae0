/*
 * Backs a grid of images chosen for a post, holding them in a list with one more cell for adding a
 * photo. Each delete button removes its image through ImageDeleteClickListener. Every change to
 * the list, whether a delete or a set, replace or append call, refreshes the grid and then passes
 * the list to the OnItemsChangedListener. setListener must be called before any of these changes,
 * because each of them calls the listener directly.
 */
package com.gartalix.gona.ui.discovery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.image.loader.util.ImageLoadHelper;
import com.gartalix.gona.R;
import com.gartalix.gona.data.ImageEntry;
import com.gartalix.gona.ui.base.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布图片网格Adapter
 */
public class SendImageGridAdapter extends BaseAdapter{
    /**
     * Shared with ImageDeleteClickListener, which removes entries from it directly; setItems can
     * swap in the caller's own list.
     */
    List<ImageEntry> items = new ArrayList<ImageEntry>();
    private LayoutInflater inflater;
    private Context context;
    private RelativeLayout.LayoutParams imageLayoutParams;
    private int itemSize = 0;
    private int cellSize = 0;
    private AbsListView.LayoutParams gridLayoutParams;

	public boolean getSelectMode() {
		return selectMode;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	private boolean selectMode ;

    public void setListener(OnItemsChangedListener listener) {
        this.listener = listener;
    }

    OnItemsChangedListener listener;
    public interface OnItemsChangedListener {
        public void onItemsChanged(List<ImageEntry> items);
    }
	public SendImageGridAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
        // Three images share the width left after fixed margins; on a 1080-wide screen, (1080 - 60
        // - 80) / 3 gives 313 by integer division, so each cell is 318.
        itemSize= (ScreenUtils.getScreenWidth(this.context)-60-4*20)/3;
        cellSize = itemSize + 5;
        imageLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        gridLayoutParams = new AbsListView.LayoutParams(cellSize, cellSize);
	}
	@Override
	public int getCount() {
        // one extra cell for the "add photo" button until nine images are chosen
        if(items.size() == 9){
            return items.size();
        }else {
            // For example, 3 images give 4 cells, and position 3, which equals items.size(), is
            // drawn as the add cell.
            return items.size() + 1;
        }
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when no image has been chosen yet.
		return items.size() > 0 ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    private int selectedIndex = -1;

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// A new cell is inflated on every call and convertView is ignored, so each delete button
		// gets a fresh listener that holds its current position.
		convertView = inflater.inflate(R.layout.item_send_grid_image,
				parent, false);
		final ViewHolder holder = new ViewHolder();
		holder.parent = (RelativeLayout) convertView.findViewById(R.id.select_img_parent);
		holder.pushImage = (ImageView) convertView.findViewById(R.id.ivpush);
        holder.deleteButton = (ImageView) convertView.findViewById(R.id.select_img_delete);
        holder.pushImage.setLayoutParams(imageLayoutParams);
        holder.parent.setLayoutParams(gridLayoutParams);
		convertView.setTag(holder);
        // The position equal to the image count is the add cell, which has no delete button.
        if (position == items.size()){
            holder.deleteButton.setVisibility(View.GONE);
            holder.pushImage.setImageResource(R.mipmap.add_photo);
        }else{
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new ImageDeleteClickListener(SendImageGridAdapter.this,position));
                // Shows the preview path when it is non-empty, and otherwise the full path.
                ImageLoadHelper.display(holder.pushImage, (!TextUtils.isEmpty(items.get(position).previewPath))?items.get(position).previewPath:items.get(position).path);
        }
		return convertView;
	}

	public void setItems(List<ImageEntry> items) {
		// Keeps the given list itself, so later deletes and replaceItems calls also change the
		// caller's list.
		this.items = items;
		notifyDataSetChanged();
        listener.onItemsChanged(this.items);
	}

    public int getItemCount() {
        return items.size();
    }

    public void replaceItems(List<ImageEntry> items) {
        // Clears before copying, so passing in the list the adapter already holds leaves the grid
        // empty.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
        listener.onItemsChanged(this.items);
    }

    public void appendItems(List<ImageEntry> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
        listener.onItemsChanged(this.items);
    }

    public List<ImageEntry> getItems(){
        return items;
    }

    public class ViewHolder {
		RelativeLayout parent;
		ImageView pushImage;
        ImageView deleteButton;
	}
}
