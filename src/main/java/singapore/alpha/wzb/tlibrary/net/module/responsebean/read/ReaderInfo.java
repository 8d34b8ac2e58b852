/*
 * Holds a reader entry, with its book, audio, author and count fields, in a form Android can pass
 * between components through a Parcel. It also supplies grid cell spans through the AsymmetricItem
 * interface. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, and the CREATOR connects them. isPlay, columnSpan, rowSpan and position are not written
 * to the Parcel. A copy rebuilt from one therefore has false and 0 for them.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

import android.os.Parcel;
import android.os.Parcelable;

import com.felipecsl.asymmetricgridview.AsymmetricItem;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ReaderInfo extends BaseResponse implements Parcelable, AsymmetricItem {

    /**
     * Written and read as a single byte rather than a boolean, so it stays in step with the Parcel
     * order.
     */
    private boolean agree;
    private int approvalNum;
    private String audioLink;
    private String bookid;
    private int commentNum;
    private String coverImg;
    private String desc;
    private String headpic;
    private String nickName;
    private String readersid;
    private String userid;
    private String voiceTime;


    private String bookName;
    private String tags;
    private String author;
    private String typeName;
    private String bookCoverImg;
    /**
     * Left out of writeToParcel and the Parcel constructor, so an instance rebuilt from a Parcel
     * always starts with this as false.
     */
    private boolean isPlay;

    public String getBookCoverImg() {
        return bookCoverImg;
    }

    public void setBookCoverImg(String bookCoverImg) {
        this.bookCoverImg = bookCoverImg;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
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


    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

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

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    /**
     * 0 means the parcelled content holds no file descriptors; every field written is a primitive
     * or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in ReaderInfo(Parcel) one for one. A Parcel
     * has no field names, so inserting a field in only one place shifts every later value. For
     * example, commentNum would then be read from the wrong slot. Fields inherited from
     * BaseResponse are not written by this method.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes true as 1 and false as 0.
        dest.writeByte(this.agree ? (byte) 1 : (byte) 0);
        dest.writeInt(this.approvalNum);
        dest.writeString(this.audioLink);
        dest.writeString(this.bookid);
        dest.writeInt(this.commentNum);
        dest.writeString(this.coverImg);
        dest.writeString(this.desc);
        dest.writeString(this.headpic);
        dest.writeString(this.nickName);
        dest.writeString(this.readersid);
        dest.writeString(this.userid);
        dest.writeString(this.voiceTime);
        dest.writeString(this.bookName);
        dest.writeString(this.tags);
        dest.writeString(this.author);
        dest.writeString(this.typeName);
        dest.writeString(this.bookCoverImg);
    }

    /**
     * Leaves every field at its Java default, so the spans start at 0 until setColumnSpan and
     * setRowSpan are called.
     */
    public ReaderInfo() {
    }

    /**
     * Reached through CREATOR.createFromParcel. It reads values in exactly the sequence
     * writeToParcel wrote them.
     */
    protected ReaderInfo(Parcel in) {
        // Any nonzero byte reads back as true, which matches the 1 written for true.
        this.agree = in.readByte() != 0;
        this.approvalNum = in.readInt();
        this.audioLink = in.readString();
        this.bookid = in.readString();
        this.commentNum = in.readInt();
        this.coverImg = in.readString();
        this.desc = in.readString();
        this.headpic = in.readString();
        this.nickName = in.readString();
        this.readersid = in.readString();
        this.userid = in.readString();
        this.voiceTime = in.readString();
        this.bookName = in.readString();
        this.tags = in.readString();
        this.author = in.readString();
        this.typeName = in.readString();
        this.bookCoverImg = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild ReaderInfo objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<ReaderInfo> CREATOR = new Parcelable.Creator<ReaderInfo>() {
        @Override
        public ReaderInfo createFromParcel(Parcel source) {
            return new ReaderInfo(source);
        }

        @Override
        public ReaderInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, to be filled by the caller.
            return new ReaderInfo[size];
        }
    };

    /**
     * Layout state for the grid, kept apart from the parcelled data; none of these three survive a
     * Parcel round trip.
     */
    private int columnSpan;
    private int rowSpan;
    private int position;
    /**
     * Returns whatever setColumnSpan last stored, or 0 if it was never called.
     */
    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    /**
     * Plain stored index; nothing in this class reads it or keeps it in step with the spans.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
