/*
 * Client facade that turns each query into a typed request object, pairs it with a response
 * handler, and dispatches it through the BaseLoader machinery it extends. Each query method first
 * calls verifyNetwork with the caller's callback and builds nothing when that returns false.
 * Request-based methods create a new handler per call that holds this instance, the callback and
 * the request, and the handler later reports parsed data or routes errors back to handleCode and
 * handleError. Some methods instead submit a Runnable task to TaskExecutor. One lazily created
 * instance is kept in a static field until release clears it.
 */
package com.gartalix.gona.net;

import android.content.Context;
import android.os.Handler;

import com.app.sdk.api.model.HotelQueryParam;
import com.app.sdk.api.model.ScenicQueryParam;
import com.app.sdk.api.model.ItemQueryDTO;
import com.shop.api.model.PageRequest;
import com.app.sdk.api.model.LineQueryParam;
import com.app.sdk.api.model.PictureQueryDTO;
import com.app.sdk.api.model.KeywordSearchDto;
import com.e.a.api.request.DestCityPageContentRequest;
import com.e.a.api.request.DestProvincePageContentRequest;
import com.e.a.api.request.GetEntityShopDetailRequest;
import com.e.a.api.request.GetHotelDetailRequest;
import com.e.a.api.request.GetHotelFilterRequest;
import com.e.a.api.request.GetHotelsRequest;
import com.e.a.api.request.GetItemRequest;
import com.e.a.api.request.GetItemsByResourceIdRequest;
import com.e.a.api.request.GetItemsRequest;
import com.e.a.api.request.GetLineDetailRequest;
import com.e.a.api.request.GetLineFilterRequest;
import com.e.a.api.request.GetLinesRequest;
import com.e.a.api.request.GetPicturesRequest;
import com.e.a.api.request.GetScenicDetailRequest;
import com.e.a.api.request.GetScenicFilterRequest;
import com.e.a.api.request.GetScenicsRequest;
import com.e.a.api.request.GreatClubContentRequest;
import com.e.a.api.request.GreatRecommendRequest;
import com.e.a.api.request.IntroduceInfoRequest;
import com.e.a.api.request.KeywordSearchRequest;
import com.e.a.api.request.MainPageContentRequest;
import com.e.a.api.request.MyTripContentRequest;
import com.e.a.api.request.TravelKaDetailRequest;
import com.e.a.api.request.TravelKaListPageRequest;
import com.app.sdk.net.DeviceInfo;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.home.CityContentResult;
import com.gartalix.gona.data.model.home.HomeContent;
import com.gartalix.gona.data.model.home.MainRecommands;
import com.gartalix.gona.data.model.travel.GuideResponse;
import com.gartalix.gona.entity.client.destination.RecommendListResult;
import com.gartalix.gona.data.model.surround.SurroundRecommands;
import com.gartalix.gona.net.model.travel.BookingRequest;
import com.gartalix.gona.entity.api.hotel.CancelResult;
import com.gartalix.gona.entity.api.hotel.CityListResponse;
import com.gartalix.gona.net.data.scenic.ScenicListRequest;
import com.gartalix.gona.net.data.scenic.ScenicPage;
import com.gartalix.gona.data.model.hotel.HotelDescInfo;
import com.gartalix.gona.data.model.hotel.HotelListResponse;
import com.gartalix.gona.net.data.scenic.FilterData;
import com.gartalix.gona.data.model.line.LineDetail;
import com.gartalix.gona.data.souvenir.SouvenirQuery;
import com.gartalix.gona.model.api.route.RouteListResponse;
import com.gartalix.gona.model.api.route.RouteRequest;
import com.gartalix.gona.model.api.route.RouteSummaryResult;
import com.gartalix.gona.model.api.scenic.ScenicDetail;
import com.gartalix.gona.model.api.scenic.ScenicPageRequest;
import com.gartalix.gona.model.api.scenic.ScenicPictureList;
import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.data.model.scenic.SearchRequest;
import com.gartalix.gona.data.model.scenic.SearchResult;
import com.gartalix.gona.entity.city.PersonageInfo;
import com.gartalix.gona.entity.city.UserProfilePage;

import java.util.List;

import org.json.JSONException;

/**
 * Extends BaseLoader so its inner ResponseCallback subclasses can be created with this instance as
 * their enclosing object.
 */
public class GonaApi extends BaseLoader {
	/**
	 * Shared instance for getInstance, guarded by the GonaApi class lock in both getInstance and
	 * release.
	 */
	private static GonaApi instance;

	/**
	 * Public constructor, so building an instance directly bypasses the shared one kept by
	 * getInstance.
	 */
	public GonaApi(Context context, DeviceInfo deviceInfo, Handler handler) {
		super();
		this.context = context;
		// The DeviceInfo is stored in the inherited imageLoader field.
		this.imageLoader = deviceInfo;
		this.handler = handler;
		// loadValue runs once here, after context, imageLoader and handler are assigned, and its
		// result is kept in cachedValue.
		this.cachedValue = loadValue();
	}

	/**
	 * Only the first call's arguments are used until release clears the field; for example
	 * getInstance(a, d, h) then getInstance(b, e, k) returns the object built from a, d and h.
	 */
	public static synchronized GonaApi getInstance(Context context, DeviceInfo deviceInfo, Handler handler) {
		if (null == instance) {
			instance = new GonaApi(context, deviceInfo, handler);
		}
		return instance;
	}

	/**
	 * Clears only the shared reference; this object and other held references stay usable, and the
	 * next getInstance builds a new instance.
	 */
	public void release() {
		synchronized (GonaApi.class) {
			if (null != instance) {
				instance = null;
			}
		}
	}

    /**
     * pageCodes goes to MainPageContentRequest as given, and ListTask turns the reply into
     * HomeContent.
     */
    public void queryMainPageContent(List<String> pageCodes, ResultCallback<HomeContent> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            MainPageContentRequest request = new MainPageContentRequest(pageCodes);
            // dispatch receives the same request object the handler holds, so the handler later
            // reads the reply data and message from that object.
            new ListTask(this, callback, request).dispatch(request);
        }
    }

    public void queryGreatRecommends(int pageNum, int pageSize, ResultCallback<MainRecommands> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            // Paging values are copied without checks; pageNum 2 with pageSize 20 becomes pageNo 2
            // and pageSize 20.
            PageRequest pageParams = new PageRequest();
            pageParams.pageNo = pageNum;
            pageParams.pageSize = pageSize;
            GreatRecommendRequest request = new GreatRecommendRequest(pageParams);
            new PageTask(this, callback, request).dispatch(request);
        }
    }

    public void queryGreatClubContent(int pageNum, int pageSize, ResultCallback<SurroundRecommands> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            PageRequest pageParams = new PageRequest();
            pageParams.pageNo = pageNum;
            pageParams.pageSize = pageSize;
            GreatClubContentRequest request = new GreatClubContentRequest(pageParams);
            // Same paging fields as queryGreatRecommends, but the reply is handled by
            // CommentResponseHandler.
            new CommentResponseHandler(this, callback, request).dispatch(request);
        }
    }

    /**
     * MyTripContentRequest is built with no parameters; only the callback is supplied.
     */
    public void queryMyTripContent(ResultCallback<RecommendListResult> callback) throws JSONException {
        if (verifyNetwork((ErrorCallback) callback)) {
            MyTripContentRequest request = new MyTripContentRequest();
            new InventoryResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void queryLines(RouteRequest lineQuery, ResultCallback<RouteListResponse> callback) throws JSONException {
        // A null lineQuery skips the request entirely, so the callback is never invoked.
        if (verifyNetwork((ErrorCallback) callback) && null != lineQuery) {
            // Copies the route request into a LineQueryParam through a JSON round trip. A
            // JSONException from either side reaches the caller before anything is dispatched.
            GetLinesRequest request = new GetLinesRequest(LineQueryParam.fromJson(lineQuery.toJson()));
            // UserResponseHandler receives the RouteListResponse reply.
            new UserResponseHandler(this, callback, request).dispatch(request);
        }
    }

    /**
     * Only provinceId of provinceQuery is sent, made a string by concatenation, so 31 becomes
     * "31"; a null provinceQuery dispatches nothing.
     */
    public void queryDestProvinceContent(RouteRequest provinceQuery, ResultCallback<RecommendListResult> callback) throws JSONException {
        if (verifyNetwork((ErrorCallback) callback) && null != provinceQuery) {
            DestProvincePageContentRequest request = new DestProvincePageContentRequest("" + provinceQuery.provinceId);
            new PriceResponseHandler(this, callback, request).dispatch(request);
        }
    }

    /**
     * The line id travels in a GetLineDetailRequest handled by TagResponseHandler.
     */
    public void queryLineDetail(long lineId, ResultCallback<LineDetail> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetLineDetailRequest request = new GetLineDetailRequest(lineId);
            new TagResponseHandler(this, callback, request).dispatch(request);
        }
    }

    /**
     * resourceId and resourceType pass unchanged into GetItemsByResourceIdRequest.
     */
    public void queryItemsByResource(long resourceId, String resourceType, ResultCallback<CancelResult> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetItemsByResourceIdRequest request = new GetItemsByResourceIdRequest(resourceId, resourceType);
            new ReviewResponseHandler(this, callback, request).dispatch(request);
        }
    }

    /**
     * Returns the imported ScenicDetail from model.api.scenic, unlike queryScenicDetail.
     */
    public void queryEntityShopDetail(long shopId, String type, ResultCallback<ScenicDetail> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetEntityShopDetailRequest request = new GetEntityShopDetailRequest(shopId, type);
            new ImageResponseHandler(this, callback, request).dispatch(request);
        }
    }

    /**
     * Same paging setup as queryGreatRecommends plus a type string; DetailTask parses the
     * UserProfilePage.
     */
    public void queryTravelKaList(int pageNum, int pageSize, String type, ResultCallback<UserProfilePage> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            PageRequest params = new PageRequest();
            params.pageNo = pageNum;
            params.pageSize = pageSize;
          TravelKaListPageRequest request = new TravelKaListPageRequest(params, type);
            new DetailTask(this, callback, request).dispatch(request);
        }
    }

    /**
     * userId becomes a TravelKaDetailRequest, and CountTask delivers a PersonageInfo.
     */
    public void fetchStatus(long userId, ResultCallback<PersonageInfo> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            TravelKaDetailRequest request = new TravelKaDetailRequest(userId);
            new CountTask(this, callback, request).dispatch(request);
        }
    }

    /**
     * Submits a ReleaseTask built with this GonaApi to TaskExecutor instead of dispatching a
     * request.
     */
    public void cancelOrder(long orderId, ResultCallback<Boolean> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            ReleaseTask task = new ReleaseTask(this);
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * Follows the cancelOrder pattern with a ClearTask.
     */
    public void confirmOrder(long orderId, ResultCallback<Boolean> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            ClearTask task = new ClearTask(this);
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * Submits a FlushTask, the same task flush submits.
     */
    public void clearAll(ResultCallback<Boolean> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            FlushTask task = new FlushTask(this);
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * cityCode and codes go unchanged into DestCityPageContentRequest; SearchTask converts the
     * reply to CityContentResult.
     */
    public void queryDestCityContent(String cityCode, List<String> codes, ResultCallback<CityContentResult> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            DestCityPageContentRequest request = new DestCityPageContentRequest(cityCode, codes);
            new SearchTask(this, callback, request).dispatch(request);
        }
    }

    /**
     * Queues a SyncTask built with this GonaApi on TaskExecutor after the network check.
     */
    public void scheduleSync(int userId, int sessionId, long state, ResultCallback<Boolean> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            SyncTask task = new SyncTask(this);
            TaskExecutor.getInstance().execute(task);
        }

    }

    /**
     * destCode and code are passed in that order to IntroduceInfoRequest; PairTask parses the
     * GuideResponse.
     */
    public void queryIntroduceInfo(String destCode, String code, ResultCallback<GuideResponse> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            IntroduceInfoRequest request = new IntroduceInfoRequest(destCode, code);
            new PairTask(this, callback, request).dispatch(request);
        }
    }

    /**
     * The filter request takes no parameters; ListAllTask converts its data to FilterData.
     */
    public void queryScenicFilter(ResultCallback<FilterData> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetScenicFilterRequest request = new GetScenicFilterRequest();
            new ListAllTask(this, callback, request).dispatch(request);
        }
    }

    /**
     * A null scenicQuery means no request and no callback.
     */
    public void queryScenics(ScenicListRequest scenicQuery, ResultCallback<ScenicPage> callback) throws JSONException {
        if (verifyNetwork((ErrorCallback) callback) && null != scenicQuery) {
            // Converts the list request into a ScenicQueryParam by serializing with toJson and
            // parsing with fromJson; a JSONException from either reaches the caller before
            // dispatch.
            ScenicQueryParam body = ScenicQueryParam.fromJson(scenicQuery.toJson());
            GetScenicsRequest request = new GetScenicsRequest(body);
            new CreateTask(this, callback, request).dispatch(request);
        }
    }

    /**
     * Submits a RefreshTask to TaskExecutor.
     */
    public void refreshAll(ResultCallback<Boolean> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            RefreshTask task = new RefreshTask(this);
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * The callback type is fully qualified because the imported ScenicDetail names the
     * model.api.scenic class.
     */
    public void queryScenicDetail(long scenicId, ResultCallback<com.gartalix.gona.data.model.scenic.ScenicDetail> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetScenicDetailRequest request = new GetScenicDetailRequest(scenicId);
            new SignInResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void queryHotels(BookingRequest hotelQuery, ResultCallback<HotelListResponse> callback) throws JSONException {
        if (verifyNetwork((ErrorCallback) callback) && null != hotelQuery) {
            // Same JSON round-trip conversion as queryScenics. A null hotelQuery means no request and no
            // callback.
            HotelQueryParam body = HotelQueryParam.fromJson(hotelQuery.toJson());
            GetHotelsRequest request = new GetHotelsRequest(body);
            // ProfileResponseHandler receives the HotelListResponse reply.
            new ProfileResponseHandler(this, callback, request).dispatch(request);
        }
    }

    /**
     * hotelId is sent as a GetHotelDetailRequest handled by OrderResponseHandler.
     */
    public void queryHotelDetail(long hotelId, ResultCallback<HotelDescInfo> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetHotelDetailRequest request = new GetHotelDetailRequest(hotelId);
            new OrderResponseHandler(this, callback, request).dispatch(request);
        }
    }


    /**
     * Submits the same FlushTask as clearAll.
     */
    public void flush(ResultCallback<Boolean> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            FlushTask task = new FlushTask(this);
            TaskExecutor.getInstance().execute(task);
        }
    }

    /**
     * itemId becomes a GetItemRequest, and CartResponseHandler handles the SouvenirInfo reply.
     */
    public void queryItem(long itemId, ResultCallback<SouvenirInfo> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetItemRequest request = new GetItemRequest(itemId);
            new CartResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void queryItems(SouvenirQuery itemQuery, ResultCallback<CancelResult> callback) throws JSONException {
        // itemQuery must be non-null here; it is dereferenced without the null check the other
        // body-building methods make.
        if (verifyNetwork((ErrorCallback) callback)) {
            ItemQueryDTO body = ItemQueryDTO.fromJson(itemQuery.toJson());
            GetItemsRequest request = new GetItemsRequest(body);
            // AddressResponseHandler handles the reply, typed as CancelResult.
            new AddressResponseHandler(this, callback, request).dispatch(request);
        }
    }

    /**
     * Parameterless filter request handled by CouponResponseHandler.
     */
    public void queryLineFilter(ResultCallback<RouteSummaryResult> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetLineFilterRequest request = new GetLineFilterRequest();
            new CouponResponseHandler(this, callback, request).dispatch(request);
        }
    }

    /**
     * Parameterless hotel filter request handled by BrandResponseHandler.
     */
    public void queryHotelFilter(ResultCallback<CityListResponse> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetHotelFilterRequest request = new GetHotelFilterRequest();
            new BrandResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void searchByKeyword(SearchRequest searchQuery, ResultCallback<SearchResult> callback) throws JSONException {
        if (verifyNetwork((ErrorCallback) callback) && null != searchQuery) {
            // The search query goes into a KeywordSearchRequest through a JSON round trip.
            // Conversion errors reach the caller.
            KeywordSearchDto body = KeywordSearchDto.fromJson(searchQuery.toJson());
            KeywordSearchRequest request = new KeywordSearchRequest(body);
            // GoodsResponseHandler handles the SearchResult reply.
            new GoodsResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void queryPictures(ScenicPageRequest pictureQuery, ResultCallback<ScenicPictureList> callback) throws JSONException {
        if (verifyNetwork((ErrorCallback) callback) && null != pictureQuery) {
            // Converted by a JSON round trip. A null pictureQuery dispatches nothing.
            PictureQueryDTO body = PictureQueryDTO.fromJson(pictureQuery.toJson());
            GetPicturesRequest request = new GetPicturesRequest(body);
            // WalletResponseHandler handles the ScenicPictureList reply.
            new WalletResponseHandler(this, callback, request).dispatch(request);
        }
    }
}
