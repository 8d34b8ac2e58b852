/*
 * Room entity for the table "pictures"; every field but selected maps to a column of the same
 * name, read and written through the accessors.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * A picture the user collected (emoticons), in group groupname; path is the local copy, url the
 * uploaded one, syncstatus 1 while it is not yet synced. selected is the list's selection and is
 * not stored.
 */
@Entity(tableName = "pictures", indices = @Index(value = {"url", "datatime"}, unique = true))
public class Pictures {
    // Generated key, assigned on insert when it is 0; Room matches it to get_auto and set_auto by
    // the field name.
    @PrimaryKey(autoGenerate = true)
    private int _auto;
    private String userid;
    private String path;
    // With datatime this forms the unique key, so the same url saved at two different datatime
    // values gives two rows. Rows with a null url never collide, since SQLite treats nulls in a
    // unique index as distinct.
    private String url;
    private String md5;
    private int width;
    private int height;
    private long size;
    private long datatime;
    private String groupname;
    // An int that is 0 when never set; Room stores whatever value the caller puts here.
    private int syncstatus;
    // Marked @Ignore, so it is never written and is false on every object Room loads; a selection
    // is lost on reload.
    @Ignore
    private boolean selected;

    public int get_auto() {
        return _auto;
    }

    public void set_auto(int _auto) {
        this._auto = _auto;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDatatime() {
        return datatime;
    }

    public void setDatatime(long datatime) {
        this.datatime = datatime;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getSyncstatus() {
        return syncstatus;
    }

    public void setSyncstatus(int syncstatus) {
        this.syncstatus = syncstatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
