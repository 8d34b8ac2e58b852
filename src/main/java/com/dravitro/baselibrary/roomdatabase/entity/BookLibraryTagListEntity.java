/*
 * Room entity for the booklibtaglist table, pairing a tag label with its id string in one row
 * keyed by an autoincrement uid.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

@Entity(indices = @Index(value = {"uid"}, unique = true),tableName = "booklibtaglist")
public class BookLibraryTagListEntity {
	@PrimaryKey(autoGenerate = true)
	private int uid;
	private String libraryTag;
	// Only uid is unique here, so the same librarytagid may be stored in more than one row.
	private String librarytagid;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getLibraryTag() {
		return libraryTag;
	}

	public void setLibraryTag(String libraryTag) {
		this.libraryTag = libraryTag;
	}

	public String getLibrarytagid() {
		return librarytagid;
	}

	public void setLibrarytagid(String librarytagid) {
		this.librarytagid = librarytagid;
	}
}
