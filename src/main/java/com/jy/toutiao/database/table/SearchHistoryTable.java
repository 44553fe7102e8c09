/*
 * Defines the search history table name, its columns with their cursor positions, and its create
 * statement.
 */
package com.jy.toutiao.database.table;

public class SearchHistoryTable {

    public static final String TABLENAME = "SearchHistoryTable";
    public static final String ID = "id";
    public static final String KEYWORD = "keyWord";
    public static final String TIME = "time";

    public static final int ID_ID = 0;
    public static final int ID_KEYWORD = 1;
    public static final int ID_TIME = 2;

    /**
     * keyWord is the primary key, so a plain insert of a keyword that is already stored fails
     * instead of adding a second row.
     */
    public static final String CREATE_TABLE =
            "create table if not exists " + TABLENAME + "(" + ID
                    + " text auto_increment, " + KEYWORD + " text primary key, " + TIME
                    + " text" + ") ";
}
