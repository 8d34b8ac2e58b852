/*
 * Room entity for the table "readingclub", one row per club keyed uniquely by clubid, with counts,
 * names and join state as columns. Its data fields are public, so code can read and write them
 * directly as well as through the accessors.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * A cached reading club (book club) of a club list.
 */
@Entity(tableName = "readingclub", indices = @Index(value = {"clubid"}, unique = true))
public class ReadingClub {
    // The only private field; Room assigns it on insert when it is 0.
    @PrimaryKey(autoGenerate = true)
    private int uid;
    // Because these fields are public, a write can bypass the setters, and any logic added to a
    // setter would not run for such writes.
    public String imgs;
    public String postType;
    public String nickName;
    // Time kept as text; Room does not parse or order it as a date.
    public String joinTime;
    public String userid;
    // maxMemberNum and memberNum are separate ints; nothing here keeps memberNum at or below the
    // maximum.
    public int maxMemberNum;
    // The sole unique column: a second row with the same clubid conflicts on insert, while null
    // ids never collide.
    public String clubid;
    public String clubLogo;
    public String clubName;
    public int memberNum;
    public String clubDesc;
    public int focusNum;
    public int fansNum;
    public int totalPraiseNum;
    // Join state is stored as 0 or 1 and read back as is; it changes only when the row is written
    // again.
    public boolean isJoin;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getMaxMemberNum() {
        return maxMemberNum;
    }

    public void setMaxMemberNum(int maxMemberNum) {
        this.maxMemberNum = maxMemberNum;
    }

    public String getClubid() {
        return clubid;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public String getClubDesc() {
        return clubDesc;
    }

    public void setClubDesc(String clubDesc) {
        this.clubDesc = clubDesc;
    }

    public int getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(int focusNum) {
        this.focusNum = focusNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getTotalPraiseNum() {
        return totalPraiseNum;
    }

    public void setTotalPraiseNum(int totalPraiseNum) {
        this.totalPraiseNum = totalPraiseNum;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }
}
