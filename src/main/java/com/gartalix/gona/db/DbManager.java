/*
 * Wraps one xUtils DbUtils database per user, stored in a file named after the user id saved in
 * AppPrefs. It offers save, find, count, update and delete calls on that database. getInstance
 * creates one shared instance on first use; releaseInstance clears it, so the next getInstance
 * opens the database for whichever user id is saved then. Query and write methods catch
 * DbException, print it and return null, 0 or nothing. Settings are split: selected fields go to
 * AppPrefs and the whole object goes to the table.
 */
package com.gartalix.gona.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.gartalix.gona.config.NotificationConstants;
import com.gartalix.gona.db.message.NotiMessage;
import com.gartalix.gona.entity.city.config.ConfigItem;
import com.gartalix.gona.entity.city.AppSettings;
import com.gartalix.gona.ui.base.util.AppPrefs;

import java.util.List;

/**
 * 数据库存储
 */
public class DbManager {

    public static final int VERSION = 1;

    /**
     * Set by getInstance on first use and set back to null by releaseInstance.
     */
    public static DbManager instance;

    /**
     * Opened once in the constructor; every query and write in this class goes through it.
     */
    private DbUtils dbUtils;

    private Context appContext;

    public DbManager(Context appContext) {
        this.appContext = appContext;
        initDb();

    }

    private void initDb() {
        // The file name is fixed here, so a later change to the saved user id takes effect only
        // when a new DbManager is built.
        dbUtils = DbUtils.create(appContext, buildDbFileName(), VERSION, new DbUpgradeHandler(this));
    }

    private String buildDbFileName() {
        // Example: a saved user id of 42 gives the file name yimay_42.db.
        return "yimay_" + AppPrefs.getUserId(appContext) + ".db";
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance,
     * whatever context they pass.
     */
    public static DbManager getInstance(Context context) {
        if (null == instance) {
            instance = new DbManager(context);
        }
        return instance;
    }

    public void saveObject(Object obj) {
        try {
            dbUtils.saveOrUpdate(obj);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveConfigItems(List<ConfigItem> list) {
        try {
            // A null or empty list saves nothing.
            if(list == null || list.size() == 0) {
                return;
            }

            for (ConfigItem item : list) {
                // Only these two keys are kept, and they go to AppPrefs rather than the database;
                // every other item is skipped. Putting the literal first means an item with a null
                // key does not throw.
                if ("CUSTOMER_SERVICE_PHONE".equals(item.key)) {
                    AppPrefs.saveServicePhone(appContext, item.value);
                } else if ("SERVICE_PROVISION".equals(item.key)) {
                    AppPrefs.saveAgreementUrl(appContext, item.value);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AppSettings loadSettings() {
        AppSettings query = null;
        try {
            // Returns the first row, or null if the query fails.
            query = dbUtils.findFirst(AppSettings.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return query;
    }

    /**
     * Every stored row of a type (e.g. the invoice titles), oldest first; null on DbException.
     */
    public <T> List<T> findAll(Class<T> type) {
        try {
            return dbUtils.findAll(Selector.from(type));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pages one biz type's notifications, newest id first. A startIndex of 0 or less gives the
     * first page; passing the smallest id seen gives the next PAGE_SIZE rows below it. Example:
     * with ids 1 to 45, startIndex 0 returns 45 down to 26, and startIndex 26 returns 25 down to
     * 6.
     */
    public List<NotiMessage> queryNotifications(int bizType, long startIndex) {

        // bizType is compared as a string.
        Selector selector =
                Selector.from(NotiMessage.class).where(NotificationConstants.BIZ_TYPE_COLUMN, "=", String.valueOf(bizType));
        if (startIndex > 0) {
            selector = selector.and(NotificationConstants.ID_COLUMN, "<", startIndex);
        }
        selector = selector.orderBy(NotificationConstants.ID_COLUMN, true).limit(NotificationConstants.PAGE_SIZE);
        try {
            return dbUtils.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unread means status 2, the value that markNotificationsRead changes to 1. Returns 0 both on
     * failure and when no rows match.
     */
    public long countUnread() {
        // 统计状态为 2 的通知数量
        try {
            return dbUtils.count(Selector.from(NotiMessage.class)
                    .where(NotificationConstants.STATUS_COLUMN, "=", 2));
        } catch (DbException e) {
            e.printStackTrace();
        }

        return 0L;
    }

    /**
     * A null settings object is ignored. The AppPrefs fields are written before the row, so they
     * stay updated even if saveOrUpdate then fails.
     */
    public void saveSettings(AppSettings settings) {

        if (null != settings) {
            try {
                AppPrefs.saveNickName(appContext, settings.nickName);
                AppPrefs.saveUserIcon(appContext, settings.userIcon);

                AppPrefs.saveUserSource(appContext, settings.userSource);
                AppPrefs.saveUserType(appContext, settings.userType);

                dbUtils.saveOrUpdate(settings);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public void clearSettings() {
        try {
            // Drops the whole settings table rather than deleting its rows.
            dbUtils.dropTable(AppSettings.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public void markNotificationsRead() {
        try {
            // The table check stops the raw UPDATE from running before any notification table
            // exists.
            if (dbUtils.tableIsExist(NotiMessage.class)) {
                // This raw SQL names the table and the status column literally, so renaming the
                // NotificationConstants values does not change it.
                String updateSql = "UPDATE noti_message SET status = 1 WHERE status = 2";
                dbUtils.execNonQuery(updateSql);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteNotification(NotiMessage noti) {
        try {
            // Deletes the row whose id equals noti.getRowId(). noti must not be null.
            dbUtils.delete(NotiMessage.class, WhereBuilder.b(NotificationConstants.ID_COLUMN, "=", noti.getRowId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
