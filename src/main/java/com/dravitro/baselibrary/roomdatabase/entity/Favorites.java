/*
 * Room table favorites holds one row per picture group of a user; a user can't have two groups of
 * the same name, while different users may reuse one.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * A picture group (favourites folder) of a user.
 */
@Entity(tableName = "favorites", indices = @Index(value = {"userid", "groupname"}, unique = true))
public class Favorites {
    // A value of 0 lets SQLite assign the key on insert.
    @PrimaryKey(autoGenerate = true)
    private int _auto;
    // SQLite treats nulls as distinct in the unique index, so rows with a null userid or groupname
    // are not checked against each other.
    private String userid;
    private String groupname;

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

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
}
