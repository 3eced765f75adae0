/*
 * Starts the app's screens from static methods, so callers pass a Context, Activity or Fragment
 * plus the screen's arguments instead of building intents. Most methods forward directly to a
 * static start, launch or newIntent method on the target screen class, and a few build the Intent
 * here. Screens tied to an account first ask AppPrefs.isLoggedIn. When that is false, they open
 * the login screen instead of the target, so the caller has to request the target again after
 * login. Gates taking a Context use openLogin, while Activity and Fragment gates use
 * openLoginForResult, whose result arrives under request code 10 rather than the caller's
 * requestCode.
 */
package com.gartalix.gona.ui.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.ralderio.nb.camera.PageBigImageActivity;
import com.gartalix.gona.R;
import com.gartalix.gona.data.ShareContent;
import com.gartalix.gona.net.data.club.ActivityDetail;
import com.gartalix.gona.net.model.club.LiveInfo;
import com.gartalix.gona.data.entity.invoice.InvoiceInfo;
import com.gartalix.gona.net.model.label.ActivityLabel;
import com.gartalix.gona.json.model.HotelInfo;
import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.data.model.hotel.HotelDescInfo;
import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.region.AddressInfo;
import com.gartalix.gona.region.AreaInfo;
import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.model.net.user.contact.TouristList;
import com.gartalix.gona.mine.myclub.MyClubActivity;
import com.gartalix.gona.pay.PayActivity;
import com.gartalix.gona.ui.GlobalShareActivity;
import com.gartalix.gona.ui.GoTravelActivity;
import com.gartalix.gona.ui.GonaActivity;
import com.gartalix.gona.ui.TravelCityActivity;
import com.gartalix.gona.ui.base.views.MyPinchZoomImageView;
import com.gartalix.gona.ui.club.activity.ClubApplyActivity;
import com.gartalix.gona.ui.club.activity.ClubDetailActivity;
import com.gartalix.gona.ui.club.activity.ClubListActivity;
import com.gartalix.gona.ui.club.activity.ClubPopularDetailActivity;
import com.gartalix.gona.ui.club.activity.OthersDynamicActivity;
import com.gartalix.gona.ui.common.AppSettingsActivity;
import com.gartalix.gona.ui.common.FeedbackActivity;
import com.gartalix.gona.ui.common.WebViewActivity;
import com.gartalix.gona.ui.common.address.activity.AddOrUpdateAddressActivity;
import com.gartalix.gona.ui.common.address.activity.AddressListActivity;
import com.gartalix.gona.ui.common.address.activity.AreaSelectActivity;
import com.gartalix.gona.ui.common.calendar.CalendarSelectActivity;
import com.gartalix.gona.ui.common.city.CitySelectActivity;
import com.gartalix.gona.ui.common.invoice.activity.AddOrUpdateInvoiceActivity;
import com.gartalix.gona.ui.common.invoice.activity.InvoiceSelectActivity;
import com.gartalix.gona.ui.common.person.activity.AddOrUpdatePersonActivity;
import com.gartalix.gona.ui.common.person.activity.AddOrUpdateVisitorActivity;
import com.gartalix.gona.ui.common.person.activity.PersonListActivity;
import com.gartalix.gona.ui.common.person.activity.VisitorListActivity;
import com.gartalix.gona.ui.discovery.AddLiveAcitivty;
import com.gartalix.gona.ui.discovery.LiveDetailActivity;
import com.gartalix.gona.ui.discovery.LiveListActivity;
import com.gartalix.gona.ui.discovery.LiveListByUserIDActivity;
import com.gartalix.gona.ui.discovery.fragment.MemuLevelActivity;
import com.gartalix.gona.ui.guide.WelcomeActivity;
import com.gartalix.gona.ui.home.AboutYiMayActivity;
import com.gartalix.gona.ui.home.AddressSearchActivity;
import com.gartalix.gona.ui.home.CatePersonageFragment;
import com.gartalix.gona.ui.home.GaoTravelSearchActivity;
import com.gartalix.gona.ui.home.GuGeMapLocationActivity;
import com.gartalix.gona.ui.home.HomeVipListActivity;
import com.gartalix.gona.ui.home.HotelDetailReadMoreActivity;
import com.gartalix.gona.ui.home.LocalBuylistActivity;
import com.gartalix.gona.ui.home.LocalGuidelistActivity;
import com.gartalix.gona.ui.home.MoreCateActivity;
import com.gartalix.gona.ui.home.ScenicTravelDescActivity;
import com.gartalix.gona.ui.home.SouvenirDetailsActivity;
import com.gartalix.gona.ui.home.SouvenirEvaluateActivity;
import com.gartalix.gona.ui.home.SouvenirOrderActivity;
import com.gartalix.gona.ui.home.SouvenirSpecificsActivity;
import com.gartalix.gona.ui.home.TravelCityCenterActivity;
import com.gartalix.gona.ui.home.WonderfullPlayActivity;
import com.gartalix.gona.ui.hotel.HotelActivity;
import com.gartalix.gona.ui.hotel.HotelDetailsActivity;
import com.gartalix.gona.ui.hotel.HotelOrderConfigActivity;
import com.gartalix.gona.ui.login.ChangePasswordActivity;
import com.gartalix.gona.ui.login.LoginActivity;
import com.gartalix.gona.ui.login.RegisterFindPasswrodActivity;
import com.gartalix.gona.ui.mine.activity.UserInfoUpdateActivity;
import com.gartalix.gona.ui.mine.activity.VipCenterActivity;
import com.gartalix.gona.ui.mine.activity.VipOpenActivity;
import com.gartalix.gona.ui.scenic.ScenicActivity;
import com.gartalix.gona.ui.scenic.ScenicDetailsActivity;
import com.gartalix.gona.ui.scenic.ScenicOrderConfigActiviy;
import com.gartalix.gona.ui.tab.MineMessageCenter;
import com.gartalix.gona.ui.tab.homepage.order.ClubActivityOrderConfigActiviy;
import com.gartalix.gona.ui.tab.homepage.order.MyBaseOrderDetailsActivity;
import com.gartalix.gona.ui.tab.homepage.order.MyOrderListActivity;
import com.gartalix.gona.ui.tab.homepage.order.MyOrderSortActivity;
import com.gartalix.gona.ui.tab.homepage.travellabel.ProductDetailActivity;
import com.gartalix.gona.ui.tab.homepage.travellabel.ScenicHotelOrderConfig;
import com.gartalix.gona.ui.tab.homepage.travellabel.ScenicHotelSetOrder;
import com.gartalix.gona.ui.tab.homepage.travelnoteslist.TravelNotesListActivity;
import com.gartalix.gona.ui.tab.homepage.travelnoteslist.TravelNotesListDetail;
import com.gartalix.gona.ui.travel.TravelTabDetail;
import com.gartalix.gona.ui.views.calendarpicker.DayInventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no fields, and every method is static and returns void, so the outcome of a navigation
 * shows only in the started screen or in a later onActivityResult.
 */
public class NavigationHelper {

    /**
     * The value travels under the extra key "type", so GonaActivity must read that exact key;
     * renaming it on one side only makes the value silently disappear.
     */
    public static void openGonaActivity(Context context, int type) {
        Intent i = new Intent(context, GonaActivity.class);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    public static void openMineMessageCenter(Context context) {
        // Login gate: when no user is logged in, this call opens the login screen and never
        // reaches the message center, even if the login later succeeds.
        if (!AppPrefs.isLoggedIn(context)) {
            openLogin(context);
            return;
        }
        Intent i = new Intent(context, MineMessageCenter.class);
        context.startActivity(i);
    }

    /**
     * pageIndex is forwarded to MyClubActivity.start only on the logged-in path; a redirect to
     * login drops it.
     */
    public static void openMyClub(Context context, int pageIndex) {
        if (!AppPrefs.isLoggedIn(context)) {
            openLogin(context);
            return;
        }
        MyClubActivity.start(context, pageIndex);
    }

    public static void openMyOrderSort(Context context) {
        if (!AppPrefs.isLoggedIn(context)) {
            openLogin(context);
            return;
        }
        Intent i = new Intent(context, MyOrderSortActivity.class);
        context.startActivity(i);
    }

    public static void openUserInfoUpdate(Context context) {
        if (!AppPrefs.isLoggedIn(context)) {
            openLogin(context);
            return;
        }
        UserInfoUpdateActivity.launch(context);
    }

    public static void openAppSettings(Context context) {
        AppSettingsActivity.start(context);
    }

    /**
     * Passes the fixed value 1 and a null inventory map to startForDateAndSku.
     * openCalendarSelectWithDates makes the same call with 2 and the caller's map, so the two
     * differ only in those two arguments. The boxed Long parameters let null reach
     * startForDateAndSku unchanged.
     */
    public static void openCalendarSelect(Activity activity, Long startTime, Long endTime, Long selectDate,
                                          int requestCode) {
        CalendarSelectActivity.startForDateAndSku(activity, startTime, endTime, selectDate, requestCode,
                1, null);
    }

    public static void openCalendarSelectWithDates(Activity activity, Long startTime, Long endTime, Long selectDate, HashMap<String, DayInventory> datesList, int requestCode) {
        CalendarSelectActivity.startForDateAndSku(activity, startTime, endTime, selectDate,
                requestCode, 2, datesList);
    }

    /**
     * Switches to startForStayRange, which takes a startDate and endDate pair in place of the
     * single selectDate used by the other two calendar entry points.
     */
    public static void openCalendarRange(Activity activity, Long startTime, Long endTime, Long startDate,
                                         Long endDate, int requestCode) {
        CalendarSelectActivity.startForStayRange(activity, startTime, endTime, startDate, endDate,
                requestCode);
    }

    /**
     * Hands the fragment itself to CitySelectActivity.start, unlike openCitySelect, which hands
     * over an Activity.
     */
    public static void openCitySelectForFragment(Fragment fragment, int requestCode) {
        CitySelectActivity.start(fragment, requestCode);
    }

    public static void openCitySelect(Activity activity, int requestCode) {
        CitySelectActivity.start(activity, requestCode);
    }

    /**
     * The edit screens for visitors, persons and addresses open without a login check, unlike
     * their list screens; contactInfo is forwarded as given.
     */
    public static void openVisitorEdit(Activity activity, int requestCode, ContactInfo contactInfo) {
        AddOrUpdateVisitorActivity.startForResult(activity, requestCode, contactInfo);
    }

    public static void openPersonEdit(Activity activity, int requestCode, ContactInfo contactInfo) {
        AddOrUpdatePersonActivity.startForResult(activity, requestCode, contactInfo);
    }

    /**
     * The logged-in branch starts the list and returns. Otherwise openLoginForResult runs with
     * request code 10, so requestCode and from are lost on that path and the caller sees only the
     * login result.
     */
    public static void openVisitorList(Activity activity, int requestCode, int from) {
        if (AppPrefs.isLoggedIn(activity)) {
            VisitorListActivity.start(activity, requestCode, from);
            return;
        }
        openLoginForResult(activity);
    }

    /**
     * Same gate as openVisitorList, but it also forwards currentSelectedData to the matching
     * VisitorListActivity.start overload.
     */
    public static void openVisitorListForResult(Activity activity, int requestCode, int from, TouristList currentSelectedData) {
        if (AppPrefs.isLoggedIn(activity)) {
            VisitorListActivity.start(activity, requestCode, from, currentSelectedData);
            return;
        }
        openLoginForResult(activity);
    }


    /**
     * The login check and the login redirect both go through fragment.getActivity(), so the login
     * result comes back to the host activity under code 10. The list itself is started through the
     * fragment with the caller's requestCode.
     */
    public static void openVisitorListFromFragment(Fragment fragment, int requestCode, int from) {
        if (AppPrefs.isLoggedIn(fragment.getActivity())) {
            VisitorListActivity.start(fragment, requestCode, from);
            return;
        }
        openLoginForResult(fragment.getActivity());
    }


    /**
     * Same gate and login path as openVisitorList, with no from argument.
     */
    public static void openPersonList(Activity activity, int requestCode) {
        if (AppPrefs.isLoggedIn(activity)) {
            PersonListActivity.start(activity, requestCode);
            return;
        }
        openLoginForResult(activity);
    }

    public static void openPersonListFromFragment(Fragment fragment, int requestCode) {
        if (AppPrefs.isLoggedIn(fragment.getActivity())) {
            PersonListActivity.start(fragment, requestCode);
            return;
        }
        openLoginForResult(fragment.getActivity());
    }

    /**
     * Fragment version of openAddressList; from is forwarded only when the user is logged in.
     */
    public static void openAddressListFromFragment(Fragment fragment, int requestCode, int from) {
        if (AppPrefs.isLoggedIn(fragment.getActivity())) {
            AddressListActivity.launch(fragment, requestCode, from);
            return;
        }
        openLoginForResult(fragment.getActivity());
    }

    public static void openAddressList(Activity activity, int requestCode, int from) {
        if (AppPrefs.isLoggedIn(activity)) {
            AddressListActivity.launch(activity, requestCode, from);
            return;
        }
        openLoginForResult(activity);
    }

    public static void openAddressEdit(Activity activity, int requestCode, AddressInfo addressInfo) {
        AddOrUpdateAddressActivity.launch(activity, requestCode, addressInfo);
    }

    public static void openAddressSearch(Activity activity, int requestCode) {
        AddressSearchActivity.start(activity, requestCode);
    }

    /**
     * Plain start with no request code. Every login gate here that takes only a Context uses this
     * method, so those callers receive no result when the login finishes.
     */
    public static void openLogin(Context context) {
        LoginActivity.start(context);
    }

    public static void openLoginForResult(Activity activity) {
        // The request code is fixed at 10, so the caller's onActivityResult has to treat 10 as the
        // login result. A caller that also uses 10 for its own requests cannot tell the two
        // results apart.
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP finishes any activities above an existing LoginActivity in the task, so
        // repeated redirects do not pile up login screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 10);
    }

    public static void openRegisterFindPassword(Activity activity, int requestCode) {
        RegisterFindPasswrodActivity.startForResult(activity, requestCode);
    }

    public static void openChangePassword(Context context, int requestCode) {
        ChangePasswordActivity.start(context, requestCode);
    }

    /**
     * Opens the same screen as openRegisterFindPassword through the start method without a request
     * code, so no result returns to the caller.
     */
    public static void openFindPassword(Activity activity) {
        RegisterFindPasswrodActivity.start(activity);
    }

    /**
     * Opens without a login check, unlike openMyOrderList.
     */
    public static void openOrderDetails(Context context, int type, long id) {
        MyBaseOrderDetailsActivity.startDetails(context, type, id);
    }
    public static void openClubActivityOrderConfig(Context context) {
        ClubActivityOrderConfigActiviy.start(context);
    }

    /**
     * Login gate; type reaches MyOrderListActivity only when the user is logged in.
     */
    public static void openMyOrderList(Context context, int type) {
        if (!AppPrefs.isLoggedIn(context)) {
            openLogin(context);
            return;
        }
        MyOrderListActivity.start(context, type);
    }

    public static void openAreaSelect(Activity activity, AreaInfo groupInfo, final int requestCode) {
        AreaSelectActivity.start(activity, groupInfo, requestCode);
    }

    public static void openInvoiceSelect(Activity activity, final int requestCode) {
        InvoiceSelectActivity.start(activity, requestCode);
    }

    /**
     * Fragment overload of openInvoiceSelect, forwarding the fragment and requestCode to the
     * matching InvoiceSelectActivity.start overload.
     */
    public static void openInvoiceSelectFromFragment(Fragment fragment, final int requestCode) {
        InvoiceSelectActivity.start(fragment, requestCode);
    }

    public static void openAddInvoice(Context context, InvoiceInfo invoiceInfo) {
        AddOrUpdateInvoiceActivity.start(context, invoiceInfo);
    }


    public static void openMemberLevel(Context context) {
        MemuLevelActivity.start(context);
    }

    public static void openSouvenirDetails(final Context context, SouvenirInfo souvenirInfo) {
        SouvenirDetailsActivity.start(context, souvenirInfo);
    }

    public static void openSouvenirOrder(final Context context, SouvenirInfo souvenirInfo) {
        SouvenirOrderActivity.start(context, souvenirInfo);
    }

    /**
     * Takes only an id and calls startById, whereas openSouvenirDetails hands over a whole
     * SouvenirInfo.
     */
    public static void openSouvenirDetailsById(final Context context, long id) {
        SouvenirDetailsActivity.startById(context, id);
    }

    public static void openSouvenirEvaluate(Context context, SouvenirInfo info) {
        SouvenirEvaluateActivity.start(context, info);
    }

    public static void openTravelNotesList(Context context, int type, int targetId) {
        TravelNotesListActivity.start(context, type, targetId);
    }


    /**
     * This method and the two after it forward the same id and toUserId to the
     * TravelNotesListDetail.start overload for an Activity, a Fragment or a plain Context.
     */
    public static void openTravelNotesDetail(Activity activity, String id, long toUserId) {
        TravelNotesListDetail.start(activity, id, toUserId);
    }

    public static void openTravelNotesDetailFromFragment(Fragment fragment, String id, long toUserId) {
        TravelNotesListDetail.start(fragment, id, toUserId);
    }

    public static void openTravelNotesDetailFromContext(Context context, String id, long toUserId) {
        TravelNotesListDetail.start(context, id, toUserId);
    }


    public static void openLiveList(Context context, String name, long id) {
        LiveListActivity.start(context, name, id);
    }

    public static void openLiveListByUser(Context context, String title, long userId) {
        LiveListByUserIDActivity.start(context, title, userId);
    }

    //新建私人直播
    public static void openAddLive(Activity activity) {
        // Takes an Activity, so it uses the result-based login path; the new-live screen does not
        // open on that path.
        if (!AppPrefs.isLoggedIn(activity)) {
            openLoginForResult(activity);
            return;
        }
        AddLiveAcitivty.start(activity);
    }

    /**
     * liveInfo may be null, as annotated; topicId, from, pv and isFollow are passed through
     * unchanged. openLiveDetailFromFragment does the same through a Fragment.
     */
    public static void openLiveDetail(Activity activity, long topicId, @Nullable LiveInfo liveInfo, String from, String pv, boolean isFollow) {
        LiveDetailActivity.start(activity, topicId, liveInfo, from, pv, isFollow);
    }

    public static void openOthersDynamic(Activity activity, long userId) {
        OthersDynamicActivity.start(activity, userId);
    }

    public static void openLiveDetailFromFragment(Fragment fragment, long topicId, @Nullable LiveInfo liveInfo, String from, String pv, boolean isFollow) {
        LiveDetailActivity.start(fragment, topicId, liveInfo, from, pv, isFollow);
    }

    public static void openProductDetail(Context context, String productType, long id) {
        ProductDetailActivity.start(context, productType, id);
    }

    public static void openScenicHotelSetOrder(Activity activity, long time, long lineId) {
        ScenicHotelSetOrder.start(activity, time, lineId);
    }

    public static void openScenicTravelDesc(Context context, String type, long id) {
        ScenicTravelDescActivity.start(context, type, id);

    }

    public static void openLocalGuideList(Context context, String cityId) {
        LocalGuidelistActivity.start(context, cityId);
    }

    public static void openLocalBuyList(Context context, String cityId) {
        LocalBuylistActivity.start(context, cityId);
    }

    public static void openTravelCity(Context context, AreaItem areaItem) {
        TravelCityActivity.start(context, areaItem);
    }

    public static void openTravelCityCenter(Context context, AreaItem areaItem) {
        TravelCityCenterActivity.start(context, areaItem);
    }

    public static void openVipOpen(Context context, String from) {
        if (!AppPrefs.isLoggedIn(context)) {
            openLogin(context);
            return;
        }
        VipOpenActivity.launch(context);
        // Records the "Member_Tails" event with from only after a logged-in user has been sent to
        // the open screen; the login redirect above returns before this line.
        com.gartalix.gona.ui.base.util.Analytics.onEvent(context, "Member_Tails", from);
    }


    /**
     *  是会员阿么显示会员中心，不是会员显示开通vip
     */
    public static void openVipCenterOrOpen(Context context, String from) {
        // Login is checked before VIP status, so a logged-out user goes to login and
        // AppPrefs.isVip is never consulted.
        if (!AppPrefs.isLoggedIn(context)) {
            openLogin(context);
            return;
        }
        // VIP users reach the center without any analytics event, unlike the non-VIP path below.
        if (AppPrefs.isVip(context)) {
            VipCenterActivity.launch(context);
            return;
        }

        // openVipOpen repeats the login check, which passes here, and then records the event with
        // from.
        openVipOpen(context,from);
    }


    public static void openBigImage(Context context, ArrayList<String> imgUrls, int currentItem) {
        // The zoom mode travels as ZoomMode.NONE.ordinal(), so reordering the ZoomMode constants
        // changes which mode the receiver decodes.
        context.startActivity(PageBigImageActivity.newIntent(context, imgUrls, currentItem, false, false, MyPinchZoomImageView.ZoomMode.NONE.ordinal()));
    }

    /**
     * context must be an Activity: the two casts below throw ClassCastException for an application
     * or service Context.
     */
    public static void openPay(Context context, long orderId, String price, int requestCode) {
        // overridePendingTransition has to come directly after startActivityForResult, because
        // Android applies it to the transition that was just started.
        Intent i = PayActivity.newIntent(context, orderId, price);
        ((Activity) context).startActivityForResult(i, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.push_up_in1, R.anim.push_up_out1);
    }

    /**
     * childelabels may be null, as annotated, and is forwarded with clubType, parentId and
     * keywords unchanged.
     */
    public static void openClubList(final Context context, String clubType, long parentId, @Nullable List<ActivityLabel> childelabels, String keywords) {
        ClubListActivity.start(context, clubType, parentId, childelabels, keywords);
    }

    /**
     * Only opens the login screen when needed. It neither returns a status nor stops the caller,
     * so code after the call runs whether or not the user is logged in.
     */
    public static void requireLogin(Context context) {
        if (!AppPrefs.isLoggedIn(context)) {
            openLogin(context);
        }
    }

    public static void openClubPopularDetail(final Context context, long activityId, boolean memberActivity) {

        ClubPopularDetailActivity.launch(context, activityId, memberActivity);
    }

    public static void openFeedback(Context context) {
        FeedbackActivity.start(context);
    }

    public static void openAboutYiMay(Context context) {
        AboutYiMayActivity.start(context);
    }

    public static void openTravelTabDetail(Context context, long topicId) {
        TravelTabDetail.start(context, topicId);
    }

    public static void openGaoTravelSearch(Context context) {
        GaoTravelSearchActivity.start(context);
    }

    public static void openGoTravel(Context context) {
        GoTravelActivity.start(context);
    }

    public static void openHomeVipList(Context context) {
        HomeVipListActivity.start(context);
    }

    public static void openMoreCate(Context context) {
        MoreCateActivity.start(context);
    }

    public static void openCatePersonage(Context context, String userId) {
        CatePersonageFragment.start(context, userId);
    }

    public static void openClubDetail(Activity activity, long clubId) {
        ClubDetailActivity.start(activity, clubId);
    }

    public static void openClubDetailFromContext(Context context, long clubId) {
        ClubDetailActivity.start(context, clubId);
    }

    public static void openClubDetailFromFragment(Fragment fragment, long clubId) {
        ClubDetailActivity.start(fragment, clubId);
    }

    /**
     * The three WebView entry points map to WebViewActivity.start overloads taking url, url plus
     * title, or url, title and isSupportUrlJump.
     */
    public static void openWebView(Context context, String url) {
        WebViewActivity.start(context, url);
    }

    public static void openWebViewWithTitle(Context context, String url, String title) {
        WebViewActivity.start(context, url, title);
    }

    public static void openWonderfulPlay(Activity activity, String type, long areaId, String cityName) {
        WonderfullPlayActivity.start(activity, type, areaId, cityName);
    }

    public static void openScenic(Context context) {
        ScenicActivity.start(context);
    }

    /**
     * Starts the scenic list preset to a city through startWithIdAndTitle, while openScenic passes
     * no city arguments.
     */
    public static void openScenicWithType(Context context, int cityId, String cityName) {
        ScenicActivity.startWithIdAndTitle(context, cityId, cityName);
    }

    public static void openScenicDetails(Context context, long id) {
        ScenicDetailsActivity.start(context, id);
    }

    public static void openHotel(Context context) {
        HotelActivity.start(context);
    }

    /**
     * Hotel counterpart of openScenicWithType, going through startWithCity.
     */
    public static void openHotelWithType(Context context, int cityId, String cityName) {
        HotelActivity.startWithCity(context, cityId, cityName);
    }

    public static void openHotelDetails(Context context, long id) {
        HotelDetailsActivity.start(context, id);
    }


    public static void openGuGeMap(final Context context, double latitude, double longitude) {
        GuGeMapLocationActivity.start(context, latitude, longitude);
    }

    public static void openMarketRating(Context context) {
        // The store link is built from the running package's name, so each build opens the store
        // entry for its own package name.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the call work from a non-Activity Context such as the application context.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws ActivityNotFoundException when no installed app handles the market
        // scheme, and this method lets it propagate.
        context.startActivity(goToMarket);
    }

    public static void openWelcome(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        context.startActivity(intent);
    }

    public static void openHotelReadMore(Activity activity, HotelDescInfo info) {
        HotelDetailReadMoreActivity.start(activity, info);
    }

    public static void openHotelOrderConfig(Context context, HotelInfo info) {
        HotelOrderConfigActivity.start(context, info);
    }

    public static void openClubApply(Context context, ActivityDetail activityDetail) {
        ClubApplyActivity.start(context, activityDetail);
    }


    /**
     * The three order-config entry points all take a HotelInfo; only
     * openScenicHotelOrderConfigWithSpec also carries agreementUrl, through launchWithAgreement.
     */
    public static void openScenicOrderConfig(Context context, HotelInfo hotelInfo) {
        ScenicOrderConfigActiviy.start(context, hotelInfo);
    }

    public static void openScenicHotelOrderConfig(Context context, HotelInfo hotelInfo) {
        ScenicHotelOrderConfig.launch(context, hotelInfo);

    }

    public static void openScenicHotelOrderConfigWithSpec(Context context, HotelInfo hotelInfo, String agreementUrl) {
        ScenicHotelOrderConfig.launchWithAgreement(context, hotelInfo, agreementUrl);
    }

    /**
     * Starts the specifics screen from an id through startWithId, while
     * openSouvenirSpecificsByItem passes a whole SouvenirInfo.
     */
    public static void openSouvenirSpecifics(final Context context, long id) {
        SouvenirSpecificsActivity.startWithId(context, id);
    }

    public static void openSouvenirSpecificsByItem(Context context, SouvenirInfo souvenir) {
        SouvenirSpecificsActivity.start(context, souvenir);
    }

    public static void openWebViewWithFlag(Context context, String url, String title, boolean isSupportUrlJump) {
        WebViewActivity.start(context, url, title, isSupportUrlJump);
    }

    public static void shareGlobal(final Context context, ShareContent shareContent) {
        // Sharing is gated like the account screens; shareContent is dropped when the user is
        // redirected to login.
        if (!AppPrefs.isLoggedIn(context)) {
            openLogin(context);
            return;
        }
        GlobalShareActivity.start(context, shareContent);
    }
}
