/*
 * Describes one row of the book table as a plain mutable bean: Room creates it through the
 * no-argument constructor and fills each persisted field through its setter, and callers read the
 * same fields back through getters. It carries catalog data such as name, cover, author, tags and
 * description, purchase and fee data, download progress counts and a saved reading position split
 * into paragraph, element and character offsets. Setters store values unchecked, so ranges and
 * consistency between fields rest with the callers.
 */
package com.dravitro.baselibrary.roomdatabase.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "book", indices = {@Index(value = "bookid",
        unique = true)})
public class Book {
    // A uid of 0 at insert time lets SQLite assign the next id, so a freshly built Book keeps uid
    // at 0 until it is stored.
    @PrimaryKey(autoGenerate = true)
    private int uid;

    // Text identifier of the book, kept apart from the numeric row key uid and guarded by the
    // unique index above.
    private String bookid;
    private String bookName;
    private String bookCover;
    private String bookAuthor;
    private String bookTag;
    private String downloadUrl;
    private String chapterid;
    private int position;//bookshelf中 book position 位置
    private String chapterName;
    private String recentlyReadUserId;
    // numberTotalChapter, numberChapterDownloaded and numberNonDownload are stored independently;
    // nothing in this class keeps the total equal to downloaded plus not downloaded, so values
    // such as 10, 4 and 6 agree only if the caller sets all three.
    private int numberTotalChapter;
    private int numberChapterDownloaded;
    private int numberNonDownload;
    private boolean isDownloadBook;
    // currentPrice and minPrice are strings while price and oriPrice below are longs; the class
    // converts between none of them, so each one must be set on its own.
    private String currentPrice;//现价
    private String minPrice;//最低价格
    private String authorid;
    private String bookDesc;
    private String authorImg;
    private String startfeeChapter;
    // @Deprecated only warns Java callers; Room still maps this field, so discount keeps its own
    // column and still appears in toString.
    @Deprecated
    private double discount;
    private String discountType;
    // readTime is a long with no unit fixed here; whatever callers store is saved and read back
    // unchanged.
    private long readTime;
    private String typeName;//分类
    private String authorizeid;//授权ID
    private String authorizename;//授权名字
    private String borrowUserid;
    // paragraphIndex, elementIndex and charIndex are saved as three separate int columns and stay
    // 0 until a caller sets them.
    private int paragraphIndex;//章节段落偏移值
    private int elementIndex;//段落内部偏移值
    private int charIndex;//字符索引
    // isCheck and showCheck are ordinary persisted booleans, stored by Room as 0 or 1, and each is
    // set independently of the other.
    private boolean isCheck;
    private boolean showCheck;
    private String chargeType; //付费方式
    private long price; //现价
    private long oriPrice; //原价
    private String feeFlag;//book dwonload fee 来源标示
    private String feeStatus; //书籍付费状态
    private String subscribeType; //书籍连载状态
    private String cacheLastUpdateTime;//服务器数据最后更新时间
    // downLoadSize is a long, so sizes beyond the int range fit; it is not included in toString.
    private long downLoadSize;
    private int totalSubscribes;//浏览量
    private int createStatus;//创作状态标识

    public String getFeeFlag() {
        return feeFlag;
    }

    public void setFeeFlag(String feeFlag) {
        this.feeFlag = feeFlag;
    }

    public long getDownLoadSize() {
        return downLoadSize;
    }

    public void setDownLoadSize(long downLoadSize) {
        this.downLoadSize = downLoadSize;
    }

    public int getCreateStatus() {
        return createStatus;
    }

    public void setCreateStatus(int createStatus) {
        this.createStatus = createStatus;
    }

    public int getTotalSubscribes() {
        return totalSubscribes;
    }

    public void setTotalSubscribes(int totalSubscribes) {
        this.totalSubscribes = totalSubscribes;
    }

    public String getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(String subscribeType) {
        this.subscribeType = subscribeType;
    }

    public String getFeeStatus() {
        return feeStatus;
    }

    public void setFeeStatus(String feeStatus) {
        this.feeStatus = feeStatus;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public long getPrice() {
        return price;
    }

    public long getOriPrice() {
        return oriPrice;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setOriPrice(long oriPrice) {
        this.oriPrice = oriPrice;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public boolean isCheck() {
        return isCheck;
    }

    // The setter is named setCheck but writes the field isCheck, matching the getter isCheck().
    public void setCheck(boolean check) {
        isCheck = check;
    }

    // No-argument constructor Room uses to build each loaded row before filling it through the
    // setters.
    public Book() {
    }

    // @Ignore keeps Room from using this constructor; it sets only the book id and the chapter
    // pair, leaving uid 0, numbers 0, booleans false and other strings null, so inserting the
    // result creates a new row.
    @Ignore
    public Book(String bookid, String chapterid, String chapterName) {
        this.bookid = bookid;
        this.chapterid = chapterid;
        this.chapterName = chapterName;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getBorrowUserid() {
        return borrowUserid;
    }

    public void setBorrowUserid(String borrowUserid) {
        this.borrowUserid = borrowUserid;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    // position is a plain int with no range check; a negative value or the same position on two
    // books is accepted as given.
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * book 锁定价
     */
    @Deprecated
    private double perThousandCoins;

    // Like discount, perThousandCoins and oriPerThousandCoins are still mapped by Room despite
    // @Deprecated and are stored as doubles; toString leaves both out.
    public double getPerThousandCoins() {
        return perThousandCoins;
    }

    public void setPerThousandCoins(double perThousandCoins) {
        this.perThousandCoins = perThousandCoins;
    }

    /**
     * book 原价
     */
    @Deprecated
    private double oriPerThousandCoins;

    public double getOriPerThousandCoins() {
        return oriPerThousandCoins;
    }

    public void setOriPerThousandCoins(double oriPerThousandCoins) {
        this.oriPerThousandCoins = oriPerThousandCoins;
    }

    public String getStartfeeChapter() {
        return startfeeChapter;
    }

    public void setStartfeeChapter(String startfeeChapter) {
        this.startfeeChapter = startfeeChapter;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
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

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookTag() {
        return bookTag;
    }

    public void setBookTag(String bookTag) {
        this.bookTag = bookTag;
    }

    public int getNumberTotalChapter() {
        return numberTotalChapter;
    }

    public void setNumberTotalChapter(int numberTotalChapter) {
        this.numberTotalChapter = numberTotalChapter;
    }

    public int getNumberChapterDownloaded() {
        return numberChapterDownloaded;
    }

    public void setNumberChapterDownloaded(int numberChapterDownloaded) {
        this.numberChapterDownloaded = numberChapterDownloaded;
    }

    public int getNumberNonDownload() {
        return numberNonDownload;
    }

    public void setNumberNonDownload(int numberNonDownload) {
        this.numberNonDownload = numberNonDownload;
    }

    // isDownloadBook is a stored flag of its own; it is not derived from numberChapterDownloaded
    // or numberTotalChapter.
    public boolean isDownloadBook() {
        return isDownloadBook;
    }

    public void setDownloadBook(boolean downloadBook) {
        isDownloadBook = downloadBook;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }

    public int getElementIndex() {
        return elementIndex;
    }

    public void setElementIndex(int elementIndex) {
        this.elementIndex = elementIndex;
    }

    public int getCharIndex() {
        return charIndex;
    }

    public void setCharIndex(int charIndex) {
        this.charIndex = charIndex;
    }

    public String getAuthorizeid() {
        return authorizeid;
    }

    public void setAuthorizeid(String authorizeid) {
        this.authorizeid = authorizeid;
    }

    public String getAuthorizename() {
        return authorizename;
    }

    public void setAuthorizename(String authorizename) {
        this.authorizename = authorizename;
    }

    public String getRecentlyReadUserId() {
        return recentlyReadUserId;
    }

    public void setRecentlyReadUserId(String recentlyReadUserId) {
        this.recentlyReadUserId = recentlyReadUserId;
    }

    public String getCacheLastUpdateTime() {
        return cacheLastUpdateTime;
    }

    public void setCacheLastUpdateTime(String cacheLastUpdateTime) {
        this.cacheLastUpdateTime = cacheLastUpdateTime;
    }

    // Lists most fields, quoting strings in single quotes so a null bookName prints as
    // bookName='null'; feeFlag, downLoadSize, totalSubscribes, createStatus, perThousandCoins and
    // oriPerThousandCoins are left out, so they never show in its output.
    @Override
    public String toString() {
        return "Book{" +
                "uid=" + uid +
                ", bookid='" + bookid + '\'' +
                ", bookName='" + bookName + '\'' +
                ", bookCover='" + bookCover + '\'' +
                ", bookAuthor='" + bookAuthor + '\'' +
                ", bookTag='" + bookTag + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", chapterid='" + chapterid + '\'' +
                ", position=" + position +
                ", chapterName='" + chapterName + '\'' +
                ", recentlyReadUserId='" + recentlyReadUserId + '\'' +
                ", numberTotalChapter=" + numberTotalChapter +
                ", numberChapterDownloaded=" + numberChapterDownloaded +
                ", numberNonDownload=" + numberNonDownload +
                ", isDownloadBook=" + isDownloadBook +
                ", currentPrice='" + currentPrice + '\'' +
                ", minPrice='" + minPrice + '\'' +
                ", authorid='" + authorid + '\'' +
                ", bookDesc='" + bookDesc + '\'' +
                ", authorImg='" + authorImg + '\'' +
                ", startfeeChapter='" + startfeeChapter + '\'' +
                ", discount=" + discount +
                ", discountType='" + discountType + '\'' +
                ", readTime=" + readTime +
                ", typeName='" + typeName + '\'' +
                ", authorizeid='" + authorizeid + '\'' +
                ", authorizename='" + authorizename + '\'' +
                ", borrowUserid='" + borrowUserid + '\'' +
                ", paragraphIndex=" + paragraphIndex +
                ", elementIndex=" + elementIndex +
                ", charIndex=" + charIndex +
                ", isCheck=" + isCheck +
                ", showCheck=" + showCheck +
                ", chargeType='" + chargeType + '\'' +
                ", price=" + price +
                ", oriPrice=" + oriPrice +
                ", feeStatus='" + feeStatus + '\'' +
                ", subscribeType='" + subscribeType + '\'' +
                ", cacheLastUpdateTime='" + cacheLastUpdateTime + '\'' +
                '}';
    }
}
