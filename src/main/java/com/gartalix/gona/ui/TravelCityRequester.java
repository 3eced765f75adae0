package com.gartalix.gona.ui;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.net.DeviceSessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游城市请求器。
 * 
 */

public class TravelCityRequester extends HandlerDispatcher {

	/** 消息类型。 */
	public static final int MSG_CITY_DETAIL = 4097, MSG_FAVORITE_ADDED = 4098, MSG_FAVORITE_REMOVED = 4099, MSG_HOT_LIST = 4100,
			MSG_HOT_HOTEL = 4101, MSG_PAGE_LIST = 4102;
	private Handler requestHandler;
	private Context context4;

	/**
	 * @param context
	 *            上下文
	 * @param handler
	 *            处理器
	 */
	public TravelCityRequester(final Context context, final Handler handler) {
		super(context, handler);
		this.context4=context;
	}

	/** 收藏 */
	public void loadCityLines(com.gartalix.gona.model.api.route.RouteRequest lineQuery) {
		// Reply via TravelCityInfoCallback: 65544 with the data, or 65545 with the error code in
		// arg1.
		DeviceSessionManager.getInstance(this.context4).queryLines(lineQuery,new TravelCityInfoCallback(this));
	}

	/** 不收藏 */
	public void loadProvinceContent(com.gartalix.gona.model.api.route.RouteRequest provinceQuery) {
		// The reply uses the same 65544 and 65545 codes as loadCityLines and comes from
		// TravelCityDataCallback.
		DeviceSessionManager.getInstance(this.context4).queryDestProvinceContent(provinceQuery,new TravelCityDataCallback(this));
	}

	/**
	 * 加载首部数据。
	 * 
	 */
	public void loadCityContent(String cityCode) {
		// Requests these three sections for the given pid. The reply arrives as 4106 with a
		// CityContentResult, or as 4107 with the error code in arg1.
		final List<String> bizTypes = new ArrayList<String>();
		bizTypes.add("GREAT_SCENIC");//经典景点
		bizTypes.add("GREAT_HOTEL");//精品酒店
		bizTypes.add("TOURIST_SHOW");//精彩玩法

		DeviceSessionManager.getInstance(this.context4).queryDestCityContent(cityCode,bizTypes,new TravelCityHomeCallback(this));
	}

	/**
	 * 列表内容加载完成通知
	 * 
	 * @param pageIndex
	 *            页序号
	 * @param pageSize
	 *            页大小
	 */
	public void onPageLoaded(final int pageIndex, final int pageSize) {

	}

	/** 收藏状态 */
	public void loadLines(com.gartalix.gona.model.api.route.RouteRequest lineQuery) {
		// Uses the same request call as loadCityLines, with RouteListCallback handling the reply.
		DeviceSessionManager.getInstance(this.context4).queryLines(lineQuery, new RouteListCallback(this));
	}

	/**
	 * 获取城市攻略
	 * 
	 * @param destCode 地区ID
	 * @param sectionCode 频道ID
	 */
	public void loadIntroduceInfo(String destCode, String sectionCode) {
		DeviceSessionManager.getInstance(this.context4).queryIntroduceInfo(destCode,sectionCode,new TravelNotesCallback(this));
	}

	// 加载城市列表
	public void loadLineFilter() {
		DeviceSessionManager.getInstance(context4).queryLineFilter(new RouteSummaryCallback(this));
	}
}
