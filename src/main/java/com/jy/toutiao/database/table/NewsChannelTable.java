/*
 * Defines the name of the user channel table, its column names, the cursor positions used to read
 * those columns, and the SQL that creates the table.
 */
package com.jy.toutiao.database.table;

/**
 * 用户所选频道信息
 */
public class NewsChannelTable {

    public static final String TABLENAME = "NewsChannelTable";
    public static final String ID = "id";
    public static final String UID = "uid";
    public static final String CHANNEL = "channel";
    public static final String CHANNELCODE = "channelCode";
    public static final String SORTNO = "sortNo";
    public static final String FLAG = "flag";
    public static final String STATUSS = "statuss";
    public static final String ISDEFAULT = "isDefault";
    public static final String PARENT = "parent";
    public static final String HASCHILD = "hasChild";

    /**
     * Each position follows the column order in CREATE_TABLE, where id is 0. If that order
     * changes, these values must change with it.
     */
    public static final int ID_UID = 1;
    public static final int ID_CHANNEL = 2;
    public static final int ID_CHANNELCODE = 3;
    public static final int ID_SORTNO = 4;
    public static final int ID_FLAG = 5;
    public static final int ID_STATUSS = 6;
    public static final int ID_ISDEFAULT = 7;
    public static final int ID_PARENT = 8;
    public static final int ID_HASCHILD = 9;

    /**
     * Every column except id is declared text, so numbers such as uid and sortNo are stored as
     * text and converted back by the cursor getters. "if not exists" lets this statement run again
     * without error.
     */
    public static final String CREATE_TABLE =
            "create table if not exists " + TABLENAME + "(" + ID
                    + " integer PRIMARY KEY autoincrement, " + UID + " text, " + CHANNEL
                    + " text, " + CHANNELCODE + " text, " + SORTNO + " text, " + FLAG
                    + " text, " + STATUSS + " text, " + ISDEFAULT + " text, "
                    + PARENT + " text, " + HASCHILD + " text" + ") ";
}
