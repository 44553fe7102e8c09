/*
 * Opens the app's SQLite database and creates the news channel and search history tables the first
 * time it opens. It hands out a writable handle through a synchronized static accessor that caches
 * the helper.
 */
package com.jy.toutiao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jy.toutiao.InitApp;
import com.jy.toutiao.database.table.NewsChannelTable;
import com.jy.toutiao.database.table.SearchHistoryTable;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "Toutiao";
    private static final int DB_VERSION = 1;
    /**
     * Cached helper, replaced when the application context changes.
     */
    private static DatabaseHelper instance;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /** One helper per application context: a new Application gets its own */
    public static synchronized SQLiteDatabase getDatabase() {
        // Reusing the helper means getWritableDatabase returns the connection it already opened
        // instead of opening a new one on every call.
        if (instance == null || instance.context != InitApp.AppContext) {
            instance = new DatabaseHelper(InitApp.AppContext);
        }
        // On the first call this opens or creates the database file, and onCreate runs if the
        // database is new.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(NewsChannelTable.CREATE_TABLE);
        db.execSQL(SearchHistoryTable.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
