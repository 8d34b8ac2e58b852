/*
 * Room entity for the booksubscribeentry table, one row per subscription list item, with cover,
 * chapter, fee, message and role details. The field objectid carries the only uniqueness rule,
 * while uuid is a row id assigned by SQLite. Apart from three int fields, every value is a string,
 * including flags and times. Values go through getter and setter pairs, except for two public
 * fields that Room maps directly.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * A second row with an existing objectid breaks the unique index, and whether that insert fails or
 * replaces the old row depends on the conflict strategy of the DAO method that writes it.
 */
@Entity(indices = @Index(value = {"objectid"}, unique = true),tableName = "booksubscribeentry")
public class BookSubscribeEntry {

    // When uuid is left at 0 on insert, SQLite assigns it, and it is separate from the unique
    // objectid.
    @PrimaryKey(autoGenerate = true)
    private int uuid;
    private int position;//标识是哪个订阅榜单的第几条数据item组成的唯一id
    private String objectid;
    private String bookid;//书籍的Id，如果是俱乐部，就是俱乐部的id值
    private String author;//作者
    private String bookName;//书名
    private String description;//描述
    private String clubName;//俱乐部
    private String chargeType;//收费类型
    private String chapterid;//章节的ID值
    private String notice;//公告
    // This flag is held as text, so any check on it compares strings, and a null value matches
    // neither case.
    private String type;//是否是俱乐部：true代表非俱乐部，false代表俱乐部
    private String createStatus;//如果type为false，才考虑复制该属性，如果不存在，赋值为-1，1代表是有权限创建的，0代表只是只有这个圈子的阅读权限而已,3代表是奖杯
    // This is another flag kept as a string, and nothing here checks which values it may hold.
    private String isTop;
    private String coverImg;
    private String clubLogo;//俱乐部logo
    private String deskPic;//书籍的书封地址
    private String clubPic;//俱乐部的书封地址
    private String lastMessage;//最新消息或者是最新更新的章节名称、人员加入信息
    private String newCharpterName;//最新章节名称（创作圈才有，如果是这块，优先展示最新章节）
    private String charpterName;//最新消息章节名称（创作圈才有）
    private String newcharpterid;
    private String authorizeid;//授权的人员的ID,如果是教主，就是教主本人的ID
    private String publish;
    // Times such as editTime and lastRelease are strings, and no format is enforced here.
    private String editTime;
    private String lastRelease;//创作圈-》最后更新时间(如果绑定实体书，就是转载的最后时间即绑定实体书的最后时间)
    private int unReadNum;
    // userRole and postType are public and have no accessors, so Room reads and writes these
    // columns straight through the fields.
    public String userRole;//用户在圈内的角色
    public String postType;


	public String getLastRelease() {
		return lastRelease;
	}

	public void setLastRelease(String lastRelease) {
		this.lastRelease = lastRelease;
	}

	// Every getter in this class returns the stored value unchanged, so a String field that was
	// never set comes back as null.
	public int getUuid() {
		return uuid;
	}

	public void setUuid(int uuid) {
		this.uuid = uuid;
	}

	public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    // These two fields are declared between methods but are still ordinary columns, because where
    // a field sits in the class does not change the table.
    private String totalfee;//章节价钱
    private String feeflag;//购买标志

    // The price comes back as the stored string, so any arithmetic on it needs parsing first, and
    // null means nothing was saved.
    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    public String getFeeflag() {
        return feeflag;
    }

    public void setFeeflag(String feeflag) {
        this.feeflag = feeflag;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }


    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getObjectid() {
        return objectid;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }

    public String getNewCharpterName() {
        return newCharpterName;
    }

    public void setNewCharpterName(String newCharpterName) {
        this.newCharpterName = newCharpterName;
    }

    public String getCreateStatus() {
        return createStatus;
    }

    public void setCreateStatus(String createStatus) {
        this.createStatus = createStatus;
    }

    public String getCharpterName() {
        return charpterName;
    }

    public void setCharpterName(String charpterName) {
        this.charpterName = charpterName;
    }

    public String getNewcharpterid() {
        return newcharpterid;
    }

    public void setNewcharpterid(String newcharpterid) {
        this.newcharpterid = newcharpterid;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getAuthorizeid() {
        return authorizeid;
    }

    public void setAuthorizeid(String authorizeid) {
        this.authorizeid = authorizeid;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDeskPic() {
        return deskPic;
    }

    public void setDeskPic(String deskPic) {
        this.deskPic = deskPic;
    }

    public String getClubPic() {
        return clubPic;
    }

    public void setClubPic(String clubPic) {
        this.clubPic = clubPic;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    // unReadNum is an int column, so a row saved without it reads back as 0.
    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }
}
