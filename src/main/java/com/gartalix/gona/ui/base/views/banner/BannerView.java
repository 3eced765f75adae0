/*
 * A banner carousel that shows a list of banners as images in a wrap-height pager with a dot
 * indicator. Helper classes hold a reference to this view and share its package-private fields.
 * The page listener and the auto-scroll task both write currentPosition, and the page listener
 * also toggles auto-scrolling. The touch listener reads the list and the click listener. Callers
 * supply banners through setBannerList, which rebuilds the pages and installs the default click
 * handler. They must call startAutoScroll and stopAutoScroll themselves.
 */
package com.gartalix.gona.ui.base.views.banner;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralderio.nb.camera.ImageLoaderHelper;
import com.gartalix.gona.R;
import com.gartalix.gona.data.BannerInfo;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.views.WrapContentHeightViewPager;
import com.gartalix.gona.ui.base.views.viewpagerindicator.CirclePageIndicator;
import com.gartalix.gona.ui.base.util.ScreenUtils;

import java.util.List;

/**
 * 通过ViewPager实现的banner实现类
 */
public class BannerView extends RelativeLayout {

	BannerPagerAdapter adapter;
	WrapContentHeightViewPager viewPager;// 大图区域 
	CirclePageIndicator indicator;// 小圆点指示器

	List<BannerInfo> bannerList;// banner集合
	/**
	 * Pager index last selected or auto-advanced; in looping mode it is a virtual index, not a
	 * list index.
	 */
	int currentPosition = 0; // 当前item位置
	boolean autoScrollEnabled = true;// 是否自动广播

	/** 是否无限循环 */
	boolean infiniteLoop = true;
	/** touch listener 是否被关联 */
	private boolean touchListenerAttached = false;
	/** 自动广播的间隔 */
	private static final int AUTO_SCROLL_INTERVAL = 4000;
	/** 自动广播过程使用的Runnable */
	Runnable autoScrollTask = new AutoScrollTask(this); 
	Handler handler = new Handler();

	Context context;
	/** 最后一次touch的时间 **/
	long lastTouchTime;
	/** banner点击后需要跳转到对应界面，这里使用OnBannerItemClickListener接口传递点击事件处理程序 */
	OnBannerItemClickListener itemClickListener;

	/** 按下的点的X坐标 */
	int downX = 0;
	/** 按下的点的Y坐标 */
	int downY = 0;
	
	public BannerView(Context context) {
		super(context);
		// Each constructor inflates the layout and then builds pages from bannerList, which is
		// still null here, so the indicator starts hidden and the pager empty.
		initView(context);
		refreshItems();
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		refreshItems();
	}

	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		refreshItems();
	}
	

	/**
	 * 初始化控制
	 * @param context 显示上下文
	 */
	public void initView(Context context) {
		this.context = context;
		LayoutInflater.from(getContext()).inflate(R.layout.view_banner, this,true);
		
		viewPager = (WrapContentHeightViewPager) this.findViewById(R.id.banner_view_pager);
		indicator = (CirclePageIndicator) this.findViewById(R.id.banner_dot);
		
		adapter = new BannerPagerAdapter(getContext());
		
		adapter.setLooping(infiniteLoop);
		viewPager.setAdapter(adapter);
		

		indicator.setViewPager(viewPager);
		indicator.setInfiniteLoop(infiniteLoop);

		viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
		attachTouchListener();
	}

	/**
	 * 刷新
	 */
	private void refreshItems() {
		// Rebuilds the adapter from bannerList; a single banner hides the dots, and so does an
		// empty or null list.
		adapter.clearItems();
		int size = (bannerList == null) ? 0 : bannerList.size();
		if (size > 0) {
			indicator.setCount(size);
			
			if(size == 1){
				indicator.setVisibility(View.INVISIBLE);
			}else{
				indicator.setVisibility(View.VISIBLE);
			}
			
			for (int i = 0; i < size; i++) {
				adapter.addItem(bannerList.get(i));
			}
		} else {
			indicator.setVisibility(View.INVISIBLE);
		}
		adapter.notifyDataSetChanged();
		
		if (adapter.getItems().size() > 0 ) {
			// Reattaching the adapter makes the pager drop its old pages. The start index is then
			// a multiple of the size, so it lands on the first banner with room to swipe back: 4
			// banners start at 1200, and 1200 % 4 = 0.
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(adapter.getItems().size() * 300);
		}
	}

	public void attachTouchListener() {
		// The flag stops a second listener from being set on repeated calls.
		if (!touchListenerAttached) {
			if(viewPager != null){
				viewPager.setOnTouchListener(new BannerTouchListener(this));
			}
			touchListenerAttached = true;
		}

	}

	/**
	 * 设置banner列表，注意：必须在setOnBannerItemClickLisetener之前调用
	 * @param bannerList
	 */
	public void setBannerList(List<BannerInfo> bannerList) {
		this.bannerList = bannerList;
		// Clearing the flag lets attachTouchListener install a fresh listener on its next call.
		// The default click handler then replaces any listener set earlier, so custom listeners
		// must be set after this.
		touchListenerAttached = false;
		refreshItems();
		setOnBannerItemClickLisetener(new BannerItemClickHandler(this));
	}
	
	public void stopAutoScroll() {
		handler.removeCallbacks(autoScrollTask);
	}

	public void startAutoScroll() {
		// Posting again without stopping first queues a second chain of the task, since each run
		// reposts itself.
		handler.postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL);
	}
	class BannerPagerAdapter extends AKCirclePageAdapter<BannerInfo> {

		public BannerPagerAdapter(Context context) {
			super(context);
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			
			View imageLayout = inflater.inflate(R.layout.item_image_hall, null);
			final ImageView imageView = (ImageView) imageLayout;
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// The pager position may be virtual, so it is reduced modulo the item count before the
			// item is read.
			if (StringUtils.isEmpty(items.get(position % items.size()).imageUrl)) {
				imageView.setImageResource(R.drawable.icon_default_310_180);
			} else {
				int defaultWidth = ScreenUtils.getScreenWidth(context.getApplicationContext());
				// Target height is the screen width divided by a fixed ratio; a 1080-pixel-wide
				// screen gives 510.
				int defaultHeight = (int) (ScreenUtils.getScreenWidth(context.getApplicationContext())/2.1176472f);
				ImageLoaderHelper.loadImage(imageView, items.get(position % items.size()).imageUrl,
						 R.drawable.icon_default_310_180, R.drawable.icon_default_310_180, R.drawable.icon_default_310_180,
						ImageScaleType.EXACTLY,defaultWidth, defaultHeight,0);
			}

			container.addView(imageLayout);
			return imageLayout;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (object instanceof View) {
				container.removeView((View) object);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Pages are the inflated image views themselves, so an identity comparison matches a
			// page to its key.
			return view == obj;
		}

	}
	
	/** 设置点击处理事件 */
	public void setOnBannerItemClickLisetener(OnBannerItemClickListener lisetener) {
		itemClickListener = lisetener;
	}
	
	public interface OnBannerItemClickListener {
		public void onBannerItemClick(BannerInfo info);
	}

}
