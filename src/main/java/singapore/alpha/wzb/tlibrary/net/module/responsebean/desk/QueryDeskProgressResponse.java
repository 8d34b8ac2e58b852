/*
 * Data holder extending BaseResponse for one desk view. It carries top-level text and reward
 * counts, one BookRespMap describing a book, and a list of ListEntity rows with per-user reading
 * figures. All members are plain accessors with no computation. ListEntity exposes its sleep flag
 * through two accessor pairs that share one field.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.desk;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryDeskProgressResponse extends BaseResponse {

    /**
     * description, publicity, expiredDay and deskuserid are Strings and read back null when never
     * set.
     */
    private String description;
    private String publicity;
    private BookRespMap bookRespMap;
    /**
     * Separate from ListEntity.expiredDay: each row keeps its own value, and nothing here copies
     * one into the other.
     */
    private String expiredDay;
    /**
     * ranking and the wake, read and desk reward ints read 0 when never set, which looks the same
     * as a real zero.
     */
    private int ranking;

    /**
     * Reads webIM, which is declared just below its accessors and defaults to false; field order
     * does not matter to Java.
     */
    public boolean isWebIM() {
        return webIM;
    }

    public void setWebIM(boolean webIM) {
        this.webIM = webIM;
    }

    private boolean webIM;
    private int wakeReward;
    private int readReward;
    /**
     * Null until setList is called. The setter keeps the caller's list reference, so later edits
     * to that list show through getList.
     */
    private List<ListEntity> list;
    private String deskuserid;
    /**
     * deskReward is an int like the other rewards, so values outside the int range cannot be held.
     */
    private int deskReward;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeskuserid() {
        return deskuserid;
    }

    public void setDeskuserid(String deskuserid) {
        this.deskuserid = deskuserid;
    }

    public String getPublicity() {
        return publicity;
    }

    public void setPublicity(String publicity) {
        this.publicity = publicity;
    }

    public BookRespMap getBookRespMap() {
        return bookRespMap;
    }

    public void setBookRespMap(BookRespMap bookRespMap) {
        this.bookRespMap = bookRespMap;
    }

    public void setExpiredDay(String expiredDay) {
        this.expiredDay = expiredDay;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setWakeReward(int wakeReward) {
        this.wakeReward = wakeReward;
    }

    public void setReadReward(int readReward) {
        this.readReward = readReward;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setDeskReward(int deskReward) {
        this.deskReward = deskReward;
    }

    public String getExpiredDay() {
        return expiredDay;
    }

    public int getRanking() {
        return ranking;
    }

    public int getWakeReward() {
        return wakeReward;
    }

    public int getReadReward() {
        return readReward;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public int getDeskReward() {
        return deskReward;
    }

    /**
     * Static nested class for the one book. Its totalWords is a String, unlike the int totalWords
     * in QueryBaseBookResponse's entity, so any numeric use needs parsing.
     */
    public static class BookRespMap {

        private String author;
        private String bookid;
        private String bookImg;
        private String totalWords;
        private String typeid;
        private String bookName;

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

        public String getTotalWords() {
            return totalWords;
        }

        public void setTotalWords(String totalWords) {
            this.totalWords = totalWords;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getBookImg() {
            return bookImg;
        }

        public void setBookImg(String bookImg) {
            this.bookImg = bookImg;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }
    }

    /**
     * One row per user. The counters readTime, praiseNum, readWords, avgTime and dynamicNum are
     * ints that default to 0. progress, reporTime and expiredDay are Strings kept exactly as
     * given.
     */
    public static class ListEntity {

        private String deskmateid;
        private String nickName;
        private int readTime;
        private int praiseNum;
        private String userid;
        private int readWords;
        private String headPic;
        private String reporTime;
        private String expiredDay;
        private int avgTime;
        private String progress;
        private int dynamicNum;
        /**
         * Backs two accessor pairs, isIsSleep/setIsSleep and isSleep/setSleep, so a write through
         * either pair is seen by both getters.
         */
        private boolean isSleep;
        /**
         * position is an int and defaults to 0 when unset.
         */
        private int position;
        private String identifyName;
        private String identifyFlag;
        private String chapterid;
        /**
         * Stored and returned exactly as given; no other member of the class reads it.
         */
        private String ykCode;

        public void setYkCode(String ykCode) {
            this.ykCode = ykCode;
        }

        public String getYkCode() {
            return ykCode;
        }

        /**
         * Returns the same value as isSleep(). Under Java Beans naming, this pair exposes the flag
         * as property isSleep, while the other pair exposes it as sleep.
         */
        public boolean isIsSleep() {
            return isSleep;
        }

        public void setIsSleep(boolean isSleep) {
            this.isSleep = isSleep;
        }

        public void setDeskmateid(String deskmateid) {
            this.deskmateid = deskmateid;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setReadTime(int readTime) {
            this.readTime = readTime;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setReporTime(String reporTime) {
            this.reporTime = reporTime;
        }

        public void setExpiredDay(String expiredDay) {
            this.expiredDay = expiredDay;
        }

        public void setAvgTime(int avgTime) {
            this.avgTime = avgTime;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public void setDynamicNum(int dynamicNum) {
            this.dynamicNum = dynamicNum;
        }

        public void setReadWords(int readWords) {
            this.readWords = readWords;
        }

        public boolean isSleep() {
            return isSleep;
        }

        public void setSleep(boolean sleep) {
            isSleep = sleep;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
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

        public String getDeskmateid() {
            return deskmateid;
        }

        public String getNickName() {
            return nickName;
        }

        public int getReadTime() {
            return readTime;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public String getUserid() {
            return userid;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getReporTime() {
            return reporTime;
        }

        public String getExpiredDay() {
            return expiredDay;
        }

        public int getAvgTime() {
            return avgTime;
        }

        public String getProgress() {
            return progress;
        }

        public int getDynamicNum() {
            return dynamicNum;
        }

        public int getReadWords() {
            return readWords;
        }

        /**
         * chapterid returns its value unchanged, with no link to the chapter fields of the other
         * beans.
         */
        public String getChapterid() {
            return chapterid;
        }

        public void setChapterid(String chapterid) {
            this.chapterid = chapterid;
        }
    }

}
