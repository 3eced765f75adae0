/*
 * Routes a tapped banner to a screen chosen by its type string, after logging an analytics event
 * with that type. Id-based types open only when the id is positive, and the H5 type needs a
 * non-empty link URL. When a check fails, the same parameter-error toast is shown instead. Types
 * not listed here get the analytics event and nothing else.
 */
package com.gartalix.gona.ui.base.views.banner;

import com.gartalix.gona.R;
import com.gartalix.gona.data.BannerInfo;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;

class BannerItemClickHandler implements BannerView.OnBannerItemClickListener {
	final BannerView bannerView;
	
	BannerItemClickHandler(BannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public void onBannerItemClick(BannerInfo info) {
		
		  //统计
		Analytics.onEvent(bannerView.context,"Home_Carousel", info.type);
		// Matching is exact and case-sensitive because each check calls equals on the constant,
		// and that order also means a null type raises no error here but falls through every
		// branch.
		if ("ACTIVITY".equals(info.type)) { 
			
			if (info.id > 0) {
				NavigationHelper.openClubPopularDetail(bannerView.context,info.id, false);
			} else {
				ToastUtil.show(bannerView.context, bannerView.getContext().getString(R.string.toast_banner_params_error));
			}
		} else if ("H5".equals(info.type)) {

			
			// An empty or missing link URL counts as invalid, so this branch never opens the web
			// view with nothing to load.
			if (!StringUtils.isEmpty(info.linkUrl)) {
				NavigationHelper.openWebView(bannerView.context, info.linkUrl);
			} else {
				ToastUtil.show(bannerView.context, bannerView.getContext().getString(R.string.toast_banner_params_error));
			}
		} else if ("CLUB".equals(info.type)) {

			
			if (info.id > 0) {
				NavigationHelper.openClubDetailFromContext(bannerView.context, info.id);
			} else {
				ToastUtil.show(bannerView.context, bannerView.getContext().getString(R.string.toast_banner_params_error));
			}
		} else if ("GIFT".equals(info.type)) { 
			
			if (info.id > 0) {
				NavigationHelper.openSouvenirSpecifics(bannerView.context, info.id);
			} else {
				ToastUtil.show(bannerView.context, bannerView.getContext().getString(R.string.toast_banner_params_error));
			}
		} else if ("HOTEL".equals(info.type)) { 
			
			if (info.id > 0) {
				NavigationHelper.openHotelDetails(bannerView.context, info.id);
			} else {
				ToastUtil.show(bannerView.context, bannerView.getContext().getString(R.string.toast_banner_params_error));
			}
		} else if ("REGULAR_LINE".equals(info.type)) { 
			
			// The three package product types share one detail screen, so the type itself is
			// passed along to tell them apart; the FLIGHT_HOTEL and SCENIC_HOTEL branches below
			// repeat this call.
			if (info.id > 0) {
				NavigationHelper.openProductDetail(bannerView.context,info.type,info.id);
			} else {
				ToastUtil.show(bannerView.context, bannerView.getContext().getString(R.string.toast_banner_params_error));
			}
			
		} else if ("FLIGHT_HOTEL".equals(info.type)) {
			
			// For FLIGHT_HOTEL a non-positive id shows the parameter-error toast.
			if (info.id > 0) {
				NavigationHelper.openProductDetail(bannerView.context,info.type,info.id);
			} else {
				ToastUtil.show(bannerView.context, bannerView.getContext().getString(R.string.toast_banner_params_error));
			}
		} else if ("SCENIC_HOTEL".equals(info.type)) { 
			
			if (info.id > 0) {
				NavigationHelper.openProductDetail(bannerView.context,info.type,info.id);
			} else {
				ToastUtil.show(bannerView.context, bannerView.getContext().getString(R.string.toast_banner_params_error));
			}
		} else if ("SCENIC".equals(info.type)) {
			 
			if (info.id > 0) {
				NavigationHelper.openScenicDetails(bannerView.context, info.id);
			} else {
				ToastUtil.show(bannerView.context, bannerView.getContext().getString(R.string.toast_banner_params_error));
			}
		}else if ("TRAVEL".equals(info.type)) {
			
			// Travel notes also pass subType, which no other branch reads.
			if (info.id > 0) {
				NavigationHelper.openTravelNotesDetailFromContext(bannerView.context,info.subType, info.id);
	 		} else {
				ToastUtil.show(bannerView.context, bannerView.getContext().getString(R.string.toast_banner_params_error));
	 		}
		}

	}

}
