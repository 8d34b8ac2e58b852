/*
 * Holds a profile summary inside a response, filled by Gson from the JSON keys named in each
 * annotation, and able to travel as an Android Parcel. The outer response wraps a single
 * MineInfoEntity, which carries 32 counters and texts plus a nested ActiveMapEntity. writeToParcel
 * and the Parcel constructors copy these values in a fixed order, and each Parcelable class reads
 * its fields in the same sequence it writes them. Each class also exposes a CREATOR that Android
 * calls to rebuild it.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class MineInfoResponse extends BaseResponse implements Parcelable {

    @SerializedName("mineInfo")
    public MineInfoEntity mineInfo;


    /**
     * Only mineInfo is read back. Whatever BaseResponse holds is left as its no-argument
     * constructor sets it, since writeToParcel never writes it.
     */
    protected MineInfoResponse(Parcel in) {
        super();
        // The class loader of MineInfoEntity lets the parcel locate that class's CREATOR, and a
        // null written by writeParcelable comes back as null.
        mineInfo = in.readParcelable(MineInfoEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a class-name marker and then the entity's own fields, which is the exact layout
        // the constructor above reads.
        dest.writeParcelable(mineInfo,flags);
    }

    /**
     * Android looks up this static field by name when unparceling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<MineInfoResponse> CREATOR = new Creator<MineInfoResponse>() {
        @Override
        public MineInfoResponse createFromParcel(Parcel in) {
            return new MineInfoResponse(in);
        }

        @Override
        public MineInfoResponse[] newArray(int size) {
            return new MineInfoResponse[size];
        }
    };

    /**
     * Field values come either from Gson, by the key in each annotation, or from a Parcel through
     * the protected constructor.
     */
    public static class MineInfoEntity implements Parcelable {

        @SerializedName("balanceCoins")
        public int balanceCoins;
        @SerializedName("focusNum")
        public int focusNum;
        @SerializedName("author")
        public String author;
        @SerializedName("bookid")
        public String bookid;
        @SerializedName("coverImg")
        public String coverImg;
        @SerializedName("newVoteNum")
        public int newVoteNum;
        /**
         * A nested object, parceled through its own CREATOR rather than as flat values.
         */
        @SerializedName("activeMap")
        public ActiveMapEntity activeMap;
        @SerializedName("showLike")
        public String showLike;
        @SerializedName("newRewardNum")
        public int newRewardNum;
        @SerializedName("withdrawCoins")
        public int withdrawCoins;
        @SerializedName("joinClubNum")
        public int joinClubNum;
        @SerializedName("bookName")
        public String bookName;
        @SerializedName("noSeeNum")
        public int noSeeNum;
        @SerializedName("totalReadTime")
        public int totalReadTime;
        @SerializedName("fansNum")
        public int fansNum;
        @SerializedName("newTalkNum")
        public int newTalkNum;
        @SerializedName("totalCollections")
        public int totalCollections;
        @SerializedName("newComments")
        public int newComments;
        @SerializedName("totalReadings")
        public int totalReadings;
        @SerializedName("vipBackground")
        public String vipBackground;
        @SerializedName("vipExpireTime")
        public String vipExpireTime;
        @SerializedName("vipDesc")
        public String vipDesc;
        @SerializedName("birth")
        public String birth;
        @SerializedName("sysMsgNum")
        public int sysMsgNum;
        @SerializedName("newFansNum")
        public int newFansNum;
        @SerializedName("balanceCoinsMoKa")
        public int balanceCoinsMoKa;
        @SerializedName("totalPraiseNum")
        public int totalPraiseNum;
        @SerializedName("newPraises")
        public int newPraises;
        @SerializedName("totalReadBooks")
        public int totalReadBooks;
        @SerializedName("dynamicNum")
        public int dynamicNum;
        @SerializedName("totalWorks")
        public int totalWorks;
        @SerializedName("vipFlag")
        public int vipFlag;

        /**
         * Lets Gson and other code create an empty entity, in which every int starts at 0 and
         * every object field at null.
         */
        public MineInfoEntity() {
        }
        /**
         * Reads the 32 values in exactly the order writeToParcel writes them. Parcel keeps no
         * field names, so adding, removing or moving one field on only one side shifts every later
         * read, for example putting an int where a string is expected.
         */
        protected MineInfoEntity(Parcel in) {
            super();
            balanceCoins = in.readInt();
            focusNum = in.readInt();
            author = in.readString();
            bookid = in.readString();
            coverImg = in.readString();
            newVoteNum = in.readInt();
            // Reading the nested entity consumes its class name and both of its values before
            // showLike is read.
            activeMap = in.readParcelable(ActiveMapEntity.class.getClassLoader());
            showLike = in.readString();
            newRewardNum = in.readInt();
            withdrawCoins = in.readInt();
            joinClubNum = in.readInt();
            bookName = in.readString();
            noSeeNum = in.readInt();
            totalReadTime = in.readInt();
            fansNum = in.readInt();
            newTalkNum = in.readInt();
            totalCollections = in.readInt();
            newComments = in.readInt();
            totalReadings = in.readInt();
            vipBackground = in.readString();
            vipExpireTime = in.readString();
            vipDesc = in.readString();
            birth = in.readString();
            sysMsgNum = in.readInt();
            newFansNum = in.readInt();
            balanceCoinsMoKa = in.readInt();
            totalPraiseNum = in.readInt();
            newPraises = in.readInt();
            totalReadBooks = in.readInt();
            dynamicNum = in.readInt();
            totalWorks = in.readInt();
            vipFlag = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any new field must be written here and read in the constructor at the same position,
            // with the matching type of call.
            dest.writeInt(balanceCoins);
            dest.writeInt(focusNum);
            dest.writeString(author);
            dest.writeString(bookid);
            dest.writeString(coverImg);
            dest.writeInt(newVoteNum);
            dest.writeParcelable(activeMap,flags);
            dest.writeString(showLike);
            dest.writeInt(newRewardNum);
            dest.writeInt(withdrawCoins);
            dest.writeInt(joinClubNum);
            dest.writeString(bookName);
            dest.writeInt(noSeeNum);
            dest.writeInt(totalReadTime);
            dest.writeInt(fansNum);
            dest.writeInt(newTalkNum);
            dest.writeInt(totalCollections);
            dest.writeInt(newComments);
            dest.writeInt(totalReadings);
            dest.writeString(vipBackground);
            dest.writeString(vipExpireTime);
            dest.writeString(vipDesc);
            dest.writeString(birth);
            dest.writeInt(sysMsgNum);
            dest.writeInt(newFansNum);
            dest.writeInt(balanceCoinsMoKa);
            dest.writeInt(totalPraiseNum);
            dest.writeInt(newPraises);
            dest.writeInt(totalReadBooks);
            dest.writeInt(dynamicNum);
            dest.writeInt(totalWorks);
            dest.writeInt(vipFlag);
        }


        /**
         * Declares only the protected Parcel constructor, so no no-argument constructor exists for
         * callers.
         */
        public static class ActiveMapEntity implements Parcelable {

            @SerializedName("activeDoc")
            public String activeDoc;
            @SerializedName("showRedDot")
            public boolean showRedDot;

            protected ActiveMapEntity(Parcel in) {
                activeDoc = in.readString();
                // Any non-zero byte reads as true, while writeToParcel writes only 1 for true or 0
                // for false.
                showRedDot = in.readByte() != 0;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(activeDoc);
                dest.writeByte((byte) (showRedDot ? 1 : 0));
            }

            /**
             * Used by readParcelable in MineInfoEntity's constructor to rebuild the activeMap
             * field.
             */
            public  static final Creator<ActiveMapEntity> CREATOR = new Creator<ActiveMapEntity>() {
                @Override
                public ActiveMapEntity createFromParcel(Parcel in) {
                    return new ActiveMapEntity(in);
                }

                @Override
                public ActiveMapEntity[] newArray(int size) {
                    return new ActiveMapEntity[size];
                }
            };
        }


        /**
         * Used by readParcelable in the outer response's constructor to rebuild mineInfo. newArray
         * serves typed array reads.
         */
        public static final Creator<MineInfoEntity> CREATOR = new Creator<MineInfoEntity>() {
            @Override
            public MineInfoEntity createFromParcel(Parcel in) {
                return new MineInfoEntity(in);
            }

            @Override
            public MineInfoEntity[] newArray(int size) {
                return new MineInfoEntity[size];
            }
        };
    }

}
