/*
 * Book record that can be sent between Android components as a Parcelable. Each field has a getter
 * and setter with no checks. The one exception is the cover image: the two getters fall back
 * between coverImg and coverimg. writeToParcel and the Parcel constructor must write and read all
 * 28 fields in exactly the same order and with the same types. CREATOR is the entry point Android
 * uses to rebuild instances from a Parcel.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 书籍信息
 */

public class BookListEntity implements Parcelable {
    private String totalSubscribes;
    /**
     * Starts true for objects made with the no-argument constructor. The Parcel constructor
     * overwrites it with the byte it reads, so an unparcelled copy keeps the sender's value.
     */
    private boolean isCheck = true;
    private String totalVotes;
    /**
     * Two cover fields differ only in letter case. getCoverImg and getCoverimg each prefer their
     * own field and use the other when theirs is null.
     */
    private String coverImg;
    private int totalWords;
    private String author;
    private String typeName;
    private String bookName;
    private String bookid;
    private String desc;
    private String tags;
    private String coverimg;
    private boolean isGet;
    private String validDay;
    private String chapterid;
    private String downloadUrl;
    private String currentPrice;
    private int minPrice;
    private int totalNews;
    private String authorid;
    private String authorImg;
    private String authorizeid;
    private String authorizename;
    private String borrowUserid;
    private String chargeType;
    private String feeFlag;
    private String createStatus;
    private String subscribeType;

    /**
     * Leaves every field at its initializer: null strings, zero ints, isGet false and isCheck
     * true.
     */
    public BookListEntity() {
    }
    /**
     * Reads fields in the exact sequence writeToParcel writes them. Parcel values carry no names,
     * so adding, removing or reordering a field on one side only shifts every later read. For
     * example, swapping the two int reads would give totalNews's value to minPrice.
     */
    protected BookListEntity(final Parcel in) {
        totalSubscribes = in.readString();
        totalVotes = in.readString();
        coverImg = in.readString();
        totalWords = in.readInt();
        author = in.readString();
        typeName = in.readString();
        bookName = in.readString();
        bookid = in.readString();
        desc = in.readString();
        tags = in.readString();
        coverimg = in.readString();
        // Booleans travel as one byte each. Any non-zero byte reads back as true, which matches
        // the 1 written for true.
        isCheck = in.readByte() != 0;
        isGet = in.readByte() != 0;
        validDay = in.readString();
        chapterid = in.readString();
        downloadUrl = in.readString();
        currentPrice = in.readString();
        // minPrice and totalNews are two ints in a row, so their order must match writeToParcel
        // exactly; the reads cannot tell them apart.
        minPrice = in.readInt();
        totalNews = in.readInt();
        authorid = in.readString();
        authorImg = in.readString();
        authorizeid = in.readString();
        authorizename = in.readString();
        borrowUserid = in.readString();
        chargeType = in.readString();
        feeFlag = in.readString();
        createStatus = in.readString();
        subscribeType = in.readString();
    }

    public String getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(final String subscribeType) {
        this.subscribeType = subscribeType;
    }

    public String getCreateStatus() {
        return createStatus;
    }

    public void setCreateStatus(final String createStatus) {
        this.createStatus = createStatus;
    }

    public String getFeeFlag() {
        return feeFlag;
    }

    public void setFeeFlag(final String feeFlag) {
        this.feeFlag = feeFlag;
    }

    public int getTotalNews() {
        return totalNews;
    }

    public void setTotalNews(final int totalNews) {
        this.totalNews = totalNews;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(final String chargeType) {
        this.chargeType = chargeType;
    }

    public String getAuthorizeid() {
        return authorizeid;
    }

    public void setAuthorizeid(final String authorizeid) {
        this.authorizeid = authorizeid;
    }

    public String getAuthorizename() {
        return authorizename;
    }

    public void setAuthorizename(final String authorizename) {
        this.authorizename = authorizename;
    }

    public String getBorrowUserid() {
        return borrowUserid;
    }

    public void setBorrowUserid(final String borrowUserid) {
        this.borrowUserid = borrowUserid;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(final String authorid) {
        this.authorid = authorid;
    }

    public String getAuthorImg() {
        return authorImg;
    }

    public void setAuthorImg(final String authorImg) {
        this.authorImg = authorImg;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(final String chapterid) {
        this.chapterid = chapterid;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(final String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(final String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(final int minPrice) {
        this.minPrice = minPrice;
    }

    public String getValidDay() {
        return validDay;
    }

    public void setValidDay(final String validDay) {
        this.validDay = validDay;
    }

    public boolean isGet() {
        return isGet;
    }

    public void setGet(final boolean get) {
        isGet = get;
    }


    public String getCoverimg() {
        // Falls back to coverImg when coverimg is null. With coverimg null and coverImg "a.jpg",
        // this returns "a.jpg". If both are set to different values, it returns coverimg.
        return coverimg == null ? coverImg : coverimg;
    }

    /**
     * Sets only coverimg. getCoverImg will still return coverImg whenever that field is non-null.
     */
    public void setCoverimg(final String coverimg) {
        this.coverimg = coverimg;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(final boolean check) {
        isCheck = check;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(final String tags) {
        this.tags = tags;
    }

    public void setTotalSubscribes(final String totalSubscribes) {
        this.totalSubscribes = totalSubscribes;
    }

    public String getTotalVotes() {
        return totalVotes;
    }

    public void setTotalVotes(final String totalVotes) {
        this.totalVotes = totalVotes;
    }

    /**
     * Sets only coverImg. getCoverimg keeps returning coverimg while that field is non-null, so
     * both setters are needed to change the cover seen through both getters.
     */
    public void setCoverImg(final String coverImg) {
        this.coverImg = coverImg;
    }

    public void setTotalWords(final int totalWords) {
        this.totalWords = totalWords;
    }

    public void setAuthor(final String author) {
        this.author = author;
    }

    public void setTypeName(final String typeName) {
        this.typeName = typeName;
    }

    public void setBookName(final String bookName) {
        this.bookName = bookName;
    }

    public void setBookid(final String bookid) {
        this.bookid = bookid;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    public String getTotalSubscribes() {
        return totalSubscribes;
    }

    public String getCoverImg() {
        // Mirror of getCoverimg: it returns coverImg unless that is null, then coverimg. When both
        // are null, the result is null.
        return coverImg == null ? coverimg : coverImg;
    }

    public int getTotalWords() {
        return totalWords;
    }

    public String getAuthor() {
        return author;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookid() {
        return bookid;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings, ints and bytes, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(totalSubscribes);
        dest.writeString(totalVotes);
        dest.writeString(coverImg);
        dest.writeInt(totalWords);
        dest.writeString(author);
        dest.writeString(typeName);
        dest.writeString(bookName);
        dest.writeString(bookid);
        dest.writeString(desc);
        dest.writeString(tags);
        dest.writeString(coverimg);
        dest.writeByte(isCheck ? (byte) 1 : (byte) 0);
        dest.writeByte(isGet ? (byte) 1 : (byte) 0);
        dest.writeString(validDay);
        dest.writeString(chapterid);
        dest.writeString(downloadUrl);
        dest.writeString(currentPrice);
        dest.writeInt(minPrice);
        dest.writeInt(totalNews);
        dest.writeString(authorid);
        dest.writeString(authorImg);
        dest.writeString(authorizeid);
        dest.writeString(authorizename);
        dest.writeString(borrowUserid);
        dest.writeString(chargeType);
        dest.writeString(feeFlag);
        dest.writeString(createStatus);
        dest.writeString(subscribeType);
    }

    /**
     * Android finds this static field by name to rebuild instances. It must stay public static
     * final and keep the name CREATOR.
     */
    public static final Creator<BookListEntity> CREATOR = new Creator<BookListEntity>() {
        @Override
        public BookListEntity createFromParcel(final Parcel in) {
            return new BookListEntity(in);
        }

        @Override
        public BookListEntity[] newArray(final int size) {
            // Returns an array of nulls of the requested length, as the Parcelable contract
            // expects.
            return new BookListEntity[size];
        }
    };
}
