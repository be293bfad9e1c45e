/*
 * Opens one shared SQLite database through ORMLite, and creates the three download tables the
 * first time the file is made. Raising DATABASE_VERSION makes onUpgrade drop those tables and
 * build them again empty. Table errors are only logged, never thrown, so callers get a helper even
 * when a table is missing.
 */
package com.bratetra.basecomponet.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.download.bean.FmAlbumDBean;
import com.bratetra.basecomponet.download.bean.FmListenDBean;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The download database: offline packages and audio files (ScenicZipInfo), downloaded albums
 * (FmAlbumDBean) and city listens (FmListenDBean).
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "DataBaseHelper";
    private static final String DATABASE_NAME = "download.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Single shared helper, so every caller uses the same open database.
     */
    private static DataBaseHelper instance;

    private DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two threads cannot each build a helper. Only the application context is
     * kept, so no activity stays referenced by the static field.
     */
    public static synchronized DataBaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists means calling onCreate again, as onUpgrade does, leaves
            // existing tables in place.
            TableUtils.createTableIfNotExists(connectionSource, ScenicZipInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, FmAlbumDBean.class);
            TableUtils.createTableIfNotExists(connectionSource, FmListenDBean.class);
        } catch (SQLException e) {
            XLog.e(TAG, "create tables: " + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors for tables that do not exist. Every stored download
            // record is lost here, whatever the old and new versions are.
            TableUtils.dropTable(connectionSource, ScenicZipInfo.class, true);
            TableUtils.dropTable(connectionSource, FmAlbumDBean.class, true);
            TableUtils.dropTable(connectionSource, FmListenDBean.class, true);
        } catch (SQLException e) {
            XLog.e(TAG, "drop tables: " + e.getMessage());
        }
        // Runs even when a drop failed, so any tables that are missing come back.
        onCreate(database, connectionSource);
    }
}
