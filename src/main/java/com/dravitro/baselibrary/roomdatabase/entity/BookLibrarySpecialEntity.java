/*
 * Room entity for the booklibspecial table, one row per topic with its cover, its name, a book
 * name for display and two counters, accessed through getter and setter pairs.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * The unique index covers only uid, which the primary key already makes unique, so two rows may
 * hold the same topicid.
 */
@Entity(indices = @Index(value = {"uid"}, unique = true),tableName = "booklibspecial")
public class BookLibrarySpecialEntity {
	@PrimaryKey(autoGenerate = true)
	private int uid;
	private String topicid;//专题ID
	private String coverImg;//封面
	// These counters are plain int columns, so a row saved without them stores 0 for both.
	private int totalbookNum;//总共小说数量
	private int totalSubcribes;//总共小说总订阅
	private String bookName;//书名展示
	private String topicName;//专题名称

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getTopicid() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public int getTotalbookNum() {
		return totalbookNum;
	}

	public void setTotalbookNum(int totalbookNum) {
		this.totalbookNum = totalbookNum;
	}

	public int getTotalSubcribes() {
		return totalSubcribes;
	}

	public void setTotalSubcribes(int totalSubcribes) {
		this.totalSubcribes = totalSubcribes;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
}
