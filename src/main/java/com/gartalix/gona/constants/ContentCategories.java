/*
 * String codes for content categories, where every value equals its constant name. SURVER,
 * FOLKWAYS, CONSUMPTION, TIPS, HIGHLIGHTS and NEED_BUY hold the same strings as the GuideTags
 * constants of those names, so values from either class compare equal.
 */
package com.gartalix.gona.constants;

public class ContentCategories {
    /**
     * MEMBER_ONLY has no label comment. TRAVE_MASTER and MASTER_NOTE share one label, as do
     * BEST_DEST and HOT_DEST, yet each pair holds two different strings that never compare equal.
     */
    public static final String MEMBER_ONLY = "MEMBER_ONLY";
    //'超值官方线路',
    public static final String MASTER_LINE = "MASTER_LINE";
    //'旅艺大师',
    public static final String TRAVE_MASTER = "TRAVE_MASTER";
    //'热门目的地',
    public static final String BEST_DEST = "BEST_DEST";
    //'精彩游记',
    public static final String TRAVEL_NOTE = "TRAVEL_NOTE";
    //'精华路线',
    public static final String GREAT_LINE = "GREAT_LINE";
    //'精彩酒店',
    public static final String GREAT_HOTEL = "GREAT_HOTEL";
    //'精彩景区',
    public static final String GREAT_SCENIC = "GREAT_SCENIC";

     //旅游达人秀
    public static final String TOURIST_SHOW = "TOURIST_SHOW";

    //地方指导员
    public static final String LOCAL_GUIDE = "LOCAL_GUIDE";

    //看这儿
    public static final String NEED_BUY = "NEED_BUY";

    //直播头条
    public static final String LIVE_HEADLINES = "LIVE_HEADLINES";

    //旅游专刊
    public static final String SURVER = "SURVER";

    //风土民情
    public static final String FOLKWAYS = "FOLKWAYS";

    //消费指南
    public static final String CONSUMPTION = "CONSUMPTION";

    //旅游贴士
    public static final String TIPS = "TIPS";

    //精彩看点
    public static final String HIGHLIGHTS = "HIGHLIGHTS";

    //俱乐部分类
    public static final String CLUB_CATEGORY = "CLUB_CATEGORY";

    //旅艺大师
    public static final String MASTER_NOTE = "MASTER_NOTE";

    //热门目的地
    public static final String HOT_DEST = "HOT_DEST";


    //精彩活动
    public static final String WONDERFUL_ACTIVITY = "WONDERFUL_ACTIVITY";

    //惊喜好礼
    public static final String GREAT_GIFT = "GREAT_GIFT";


    public static final String HOME_RECOMMENT = "HOME_RECOMMENT";
}
