/*
 * Stores and reads the user's chosen channels in NewsChannelTable, using the database returned by
 * DatabaseHelper. Inserts fill columns by name from UserChannelVo fields. Queries read columns by
 * fixed position, so those positions must match the column order in CREATE_TABLE. addAll runs all
 * its inserts inside one transaction.
 */
package com.jy.toutiao.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jy.toutiao.database.DatabaseHelper;
import com.jy.toutiao.model.entity.channel.UserChannelVo;

import java.util.ArrayList;
import java.util.List;

import static com.jy.toutiao.database.table.NewsChannelTable.*;

public class NewsChannelDao {

    private SQLiteDatabase db = null;

    public NewsChannelDao() {
        db = DatabaseHelper.getDatabase();
    }

    public boolean add(UserChannelVo vo) {
        ContentValues values = new ContentValues();
        values.put(UID, vo.getUid());
        values.put(CHANNEL, vo.getChannel());
        values.put(CHANNELCODE, vo.getChannelCode());
        values.put(SORTNO, vo.getSortNo());
        values.put(PARENT, vo.getParent());
        // insert returns the new row id, or -1 on failure, which this method turns into false.
        long rec = db.insert(TABLENAME, null, values);
        return rec != -1;
    }

    public boolean addAll(List<UserChannelVo> list) {
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                UserChannelVo vo = list.get(i);
                ContentValues values = new ContentValues();
                values.put(UID, vo.getUid());
                values.put(CHANNEL, vo.getChannel());
                values.put(CHANNELCODE, vo.getChannelCode());
                values.put(SORTNO, vo.getSortNo());
                values.put(PARENT, vo.getParent());
                // A failed insert returns -1 here instead of throwing, so the loop continues and
                // the transaction is still committed; only an exception rolls back the whole
                // batch.
                db.insert(TABLENAME, null, values);
            }
            // If the transaction is not marked successful, endTransaction in the finally block
            // rolls back every insert.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The finally block still runs and ends the transaction unmarked, so none of the rows
            // are kept.
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    public List<UserChannelVo> queryAll() {
        // No selection or order is given, so all columns and rows come back in SQLite's own order;
        // column 0 is id, which is not read.
        Cursor cursor = db.query(TABLENAME, null, null, null, null, null, null);
        UserChannelVo vo = null;
        List<UserChannelVo> list = new ArrayList<UserChannelVo>();
        while (cursor.moveToNext()) {
            vo = new UserChannelVo();
            vo.setUid(cursor.getLong(ID_UID));
            vo.setChannel(cursor.getString(ID_CHANNEL));
            vo.setChannelCode(cursor.getString(ID_CHANNELCODE));
            vo.setSortNo(cursor.getInt(ID_SORTNO));
            vo.setParent(cursor.getString(ID_PARENT));
            // True only when the stored text is exactly "1"; a null or absent value gives false.
            vo.setHasChild(TextUtils.equals(cursor.getString(ID_HASCHILD), "1"));
            list.add(vo);
        }
        cursor.close();
        return list;
    }

    public boolean removeAll() {
        int flag = db.delete(TABLENAME, null, null);
        // delete returns the number of rows removed, which is 0 for an empty table.
        return flag != -1;
    }
}
