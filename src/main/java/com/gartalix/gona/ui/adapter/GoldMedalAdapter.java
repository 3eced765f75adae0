/*
 * Shows a list of user profiles as rows with nickname, avatar, age, signature, origin and a gender
 * badge. getView hands off to bindView. On first use, bindView inflates the row and caches its
 * views in a GoldMedalViewHolder tag. It then writes every shown field for the current item, so a
 * recycled row keeps nothing from its previous user. The two listener interfaces are stored with
 * an extra position through their setters. MedalClickListener and RankClickListener forward the
 * row position, the clicked view and that stored position to them.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.entity.city.UserProfile;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GoldMedalAdapter extends BaseAdapter
{
	private RankItemListener rankListener;
	
	public interface RankItemListener
	{
		void onItemClick(int position, View view, int rankPosition);
	}

	private MedalItemListener medalListener;
	
	public interface MedalItemListener
	{
		void onItemClick(int position, View view, int medalPosition);
	}

	private Context context;

	private LayoutInflater inflater;

	private List<UserProfile> items;
	/**
	 * Stored together with medalListener by setMedalListener and passed unchanged as the third
	 * argument of each medal click.
	 */
	private int medalPosition;
	private int rankPosition;
	/**
	 * 构造器注入context实例
	 * 
	 * @param context
	 *            Activity的实例,传入其context
	 */
	public GoldMedalAdapter(Context context)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		this.items = new ArrayList<UserProfile>();
	}

	/**
	 * 更新数据
	 * 
	 */
	public void setItems(List<UserProfile> items)
	{
		// A null argument empties the current list in place, so getCount drops to 0. A non-null
		// list is held by reference, not copied.
		if (items != null)
		{
			this.items = items;
		}
		else
		{
			this.items.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Throws IndexOutOfBoundsException for a position outside the current list.
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		convertView = bindView(position, convertView);

		return convertView;
	}

	private View bindView(final int position, View convertView)
	{
		GoldMedalViewHolder holder = null;
		// Only a freshly inflated row gets a holder here, so every recycled row is expected to
		// carry one in its tag from this branch.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.home_listviewheadview_goldmedal_item, null);
			holder = new GoldMedalViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.sa_iv_1);
			holder.titleText = (TextView) convertView.findViewById(R.id.cell_plane_hotel_set_title);
			holder.signatureText = (TextView) convertView.findViewById(R.id.eventitem_tv_signature);
			holder.briefText = (TextView) convertView.findViewById(R.id.cell_plane_hotel_set_brief);
			holder.sexBackground = (RelativeLayout) convertView.findViewById(R.id.rl_sex_bg);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.sexAgeText = (TextView) convertView.findViewById(R.id.cf_tv_sex_age);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (GoldMedalViewHolder) convertView.getTag();
		}

		final UserProfile item = items.get(position);

		// Each text field is written in both branches, so a recycled row never shows text left
		// over from a previous user.
		if (!StringUtils.isEmpty(item.nickname))
		{
			holder.titleText.setText(item.nickname);
		}
		else
		{
			holder.titleText.setText("");
		}
		
		if (!StringUtils.isEmpty(item.avatar))
		{
			// Passes the same default drawable for all three placeholder arguments. The trailing
			// numbers go to ImageLoaderHelper unchanged.
			ImageLoaderHelper.displayImage(holder.avatar, item.avatar, R.drawable.icon_default_128_128,
					R.drawable.icon_default_128_128, R.drawable.icon_default_128_128,
					ImageScaleType.EXACTLY, -1, -1, 180);
		}
		else
		{
			holder.avatar.setImageResource(R.drawable.icon_default_128_128);
		}
		
		// Age is shown only for a nonzero birthday, using DateUtils.getAge, and hidden otherwise.
		// This must run before the gender branch, which reads the resulting visibility.
		if (!StringUtils.isEmpty(item.birthday + "") && 0 != item.birthday)
		{
			holder.sexAgeText.setVisibility(View.VISIBLE);
			holder.sexAgeText.setText(String.valueOf(DateUtils.getAge(item.birthday)));
		}
		else
		{
			holder.sexAgeText.setVisibility(View.GONE);
		}
		
		if (!StringUtils.isEmpty(item.signature))
		{
			holder.signatureText.setText(item.signature);
		}
		else
		{
			holder.signatureText.setText("");
		}

		if (!StringUtils.isEmpty(item.province) && !StringUtils.isEmpty(item.city))
		{
			// Origin appears only when both province and city are non-empty. It is built as a
			// fixed prefix, then province, a hyphen and city.
			holder.briefText.setText("来自" + item.province + "-" + item.city);
		}
		else
		{
			holder.briefText.setText("");
		}
		
		final Resources resources = this.context.getResources();
		Drawable sexIcon	= null;
		Drawable sexBg		= null;
		// Reset to VISIBLE on every bind, because the branch for other gender values may have
		// hidden it during an earlier use of this recycled row.
		holder.sexBackground.setVisibility(View.VISIBLE);
		// 3 为女性, 2 为男性
		if (3 == item.gender)
		{
			sexIcon = resources.getDrawable(R.drawable.icon_sex_woman_bg);
			sexBg = resources.getDrawable(R.drawable.shape_sex_woman_bg);
			holder.sexIcon.setBackgroundDrawable(sexIcon);
			holder.sexBackground.setBackgroundDrawable(sexBg);
		}
		else if (2 == item.gender)
		{
			sexIcon = resources.getDrawable(R.drawable.icon_sex_man_bg);
			sexBg = resources.getDrawable(R.drawable.shape_sex_man_bg);
			holder.sexIcon.setBackgroundDrawable(sexIcon);
			holder.sexBackground.setBackgroundDrawable(sexBg);
		}
		else
		{
			// Any other gender value clears both backgrounds. The badge container is hidden only
			// when the age text is also gone, so an age without a gender still shows.
			holder.sexIcon.setBackgroundDrawable(null);
			holder.sexBackground.setBackgroundDrawable(null);
			if (View.GONE == holder.sexAgeText.getVisibility())
			{
				holder.sexBackground.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	class GoldMedalViewHolder
	{
		ImageView avatar;
		TextView titleText;
		ImageView badge;
		TextView signatureText;
		TextView sexAgeText;
		RelativeLayout sexBackground;
		TextView briefText;
		ImageView sexIcon;
	}

	public MedalItemListener getMedalListener()
	{
		return medalListener;
	}

	public void setMedalListener(MedalItemListener medalListener, int medalPosition)
	{
		this.medalListener = medalListener;
		this.medalPosition = medalPosition;
	}
	
	public RankItemListener getRankListener()
	{
		return rankListener;
	}

	public void setRankListener(RankItemListener rankListener, int rankPosition)
	{
		this.rankListener = rankListener;
		this.rankPosition = rankPosition;
	}

	class MedalClickListener implements View.OnClickListener
	{
		private int position;
		
		public MedalClickListener(int position)
		{
			this.position = position;
		}
		
		@Override
		public void onClick(View v)
		{
			// Does nothing while no medal listener is set. The field is read at click time, so a
			// listener set after this object was created is still called.
			if (medalListener != null)
			{
				medalListener.onItemClick(position, v, medalPosition);
			}
		}
	}

	class RankClickListener implements View.OnClickListener
	{
		private int position;
			
		public RankClickListener(int position)
		{
			this.position = position;
		}
		
		@Override
		public void onClick(View v)
		{
			// Same rule as the medal click: skipped while rankListener is null, otherwise handed
			// the row position and the stored rankPosition.
			if (rankListener != null)
			{
				rankListener.onItemClick(position, v, rankPosition);
			}
		}
	}
}
