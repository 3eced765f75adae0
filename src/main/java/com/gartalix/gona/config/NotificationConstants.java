/*
 * Names the notification table and its biz_type, status and id columns, plus two type codes and
 * the page size that DbManager's notification queries use.
 */
package com.gartalix.gona.config;

/**
 * 通知消息常量。
 */
public class NotificationConstants {

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final String BIZ_TYPE_COLUMN = "biz_type";

    public static final String STATUS_COLUMN = "status";

    public static final String ID_COLUMN = "id";

    /**
     * 每次查询的通知条数
     */
    public static final int PAGE_SIZE = 20;

    public static final String NOTI_MESSAGE_TABLE = "noti_message";

}
