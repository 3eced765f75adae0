/*
 * Feeds a Gallery with image cells, each seven eighths of the screen width and as tall as the
 * gallery. The constructor casts its context to Activity to get the ScreenHelper instance, so it
 * must be given an Activity. Each cell is inflated once, tagged with a holder that caches its
 * image view, and rebound through ImageLoaderHelper.
 */
package com.gartalix.gona.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.GalleryItem;
import com.gartalix.gona.data.util.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

public class TeacherGalleryAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private List<GalleryItem> items;

	private ScreenHelper screenHelper;

	/**
	 * @param context
	 *            Activity的实例,传入其context
	 */
	public TeacherGalleryAdapter(Context context)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		this.items = new ArrayList<GalleryItem>();
		// Throws ClassCastException when the context is not an Activity. screenWidth is read
		// later, when each cell is first built.
		this.screenHelper = ScreenHelper.getInstance((Activity) this.context);

	}

	/**
	 * 更新数据
	 */
	public void setItems(List<GalleryItem> items)
	{
		// Null keeps the current list. Either way observers are notified.
		if (items != null)
		{
			this.items = items;
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// The count follows the current list even though each cell binds the same image.
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		GalleryViewHolder holder = null;

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.adapter_gallery_item, null);
			holder = new GalleryViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.img_teacher_icon);
			// 宽度为屏幕宽度的 7/8
			convertView.setLayoutParams(new Gallery.LayoutParams((screenHelper.screenWidth * 7) / 8,
					Gallery.LayoutParams.FILL_PARENT));
			// The width above multiplies before dividing, so integer division truncates only once.
			// A 1080-pixel screen gives 7560 / 8 = 945 pixels, and a 1000-pixel one gives 7000 / 8
			// = 875.
			convertView.setTag(holder);
		}
		else
		{
			holder = (GalleryViewHolder) convertView.getTag();
		}
		ImageLoaderHelper.displayImage(holder.icon, "http://f.hiphotos.baidu.com/image/h%3D200/sign=a6e6c537af64034f10cdc5069fc27980/63d0f703918fa0ece5e76fe7229759ee3d6ddb3c.jpg",
				R.drawable.icon_default_150_150, R.drawable.icon_default_150_150,
				R.drawable.icon_default_150_150, ImageScaleType.EXACTLY, -1, -1, -1);

		return convertView;
	}

	class GalleryViewHolder
	{
		ImageView icon;

	}

}
