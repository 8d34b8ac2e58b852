/*
 * Groups two nested beans: club details in ClubReapBean, and per-book counts plus star and agree
 * state in BookCountRespBean. All three types are Parcelable. The outer writeToParcel hands each
 * nested bean to writeParcelable, which records its class and then calls that bean's own
 * writeToParcel. The Parcel constructor rebuilds them with readParcelable, using the beans' class
 * loader. Each bean keeps its own field order between writeToParcel and its Parcel constructor, so
 * a change to a bean's fields touches both places in that bean only.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader;

import android.os.Parcel;
import android.os.Parcelable;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BookFootInfo extends BaseResponse implements Parcelable {

    /**
     * Either nested bean may be null; writeParcelable records a null and readParcelable returns
     * null for it, so consumers must check before use.
     */
    private ClubReapBean clubReap;
    private BookCountRespBean bookCountResp;

    public ClubReapBean getClubReap() {
        return clubReap;
    }

    public void setClubReap(ClubReapBean clubReap) {
        this.clubReap = clubReap;
    }

    public BookCountRespBean getBookCountResp() {
        return bookCountResp;
    }

    public void setBookCountResp(BookCountRespBean bookCountResp) {
        this.bookCountResp = bookCountResp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the two nested beans are written here, clubReap first; the Parcel constructor must
        // read them in this same order.
        dest.writeParcelable(this.clubReap, flags);
        dest.writeParcelable(this.bookCountResp, flags);
    }

    public BookFootInfo() {
    }

    protected BookFootInfo(Parcel in) {
        // The class loader of each bean class is passed so the Parcel can find that class when it
        // reads the class name written by writeParcelable.
        this.clubReap = in.readParcelable(ClubReapBean.class.getClassLoader());
        this.bookCountResp = in.readParcelable(BookCountRespBean.class.getClassLoader());
    }

    /**
     * Rebuilds a BookFootInfo through the protected Parcel constructor; Android finds it by the
     * field name CREATOR.
     */
    public static final Parcelable.Creator<BookFootInfo> CREATOR = new Parcelable.Creator<BookFootInfo>() {
        @Override
        public BookFootInfo createFromParcel(Parcel source) {
            return new BookFootInfo(source);
        }

        @Override
        public BookFootInfo[] newArray(int size) {
            return new BookFootInfo[size];
        }
    };

    /**
     * Per-book tallies plus star and agree state; counters are ints that default to 0, and the
     * text fields default to null when unset.
     */
    public static class BookCountRespBean implements Parcelable {

        private int totalBarrages;
        private int totalNews;
        private int totalVotes;
        private String clubidtypeid;
        private int totalRewards;
        private int totalclubNum;
        private String clubTypeName;

        /**
         * starNum, isStar, isAgree and agreeNum are public as well as having accessors, so callers
         * can set them directly without the setters.
         */
        public double starNum;

        public String isStar;   //是否点过星 0或1
        public String isAgree; //是否点赞或踩
        public int agreeNum; //赞数或踩数

        public double getStarNum() {
            return starNum;
        }

        public void setStarNum(double starNum) {
            this.starNum = starNum;
        }

        public String getIsStar() {
            return isStar;
        }

        public void setIsStar(String isStar) {
            this.isStar = isStar;
        }

        public String getIsAgree() {
            return isAgree;
        }

        public void setIsAgree(String isAgree) {
            this.isAgree = isAgree;
        }

        public int getAgreeNum() {
            return agreeNum;
        }

        public void setAgreeNum(int agreeNum) {
            this.agreeNum = agreeNum;
        }

        public String getClubTypeName() {
            return clubTypeName;
        }

        public void setClubTypeName(String clubTypeName) {
            this.clubTypeName = clubTypeName;
        }

        public int getTotalBarrages() {
            return totalBarrages;
        }

        public void setTotalBarrages(int totalBarrages) {
            this.totalBarrages = totalBarrages;
        }

        public int getTotalNews() {
            return totalNews;
        }

        public void setTotalNews(int totalNews) {
            this.totalNews = totalNews;
        }

        public int getTotalVotes() {
            return totalVotes;
        }

        public void setTotalVotes(int totalVotes) {
            this.totalVotes = totalVotes;
        }

        public String getClubidtypeid() {
            return clubidtypeid;
        }

        public void setClubidtypeid(String clubidtypeid) {
            this.clubidtypeid = clubidtypeid;
        }

        public int getTotalRewards() {
            return totalRewards;
        }

        public void setTotalRewards(int totalRewards) {
            this.totalRewards = totalRewards;
        }

        public int getTotalclubNum() {
            return totalclubNum;
        }

        public void setTotalclubNum(int totalclubNum) {
            this.totalclubNum = totalclubNum;
        }

        /**
         * Empty constructor used when a bean is built field by field rather than read from a
         * parcel.
         */
        public BookCountRespBean() {
        }

        @Override
        public int describeContents() {
            // No file descriptors are stored, so 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields go out in declaration order, with starNum as a double, then isStar, isAgree
            // and agreeNum; BookCountRespBean(Parcel) reads in exactly this order, and a mismatch
            // shifts every following value.
            dest.writeInt(this.totalBarrages);
            dest.writeInt(this.totalNews);
            dest.writeInt(this.totalVotes);
            dest.writeString(this.clubidtypeid);
            dest.writeInt(this.totalRewards);
            dest.writeInt(this.totalclubNum);
            dest.writeString(this.clubTypeName);
            // writeDouble keeps the fractional part of starNum.
            dest.writeDouble(this.starNum);
            // isStar and isAgree are strings rather than booleans, so null and any text round-trip
            // unchanged; 0 or 1 is not enforced here.
            dest.writeString(this.isStar);
            dest.writeString(this.isAgree);
            dest.writeInt(this.agreeNum);
        }

        protected BookCountRespBean(Parcel in) {
            this.totalBarrages = in.readInt();
            this.totalNews = in.readInt();
            this.totalVotes = in.readInt();
            this.clubidtypeid = in.readString();
            this.totalRewards = in.readInt();
            this.totalclubNum = in.readInt();
            this.clubTypeName = in.readString();
            // Must stay readDouble to match writeDouble; any other read width would shift isStar,
            // isAgree and agreeNum.
            this.starNum = in.readDouble();
            this.isStar = in.readString();
            this.isAgree = in.readString();
            this.agreeNum = in.readInt();
        }

        /**
         * Looked up by name by readParcelable in BookFootInfo(Parcel) to rebuild this bean.
         */
        public static final Parcelable.Creator<BookCountRespBean> CREATOR = new Parcelable.Creator<BookCountRespBean>() {
            @Override
            public BookCountRespBean createFromParcel(Parcel source) {
                return new BookCountRespBean(source);
            }

            @Override
            public BookCountRespBean[] newArray(int size) {
                return new BookCountRespBean[size];
            }
        };
    }

    /**
     * Club details: identity, display text, member and book counts, and a join flag; nothing here
     * checks that the ids or names are present.
     */
    public static class ClubReapBean implements Parcelable {

        private int totalBookNum;
        private String userid;
        private String clubid;
        private String clubLogo;
        private String clubName;
        private int memberNum;
        private String clubDesc;
        /**
         * isJoin has the accessors isJoin() and setJoin(), and it travels through the parcel as
         * one byte.
         */
        private boolean isJoin;
        private String clubTypeName;
        private String clubLevel;
        /**
         * tags is one string and is kept as-is; this class does no splitting.
         */
        private String tags;

        public String getClubTypeName() {
            return clubTypeName;
        }

        public void setClubTypeName(String clubTypeName) {
            this.clubTypeName = clubTypeName;
        }

        public String getClubLevel() {
            return clubLevel;
        }

        public void setClubLevel(String clubLevel) {
            this.clubLevel = clubLevel;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public boolean isJoin() {
            return isJoin;
        }

        public void setJoin(boolean join) {
            isJoin = join;
        }

        public int getTotalBookNum() {
            return totalBookNum;
        }

        public void setTotalBookNum(int totalBookNum) {
            this.totalBookNum = totalBookNum;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getClubid() {
            return clubid;
        }

        public void setClubid(String clubid) {
            this.clubid = clubid;
        }

        public String getClubLogo() {
            return clubLogo;
        }

        public void setClubLogo(String clubLogo) {
            this.clubLogo = clubLogo;
        }

        public String getClubName() {
            return clubName;
        }

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

        public String getClubDesc() {
            return clubDesc;
        }

        public void setClubDesc(String clubDesc) {
            this.clubDesc = clubDesc;
        }

        public ClubReapBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written order: totalBookNum, four strings, memberNum, clubDesc, the isJoin byte,
            // then clubTypeName, clubLevel and tags; ClubReapBean(Parcel) mirrors it exactly.
            dest.writeInt(this.totalBookNum);
            dest.writeString(this.userid);
            dest.writeString(this.clubid);
            dest.writeString(this.clubLogo);
            dest.writeString(this.clubName);
            dest.writeInt(this.memberNum);
            dest.writeString(this.clubDesc);
            // true goes out as byte 1 and false as 0.
            dest.writeByte(this.isJoin ? (byte) 1 : (byte) 0);
            dest.writeString(this.clubTypeName);
            dest.writeString(this.clubLevel);
            dest.writeString(this.tags);
        }

        protected ClubReapBean(Parcel in) {
            this.totalBookNum = in.readInt();
            this.userid = in.readString();
            this.clubid = in.readString();
            this.clubLogo = in.readString();
            this.clubName = in.readString();
            this.memberNum = in.readInt();
            this.clubDesc = in.readString();
            // Any nonzero byte means joined, so the 1 written above reads back as true.
            this.isJoin = in.readByte() != 0;
            this.clubTypeName = in.readString();
            this.clubLevel = in.readString();
            this.tags = in.readString();
        }

        /**
         * Looked up by name when BookFootInfo(Parcel) calls readParcelable for clubReap.
         */
        public static final Parcelable.Creator<ClubReapBean> CREATOR = new Parcelable.Creator<ClubReapBean>() {
            @Override
            public ClubReapBean createFromParcel(Parcel source) {
                return new ClubReapBean(source);
            }

            @Override
            public ClubReapBean[] newArray(int size) {
                return new ClubReapBean[size];
            }
        };
    }
}
