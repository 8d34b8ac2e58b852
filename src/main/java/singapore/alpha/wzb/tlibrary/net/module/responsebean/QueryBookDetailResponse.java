/*
 * Holds the detail of one book, a list of other works and an author image, and moves all of it
 * through Android Parcels. The outer response writes its book info as a Parcelable, then the works
 * as a typed list, then the image string. Its Parcel constructor reads them back in that same
 * order, using the nested types' class loader and CREATOR objects. Each nested entity follows the
 * same pattern: writeToParcel emits every field it declares in a fixed sequence, and the protected
 * Parcel constructor consumes that sequence, so the two must change together. Apart from
 * parceling, the classes are plain holders that check no values.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * Only a Parcel constructor is declared, so Java supplies no no-argument constructor. In the code
 * shown, instances come from CREATOR.createFromParcel. writeToParcel and the Parcel constructor
 * touch only the three fields declared here.
 */
public class QueryBookDetailResponse extends BaseResponse implements Parcelable {

    /**
     * Parceled first with writeParcelable, which records the object's class. That lets
     * readParcelable rebuild it with BookInfoEntity's class loader.
     */
    private BookInfoEntity bookInfo;
    /**
     * Parceled second as a typed list. Reading rebuilds it as a new ArrayList through
     * AuthorWorksEntity.CREATOR.
     */
    private ArrayList<AuthorWorksEntity> authorWorks;
    /**
     * Parceled last as a plain string. This is separate from BookInfoEntity's own authorImg field,
     * and setting one leaves the other unchanged.
     */
    private String authorImg;
    public void setBookInfo(BookInfoEntity bookInfo) {
        this.bookInfo = bookInfo;
    }
    public void setAuthorWorks(ArrayList<AuthorWorksEntity> authorWorks) {
        this.authorWorks = authorWorks;
    }
    public void setAuthorImg(String authorImg) {
        this.authorImg = authorImg;
    }
    public BookInfoEntity getBookInfo() {
        return bookInfo;
    }
    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
     * in this response.
     */
    public ArrayList<AuthorWorksEntity> getAuthorWorks() {
        return authorWorks;
    }
    public  String getAuthorImg(){
        return authorImg;
    }

    /**
     * Reads in the order writeToParcel writes: book info, works list, image. A Parcel carries no
     * field names, so swapping two steps would hand each field the bytes meant for another.
     */
    protected QueryBookDetailResponse(Parcel in) {
        bookInfo = in.readParcelable(BookInfoEntity.class.getClassLoader());
        authorWorks = in.createTypedArrayList(AuthorWorksEntity.CREATOR);
        authorImg = in.readString();
    }


    /**
     * Returning 0 reports that none of the parceled contents are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on to the nested entity's own writeToParcel.
        dest.writeParcelable(bookInfo, flags);
        // writeTypedList writes each element without its class name, so the reader must already
        // know the element type; this is why the constructor uses AuthorWorksEntity.CREATOR.
        dest.writeTypedList(authorWorks);
        dest.writeString(authorImg);
    }

    /**
     * Android locates this static field by name when unparceling. createFromParcel delegates to
     * the protected constructor, which consumes the same sequence writeToParcel produced.
     */
    public static final Creator<QueryBookDetailResponse> CREATOR = new Creator<QueryBookDetailResponse>() {
        @Override
        public QueryBookDetailResponse createFromParcel(Parcel in) {
            return new QueryBookDetailResponse(in);
        }

        // Gives Parcel an array of the requested size for reading arrays of this type; every slot
        // starts as null.
        @Override
        public QueryBookDetailResponse[] newArray(int size) {
            return new QueryBookDetailResponse[size];
        }
    };

    /**
     * As with the outer class, only a Parcel constructor is declared, so there is no no-argument
     * constructor. Every one of the 39 fields is parceled, in an order that differs from the order
     * of the declarations below.
     */
    public static class BookInfoEntity implements Parcelable{
        private String coverImg;
        private String author;
        private int totalChapter;
        /**
         * Although declared second among the ints, this field is parceled seventh, after
         * totalVotes. Parcel position follows writeToParcel, not declaration order.
         */
        private int startFeechapter;
        private int totalNews;
        private int createStatus;
        private int totalVotes;
        private String typeName;
        private String subscribeStatus;
        private String bookName;
        private String bookid;
        private String tags;
        private int totalSubscribes;
        private int totalFee;
        /**
         * This is the only double in the entity and is read and written with
         * readDouble/writeDouble at the same position. currentPrice is a String and minPrice an
         * int, so each price-like value needs its own matching call type.
         */
        private double price;
        private String feeFlag;
        private String rankName;
        private int ranking;
        private String desc;
        private String chapterid;
        private String downloadUrl;
        private String userFocusStatus;
        private int fansNum;
        /**
         * authorizeName here and authorizename below are two distinct fields, because Java names
         * are case-sensitive. Each has its own accessors and its own slot in the parcel sequence.
         */
        private String authorizeName;
        private String newChapterName;
        private String newChapterid;
        private String currentPrice;
        private String authorid;
        private int minPrice;
        private String lastRelease;
        private String totalWords;
        private String identifyFlag;
        private String identifyName;
        private String authorizeid;
        private String authorizename;
        /**
         * This field is reached through getChargetype and setChargetype; it is parceled second to
         * last.
         */
        private String chargeType;
        private String subscribeType;
        public String getSubscribeType() {
            return subscribeType;
        }

        public void setSubscribeType(String subscribeType) {
            this.subscribeType = subscribeType;
        }

        public String getChargetype() {
            return chargeType;
        }

        public void setChargetype(String chargetype) {
            this.chargeType = chargetype;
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


        /**
         * Returns the same static CREATOR instance declared at the end of this class.
         */
        public static Creator<BookInfoEntity> getCREATOR() {
            return CREATOR;
        }

        public String getIdentifyFlag() {
            return identifyFlag;
        }

        public void setIdentifyFlag(String identifyFlag) {
            this.identifyFlag = identifyFlag;
        }

        public String getIdentifyName() {
            return identifyName;
        }

        public void setIdentifyName(String identifyName) {
            this.identifyName = identifyName;
        }

        /**
         * Consumes the 39 values in exactly the order writeToParcel emits them. Each position must
         * also match in type (int, String or double), because the Parcel holds only raw values.
         * Adding a field means adding a read here and a write in writeToParcel at the same
         * position.
         */
        protected BookInfoEntity(Parcel in) {
            coverImg = in.readString();
            author = in.readString();
            totalChapter = in.readInt();
            totalNews = in.readInt();
            createStatus = in.readInt();
            totalVotes = in.readInt();
            startFeechapter = in.readInt();
            typeName = in.readString();
            subscribeStatus = in.readString();
            bookName = in.readString();
            bookid = in.readString();
            tags = in.readString();
            totalSubscribes = in.readInt();
            totalFee = in.readInt();
            price = in.readDouble();
            feeFlag = in.readString();
            rankName = in.readString();
            ranking = in.readInt();
            desc = in.readString();
            chapterid = in.readString();
            downloadUrl = in.readString();
            currentPrice = in.readString();
            minPrice = in.readInt();
            fansNum = in.readInt();
            authorid = in.readString();
            // This fills this entity's own authorImg, not the outer response's field of the same
            // name.
            authorImg = in.readString();
            // focusType and authorImg are declared further down the class, but instance fields
            // exist before the constructor body runs, so they can be filled here at their place in
            // the sequence.
            focusType = in.readString();
            totalWords=in.readString();
             identifyFlag = in.readString();
             identifyName=in.readString();
                     authorizeid=in.readString();
                     authorizename=in.readString();
      newChapterName=in.readString();
            newChapterid =in.readString();
            userFocusStatus=in.readString();
            authorizeName= in.readString();
            lastRelease=in.readString();
            chargeType=in.readString();
            subscribeType=in.readString();

        }

        public String getTotalWords() {
            return totalWords;
        }

        public void setTotalWords(String totalWords) {
            this.totalWords = totalWords;
        }

        public String getAuthorid() {
            return authorid;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }
        /**
         * focusType is parceled between authorImg and totalWords.
         */
        private String focusType;
        private String authorImg;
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

        public String getChapterid() {
            return chapterid;
        }

        public void setChapterid(String chapterid) {
            this.chapterid = chapterid;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getFocusType() {
            return focusType;
        }

        public void setFocusType(String focusType) {
            this.focusType = focusType;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }
        public void setAuthor(String author) {
            this.author = author;
        }
        public void setTotalChapter(int totalChapter) {
            this.totalChapter = totalChapter;
        }
        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
        public void setSubscribeStatus(String subscribeStatus) {
            this.subscribeStatus = subscribeStatus;
        }
        public void setBookName(String bookName) {
            this.bookName = bookName;
        }
        public void setBookid(String bookid) {
            this.bookid = bookid;
        }
        public void setTags(String tags) {
            this.tags = tags;
        }
        public void setTotalSubscribes(int totalSubscribes) {
            this.totalSubscribes = totalSubscribes;
        }
        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }
        public void setPrice(double price) {
            this.price = price;
        }
        public void setFeeFlag(String feeFlag) {
            this.feeFlag = feeFlag;
        }
        public void setRankName(String rankName) {
            this.rankName = rankName;
        }
        public void setRanking(int ranking) {
            this.ranking = ranking;
        }
        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCoverImg() {
            return coverImg;
        }
        public String getAuthor() {
            return author;
        }
        public int getTotalChapter() {
            return totalChapter;
        }
        public int getStartFeechapter() {
            return startFeechapter;
        }
        public void setStartFeechapter(int startFeechapter) {
            this.startFeechapter = startFeechapter;
        }
        public int getTotalNews() {
            return totalNews;
        }
        public void setTotalNews(int totalNews) {
            this.totalNews = totalNews;
        }
        public int getCreateStatus() {
            return createStatus;
        }
        public void setCreateStatus(int createStatus) {
            this.createStatus = createStatus;
        }
        public int getTotalVotes() {
            return totalVotes;
        }
        public void setTotalVotes(int totalVotes) {
            this.totalVotes = totalVotes;
        }
        public String getNewChapterName() {
            return newChapterName;
        }

        public void setNewChapterName(String newChapterName) {
            this.newChapterName = newChapterName;
        }

        public String getNewChapterid() {
            return newChapterid;
        }

        public void setNewChapterid(String newChapterid) {
            this.newChapterid = newChapterid;
        }

        public String getUserFocusStatus() {
            return userFocusStatus;
        }

        public void setUserFocusStatus(String userFocusStatus) {
            this.userFocusStatus = userFocusStatus;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public String getAuthorizeName() {
            return authorizeName;
        }

        public void setAuthorizeName(String authorizeName) {
            this.authorizeName = authorizeName;
        }
        public String getTypeName() {
            return typeName;
        }
        public String getSubscribeStatus() {
            return subscribeStatus;
        }
        public String getBookName() {
            return bookName;
        }
        public String getBookid() {
            return bookid;
        }
        public String getTags() {
            return tags;
        }
        public int getTotalSubscribes() {
            return totalSubscribes;
        }
        public int getTotalFee() {
            return totalFee;
        }
        public double getPrice() {
            return price;
        }
        public String getFeeFlag() {
            return feeFlag;
        }
        public String getRankName() {
            return rankName;
        }
        public int getRanking() {
            return ranking;
        }

        public String getDesc() {
            return desc;
        }
        public String getLastRelease() {
            return lastRelease;
        }
        public  void setLastRelease(String lastRelease){
            this.lastRelease=lastRelease;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Writes the fixed sequence the Parcel constructor reads. For example, the ints
         * totalChapter, totalNews, createStatus, totalVotes and startFeechapter go out in
         * positions three to seven, matching the five readInt calls at the same positions.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(coverImg);
            dest.writeString(author);
            dest.writeInt(totalChapter);
            dest.writeInt(totalNews);
            dest.writeInt(createStatus);
            dest.writeInt(totalVotes);
            dest.writeInt(startFeechapter);
            dest.writeString(typeName);
            dest.writeString(subscribeStatus);
            dest.writeString(bookName);
            dest.writeString(bookid);
            dest.writeString(tags);
            dest.writeInt(totalSubscribes);
            dest.writeInt(totalFee);
            // This is the fifteenth value, after the totalSubscribes and totalFee ints, matching
            // readDouble in the constructor.
            dest.writeDouble(price);
            dest.writeString(feeFlag);
            dest.writeString(rankName);
            dest.writeInt(ranking);
            dest.writeString(desc);
            dest.writeString(chapterid);
            dest.writeString(downloadUrl);
            dest.writeString(currentPrice);
            dest.writeInt(minPrice);
            dest.writeInt(fansNum);
            dest.writeString(authorid);
            dest.writeString(authorImg);
            dest.writeString(focusType);
            dest.writeString(totalWords);
            dest.writeString(identifyFlag);
            dest.writeString(identifyName);
            // authorizeid and authorizename come right after the identify pair; authorizeName
            // (capital N) is written later, after userFocusStatus.
            dest.writeString(authorizeid);
            dest.writeString(authorizename);
            dest.writeString(newChapterName);
            dest.writeString(newChapterid);
            dest.writeString(userFocusStatus);
            dest.writeString(authorizeName);
            dest.writeString(lastRelease);
            dest.writeString(chargeType);
            dest.writeString(subscribeType);
        }

        /**
         * The outer constructor's readParcelable finds this field by reflection from the class
         * name that writeParcelable recorded.
         */
        public static final Creator<BookInfoEntity> CREATOR = new Creator<BookInfoEntity>() {
            @Override
            public BookInfoEntity createFromParcel(Parcel in) {
                return new BookInfoEntity(in);
            }

            @Override
            public BookInfoEntity[] newArray(int size) {
                return new BookInfoEntity[size];
            }
        };
    }

    /**
     * Unlike BookInfoEntity, this class has a public no-argument constructor, so instances can
     * also be built and filled through setters. createStatus is a String here and totalWords an
     * int, the reverse of the same-named fields in BookInfoEntity, so values cannot be copied
     * across without conversion.
     */
    public static class AuthorWorksEntity implements Parcelable {

        private String coverImg;
        private String bookName;
        private String bookid;
        private String typeName;
        private String tags;
        private String author;
        private String desc;
        private String typeid;
        private String createStatus;
        private int totalSubscribes;
        private  int totalWords;
        private int totalVotes;


        public AuthorWorksEntity(){}

        /**
         * Reads nine strings and then three ints, in the order writeToParcel writes them.
         */
        protected AuthorWorksEntity(Parcel in) {
            coverImg = in.readString();
            bookName = in.readString();
            bookid = in.readString();
            typeName = in.readString();
            tags = in.readString();
            author = in.readString();
            desc = in.readString();
            typeid = in.readString();
            createStatus = in.readString();
            totalSubscribes = in.readInt();
            totalWords = in.readInt();
            totalVotes = in.readInt();
        }

        /**
         * The outer constructor's createTypedArrayList uses this CREATOR to rebuild each list
         * element.
         */
        public static final Creator<AuthorWorksEntity> CREATOR = new Creator<AuthorWorksEntity>() {
            @Override
            public AuthorWorksEntity createFromParcel(Parcel in) {
                return new AuthorWorksEntity(in);
            }

            @Override
            public AuthorWorksEntity[] newArray(int size) {
                return new AuthorWorksEntity[size];
            }
        };

        /**
         * setCoverimg and setCoverImg both write the single coverImg field, and getCoverimg and
         * getCoverImg both read it, so either pair sees the other's changes.
         */
        public void setCoverimg(String coverimg) {
            this.coverImg = coverimg;
        }
        public void setBookName(String bookName) {
            this.bookName = bookName;
        }
        public void setBookid(String bookid) {
            this.bookid = bookid;
        }
        public  String getCoverimg(){
            return coverImg;
        }
        public String getBookName() {
            return bookName;
        }
        public String getBookid() {
            return bookid;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }
        public String getCreateStatus() {
            return createStatus;
        }
        public void setCreateStatus(String createStatus) {
            this.createStatus = createStatus;
        }
        public int getTotalSubscribes() {
            return totalSubscribes;
        }
        public void setTotalSubscribes(int totalSubscribes) {
            this.totalSubscribes = totalSubscribes;
        }
        public int getTotalWords() {
            return totalWords;
        }
        public void setTotalWords(int totalWords) {
            this.totalWords = totalWords;
        }
        public int getTotalVotes() {
            return totalVotes;
        }
        public void setTotalVotes(int totalVotes) {
            this.totalVotes = totalVotes;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirrors the Parcel constructor: the nine strings from coverImg to createStatus, then
         * totalSubscribes, totalWords and totalVotes as ints.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(coverImg);
            dest.writeString(bookName);
            dest.writeString(bookid);
            dest.writeString(typeName);
            dest.writeString(tags);
            dest.writeString(author);
            dest.writeString(desc);
            dest.writeString(typeid);
            dest.writeString(createStatus);
            dest.writeInt(totalSubscribes);
            dest.writeInt(totalWords);
            dest.writeInt(totalVotes);
        }
    }
}
