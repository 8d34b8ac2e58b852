/*
 * Converts java.sql.Date to and from epoch milliseconds, so revertDate(0) gives the epoch, and
 * converterDate needs a non-null value because it calls getTime directly.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.TypeConverter;

import java.sql.Date;

/**
 * 数据库Date类型转换器(房间数据库适配date存储到数据库)
 */
public class DateConverter {
    @TypeConverter
    public static Date revertDate(long value) {
        return new Date(value);
    }
    @TypeConverter
    public static long converterDate(Date value) {
        return value.getTime();
    }

}
