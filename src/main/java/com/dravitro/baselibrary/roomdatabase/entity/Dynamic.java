/*
 * Room table dynamic caches dynamics in flat columns, one row per dynamic and list, with the
 * dynamic's hottest comment folded into the hotComment columns of the same row rather than kept in
 * a table of its own. Each private field is a column of the same name that Room reads and writes
 * through its getter and setter; an int column holds 0 and a String column null until set.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * A cached dynamic (a user's post) of a dynamic list, with its hottest comment; dynamicType
 * names the list it was cached for.
 */
@Entity(tableName = "dynamic", indices = @Index(value = {"dynamicid", "dynamicType"}, unique = true))
public class Dynamic {
    // With autoGenerate, a uid of 0 lets SQLite assign the key on insert. Room's @Update and
    // @Delete match rows by this uid, not by dynamicid, so an object whose uid is still 0 matches
    // no stored row.
    @PrimaryKey(autoGenerate = true)
    private int uid;
    // position is text, so an SQL ORDER BY on it compares characters: "10" sorts before "9".
    private String position;
    private String imgsRatio;
    private String audioLink;
    private String visibility;
    private String bigType;
    // voiceTime is an int and unset rows hold 0, so a stored 0 can't be told apart from a value
    // never set.
    private int voiceTime;
    private int praiseStatus;
    private String userid;
    private String img;
    private int commenttimes;
    private String coverimg;
    // dynamicid and dynamicType form the unique index: the same dynamic may be cached once per
    // list, so id "x" under two dynamicType values gives two rows, while inserting "x" twice under
    // one type conflicts with the index and the outcome depends on the DAO's conflict strategy.
    private String dynamicid;
    private String headPic;
    // type is a column of its own, separate from dynamicType; only dynamicType is part of the
    // unique index.
    private String type;
    private String chapterid;
    private String content;
    private String author;
    private String bookid;
    private String bookname;
    private String nickName;
    // creatdate is text; SQL comparisons on it go by characters, which follow time order only if
    // every value has the same fixed-width format.
    private String creatdate;
    private String typeid;
    private int praisetimes;
    private String chaptername;
    // A null dynamicType is allowed; SQLite treats nulls as distinct in a unique index, so rows
    // with the same dynamicid and a null dynamicType are not deduplicated.
    private String dynamicType;
    private String bookTypeName;
    // The hotComment columns hold at most one comment per dynamic. A dynamic without one leaves
    // them null or 0, so clearing a cached hot comment means resetting all eight of these fields,
    // or part of the old comment stays in the row.
    private String hotCommentContent;
    private String hotCommentDynamiccommentid;
    private String hotCommentNickName;
    private int hotCommentPraisetimes;
    private String hotCommentTypeid;
    private int hotCommentCommenttimes;
    private String hotCommentUserid;
    private String hotCommentHeadPic;
    private String identifyName;
    // identifyFlag, isClubRecommend, fullflag, vipFlag and the other flags here are Strings, so
    // checks on them compare text values, not booleans.
    private String identifyFlag;
    private String appScheme;
    private String clubName;
    // clubid and clubName are copied into each row with no join, so a renamed club keeps its old
    // name in cached dynamics until those rows are written again.
    private String clubid;
    private String posttitle;
    private String fullflag;
    private String bookStatus;
    private String wordentry;
    private String isClubRecommend;
    private String userCollectStatus;
    private String sex;
    private String vipFlag;
    private int readNum;
    private int shareNum;

    // Room needs a getter and a setter for every private field and fails at compile time when it
    // can't find one, so each pair below must stay while its field exists.
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getImgsRatio() {
        return imgsRatio;
    }

    public void setImgsRatio(String imgsRatio) {
        this.imgsRatio = imgsRatio;
    }

    public String getAudioLink() {
        return audioLink;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getBigType() {
        return bigType;
    }

    public void setBigType(String bigType) {
        this.bigType = bigType;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getCommenttimes() {
        return commenttimes;
    }

    public void setCommenttimes(int commenttimes) {
        this.commenttimes = commenttimes;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public String getDynamicid() {
        return dynamicid;
    }

    public void setDynamicid(String dynamicid) {
        this.dynamicid = dynamicid;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreatdate() {
        return creatdate;
    }

    public void setCreatdate(String creatdate) {
        this.creatdate = creatdate;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public int getPraisetimes() {
        return praisetimes;
    }

    public void setPraisetimes(int praisetimes) {
        this.praisetimes = praisetimes;
    }

    public String getChaptername() {
        return chaptername;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    // Setting dynamicType on a copy and inserting it caches the same dynamic for another list, as
    // the unique index allows.
    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getBookTypeName() {
        return bookTypeName;
    }

    public void setBookTypeName(String bookTypeName) {
        this.bookTypeName = bookTypeName;
    }

    public String getHotCommentContent() {
        return hotCommentContent;
    }

    public void setHotCommentContent(String hotCommentContent) {
        this.hotCommentContent = hotCommentContent;
    }

    public String getHotCommentDynamiccommentid() {
        return hotCommentDynamiccommentid;
    }

    public void setHotCommentDynamiccommentid(String hotCommentDynamiccommentid) {
        this.hotCommentDynamiccommentid = hotCommentDynamiccommentid;
    }

    public String getHotCommentNickName() {
        return hotCommentNickName;
    }

    public void setHotCommentNickName(String hotCommentNickName) {
        this.hotCommentNickName = hotCommentNickName;
    }

    public int getHotCommentPraisetimes() {
        return hotCommentPraisetimes;
    }

    public void setHotCommentPraisetimes(int hotCommentPraisetimes) {
        this.hotCommentPraisetimes = hotCommentPraisetimes;
    }

    public String getHotCommentTypeid() {
        return hotCommentTypeid;
    }

    public void setHotCommentTypeid(String hotCommentTypeid) {
        this.hotCommentTypeid = hotCommentTypeid;
    }

    public int getHotCommentCommenttimes() {
        return hotCommentCommenttimes;
    }

    public void setHotCommentCommenttimes(int hotCommentCommenttimes) {
        this.hotCommentCommenttimes = hotCommentCommenttimes;
    }

    public String getHotCommentUserid() {
        return hotCommentUserid;
    }

    public void setHotCommentUserid(String hotCommentUserid) {
        this.hotCommentUserid = hotCommentUserid;
    }

    public String getHotCommentHeadPic() {
        return hotCommentHeadPic;
    }

    public void setHotCommentHeadPic(String hotCommentHeadPic) {
        this.hotCommentHeadPic = hotCommentHeadPic;
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    public String getIdentifyFlag() {
        return identifyFlag;
    }

    public void setIdentifyFlag(String identifyFlag) {
        this.identifyFlag = identifyFlag;
    }

    public String getAppScheme() {
        return appScheme;
    }

    public void setAppScheme(String appScheme) {
        this.appScheme = appScheme;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getClubid() {
        return clubid;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }

    public String getPosttitle() {
        return posttitle;
    }

    public void setPosttitle(String posttitle) {
        this.posttitle = posttitle;
    }

    public String getFullflag() {
        return fullflag;
    }

    public void setFullflag(String fullflag) {
        this.fullflag = fullflag;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public String getWordentry() {
        return wordentry;
    }

    public void setWordentry(String wordentry) {
        this.wordentry = wordentry;
    }

    // The getter keeps the "Is" of the field name isClubRecommend, since the field is a String,
    // not a boolean.
    public String getIsClubRecommend() {
        return isClubRecommend;
    }

    public void setIsClubRecommend(String isClubRecommend) {
        this.isClubRecommend = isClubRecommend;
    }

    public String getUserCollectStatus() {
        return userCollectStatus;
    }

    public void setUserCollectStatus(String userCollectStatus) {
        this.userCollectStatus = userCollectStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    // readNum and shareNum are ints, so a stored count is limited to 2147483647.
    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }
}
