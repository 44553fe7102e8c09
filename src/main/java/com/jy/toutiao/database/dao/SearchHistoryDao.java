/*
 * Reads and writes search keywords in the search history table, using the shared database handle
 * fetched when the DAO is constructed. Each row stores a keyword with its time in milliseconds,
 * saved as text. add inserts a row, update refreshes the time on existing rows, queryAll returns
 * keywords newest first, and deleteAll empties the table.
 */
package com.jy.toutiao.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jy.toutiao.database.DatabaseHelper;
import com.jy.toutiao.model.entity.search.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

import static com.jy.toutiao.database.table.SearchHistoryTable.*;

public class SearchHistoryDao {

    private SQLiteDatabase db = null;

    public SearchHistoryDao() {
        db = DatabaseHelper.getDatabase();
    }

    public boolean add(String keyword) {
        ContentValues values = new ContentValues();
        values.put(KEYWORD, keyword);
        // The time is stored as a string, which is why queryAll casts it to INTEGER before
        // sorting.
        values.put(TIME, String.valueOf(System.currentTimeMillis()));
        // insert returns -1 on failure, so true means a row was added. This method does not check
        // for an existing row with the same keyword.
        long rec = db.insert(TABLENAME, null, values);
        return rec != -1;
    }

    /** 已有的关键字只刷新时间，返回是否有这一行 */
    public boolean update(String keyword) {
        ContentValues values = new ContentValues();
        values.put(TIME, String.valueOf(System.currentTimeMillis()));
        // Matches every row with exactly this keyword, so any duplicate rows all get the new time.
        int rows = db.update(TABLENAME, values, KEYWORD + "=?", new String[]{keyword});
        return rows > 0;
    }

    /** 最近搜索的在前 */
    public List<SearchHistoryBean> queryAll() {
        // Example: as text, "950" sorts before "1700" in descending order; cast to integers, 1700
        // comes first as intended.
        Cursor cursor = db.query(TABLENAME, null, null, null, null, null, "CAST(" + TIME + " AS INTEGER) DESC");
        List<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();
        while (cursor.moveToNext()) {
            SearchHistoryBean bean = new SearchHistoryBean();
            // ID_KEYWORD is a column index, and the query selects all columns, so it must match
            // the table's column order.
            bean.setKeyWord(cursor.getString(ID_KEYWORD));
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    public boolean deleteAll() {
        int flag = db.delete(TABLENAME, null, null);
        return flag != -1;
    }
}
