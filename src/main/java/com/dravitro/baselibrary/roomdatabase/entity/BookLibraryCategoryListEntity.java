/*
 * Room entity for the booklibcategory table: each row holds one category's ids, a title and two
 * lists kept as serialized JSON text, all read and written through getter and setter pairs.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * Since uid alone is the primary key, no two rows can clash on the uid and tagId pair, so several
 * rows may share the same tagId.
 */
@Entity(indices = @Index(value = {"uid","tagId"}, unique = true),tableName = "booklibcategory")
public class BookLibraryCategoryListEntity {
	@PrimaryKey(autoGenerate = true)
	private int uid;//默认主键
	private String categoryId;
	private String tagId;
	private String titleName;
	private String bookListJson;
	private String figureListJson;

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

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getBookListJson() {
		return bookListJson;
	}

	public void setBookListJson(String bookListJson) {
		this.bookListJson = bookListJson;
	}

	public String getFigureListJson() {
		return figureListJson;
	}

	public void setFigureListJson(String figureListJson) {
		this.figureListJson = figureListJson;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
