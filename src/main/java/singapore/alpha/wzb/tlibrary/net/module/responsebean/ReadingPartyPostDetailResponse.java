/*
 * Carries one club post's detail, filled from JSON through the Gson key annotations, and lets it
 * travel through an Android Parcel. The outer response holds a single nested
 * ClubPostDetailsEntity. Its writeToParcel hands that entity to writeParcelable, and its CREATOR
 * rebuilds both levels through readParcelable. The entity also nests a typed list of praise user
 * entries whose Parcel format is defined by DynamicListResponse. A Parcel carries no field names,
 * so each reader must consume values in exactly the order and types its writer produced them.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ReadingPartyPostDetailResponse extends BaseResponse implements Parcelable
{

    /**
     * Filled from the JSON key "clubPostDetails". It stays null when the key is absent, and the
     * Parcel methods pass that null through unchanged.
     */
    @SerializedName("clubPostDetails")
    public ClubPostDetailsEntity clubPostDetails;

    /**
     * Reached only through CREATOR. The entity's class loader is handed to readParcelable so it
     * can resolve the nested type by the class name written with it. If null was written, the
     * field reads back as null.
     */
    protected ReadingPartyPostDetailResponse(Parcel in) {
        clubPostDetails = in.readParcelable(ClubPostDetailsEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the entity's class name before its fields, which lets
        // readParcelable with a class loader rebuild it.
        dest.writeParcelable(clubPostDetails, flags);
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances. newArray returns an array of
     * the requested size with every slot null, e.g. newArray(3) gives three nulls.
     */
    public static final Creator<ReadingPartyPostDetailResponse> CREATOR = new Creator<ReadingPartyPostDetailResponse>() {
        @Override
        public ReadingPartyPostDetailResponse createFromParcel(Parcel in) {
            return new ReadingPartyPostDetailResponse(in);
        }

        @Override
        public ReadingPartyPostDetailResponse[] newArray(int size) {
            return new ReadingPartyPostDetailResponse[size];
        }
    };

    /**
     * Fields are declared in the order the Parcel carries them: 32 values in total, made of 22
     * strings, 3 booleans, 6 ints and one list.
     */
    public static class ClubPostDetailsEntity implements Parcelable {
        @SerializedName("postTag")
        public String postTag;
        @SerializedName("postImg")
        public String postImg;
        @SerializedName("preread")
        public String preread;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("identifyName")
        public String identifyName;
        @SerializedName("userid")
        public String userid;
        @SerializedName("isAgree")
        public boolean isAgree;
        @SerializedName("clubLogo")
        public String clubLogo;
        @SerializedName("isCollect")
        public boolean isCollect;
        @SerializedName("memberNum")
        public int memberNum;
        @SerializedName("clubDesc")
        public String clubDesc;
        @SerializedName("agreeNum")
        public int agreeNum;
        @SerializedName("commentNum")
        public int commentNum;
        @SerializedName("shareNum")
        public int shareNum;
        @SerializedName("content")
        public String content;
        @SerializedName("headpic")
        public String headpic;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("userFocusStatus")
        public String userFocusStatus;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("clubid")
        public String clubid;
        @SerializedName("isLeader")
        public boolean isLeader;
        @SerializedName("postTitle")
        public String postTitle;
        @SerializedName("clubName")
        public String clubName;
        @SerializedName("postType")
        public String postType;
        @SerializedName("isSynDynamic")
        public String isSynDynamic;
        @SerializedName("isClubRecommend")
        public String isClubRecommend;
        @SerializedName("verify")
        public String verify;
        @SerializedName("sex")
        public String sex;
        @SerializedName("vipFlag")
        public String vipFlag;
        @SerializedName("level")
        public int level;
        @SerializedName("readNum")
        public int readNum;
        /**
         * Parcelled with the CREATOR of DynamicListResponse.ListEntity.PraiseUserListEntity. Any
         * change to that class's write order therefore changes this entity's Parcel format too.
         */
        @SerializedName("praiseUserList")
        public List<DynamicListResponse.ListEntity.PraiseUserListEntity> praiseUserList;

        /**
         * Reads every value in the exact order writeToParcel writes it. Swapping two string reads
         * would silently exchange their contents, and moving an int or byte read would misalign
         * every value after it.
         */
        protected ClubPostDetailsEntity(Parcel in) {
            postTag = in.readString();
            postImg = in.readString();
            preread = in.readString();
            createTime = in.readString();
            identifyName = in.readString();
            userid = in.readString();
            // Booleans travel as one byte. Any nonzero byte reads as true, so a written 1 comes
            // back as true and 0 as false.
            isAgree = in.readByte() != 0;
            clubLogo = in.readString();
            isCollect = in.readByte() != 0;
            memberNum = in.readInt();
            clubDesc = in.readString();
            agreeNum = in.readInt();
            commentNum = in.readInt();
            shareNum = in.readInt();
            content = in.readString();
            headpic = in.readString();
            identifyFlag = in.readString();
            userFocusStatus = in.readString();
            nickName = in.readString();
            clubid = in.readString();
            isLeader = in.readByte() != 0;
            postTitle = in.readString();
            clubName = in.readString();
            postType = in.readString();
            isSynDynamic = in.readString();
            isClubRecommend = in.readString();
            verify = in.readString();
            sex = in.readString();
            vipFlag = in.readString();
            level = in.readInt();
            readNum = in.readInt();
            // Reads the count written by writeTypedList, then each element through the given
            // CREATOR. A null list is written with count -1 and comes back as null; an empty list
            // comes back as an empty ArrayList.
            praiseUserList = in.createTypedArrayList(DynamicListResponse.ListEntity.PraiseUserListEntity.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here defines the Parcel layout that the constructor above must
            // mirror line for line.
            dest.writeString(postTag);
            dest.writeString(postImg);
            dest.writeString(preread);
            dest.writeString(createTime);
            dest.writeString(identifyName);
            dest.writeString(userid);
            // true becomes byte 1 and false becomes byte 0, matching the nonzero test on reading.
            dest.writeByte((byte) (isAgree ? 1 : 0));
            dest.writeString(clubLogo);
            dest.writeByte((byte) (isCollect ? 1 : 0));
            dest.writeInt(memberNum);
            dest.writeString(clubDesc);
            dest.writeInt(agreeNum);
            dest.writeInt(commentNum);
            dest.writeInt(shareNum);
            dest.writeString(content);
            dest.writeString(headpic);
            dest.writeString(identifyFlag);
            dest.writeString(userFocusStatus);
            dest.writeString(nickName);
            dest.writeString(clubid);
            dest.writeByte((byte) (isLeader ? 1 : 0));
            dest.writeString(postTitle);
            dest.writeString(clubName);
            dest.writeString(postType);
            dest.writeString(isSynDynamic);
            dest.writeString(isClubRecommend);
            dest.writeString(verify);
            dest.writeString(sex);
            dest.writeString(vipFlag);
            dest.writeInt(level);
            dest.writeInt(readNum);
            // Must stay the last write, just as the list read is last in the constructor. A new
            // field has to be added at the same position in both methods.
            dest.writeTypedList(praiseUserList);
        }

        /**
         * readParcelable in the outer constructor looks up this CREATOR by reflection, so it has
         * to stay public, static and named CREATOR.
         */
        public static final Creator<ClubPostDetailsEntity> CREATOR = new Creator<ClubPostDetailsEntity>() {
            @Override
            public ClubPostDetailsEntity createFromParcel(Parcel in) {
                return new ClubPostDetailsEntity(in);
            }

            @Override
            public ClubPostDetailsEntity[] newArray(int size) {
                return new ClubPostDetailsEntity[size];
            }
        };


    }


}
