/*
 * Carries a vote's detail, parsed by Gson, through Android's Parcel so it can pass between
 * components. VoteDetailResponse wraps one ClubVoteMapEntity, which holds the vote's header fields
 * and its OptionListEntity items. Each level writes its fields in writeToParcel and reads them
 * back in a protected Parcel constructor that its CREATOR calls. Within each class the read order
 * must match the write order exactly, because a Parcel stores values by position, not by name.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class VoteDetailResponse extends BaseResponse implements Parcelable {

    @SerializedName("clubVoteMap")
    public ClubVoteMapEntity clubVoteMap;

    protected VoteDetailResponse(Parcel in) {
        // readParcelable needs ClubVoteMapEntity's class loader to find its CREATOR; a null
        // clubVoteMap written by writeParcelable reads back as null.
        clubVoteMap = in.readParcelable(ClubVoteMapEntity.class.getClassLoader());
    }

    /**
     * The Android framework finds this field by the name CREATOR to rebuild instances, so it must
     * stay public, static and final.
     */
    public static final Creator<VoteDetailResponse> CREATOR = new Creator<VoteDetailResponse>() {
        @Override
        public VoteDetailResponse createFromParcel(Parcel in) {
            return new VoteDetailResponse(in);
        }

        @Override
        public VoteDetailResponse[] newArray(int size) {
            // Returns an array of nulls of the requested size for the Parcel machinery to fill.
            return new VoteDetailResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only clubVoteMap, which is the single value the constructor above reads back.
        dest.writeParcelable(clubVoteMap, flags);
    }

    /**
     * Holds the vote header: creator id, name and avatar, share limit, validity, title, topic,
     * expiry, club id, counts and options. Flags such as isUse, isAnonymous, radioStatus and
     * isVote are Strings, not booleans, so callers compare their text.
     */
    public static class ClubVoteMapEntity implements Parcelable{

        @SerializedName("userid")
        public String userid;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("shareLimit")
        public String shareLimit;
        @SerializedName("isUse")
        public String isUse;
        @SerializedName("validDays")
        public int validDays;
        @SerializedName("voteTitle")
        public String voteTitle;
        @SerializedName("voteTopic")
        public String voteTopic;
        @SerializedName("isAnonymous")
        public String isAnonymous;
        @SerializedName("radioStatus")
        public String radioStatus;
        @SerializedName("expireTime")
        public String expireTime;
        @SerializedName("isVote")
        public String isVote;
        @SerializedName("clubid")
        public String clubid;
        @SerializedName("incNum")
        public int incNum;
        @SerializedName("optionList")
        public List<OptionListEntity> optionList;

        /**
         * Reads values in the same sequence writeToParcel writes them. For example, the first
         * readString returns what writeString(isVote) wrote, and the sixth value read is the int
         * incNum. Reading one value of the wrong kind or out of turn would shift every value after
         * it.
         */
        protected ClubVoteMapEntity(Parcel in) {
            isVote = in.readString();
            expireTime = in.readString();
            radioStatus = in.readString();
            isUse = in.readString();
            shareLimit = in.readString();
            incNum = in.readInt();
            validDays = in.readInt();
            userid = in.readString();
            voteTitle = in.readString();
            isAnonymous = in.readString();
            voteTopic = in.readString();
            clubid = in.readString();
            headPic = in.readString();
            nickName = in.readString();
            // createTypedArrayList pairs with writeTypedList. A null list is written as a count of
            // -1 and read back as null, and each element is rebuilt through
            // OptionListEntity.CREATOR.
            optionList = in.createTypedArrayList(OptionListEntity.CREATOR);
        }

        public static final Creator<ClubVoteMapEntity> CREATOR = new Creator<ClubVoteMapEntity>() {
            @Override
            public ClubVoteMapEntity createFromParcel(Parcel in) {
                return new ClubVoteMapEntity(in);
            }

            @Override
            public ClubVoteMapEntity[] newArray(int size) {
                return new ClubVoteMapEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here differs from the declaration order; what matters is that it matches
            // the constructor, so a new field must go into the same position in both.
            dest.writeString(isVote);
            dest.writeString(expireTime);
            dest.writeString(radioStatus);
            dest.writeString(isUse);
            dest.writeString(shareLimit);
            dest.writeInt(incNum);
            dest.writeInt(validDays);
            dest.writeString(userid);
            dest.writeString(voteTitle);
            dest.writeString(isAnonymous);
            dest.writeString(voteTopic);
            dest.writeString(clubid);
            dest.writeString(headPic);
            dest.writeString(nickName);
            dest.writeTypedList(optionList);
        }

        /**
         * One option with its titleid, content text, voteNum count, votePer percentage and
         * userVote flag, parceled with the same order rule as its parent.
         */
        public static class OptionListEntity implements Parcelable {

            @SerializedName("titleid")
            public String titleid;
            @SerializedName("content")
            public String content;
            @SerializedName("voteNum")
            public int voteNum;
            @SerializedName("userVote")
            public boolean userVote;
            @SerializedName("votePer")
            public double votePer;

            protected OptionListEntity(Parcel in) {
                content = in.readString();
                voteNum = in.readInt();
                titleid = in.readString();
                votePer = in.readDouble();
                // userVote is sent as a byte: true is written as 1 and read back as true because 1
                // != 0, and false is written as 0.
                userVote = in.readByte() != 0;
            }

            public static final Creator<OptionListEntity> CREATOR = new Creator<OptionListEntity>() {
                @Override
                public OptionListEntity createFromParcel(Parcel in) {
                    return new OptionListEntity(in);
                }

                @Override
                public OptionListEntity[] newArray(int size) {
                    return new OptionListEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes content, voteNum, titleid, votePer and then userVote, which is the order
                // the constructor reads them.
                dest.writeString(content);
                dest.writeInt(voteNum);
                dest.writeString(titleid);
                dest.writeDouble(votePer);
                dest.writeByte((byte) (userVote ? 1 : 0));
            }
        }
    }
}
