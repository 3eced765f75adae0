/*
 * Tag codes for sections of guide content, each value equal to its name. Six of them, SURVER,
 * FOLKWAYS, CONSUMPTION, TIPS, HIGHLIGHTS and NEED_BUY, share their strings with
 * ContentCategories.
 */
package com.gartalix.gona.constants;

public class GuideTags {
	public static final String GUIDE = "GUIDE";//当地指导
	public static final String SURVER = "SURVER";//服务项目
	public static final String FOLKWAYS = "FOLKWAYS";//风土民情
	public static final String CUSTOM = "CUSTOM";//风土民情，自定义类：第一个type：CUSTOM
	public static final String CONSUMPTION = "CONSUMPTION";//消费指南
	public static final String CONSUM = "CONSUM";//消费指南，自定义类：第二个type：CUSTOM
	public static final String TIESHI = "TIESHI";//'风土民情'/'消费指南',第三个type：TIESHI
	public static final String HIGHLIGHTS = "HIGHLIGHTS";//精彩看点
	public static final String STRONG = "STRONG";//线路优势
	public static final String TIPS = "TIPS";//旅游贴士
	public static final String NEED_BUY = "NEED_BUY";//购买须知
}
