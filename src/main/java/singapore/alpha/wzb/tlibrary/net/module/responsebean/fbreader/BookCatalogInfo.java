/*
 * Describes one chapter entry of a book's catalog and can be passed between Android components as
 * a Parcelable. writeToParcel flattens the eleven fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two lists must
 * be changed together. Besides the catalog data it carries two view flags, isShowTitle and
 * isReading, which travel through the parcel as well.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader;

import android.os.Parcel;
import android.os.Parcelable;

public class BookCatalogInfo implements Parcelable {

    private String bookId;
    private String chapterName;
    private String downloadUrl;
    private String chapterId;
    private int chapterFee;
    private int orichapterFee;
    private String feeStatus;
    private int totalwords;
    private String titleType;
    private boolean isShowTitle;
    private boolean isReading;

    public boolean isReading() {
        return isReading;
    }

    public void setReading(boolean reading) {
        isReading = reading;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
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

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterFee() {
        return chapterFee;
    }

    public void setChapterFee(int chapterFee) {
        this.chapterFee = chapterFee;
    }

    public int getOrichapterFee() {
        return orichapterFee;
    }

    public void setOrichapterFee(int orichapterFee) {
        this.orichapterFee = orichapterFee;
    }

    public String getFeeStatus() {
        return feeStatus;
    }

    public void setFeeStatus(String feeStatus) {
        this.feeStatus = feeStatus;
    }

    public int getTotalwords() {
        return totalwords;
    }

    public void setTotalwords(int totalwords) {
        this.totalwords = totalwords;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire layout: a value added, removed or moved must be matched in
        // BookCatalogInfo(Parcel), or every later read shifts and fields get the wrong data.
        dest.writeString(this.bookId);
        dest.writeString(this.chapterName);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.chapterId);
        dest.writeInt(this.chapterFee);
        dest.writeInt(this.orichapterFee);
        dest.writeString(this.feeStatus);
        dest.writeInt(this.totalwords);
        dest.writeString(this.titleType);
        // Each flag goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isShowTitle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReading ? (byte) 1 : (byte) 0);
    }

    /**
     * Empty constructor for building an entry field by field; strings start null, ints 0 and flags
     * false.
     */
    public BookCatalogInfo() {
    }

    protected BookCatalogInfo(Parcel in) {
        this.bookId = in.readString();
        this.chapterName = in.readString();
        this.downloadUrl = in.readString();
        this.chapterId = in.readString();
        this.chapterFee = in.readInt();
        this.orichapterFee = in.readInt();
        this.feeStatus = in.readString();
        this.totalwords = in.readInt();
        this.titleType = in.readString();
        // Any nonzero byte reads back as true, so the 1/0 written above round-trips exactly.
        this.isShowTitle = in.readByte() != 0;
        this.isReading = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild entries, and arrays of them,
     * from a parcel.
     */
    public static final Parcelable.Creator<BookCatalogInfo> CREATOR = new Parcelable.Creator<BookCatalogInfo>() {
        @Override
        public BookCatalogInfo createFromParcel(Parcel source) {
            return new BookCatalogInfo(source);
        }

        @Override
        public BookCatalogInfo[] newArray(int size) {
            return new BookCatalogInfo[size];
        }
    };
}
