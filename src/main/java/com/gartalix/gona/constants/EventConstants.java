/*
 * String identifiers for UI events, product types and display labels, plus two lookups that turn a
 * product type code or a section index into display text. The values follow several spellings:
 * upper snake case, capitalized words joined by underscores, and Chinese label literals. Each
 * string therefore has to be copied exactly rather than derived from its constant's name.
 */
package com.gartalix.gona.constants;

import android.content.Context;

import com.gartalix.gona.R;

public class EventConstants {
    /**
     * Each value here equals its constant name.
     */
    public static final String PUB_LIVE_ADD_LOCATION = "PUB_LIVE_ADD_LOCATION";
    public static final String PUB_LIVE_ADD_PICTURES = "PUB_LIVE_ADD_PICTURES";
    public static final String PUB_LIVE_ADD_TAG = "PUB_LIVE_ADD_TAG";
    public static final String LIVE_LIST_HEAD_ICON = "LIVE_LIST_HEAD_ICON";
    public static final String LIVE_LIST_PRASIZE = "LIVE_LIST_PRASIZE";
    public static final String LIVE_LIST_TAG_CLICK = "LIVE_LIST_TAG_CLICK";
    public static final String LIVE_LIST_COMMENT = "LIVE_LIST_COMMENT";

    public static final String ACT_DETAIL_INCHARGE = "ACT_DETAIL_INCHARGE";//产品详情负责人

    public static final String CIRC_SURVEY_EXIT = "CIRC_SURVEY_EXIT";//圈子退出
    public static final String CIRC_DETAIL_VIEW_MEMBER = "CIRC_DETAIL_VIEW_MEMBER";//查看群成员
    public static final String CIRC_DETAIL_JOIN = "CIRC_DETAIL_JOIN";//加入圈子
    public static final String CIRC_DETAIL_VIEW_ACTIVE = "CIRC_DETAIL_VIEW_ACTIVE";//查看活动
    public static final String CIRC_LIST_SUBJECT_CLICK = "CIRC_LIST_SUBJECT_CLICK";//热点话题-tab点击
    public static final String CIRC_LIST_JOIN = "CIRC_LIST_JOIN";//一级列表加入圈子

    public static final String MEM_EXCLUSIVE_INCHARGE = "MEM_EXCLUSIVE_INCHARGE";

    public static final String DEST_CITY_PUBLISH_LIVE = "DEST_CITY_PUBLISH_LIVE";

    public static final String LINE_SUBMIT_SEL_CONTACTS = "LINE_SUBMIT_SEL_CONTACTS"; //从联系人列表选择
    public static final String LINE_SUBMIT_SEL_VISITORS = "LINE_SUBMIT_SEL_VISITORS";//选择常用游客
    public static final String LINE_SUBMIT_BUY = "LINE_SUBMIT_BUY";//订单提交购买

    /**
     * HOTEL, SCENIC and ACTIVITY hold the same strings as VenueTypes.HOTEL, VenueTypes.SCENIC and
     * ProductTypes.ACTIVITY, so values from those classes compare equal to these.
     */
    public static final String REGULAR_LINE = "REGULAR_LINE";
    public static final String FLIGHT_HOTEL = "FLIGHT_HOTEL";
    public static final String SCENIC_HOTEL = "SCENIC_HOTEL";
    public static final String HOTEL = "HOTEL";
    public static final String SCENIC = "SCENIC";
    public static final String GIFT = "GIFT";
    public static final String ACTIVITY = "ACTIVITY";
    public static final String CLUB = "CLUB";

    /**
     * Unlike the codes above, USER_LOGIN's value is in camel case, and PHYSICAL_GOODS holds a
     * Chinese display literal.
     */
    public static final String USER_LOGIN = "UserLogin";
    public static final String PHYSICAL_GOODS = "实物商品";

    /**
     * Display labels returned by getTypeLabel.
     */
    public static final String SCENIC_AREA_LABEL = "景区";
    public static final String HOTEL_LABEL = "酒店";
    public static final String FLIGHT_PLUS_HOTEL_LABEL = "机+酒";
    public static final String SCENIC_PLUS_HOTEL_LABEL = "景+酒";
    public static final String CLUB_ACTIVITY_LABEL = "俱乐部活动";

    /**
     * Maps a product type code to a label. LINE, HOTEL, SPOTS, FLIGHT_HOTEL, SPOTS_HOTEL and
     * ACTIVITY, the ProductTypes values, each get one. NORMAL, MEMBER_RECHARGE, any other string
     * and null all give null, since each test calls equals on the literal. For example, "SPOTS"
     * returns SCENIC_AREA_LABEL, while "SCENIC" itself returns null.
     */
    public static String getTypeLabel(String type) {
        if ("LINE".equals(type)) {
            return LINE_LABEL;
        } else if ("HOTEL".equals(type)) {
            return HOTEL_LABEL;
        } else if ("SPOTS".equals(type)) {
            return SCENIC_AREA_LABEL;
        } else if ("FLIGHT_HOTEL".equals(type)) {
            return FLIGHT_PLUS_HOTEL_LABEL;
        } else if ("SPOTS_HOTEL".equals(type)) {
            return SCENIC_PLUS_HOTEL_LABEL;
        } else if ("ACTIVITY".equals(type)) {
            return CLUB_ACTIVITY_LABEL;
        }
        return null;
    }

    /**
     * getTypeLabel uses LINE_LABEL but none of HOME_LABEL, MINE_LABEL or PRODUCT_LINE_LABEL.
     */
    public static final String HOME_LABEL = "首页";
    public static final String MINE_LABEL = "我的";
    public static final String PRODUCT_LINE_LABEL = "产品线路";
    public static final String LINE_LABEL = "线路";


    //主页
    public static final String TAB_IMP_SEARCH_CLICK = "TAB_IMP_SEARCH_CLICK";//搜索
    public static final String TAB_IMP_MEM_CLICK = "TAB_IMP_MEM_CLICK";//会员专享更多
    public static final String TAB_IMP_DEST_CLICK = "TAB_IMP_DEST_CLICK";//大师目的地
    public static final String TAB_IMP_HOT_ORG_CLICK = "TAB_IMP_HOT_ORG_CLICK";//热门组织

    //我的
    public static final String TAB_MINE_SETTINGS_CLICK = "TAB_MINE_SETTINGS_CLICK";//设置
    public static final String TAB_MINE_MSG_CLICK = "TAB_MINE_MSG_CLICK";//发送留言
    public static final String TAB_MINE_CLUB_CLICK = "TAB_MINE_CLUB_CLICK";//俱乐部活动

    //周遭
    public static final String TAB_SUR_SEARCH_CLICK = "TAB_SUR_SEARCH_CLICK";

    /**
     * From here the values use capitalized words joined by underscores and no longer match the
     * names' case. CANCEL_ORDER is "Cancel_order" and CHANGE_MENU is "Change_menu", both with a
     * lower-case second word, so check each value before reuse.
     */
    public static final String ACTIVE_MATRIX = "Active_Matrix";
    public static final String ACTIVE_RECOMMEND = "Active_Recommend";
    public static final String SEE_DETAILS= "See_Details";
    public static final String SIGN_UP = "Sign_Up";
    public static final String SUBMIT_ORDER= "Submit_Order";
    public static final String CONFIRM_PAYMENT= "Confirm_Payment";
    public static final String CANCEL_ORDER= "Cancel_order";
    public static final String MEMBER_TAILS = "Member_Tails";
    public static final String MEMBER_CONFIRM= "Member_Confirm";
    public static final String MEMBER_PAYMENT= "Member_Payment";
    public static final String DESTINATION_CHOICE = "Destination_Choice";
    public static final String DESTINATION_USE = "Destination_Use";
    /**
     * These four TAB values keep upper snake case inside the mixed block.
     */
    public static final String TAB_DIS_LIVE_CLICK = "TAB_DIS_LIVE_CLICK";
    public static final String TAB_DIS_TRAVEL_NOTES_CLICK = "TAB_DIS_TRAVEL_NOTES_CLICK";
    public static final String TAB_TRIP_RECOMM_ITEM_CLICK = "TAB_TRIP_RECOMM_ITEM_CLICK";
    public static final String TAB_TRIP_MINE_ITEM_CLICK = "TAB_TRIP_MINE_ITEM_CLICK";

    public static final String CHANGE_MENU= "Change_menu";
    public static final String HOME_SEARCH = "Home_Search";
    public static final String HOME_CAROUSEL= "Home_Carousel";
    public static final String HOME_CLASSIFICATION= "Home_Classification";
    public static final String HOME_MATRIX= "Home_Matrix";
    public static final String HOME_SELECTION = "Home_Selection";
    public static final String HOME_GUIDE= "Home_Guide";

    /**
     * TRAVEL and H5 go back to values that equal their names.
     */
    public static final String TRAVEL = "TRAVEL";
    public static final String H5 = "H5";

    //发现
    public static final String FIND_DIRECT_LIKE="Find_DirectLike"; //发现-攻略模块-点赞
    /**
     * The Find values drop the underscore inside the action; for example, FIND_DIRECT_CANCEL is
     * "Find_DirectCancel".
     */
    public static final String FIND_DIRECT_CANCEL="Find_DirectCancel"; //发现-攻略模块-取消点赞
    public static final String FIND_DIRECT_RELEASE="Find_DirectRelease"; //发现-攻略模块-发布攻略
    public static final String FIND_DIRECT_SEE="Find_DirectSee"; //发现-攻略模块-看攻略详情
    public static final String FIND_DIRECT_COMMENT="Find_DirectComment"; //发现-攻略模块-评论
    public static final String FIND_TRAVELS_SEE="Find_TravelsSee";//发现-游记模块-进入游记详情
    public static final String FIND_TRAVELS_LIKE="Find_TravelsLike";//发现-游记模块-点赞
    public static final String FIND_TRAVELS_CANCEL="Find_TravelsCancel";//发现-游记模块-取消点赞
    public static final String TRIP_RECOMMEND="Trip_Recommend";//购买推荐
    public static final String TRIP_PURCHASE="Trip_Purchase";//我的购买


    //统计参数
    public static final String TYPE_KEY = "type";
    /**
     * The parameter keys are all lower case, and several merge words, such as "orderid" for
     * ORDER_ID_KEY and "subname" for SUB_NAME_KEY.
     */
    public static final String PID_KEY = "pid";
    public static final String ORDER_ID_KEY = "orderid";
    public static final String REASON_KEY = "reason";
    public static final String SUB_NAME_KEY = "subname";
    public static final String INDEX_KEY = "index";
    public static final String NAME_KEY = "name";//名称
    public static final String UID_KEY = "uid";
    public static final String WAY_KEY = "way";

    /**
     * 0：精彩玩乐
     * 1：地方指导员介绍
     * 2：跟团购买
     * 3：旅游专刊
     */
    public static String getTitle(int index, Context context) {
        // Indexes 0 to 3 each select a string resource through the given context, in the order
        // listed above; any other index returns null.
        switch (index) {
            case 0:
                return context.getString(R.string.title_wonderful_play);
            case 1:
                return context.getString(R.string.title_Local_guide_introduce);
            case 2:
                return context.getString(R.string.title_guide_buy);
            case 3:
                return context.getString(R.string.travelnote_special);
            default:
                return null;
        }
    }
}
