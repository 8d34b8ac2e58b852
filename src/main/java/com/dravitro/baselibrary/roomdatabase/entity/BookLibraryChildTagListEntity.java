/*
 * Room entity for the booklibchildtag table, one row per child tag with its parent tagId, a scheme
 * string and an icon, accessed through getter and setter pairs.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

@Entity(indices = @Index(value = {"uid","tagId"}, unique = true),tableName = "booklibchildtag")
public class BookLibraryChildTagListEntity {
	// When uid is left at 0 on insert, SQLite assigns it, and the uid and tagId index still lets
	// tagId values repeat across rows.
	@PrimaryKey(autoGenerate = true)
	private int uid;
	private String tagId;
	private String childtag;
	private String appScheme;
	private String childIcon;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getChildtag() {
		return childtag;
	}

	public void setChildtag(String childtag) {
		this.childtag = childtag;
	}

	public String getAppScheme() {
		return appScheme;
	}

	public void setAppScheme(String appScheme) {
		this.appScheme = appScheme;
	}

	public String getChildIcon() {
		return childIcon;
	}

	public void setChildIcon(String childIcon) {
		this.childIcon = childIcon;
	}
}
