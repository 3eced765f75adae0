/*
 * Stores nine kinds of page data as JSON, using one JsonFileCache for each, and reads them back
 * asynchronously. Every cache gets a listener built with this manager as its owner. When a load
 * yields a non-null result, the listener's onLoaded posts it to the shared handler as a Message,
 * so callers receive loaded data only on that handler, never as a return value. Each save method
 * and its matching load use the same key field, so both address one cache entry. The constructor
 * sets the handler before it creates any cache, so every listener can reach it when a load
 * finishes.
 */
package com.gartalix.gona.net;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.e.cache.JsonFileCache;
import com.gartalix.gona.net.data.banner.BannerData;
import com.gartalix.gona.net.data.club.LiveListResult;
import com.gartalix.gona.net.data.shop.LiveData;
import com.gartalix.gona.data.model.home.HomeContent;
import com.gartalix.gona.data.model.home.MainRecommands;
import com.gartalix.gona.entity.client.destination.RecommendListResult;
import com.gartalix.gona.net.data.discover.SurroundData;
import com.gartalix.gona.data.model.surround.SurroundRecommands;
import com.gartalix.gona.json.model.PageResult;

/**
 * These suppressions cover the raw PageResult type used by myTripDataCache.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class CacheManager {
	
	// This field is package-private so that each callback can read it through its owner field when
	// a load completes; it is the only route by which loaded data reaches callers.
	Handler handler;
	private Context context;
	
	// These are the cache keys; each key field below is set to one of them in the constructor.
	public static final String MAIN_PAGE_BANNER_INFO_CACHE = "MAIN_PAGE_BANNER_INFO_CACHE";
	public static final String SURROOUND_PAGE_BANNER_INFO_CACHE = "SURROOUND_PAGE_BANNER_INFO_CACHE";
	public static final String DISCOVER_PAGE_BANNER_INFO_CACHE = "DISCOVER_PAGE_BANNER_INFO_CACHE";
	
	public static final String MAIN_DATA_CACHE = "MAIN_DATA_CACHE";
	public static final String MAIN_PAGE_RECOMMANDS_DATA_CACHE = "MAIN_PAGE_RECOMMANDS_DATA_CACHE";
	public static final String SURROUND_PAGE_DATA_CACHE = "SURROUND_PAGE_DATA_CACHE";
	public static final String SURROUND_PAGE_RECOMMANDS_DATA_CACHE = "SURROUND_PAGE_RECOMMANDS_DATA_CACHE";
	public static final String DISCOVER_PAGE_DATA_CACHE = "DISCOVER_PAGE_DATA_CACHE";
	public static final String TRIP_PAGE_DATA_CACHE = "TRIP_PAGE_DATA_CACHE";
	public static final String MY_TRIP_PAGE_DATA_CACHE = "MY_TRIP_PAGE_DATA_CACHE";
	public static final String LIVE_LIST_DATA_CACHE = "LIVE_LIST_DATA_CACHE";
	public static final String TRAVEL_NOTES_LIST_DATA_CACHE = "TRAVEL_NOTES_LIST_DATA_CACHE";
	
	// These keys are passed to both saveAsync and loadAsync, so a save and its matching load
	// address the same entry.
	private String mainBannerInfoKey;
	private String mainDataKey;
	private String mainRecommandsKey;
	private String surroundDataKey;
	private String surroundRecommandsKey;
	private String tripDataKey;
	private String myTripDataKey;
	private String liveListKey;
	private String travelNotesKey;
	
	// There is one cache per data type, each bound to its own listener, so each load reports
	// through a separate callback.
	JsonFileCache<BannerData> bannerInfoCache;
	JsonFileCache<HomeContent> mainDataCache;
	JsonFileCache<MainRecommands> mainRecommandsCache;
	JsonFileCache<SurroundData> surroundDataCache;
	JsonFileCache<SurroundRecommands> surroundRecommandsCache;
	JsonFileCache<RecommendListResult> tripDataCache;
	JsonFileCache<PageResult> myTripDataCache;
	JsonFileCache<LiveListResult> liveListCache;
	JsonFileCache<LiveData> travelNotesCache;
	
	public CacheManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		mainBannerInfoKey = MAIN_PAGE_BANNER_INFO_CACHE;
		mainDataKey = MAIN_DATA_CACHE;
		mainRecommandsKey = MAIN_PAGE_RECOMMANDS_DATA_CACHE;
		surroundDataKey = SURROUND_PAGE_DATA_CACHE;
		surroundRecommandsKey = SURROUND_PAGE_RECOMMANDS_DATA_CACHE;
		tripDataKey = TRIP_PAGE_DATA_CACHE;
		myTripDataKey = MY_TRIP_PAGE_DATA_CACHE;
		liveListKey = LIVE_LIST_DATA_CACHE;
		travelNotesKey  = TRAVEL_NOTES_LIST_DATA_CACHE;
		
		// Listeners are attached here, before the instance is returned, so they are in place
		// before any save or load can be issued through this manager.
		bannerInfoCache = new JsonFileCache<BannerData>(this.context);
		bannerInfoCache.setListener(new BannerInfoCallback(this));
		
		mainDataCache = new JsonFileCache<HomeContent>(this.context);
		mainDataCache.setListener(new MainDataCallback(this));
		
		mainRecommandsCache = new JsonFileCache<MainRecommands>(this.context);
		mainRecommandsCache.setListener(new MainRecommandsCallback(this));
		
		surroundDataCache = new JsonFileCache<SurroundData>(this.context);
		surroundDataCache.setListener(new SurroundDataCallback(this));
		
		surroundRecommandsCache = new JsonFileCache<SurroundRecommands>(this.context);
		surroundRecommandsCache.setListener(new SurroundRecommandsCallback(this));
		
		tripDataCache = new JsonFileCache<RecommendListResult>(this.context);
		tripDataCache.setListener(new TripDataCallback(this));
		
		myTripDataCache = new JsonFileCache<PageResult>(this.context);
		myTripDataCache.setListener(new MyTripDataCallback(this));
		
		liveListCache = new JsonFileCache<LiveListResult>(this.context);
		liveListCache.setListener(new LiveListCallback(this));
		
		travelNotesCache = new JsonFileCache<LiveData>(this.context);
		travelNotesCache.setListener(new TravelNotesCallback(this));
	}
	
	// The write runs through the cache's async save, and every listener here has an empty
	// onWritten, so nothing tells the caller that the write finished.
	public void saveBannerInfo(BannerData bannerInfo) {
		bannerInfoCache.saveAsync(mainBannerInfoKey, bannerInfo);
	}
	
	public void saveMainData(HomeContent homeContent) {
		mainDataCache.saveAsync(mainDataKey, homeContent);
	}
	
	public void saveMainRecommands(MainRecommands mainRecommands) {
		mainRecommandsCache.saveAsync(mainRecommandsKey, mainRecommands);
	}
	
	public void saveSurroundData(SurroundData surroundData) {
		surroundDataCache.saveAsync(surroundDataKey, surroundData);
	}
	
	public void saveSurroundRecommands(SurroundRecommands surroundRecommands) {
		surroundRecommandsCache.saveAsync(surroundRecommandsKey, surroundRecommands);
	}
	
	public void saveTripData(RecommendListResult tripData) {
		tripDataCache.saveAsync(tripDataKey, tripData);
	}
	
	public void saveMyTripData(PageResult PageResult) {
		myTripDataCache.saveAsync(myTripDataKey, PageResult);
	}
	
	public void saveLiveList(LiveListResult LiveListResult) {
		liveListCache.saveAsync(liveListKey, LiveListResult);
	}
	
	public void saveTravelNotes(LiveData liveData) {
		travelNotesCache.saveAsync(travelNotesKey, liveData);
	}
	
	// Starts three independent loads for the main page. Each non-null result arrives as its own
	// handler message (65542, 65540 or 65559), so the handler may see none, some or all of them.
	public void loadMainCaches() {
		bannerInfoCache.loadAsync(mainBannerInfoKey, BannerData.class);
		mainDataCache.loadAsync(mainDataKey, HomeContent.class);
		mainRecommandsCache.loadAsync(mainRecommandsKey, MainRecommands.class);
	}

	// Both results report through the handler: surround data as message 131121, and surround
	// recommands as 65559, the same code that main page recommands use.
	public void loadSurroundCaches() {
		surroundDataCache.loadAsync(surroundDataKey, SurroundData.class);
		surroundRecommandsCache.loadAsync(surroundRecommandsKey, SurroundRecommands.class);
	}
	
	// A non-null result reaches the handler as message 262151; a null result sends nothing.
	public void loadTripCache() {
		tripDataCache.loadAsync(tripDataKey, RecommendListResult.class);
	}
	
	// A non-null PageResult reaches the handler as message 262147.
	public void loadMyTripCache() {
		myTripDataCache.loadAsync(myTripDataKey, PageResult.class);
	}
	
	// A non-null LiveListResult reaches the handler as message 8195.
	public void loadLiveListCache(){
		liveListCache.loadAsync(liveListKey, LiveListResult.class);
	}
	
	// A non-null LiveData reaches the handler as message 196609.
	public void loadTravelNotesCache(){
		travelNotesCache.loadAsync(travelNotesKey, LiveData.class);
	}
}
