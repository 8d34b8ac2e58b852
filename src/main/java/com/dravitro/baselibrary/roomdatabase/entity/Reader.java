/*
 * Room entity for the table "reader", storing one reading invitation per readersid together with
 * the book it is for and the poster's profile. Every field is a column, including the grid layout
 * values and the playback flag, since none is marked @Ignore.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * A cached "find a reader" entry: a user's reading invitation for a book, with its voice clip.
 */
@Entity(tableName = "reader", indices = @Index(value = {"readersid"}, unique = true))
public class Reader {
    // Generated row key, assigned on insert when it is 0; the unique index is on readersid, not on
    // this key.
    @PrimaryKey(autoGenerate = true)
    private int uid;
    // Grid span and position are saved with the entry, so a row read back keeps the layout values
    // it had when it was written.
    private int columnSpan;
    private int rowSpan;
    private int position;
    // Stored as 0 or 1; approvalNum is a separate counter, and nothing here keeps the two in step.
    private boolean agree;
    private int approvalNum;
    private String audioLink;
    // Plain text book id; no foreign key ties it to another table.
    private String bookid;
    private int commentNum;
    private String coverImg;
    private String desc;
    private String headpic;
    private String nickName;
    // The only unique column: inserting a second row with the same readersid fails unless the
    // insert replaces or ignores on conflict, while null values never collide.
    private String readersid;
    private String userid;
    // Kept as text, so any arithmetic on the clip length needs parsing by the caller.
    private String voiceTime;
    private String bookName;
    private String tags;
    private String author;
    private String typeName;
    private String bookCoverImg;
    private String titleInfo;
    // Playback state is persisted too, so a row stored while playing reads back true until it is
    // written again.
    private boolean isPlay;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // Room pairs boolean fields with is-getters such as this one and isPlay(); renaming them
    // breaks the mapping for these private fields.
    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public int getApprovalNum() {
        return approvalNum;
    }

    public void setApprovalNum(int approvalNum) {
        this.approvalNum = approvalNum;
    }

    public String getAudioLink() {
        return audioLink;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReadersid() {
        return readersid;
    }

    public void setReadersid(String readersid) {
        this.readersid = readersid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getBookCoverImg() {
        return bookCoverImg;
    }

    public void setBookCoverImg(String bookCoverImg) {
        this.bookCoverImg = bookCoverImg;
    }

    public String getTitleInfo() {
        return titleInfo;
    }

    public void setTitleInfo(String titleInfo) {
        this.titleInfo = titleInfo;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }
}
