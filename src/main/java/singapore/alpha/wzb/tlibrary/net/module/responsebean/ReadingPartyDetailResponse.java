/*
 * Decodes a club detail reply whose payload is one ClubInfoEntity, and lets both the reply and
 * that entity travel through Android Parcels, for example inside an Intent or Bundle. The outer
 * writeToParcel hands clubInfo to writeParcelable, which calls ClubInfoEntity.writeToParcel;
 * unparcelling runs the reverse through the CREATOR objects and the protected Parcel constructors.
 * A Parcel stores no field names, so every reader must consume values in exactly the order and
 * type its writer produced them.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ReadingPartyDetailResponse extends BaseResponse implements Parcelable {


    @SerializedName("clubInfo")
    public ClubInfoEntity clubInfo;

    /**
     * Returns 0 because neither this object nor ClubInfoEntity writes file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only clubInfo is written; any state in the BaseResponse part is not parcelled and comes back
     * as that class's constructor leaves it. writeParcelable records the class name first, so a
     * null clubInfo is written as a null marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.clubInfo, i);
    }

    public ReadingPartyDetailResponse() {
    }

    protected ReadingPartyDetailResponse(Parcel in) {
        // Passing ClubInfoEntity's class loader lets readParcelable find the app class whose name
        // writeParcelable stored.
        this.clubInfo = in.readParcelable(ClubInfoEntity.class.getClassLoader());
    }

    /**
     * Android looks up this field by its name and public static final form, calling
     * createFromParcel to rebuild a reply and newArray to allocate arrays of it.
     */
    public static final Parcelable.Creator<ReadingPartyDetailResponse> CREATOR = new Parcelable.Creator<ReadingPartyDetailResponse>() {
        @Override
        public ReadingPartyDetailResponse createFromParcel(Parcel source) {
            return new ReadingPartyDetailResponse(source);
        }

        @Override
        public ReadingPartyDetailResponse[] newArray(int size) {
            return new ReadingPartyDetailResponse[size];
        }
    };

    /**
     * Holds every club attribute from the reply and parcels all of them. Types follow the reply:
     * flags such as isForbidMsg, isPush, verify and vipFlag are strings, isJoin is a boolean, and
     * counts are ints except radioLen and totalIntegral, which are longs.
     */
    public static class ClubInfoEntity implements Parcelable {
        @SerializedName("imgs")
        public String imgs;
        @SerializedName("postType")
        public String postType;
        @SerializedName("focusNum")
        public int focusNum;
        @SerializedName("userid")
        public String userid;
        @SerializedName("maxMemberNum")
        public int maxMemberNum;
        @SerializedName("fansNum")
        public int fansNum;
        @SerializedName("clubLogo")
        public String clubLogo;
        @SerializedName("clubDesc")
        public String clubDesc;
        @SerializedName("memberNum")
        public int memberNum;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("totalPraiseNum")
        public int totalPraiseNum;

        @SerializedName("unIMMsgNum")
        public int unIMMsgNum;//群的未读数

        @SerializedName("joinTime")
        public String joinTime;
        @SerializedName("clubid")
        public String clubid;
        @SerializedName("clubName")
        public String clubName;
        @SerializedName("isJoin")
        public boolean isJoin;
        @SerializedName("clubPostNum")
        public int clubPostNum;
        @SerializedName("clubtypeid")
        public String clubtypeid;
        @SerializedName("clubTypeName")
        public String clubTypeName;
        @SerializedName("radioUrl")
        public String radioUrl;//读书会留言
        @SerializedName("welcomeMsg")
        public String welcomeMsg;
        @SerializedName("clubTypeIcon")
        public String clubTypeIcon;
        @SerializedName("isForbidMsg")
        public String isForbidMsg;
        @SerializedName("isPush")
        public String isPush;
        @SerializedName("radioTitle")
        public String radioTitle;
        @SerializedName("verify")
        public String verify;
        @SerializedName("radioLen")
        public long radioLen;

        //vip标志
        @SerializedName("vipFlag")
        public String vipFlag;
        @SerializedName("memberUsableIntegral")
        public int memberUsableIntegral;
        @SerializedName("memberUserLevel")
        public String memberUserLevel;
        @SerializedName("memberHeadPic")
        public String memberHeadPic;
        @SerializedName("totalIntegral")
        public long totalIntegral;
        @SerializedName("clubLevel")
        public String clubLevel;
        @SerializedName("memberNickName")
        public String memberNickName;
        @SerializedName("tags")
        public String tags;
        @SerializedName("clubFristIntegral")
        public int clubFristIntegral;
        @SerializedName("clubLastIntegral")
        public int clubLastIntegral;
        @SerializedName("newClubDynamicNum")
        public int newClubDynamicNum;
        /**
         * Each of these string lists may be null when the reply omits it; writeStringList and
         * createStringArrayList carry that null through a parcel.
         */
        @SerializedName("clubAdminList")
        public List<String> clubAdminList;//读书会管理员ID
        @SerializedName("vipList")
        public List<String> vipList;//读书会会长和vip成员

        @SerializedName("identifyFlag")
        public String identifyFlag;
        /**
         * userVipFlag is an int while vipFlag above is a String, so they are parcelled with
         * writeInt and writeString respectively.
         */
        @SerializedName("userVipFlag")
        public int userVipFlag;
        @SerializedName("identifyList")
        public List<String> identifyList;


        /**
         * Returns 0, since none of the fields written below is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in declaration order, one Parcel call per field matched to its Java
         * type; the Parcel constructor below must read them back in this same sequence. Adding or
         * reordering a field means changing both methods at the same position, otherwise every
         * value after the change is read from the wrong offset.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.imgs);
            parcel.writeString(this.postType);
            parcel.writeInt(this.focusNum);
            parcel.writeString(this.userid);
            parcel.writeInt(this.maxMemberNum);
            parcel.writeInt(this.fansNum);
            parcel.writeString(this.clubLogo);
            parcel.writeString(this.clubDesc);
            parcel.writeInt(this.memberNum);
            parcel.writeString(this.nickName);
            parcel.writeInt(this.totalPraiseNum);
            parcel.writeInt(this.unIMMsgNum);
            parcel.writeString(this.joinTime);
            parcel.writeString(this.clubid);
            parcel.writeString(this.clubName);
            // isJoin is stored as one byte: true becomes 1, false becomes 0.
            parcel.writeByte(this.isJoin ? (byte) 1 : (byte) 0);
            parcel.writeInt(this.clubPostNum);
            parcel.writeString(this.clubtypeid);
            parcel.writeString(this.clubTypeName);
            parcel.writeString(this.radioUrl);
            parcel.writeString(this.welcomeMsg);
            parcel.writeString(this.clubTypeIcon);
            parcel.writeString(this.isForbidMsg);
            parcel.writeString(this.isPush);
            parcel.writeString(this.radioTitle);
            parcel.writeString(this.verify);
            // radioLen and totalIntegral below are longs and take writeLong; the reader must call
            // readLong at the same positions.
            parcel.writeLong(this.radioLen);
            parcel.writeString(this.vipFlag);
            parcel.writeInt(this.memberUsableIntegral);
            parcel.writeString(this.memberUserLevel);
            parcel.writeString(this.memberHeadPic);
            parcel.writeLong(this.totalIntegral);
            parcel.writeString(this.clubLevel);
            parcel.writeString(this.memberNickName);
            parcel.writeString(this.tags);
            parcel.writeInt(this.clubFristIntegral);
            parcel.writeInt(this.clubLastIntegral);
            parcel.writeInt(this.newClubDynamicNum);
            // writeStringList writes a length first, or -1 for a null list, so
            // createStringArrayList can rebuild either null or the strings.
            parcel.writeStringList(this.clubAdminList);
            parcel.writeStringList(this.vipList);
            parcel.writeString(this.identifyFlag);
            parcel.writeInt(this.userVipFlag);
            parcel.writeStringList(this.identifyList);
        }

        public ClubInfoEntity() {
        }

        /**
         * Mirrors writeToParcel: each read matches the write at the same position and of the same
         * type.
         */
        protected ClubInfoEntity(Parcel in) {
            this.imgs = in.readString();
            this.postType = in.readString();
            this.focusNum = in.readInt();
            this.userid = in.readString();
            this.maxMemberNum = in.readInt();
            this.fansNum = in.readInt();
            this.clubLogo = in.readString();
            this.clubDesc = in.readString();
            this.memberNum = in.readInt();
            this.nickName = in.readString();
            this.totalPraiseNum = in.readInt();
            this.unIMMsgNum = in.readInt();
            this.joinTime = in.readString();
            this.clubid = in.readString();
            this.clubName = in.readString();
            // Any nonzero byte reads as true, so the 1 written above comes back as true and 0 as
            // false.
            this.isJoin = in.readByte() != 0;
            this.clubPostNum = in.readInt();
            this.clubtypeid = in.readString();
            this.clubTypeName = in.readString();
            this.radioUrl = in.readString();
            this.welcomeMsg = in.readString();
            this.clubTypeIcon = in.readString();
            this.isForbidMsg = in.readString();
            this.isPush = in.readString();
            this.radioTitle = in.readString();
            this.verify = in.readString();
            this.radioLen = in.readLong();
            this.vipFlag = in.readString();
            this.memberUsableIntegral = in.readInt();
            this.memberUserLevel = in.readString();
            this.memberHeadPic = in.readString();
            this.totalIntegral = in.readLong();
            this.clubLevel = in.readString();
            this.memberNickName = in.readString();
            this.tags = in.readString();
            this.clubFristIntegral = in.readInt();
            this.clubLastIntegral = in.readInt();
            this.newClubDynamicNum = in.readInt();
            // createStringArrayList builds a new ArrayList, or returns null when the writer
            // recorded a null list.
            this.clubAdminList = in.createStringArrayList();
            this.vipList = in.createStringArrayList();
            this.identifyFlag = in.readString();
            this.userVipFlag = in.readInt();
            this.identifyList = in.createStringArrayList();
        }

        /**
         * Entry point for rebuilding entities, reached by readParcelable through the class loader
         * passed in the outer constructor.
         */
        public static final Creator<ClubInfoEntity> CREATOR = new Creator<ClubInfoEntity>() {
            @Override
            public ClubInfoEntity createFromParcel(Parcel source) {
                return new ClubInfoEntity(source);
            }

            @Override
            public ClubInfoEntity[] newArray(int size) {
                return new ClubInfoEntity[size];
            }
        };
    }
}
