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
 * Entry point for the home, travel and profile queries. Each method acts only when verifyNetwork
 * accepts the callback, and otherwise dispatches nothing.
 */
public class GonaApi extends BaseLoader {
	private static GonaApi instance;

	public GonaApi(Context context, DeviceInfo bitmapUtils, Handler handler) {
		super();
		this.context = context;
		this.imageLoader = bitmapUtils;
		this.handler = handler;
		// Keeps the constructor arguments in inherited fields, then calls loadValue() once and
		// caches the result for this instance.
		this.cachedValue = loadValue();
	}

	/**
	 * The arguments are used only when no instance exists yet. Later calls return the existing
	 * instance and ignore them.
	 */
	public static synchronized GonaApi getInstance(Context context, DeviceInfo bitmapUtils, Handler handler) {
		if (null == instance) {
			instance = new GonaApi(context, bitmapUtils, handler);
		}
		return instance;
	}

	/**
	 * Drops the shared instance, so the next getInstance builds a new one from its arguments.
	 */
	public void release() {
		synchronized (GonaApi.class) {
			if (null != instance) {
				instance = null;
			}
		}
	}

    public void queryItemsByIds(List<String> itemIds, ResultCallback<HomeContent> callback) {
        // This cast requires callback to be null or an ErrorCallback; any other ResultCallback
        // throws ClassCastException. The same rule holds in every method here.
        if (verifyNetwork((ErrorCallback) callback)) {
            MainPageContentRequest request = new MainPageContentRequest(itemIds);
            // The handler keeps this request because its onSuccess reads the response data from
            // it, not from the request it is passed.
            new ListTask(this, callback, request).dispatch(request);
        }
    }

    public void queryPage(int pageNum, int pageSize, ResultCallback<MainRecommands> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            PageRequest pageParams = new PageRequest();
            // Page number and size go to the server as given, with no range check.
            pageParams.pageNo = pageNum;
            pageParams.pageSize = pageSize;
            GreatRecommendRequest request = new GreatRecommendRequest(pageParams);
            new PageTask(this, callback, request).dispatch(request);
        }
    }

    public void queryCount(int pageNum, int pageSize, ResultCallback<SurroundRecommands> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            PageRequest pageParams = new PageRequest();
            pageParams.pageNo = pageNum;
            pageParams.pageSize = pageSize;
            GreatClubContentRequest request = new GreatClubContentRequest(pageParams);
            new CommentResponseHandler(this, callback, request).dispatch(request);
        }
    }

    /**
     * Declares JSONException but builds its request without JSON conversion.
     */
    public void fetchSummary(ResultCallback<RecommendListResult> callback) throws JSONException {
        if (verifyNetwork((ErrorCallback) callback)) {
            MyTripContentRequest request = new MyTripContentRequest();
            new InventoryResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void submitOrder(RouteRequest page, ResultCallback<RouteListResponse> callback) throws JSONException {
        // A null page skips the request entirely, so the callback is never invoked.
        if (verifyNetwork((ErrorCallback) callback) && null != page) {
            // Copies the route request into a LineQueryParam through a JSON round trip. A
            // JSONException from either side reaches the caller before anything is dispatched.
            GetLinesRequest request = new GetLinesRequest(LineQueryParam.fromJson(page.toJson()));
            new UserResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void updateOrder(RouteRequest page, ResultCallback<RecommendListResult> callback) throws JSONException {
        if (verifyNetwork((ErrorCallback) callback) && null != page) {
            // Sends the province id as a string, so 12 becomes "12".
            DestProvincePageContentRequest request = new DestProvincePageContentRequest("" + page.provinceId);
            new PriceResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void loadDetail(long id, ResultCallback<LineDetail> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetLineDetailRequest request = new GetLineDetailRequest(id);
            new TagResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void loadByKey(long id, String type, ResultCallback<CancelResult> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetItemsByResourceIdRequest request = new GetItemsByResourceIdRequest(id, type);
            new ReviewResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void deleteByKey(long id, String type, ResultCallback<ScenicDetail> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetEntityShopDetailRequest request = new GetEntityShopDetailRequest(id, type);
            new ImageResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void searchBy(int pageNum, int pageSize, String mainVersion, ResultCallback<UserProfilePage> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            PageRequest params = new PageRequest();
            params.pageNo = pageNum;
            params.pageSize = pageSize;
          // mainVersion is passed to the request unchanged.
          TravelKaListPageRequest request = new TravelKaListPageRequest(params, mainVersion);
            new DetailTask(this, callback, request).dispatch(request);
        }
    }

    public void fetchStatus(long userId, ResultCallback<PersonageInfo> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            TravelKaDetailRequest request = new TravelKaDetailRequest(userId);
            new CountTask(this, callback, request).dispatch(request);
        }
    }

    public void cancelOrder(long orderId, ResultCallback<Boolean> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            // Runs a plain task on the shared TaskExecutor instead of dispatching a request, so no
            // response handler is involved.
            ReleaseTask task = new ReleaseTask(this);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void confirmOrder(long orderId, ResultCallback<Boolean> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            ClearTask task = new ClearTask(this);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void clearAll(ResultCallback<Boolean> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            FlushTask task = new FlushTask(this);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void batchAdd(String userId, List<String> type, ResultCallback<CityContentResult> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            // The list is handed to the request as given; an empty list is not checked here.
            DestCityPageContentRequest request = new DestCityPageContentRequest(userId, type);
            new SearchTask(this, callback, request).dispatch(request);
        }
    }

    public void scheduleSync(int userId, int sessionId, long state, ResultCallback<Boolean> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            SyncTask task = new SyncTask(this);
            TaskExecutor.getInstance().execute(task);
        }

    }

    public void findPair(String userId, String page, ResultCallback<GuideResponse> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            IntroduceInfoRequest request = new IntroduceInfoRequest(userId, page);
            new PairTask(this, callback, request).dispatch(request);
        }
    }

    public void listAll(ResultCallback<FilterData> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetScenicFilterRequest request = new GetScenicFilterRequest();
            new ListAllTask(this, callback, request).dispatch(request);
        }
    }

    public void create(ScenicListRequest page, ResultCallback<ScenicPage> callback) throws JSONException {
        if (verifyNetwork((ErrorCallback) callback) && null != page) {
            // Converted by a JSON round trip. A JSONException is thrown to the caller and nothing
            // is sent.
            ScenicQueryParam body = ScenicQueryParam.fromJson(page.toJson());
            GetScenicsRequest request = new GetScenicsRequest(body);
            new CreateTask(this, callback, request).dispatch(request);
        }
    }

    public void refreshAll(ResultCallback<Boolean> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            RefreshTask task = new RefreshTask(this);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void getItem(long userId, ResultCallback<com.gartalix.gona.data.model.scenic.ScenicDetail> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetScenicDetailRequest request = new GetScenicDetailRequest(userId);
            new SignInResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void save(BookingRequest page, ResultCallback<HotelListResponse> callback) throws JSONException {
        if (verifyNetwork((ErrorCallback) callback) && null != page) {
            // Same JSON round-trip conversion as create. A null page means no request and no
            // callback.
            HotelQueryParam body = HotelQueryParam.fromJson(page.toJson());
            GetHotelsRequest request = new GetHotelsRequest(body);
            new ProfileResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void removeItem(long id, ResultCallback<HotelDescInfo> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetHotelDetailRequest request = new GetHotelDetailRequest(id);
            new OrderResponseHandler(this, callback, request).dispatch(request);
        }
    }


    public void flush(ResultCallback<Boolean> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            FlushTask task = new FlushTask(this);
            TaskExecutor.getInstance().execute(task);
        }
    }

    public void loadOwner(long id, ResultCallback<SouvenirInfo> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetItemRequest request = new GetItemRequest(id);
            new CartResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void sendMessage(SouvenirQuery page, ResultCallback<CancelResult> callback) throws JSONException {
        // page must be non-null here; it is dereferenced without the null check the other
        // body-building methods make.
        if (verifyNetwork((ErrorCallback) callback)) {
            ItemQueryDTO body = ItemQueryDTO.fromJson(page.toJson());
            GetItemsRequest request = new GetItemsRequest(body);
            new AddressResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void readAll(ResultCallback<RouteSummaryResult> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetLineFilterRequest request = new GetLineFilterRequest();
            new CouponResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void countUnread(ResultCallback<CityListResponse> callback) {
        if (verifyNetwork((ErrorCallback) callback)) {
            GetHotelFilterRequest request = new GetHotelFilterRequest();
            new BrandResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void upload(SearchRequest page, ResultCallback<SearchResult> callback) throws JSONException {
        if (verifyNetwork((ErrorCallback) callback) && null != page) {
            // The upload body goes into a KeywordSearchRequest through a JSON round trip.
            // Conversion errors reach the caller.
            KeywordSearchDto body = KeywordSearchDto.fromJson(page.toJson());
            KeywordSearchRequest request = new KeywordSearchRequest(body);
            new GoodsResponseHandler(this, callback, request).dispatch(request);
        }
    }

    public void sync(ScenicPageRequest page, ResultCallback<ScenicPictureList> callback) throws JSONException {
        if (verifyNetwork((ErrorCallback) callback) && null != page) {
            // Converted by a JSON round trip. A null page dispatches nothing.
            PictureQueryDTO body = PictureQueryDTO.fromJson(page.toJson());
            GetPicturesRequest request = new GetPicturesRequest(body);
            new WalletResponseHandler(this, callback, request).dispatch(request);
        }
    }
}
