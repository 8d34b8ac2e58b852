/*
 * Holds a user profile as one OtherInfoEntity inside a response, filled by Gson from the annotated
 * keys and able to travel as an Android Parcel. The outer class parcels only that entity, and the
 * entity writes and reads its 26 fields in a fixed order. Each class exposes the CREATOR that
 * Android uses to rebuild it. Focus, deskmate, identify and author flags are kept as strings,
 * while counts and VIP values are ints.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class OtherUserInfoResponse extends BaseResponse implements Parcelable {

    @SerializedName("otherInfo")
    public OtherInfoEntity otherInfo;

    /**
     * Only otherInfo is read back. State declared in BaseResponse is not written by writeToParcel,
     * so it is left as the no-argument constructor sets it.
     */
    protected OtherUserInfoResponse(Parcel in) {
        super();
        // The entity's class loader lets the Parcel find OtherInfoEntity.CREATOR, and a null
        // entity written by writeParcelable reads back as null.
        otherInfo = in.readParcelable(OtherInfoEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the entity's class name and then its fields, matching the single readParcelable
        // in the constructor.
        dest.writeParcelable(otherInfo, flags);
    }

    /**
     * Android finds this by its exact name when unparceling, so it must stay public, static and
     * called CREATOR.
     */
    public static final Creator<OtherUserInfoResponse> CREATOR = new Creator<OtherUserInfoResponse>() {
        @Override
        public OtherUserInfoResponse createFromParcel(Parcel in) {
            return new OtherUserInfoResponse(in);
        }

        @Override
        public OtherUserInfoResponse[] newArray(int size) {
            return new OtherUserInfoResponse[size];
        }
    };

    /**
     * Only the protected Parcel constructor is declared, so no no-argument constructor exists
     * here.
     */
    public static class OtherInfoEntity implements Parcelable {

        @SerializedName("sex")
        public String sex;
        @SerializedName("userFocusStatus")
        public String userFocusStatus;
        @SerializedName("totalPraiseNum")
        public int totalPraiseNum;
        @SerializedName("focusNum")
        public int focusNum;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("deskmateFlag")
        public String deskmateFlag;
        @SerializedName("overdueDate")
        public String overdueDate;
        @SerializedName("fansNum")
        public int fansNum;
        @SerializedName("vipLevel")
        public int vipLevel;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("signature")
        public String signature;
        @SerializedName("identifyName")
        public String identifyName;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("tags")
        public String tags;
        @SerializedName("bookName")
        public String bookName;
        @SerializedName("dynamicNum")
        public int dynamicNum;
        @SerializedName("bookid")
        public String bookid;
        @SerializedName("joinClubNum")
        public int joinClubNum;
        @SerializedName("vipFlag")
        public int vipFlag;
        @SerializedName("authorFlag")
        public String authorFlag;
        @SerializedName("author")
        public String author;
        @SerializedName("coverImg")
        public String coverImg;
        @SerializedName("showLike")
        public String showLike;
        @SerializedName("vipBackground")
        public String vipBackground;
        @SerializedName("vipExpireTime")
        public String vipExpireTime;
        @SerializedName("birth")
        public String birth;


        /**
         * Reads the 26 values (19 strings and 7 ints) in exactly the order writeToParcel writes
         * them. Parcel stores no names, so an out-of-place read corrupts fields. For example,
         * reading vipLevel before fansNum would silently swap their values, since both are ints.
         */
        protected OtherInfoEntity(Parcel in) {
            sex = in.readString();
            userFocusStatus = in.readString();
            totalPraiseNum = in.readInt();
            focusNum = in.readInt();
            nickName = in.readString();
            deskmateFlag = in.readString();
            overdueDate = in.readString();
            fansNum = in.readInt();
            vipLevel = in.readInt();
            headPic = in.readString();
            signature = in.readString();
            identifyName = in.readString();
            identifyFlag = in.readString();
            tags = in.readString();
            bookName = in.readString();
            dynamicNum = in.readInt();
            bookid = in.readString();
            joinClubNum = in.readInt();
            vipFlag = in.readInt();
            authorFlag = in.readString();
            author = in.readString();
            coverImg = in.readString();
            showLike = in.readString();
            vipBackground = in.readString();
            vipExpireTime = in.readString();
            birth = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any new field must be added here and in the constructor at the same position, with a
            // matching read and write pair.
            dest.writeString(sex);
            dest.writeString(userFocusStatus);
            dest.writeInt(totalPraiseNum);
            dest.writeInt(focusNum);
            dest.writeString(nickName);
            dest.writeString(deskmateFlag);
            dest.writeString(overdueDate);
            dest.writeInt(fansNum);
            dest.writeInt(vipLevel);
            dest.writeString(headPic);
            dest.writeString(signature);
            dest.writeString(identifyName);
            dest.writeString(identifyFlag);
            dest.writeString(tags);
            dest.writeString(bookName);
            dest.writeInt(dynamicNum);
            dest.writeString(bookid);
            dest.writeInt(joinClubNum);
            dest.writeInt(vipFlag);
            dest.writeString(authorFlag);
            dest.writeString(author);
            dest.writeString(coverImg);
            dest.writeString(showLike);
            dest.writeString(vipBackground);
            dest.writeString(vipExpireTime);
            dest.writeString(birth);
        }

        /**
         * Used by readParcelable in the outer constructor, and for typed array reads through
         * newArray.
         */
        public static final Creator<OtherInfoEntity> CREATOR = new Creator<OtherInfoEntity>() {
            @Override
            public OtherInfoEntity createFromParcel(Parcel in) {
                return new OtherInfoEntity(in);
            }

            @Override
            public OtherInfoEntity[] newArray(int size) {
                return new OtherInfoEntity[size];
            }
        };
    }
}
