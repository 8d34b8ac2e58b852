/*
 * Raw SQL: underline_mark rows for one bookId, ordered by chapterId.
 */
package com.dravitro.baselibrary.roomdatabase.dao;

/**
 * 原生sql语句部分
 */
public class RawQuerySql {

    public static final String queryUnderlineListOrderBy = "SELECT * FROM underline_mark WHERE bookId = ? ORDER BY chapterId";
}
