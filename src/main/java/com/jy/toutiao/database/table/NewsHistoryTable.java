/*
 * Gives the table and column names for news history records; unlike the other table classes, it
 * defines no cursor positions and no create statement.
 */
package com.jy.toutiao.database.table;

public class NewsHistoryTable {
    public static final String TABLENAME = "NewsHistoryTable";
    public static final String NEWS_ID = "id";
    public static final String NEWS_TITLE = "title";
    public static final String NEWS_ABSTRACT = "abstractX";
    public static final String NEWS_COMMENT_COUNT = "comment_count";
    public static final String NEWS_SOURCE = "source";
    public static final String NEWS_BEHOT_TIME = "behot_time";
}
