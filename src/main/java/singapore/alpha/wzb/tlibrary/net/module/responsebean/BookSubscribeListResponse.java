/*
 * Holds a subscribed-book list reply: summary totals and a sign flag for the whole list, plus one
 * ListEntity per book. The outer class and ListEntity are both Serializable, so the reply and its
 * entries can go through Java serialization together. Most members are plain accessors. The logic
 * is in ListEntity's getters, which turn null or empty strings into defaults and work out a read
 * percentage from the word, chapter and position fields.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BookSubscribeListResponse extends BaseResponse implements Serializable {


    /**
     * Totals for the whole list, kept apart from the entries; as ints they read 0 until set.
     */
    private int totalReadTime;
    private int totalDeskNum;
    private int totalReadBooks;
    /**
     * Null until setList runs; getList returns this same list object, so changes made through it
     * show up here.
     */
    private List<ListEntity> list;
    /**
     * Read through isSign and written through setSign, whose names drop the field's "is" prefix.
     */
    private boolean isSign;

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }


    public int getTotalReadTime() {
        return totalReadTime;
    }

    public void setTotalReadTime(int totalReadTime) {
        this.totalReadTime = totalReadTime;
    }

    public int getTotalDeskNum() {
        return totalDeskNum;
    }

    public void setTotalDeskNum(int totalDeskNum) {
        this.totalDeskNum = totalDeskNum;
    }

    public int getTotalReadBooks() {
        return totalReadBooks;
    }

    public void setTotalReadBooks(int totalReadBooks) {
        this.totalReadBooks = totalReadBooks;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One book in the list. Almost every value is a String, counts and ids included, so arithmetic
     * on them needs parsing first, as getProgress does.
     */
    public static class ListEntity implements Serializable {

        private String bookid;
        private String desc;
        private String totalchapter;
        private String totalwords;
        private String coverimg;
        private String author;
        private String chapterid;
        /**
         * Separate from totalwords; getProgress reads only totalwords.
         */
        private String booktotalwords;
        private String downloadUrl;
        /**
         * getProgress divides this by totalwords, so both must count in the same unit.
         */
        private String position;
        /**
         * bookname and the later bookName are two fields; setBookname writes both and getBookname
         * falls back from one to the other.
         */
        private String bookname;
        /**
         * Overwritten each time getProgress runs, so getReadProgress returns whichever value was
         * computed or set last.
         */
        private String readProgress;
        private String fbProgress;
        private String lastrelease;
        private String bookChapterName;

        private String subscribeTime;
        private String reporTime;
        private String typeName;
        private String subscribeType;
        private String newChapterName;
        private String onlineflag;
        //签约时最低免费章节
        private int minPrice;

        //当前章节价格
        private String currentPrice;

        private String progress;
        private String readTime;
        private String authorid;
        private String authorImg;
        private boolean isCheck;
        private String createStatus;
        private String borrowUserid;
        private String chargeType;

        /**
         * An int, so it reads 0 when never set, unlike the String fields around it.
         */
        private int newChapterNum;
        private String authorizeName;
        private String authorizeid;
        private String typeid;
        private String newChapterid;
        private String validTime;
        private String bookName;

        /**
         * Separate from authorizeName, with its own getter and setter; nothing here copies one
         * into the other.
         */
        private String authorizename;

        public String getCreateStatus() {
            return createStatus;
        }

        public void setCreateStatus(String createStatus) {
            this.createStatus = createStatus;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getAuthorizename() {
            return authorizename;
        }

        public void setAuthorizename(String authorizename) {
            this.authorizename = authorizename;
        }

        public String getBorrowUserid() {
            return borrowUserid;
        }

        public void setBorrowUserid(String borrowUserid) {
            this.borrowUserid = borrowUserid;
        }

        public String getBookChapterName() {
            return bookChapterName;
        }

        public void setBookChapterName(String bookChapterName) {
            this.bookChapterName = bookChapterName;
        }

        /**
         * Getter and setter spell chargeType with a lower-case "c"; setchargeType stores its
         * bookType argument into chargeType.
         */
        public String getchargeType() {
            return chargeType;
        }

        public void setchargeType(String bookType) {
            this.chargeType = bookType;
        }

        public String getNewChapterName() {
            return newChapterName;
        }

        public void setNewChapterName(String newChapterName) {
            this.newChapterName = newChapterName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getReadTime() {
            return readTime;
        }

        public void setReadTime(String readTime) {
            this.readTime = readTime;
        }

        public String getReadProgress() {
            return readProgress;
        }

        public String getFbProgress() {
            return fbProgress;
        }

        public void setFbProgress(String fbProgress) {
            this.fbProgress = fbProgress;
        }

        /**
         * Null and empty both come back as an empty string, so the result is never null.
         */
        public String getSubscribeTime() {
            return TextUtils.isEmpty(subscribeTime) ? "" : subscribeTime;
        }

        public void setSubscribeTime(String subscribeTime) {
            this.subscribeTime = subscribeTime;
        }

        /**
         * Same null-to-empty rule as getSubscribeTime; the field keeps the spelling reporTime.
         */
        public String getReporTime() {
            return TextUtils.isEmpty(reporTime) ? "" : reporTime;
        }

        public void setReporTime(String reportTime) {
            this.reporTime = reportTime;
        }

        // Read percentage from the chapter index plus the position within the chapter
        public String getProgress() {

            // getTotalwords returns "0" for null or empty as well, so in all these cases the
            // result is "0" and no division by a zero word count happens.
            if (!"0".equals(getTotalwords())) {
                if (getPosition() == null || "".equals(getPosition())) {
                    readProgress = "0";
                } else {
                    // A null chapter count is replaced by 0.01 before parsing. Any non-numeric
                    // text in these fields makes Float.valueOf throw NumberFormatException.
                    float total = Float.valueOf(getTotalchapter() == null ? "0.01" : getTotalchapter());
                    float twords = Float.valueOf(getTotalwords());
                    float iwords = Float.valueOf(getPosition());
                    // Each chapter counts as 1/total of the book, and chapterid counts as chapters
                    // already done. With totalwords 2000, position 500, totalchapter 10 and
                    // chapterid 3, that is 500/2000/10 = 0.025 plus 3/10 = 0.3, giving 0.325.
                    float number = iwords / twords / total + Float.valueOf(getChapterid()) / total;

                    // The pattern keeps two decimals, so 0.325 * 100 becomes "32.50". The text is
                    // also stored in readProgress.
                    readProgress = new DecimalFormat("##0.00").format(number * 100);
                }
            } else {
                readProgress = "0";
            }
            return readProgress;
        }

        /**
         * The value holds only until the next getProgress call overwrites it.
         */
        public void setReadProgress(String progress) {
            readProgress = progress;
        }

        public String getOnlineflag() {
            return onlineflag;
        }

        public void setOnlineflag(String onlineflag) {
            this.onlineflag = onlineflag;
        }

        public String getAuthorid() {
            return authorid;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public String getAuthorImg() {
            return authorImg;
        }

        public void setAuthorImg(String authorImg) {
            this.authorImg = authorImg;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public void setTotalchapter(String totalchapter) {
            this.totalchapter = totalchapter;
        }

        public void setTotalwords(String totalwords) {
            this.totalwords = totalwords;
        }

        public void setCoverimg(String coverimg) {
            this.coverimg = coverimg;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setChapterid(String chapterid) {
            this.chapterid = chapterid;
        }

        public void setBooktotalwords(String booktotalwords) {
            this.booktotalwords = booktotalwords;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        /**
         * Writes both spellings, so getBookname returns this value whichever field it reads.
         */
        public void setBookname(String bookname) {
            this.bookname = bookname;
            this.bookName = bookname;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTotalchapter() {
            return totalchapter;
        }

        /**
         * Null or empty becomes "0", which getProgress treats as no progress.
         */
        public String getTotalwords() {
            return TextUtils.isEmpty(totalwords) ? "0" : totalwords;
        }

        public String getCoverimg() {
            return coverimg;
        }

        public String getAuthor() {
            return author;
        }

        /**
         * Only null is mapped to "0"; an empty string is returned as it is.
         */
        public String getChapterid() {
            return chapterid == null ? "0" : chapterid;
        }

        public String getBooktotalwords() {
            return booktotalwords;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        /**
         * Null or empty reads as "0"; the length check repeats the empty-string test.
         */
        public String getPosition() {
            return (position == null || "".equals(position) || position.length() == 0) ? "0" : position;
        }

        /**
         * Prefers bookname and falls back to bookName when bookname is null or empty. The result
         * is null when bookname is empty and bookName is null.
         */
        public String getBookname() {
            return TextUtils.isEmpty(bookname) ? bookName : bookname;
        }

        public String getBookid() {
            return bookid;
        }

        public String getDesc() {
            return desc;
        }

        public void setNewChapterNum(int newChapterNum) {
            this.newChapterNum = newChapterNum;
        }

        public void setAuthorizeName(String authorizeName) {
            this.authorizeName = authorizeName;
        }

        public void setAuthorizeid(String authorizeid) {
            this.authorizeid = authorizeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public void setLastrelease(String lastrelease) {
            this.lastrelease = lastrelease;
        }

        public void setNewChapterid(String newChapterid) {
            this.newChapterid = newChapterid;
        }

        /**
         * Stores into progress, not readProgress, so it does not change what getProgress or
         * getReadProgress return.
         */
        public void setProgress(String progress) {
            this.progress = progress;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        public int getNewChapterNum() {
            return newChapterNum;
        }

        public String getAuthorizeName() {
            return authorizeName;
        }

        public String getAuthorizeid() {
            return authorizeid;
        }

        public String getTypeid() {
            return typeid;
        }

        public String getLastrelease() {
            return lastrelease;
        }

        public String getNewChapterid() {
            return newChapterid;
        }

        public String getValidTime() {
            return validTime;
        }

        public String getSubscribeType() {
            return subscribeType;
        }

        public void setSubscribeType(String subscribeType) {
            this.subscribeType = subscribeType;
        }
    }


}
