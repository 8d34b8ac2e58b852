/*
 * Describes a list of reading clubs read from JSON and makes it passable through a Parcel. The
 * outer response parcels only clubList: it writes the list with writeTypedList and reads it with
 * createTypedArrayList through ClubListEntity.CREATOR. Each element's writeToParcel and protected
 * constructor therefore define the per-club format. A club entry mixes strings, counts and a join
 * flag, and its read order must mirror its write order field by field.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ReadingPartyResponse extends BaseResponse implements Parcelable
{
    @SerializedName("clubList")
    public List<ClubListEntity> clubList;

    protected ReadingPartyResponse(Parcel in) {
        // A list written as null comes back as null. An empty list comes back as an empty
        // ArrayList.
        clubList = in.createTypedArrayList(ClubListEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(clubList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found by name during unparceling. newArray(n) returns n null slots.
     */
    public static final Creator<ReadingPartyResponse> CREATOR = new Creator<ReadingPartyResponse>() {
        @Override
        public ReadingPartyResponse createFromParcel(Parcel in) {
            return new ReadingPartyResponse(in);
        }

        @Override
        public ReadingPartyResponse[] newArray(int size) {
            return new ReadingPartyResponse[size];
        }
    };

    /**
     * Each entry is parcelled as 15 values: 9 strings, 5 ints and one boolean byte, in declaration
     * order.
     */
    public static class ClubListEntity implements Parcelable {
        @SerializedName("imgs")
        public String imgs;
        @SerializedName("postType")
        public String postType;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("joinTime")
        public String joinTime;
        @SerializedName("userid")
        public String userid;
        @SerializedName("maxMemberNum")
        public int maxMemberNum;
        @SerializedName("clubid")
        public String clubid;

        @SerializedName("clubLogo")
        public String clubLogo;
        @SerializedName("clubName")
        public String clubName;
        @SerializedName("memberNum")
        public int memberNum;
        @SerializedName("focusNum")
        public int focusNum;
        @SerializedName("fansNum")
        public int fansNum;
        @SerializedName("totalPraiseNum")
        public int totalPraiseNum;
        @SerializedName("clubDesc")
        public String clubDesc;
        @SerializedName("isJoin")
        public boolean isJoin;

        /**
         * Lets code build entries directly. Fields keep Java defaults until assigned: null
         * strings, zero counts, and false for isJoin.
         */
        public ClubListEntity() {
        }

        /**
         * Strings and ints interleave; for example, maxMemberNum is read between userid and
         * clubid. Moving one line in either this constructor or writeToParcel shifts every later
         * field.
         */
        protected ClubListEntity(Parcel in) {
            imgs = in.readString();
            postType = in.readString();
            nickName = in.readString();
            joinTime = in.readString();
            userid = in.readString();
            maxMemberNum = in.readInt();
            clubid = in.readString();
            clubLogo = in.readString();
            clubName = in.readString();
            memberNum = in.readInt();
            focusNum = in.readInt();
            fansNum = in.readInt();
            totalPraiseNum = in.readInt();
            clubDesc = in.readString();
            // Any nonzero byte reads as true, matching the 1 or 0 written for isJoin.
            isJoin = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imgs);
            dest.writeString(postType);
            dest.writeString(nickName);
            dest.writeString(joinTime);
            dest.writeString(userid);
            dest.writeInt(maxMemberNum);
            dest.writeString(clubid);
            dest.writeString(clubLogo);
            dest.writeString(clubName);
            dest.writeInt(memberNum);
            dest.writeInt(focusNum);
            dest.writeInt(fansNum);
            dest.writeInt(totalPraiseNum);
            dest.writeString(clubDesc);
            dest.writeByte((byte) (isJoin ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by createTypedArrayList in the outer constructor to build each entry.
         */
        public static final Creator<ClubListEntity> CREATOR = new Creator<ClubListEntity>() {
            @Override
            public ClubListEntity createFromParcel(Parcel in) {
                return new ClubListEntity(in);
            }

            @Override
            public ClubListEntity[] newArray(int size) {
                return new ClubListEntity[size];
            }
        };
    }
}
