/*
 * Receives the version-change callback for the DbManager database; onUpgrade has an empty body,
 * and the stored manager is not read.
 */
package com.gartalix.gona.db;

import com.lidroid.xutils.DbUtils;

class DbUpgradeHandler implements DbUtils.DbUpgradeListener {

    final DbManager manager;

    DbUpgradeHandler(DbManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
    }
}
