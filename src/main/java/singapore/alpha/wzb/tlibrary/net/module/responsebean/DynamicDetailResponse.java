/*
 * Carries the detail of one post (its author, linked book and chapter, club, media and counters),
 * parsed by Gson into DynamicInfoEntity and wrapped in a BaseResponse. The response parcels that
 * single entity with writeParcelable, which also records its class name so readParcelable can find
 * DynamicInfoEntity.CREATOR through the given class loader. DynamicInfoEntity writes its
 * forty-four scalar fields in a fixed order of its own, then the praiser list, and its Parcel
 * constructor reads them in that same order. The praiser list reuses
 * DynamicListResponse.ListEntity.PraiseUserListEntity and its CREATOR.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class DynamicDetailResponse extends BaseResponse implements Parcelable {
    /**
     * Null when the JSON has no dynamicInfo object. writeParcelable stores a null marker for it
     * and readParcelable then returns null, so callers must check it either way.
     */
    @SerializedName("dynamicInfo")
    public DynamicInfoEntity dynamicInfo;

    /**
     * Field declaration order and parcel order differ: the parcel starts with position, imgsRatio
     * and praiseStatus, which are declared near the end. The declarations cannot be used as a
     * guide when adding a field to the parcel.
     */
    public static class DynamicInfoEntity implements Parcelable {

        @SerializedName("content")
        public String content;
        @SerializedName("chapterName")
        public String chapterName;
        @SerializedName("dynamicid")
        public String dynamicid;
        @SerializedName("headPic")
        public String headPic;
        /**
         * The counters and status codes typed as int (commentTimes, praiseTimes, voiceTime,
         * praiseStatus, clubMemberNum, shareNum) default to 0 when absent from the JSON. The other
         * flags, such as focusStatus and joinClubFlag, are Strings and stay null.
         */
        @SerializedName("commentTimes")
        public int commentTimes;
        @SerializedName("type")
        public String type;
        @SerializedName("chapterid")
        public String chapterid;
        @SerializedName("author")
        public String author;
        @SerializedName("bookid")
        public String bookid;
        @SerializedName("coverImg")
        public String coverImg;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("typeid")
        public String typeid;
        @SerializedName("praiseTimes")
        public int praiseTimes;
        @SerializedName("bigType")
        public String bigType;
        @SerializedName("voiceTime")
        public int voiceTime;
        @SerializedName("bookName")
        public String bookName;
        @SerializedName("bookTypeName")
        public String bookTypeName;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("identifyName")
        public String identifyName;
        @SerializedName("clubLogo")
        public String clubLogo;
        @SerializedName("posttitle")
        public String posttitle;
        @SerializedName("wordentry")
        public String wordentry;
        @SerializedName("joinClubFlag")
        public String joinClubFlag;
        @SerializedName("clubName")
        public String clubName;
        @SerializedName("clubId")
        public String clubId;
        @SerializedName("bookStatus")
        public String bookStatus;
        @SerializedName("fullflag")
        public String fullflag;
        @SerializedName("focusStatus")
        public String focusStatus;
        @SerializedName("postType")
        public String postType;
        @SerializedName("isClubRecommend")
        public String isClubRecommend;
        @SerializedName("userCollectStatus")
        public String userCollectStatus;

        /**
         * The thirteen fields from position to shareNum are split in the parcel. Eight of them, in
         * a different order, open it, and verify to shareNum close it just before the praiser
         * list.
         */
        @SerializedName("position")
        public String position;
        @SerializedName("creatDate")
        public String creatDate;
        @SerializedName("userid")
        public String userid;
        @SerializedName("img")
        public String img;
        @SerializedName("visibility")
        public String visibility;
        @SerializedName("imgsRatio")
        public String imgsRatio;
        @SerializedName("praiseStatus")
        public int praiseStatus;
        @SerializedName("audioLink")
        public String audioLink;
        @SerializedName("verify")
        public String verify;
        @SerializedName("sex")
        public String sex;
        @SerializedName("vipFlag")
        public String vipFlag;
        @SerializedName("clubMemberNum")
        public int clubMemberNum;
        @SerializedName("shareNum")
        public int shareNum;
        /**
         * The element type belongs to DynamicListResponse, so changing PraiseUserListEntity's
         * parcel layout there also changes what this class writes and reads.
         */
        @SerializedName("praiseUserList")
        public List<DynamicListResponse.ListEntity.PraiseUserListEntity> praiseUserList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The six ints are written with writeInt in slots 3, 12, 21, 23, 43 and 44 of the 44
            // scalar slots. Reading any of them with readString, or a string with readInt, shifts
            // every value after it.
            dest.writeString(this.position);
            dest.writeString(this.imgsRatio);
            dest.writeInt(this.praiseStatus);
            dest.writeString(this.audioLink);
            dest.writeString(this.visibility);
            dest.writeString(this.creatDate);
            dest.writeString(this.userid);
            dest.writeString(this.img);
            dest.writeString(this.chapterName);
            dest.writeString(this.dynamicid);
            dest.writeString(this.headPic);
            dest.writeInt(this.commentTimes);
            dest.writeString(this.type);
            dest.writeString(this.chapterid);
            dest.writeString(this.content);
            dest.writeString(this.author);
            dest.writeString(this.bookid);
            dest.writeString(this.coverImg);
            dest.writeString(this.nickName);
            dest.writeString(this.typeid);
            dest.writeInt(this.praiseTimes);
            dest.writeString(this.bigType);
            dest.writeInt(this.voiceTime);
            dest.writeString(this.bookName);
            dest.writeString(this.bookTypeName);
            dest.writeString(this.identifyFlag);
            dest.writeString(this.identifyName);
            dest.writeString(this.clubLogo);
            dest.writeString(this.posttitle);
            dest.writeString(this.wordentry);
            dest.writeString(this.joinClubFlag);
            dest.writeString(this.clubName);
            dest.writeString(this.clubId);
            dest.writeString(this.bookStatus);
            dest.writeString(this.fullflag);
            dest.writeString(this.focusStatus);
            dest.writeString(this.postType);
            dest.writeString(this.isClubRecommend);
            dest.writeString(this.userCollectStatus);
            dest.writeString(this.verify);
            dest.writeString(this.sex);
            dest.writeString(this.vipFlag);
            dest.writeInt(this.clubMemberNum);
            dest.writeInt(this.shareNum);
            // The list goes last; a null list is written as a -1 marker and read back as null by
            // createTypedArrayList.
            dest.writeTypedList(this.praiseUserList);
        }

        /**
         * Reads the 44 scalars in the slots writeToParcel used, then the praiser list through
         * PraiseUserListEntity.CREATOR. A new field must be added at the matching position in both
         * methods.
         */
        protected DynamicInfoEntity(Parcel in) {
            this.position = in.readString();
            this.imgsRatio = in.readString();
            this.praiseStatus = in.readInt();
            this.audioLink = in.readString();
            this.visibility = in.readString();
            this.creatDate = in.readString();
            this.userid = in.readString();
            this.img = in.readString();
            this.chapterName = in.readString();
            this.dynamicid = in.readString();
            this.headPic = in.readString();
            this.commentTimes = in.readInt();
            this.type = in.readString();
            this.chapterid = in.readString();
            this.content = in.readString();
            this.author = in.readString();
            this.bookid = in.readString();
            this.coverImg = in.readString();
            this.nickName = in.readString();
            this.typeid = in.readString();
            this.praiseTimes = in.readInt();
            this.bigType = in.readString();
            this.voiceTime = in.readInt();
            this.bookName = in.readString();
            this.bookTypeName = in.readString();
            this.identifyFlag = in.readString();
            this.identifyName = in.readString();
            this.clubLogo = in.readString();
            this.posttitle = in.readString();
            this.wordentry = in.readString();
            this.joinClubFlag = in.readString();
            this.clubName = in.readString();
            this.clubId = in.readString();
            this.bookStatus = in.readString();
            this.fullflag = in.readString();
            this.focusStatus = in.readString();
            this.postType = in.readString();
            this.isClubRecommend = in.readString();
            this.userCollectStatus = in.readString();
            this.verify = in.readString();
            this.sex = in.readString();
            this.vipFlag = in.readString();
            this.clubMemberNum = in.readInt();
            this.shareNum = in.readInt();
            this.praiseUserList = in.createTypedArrayList(DynamicListResponse.ListEntity.PraiseUserListEntity
                    .CREATOR);
        }

        /**
         * Found by readParcelable in DynamicDetailResponse after it reads the class name that
         * writeParcelable stored.
         */
        public static final Creator<DynamicInfoEntity> CREATOR = new Creator<DynamicInfoEntity>() {
            @Override
            public DynamicInfoEntity createFromParcel(Parcel source) {
                return new DynamicInfoEntity(source);
            }

            @Override
            public DynamicInfoEntity[] newArray(int size) {
                return new DynamicInfoEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes flags through to DynamicInfoEntity.writeToParcel. Only dynamicInfo is written, so
        // a rebuilt response carries none of the original's values inherited from BaseResponse.
        dest.writeParcelable(this.dynamicInfo, flags);
    }

    protected DynamicDetailResponse(Parcel in) {
        // The class loader of DynamicInfoEntity is needed so the Parcel can resolve the stored
        // class name to this nested class and its CREATOR.
        this.dynamicInfo = in.readParcelable(DynamicInfoEntity.class.getClassLoader());
    }

    public static final Creator<DynamicDetailResponse> CREATOR = new Creator<DynamicDetailResponse>() {
        @Override
        public DynamicDetailResponse createFromParcel(Parcel source) {
            return new DynamicDetailResponse(source);
        }

        @Override
        public DynamicDetailResponse[] newArray(int size) {
            return new DynamicDetailResponse[size];
        }
    };
}
