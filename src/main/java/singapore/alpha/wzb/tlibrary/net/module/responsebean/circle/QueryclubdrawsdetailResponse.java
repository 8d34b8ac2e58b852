/*
 * Holds the detail of one club draw returned by the server and lets it travel between Android
 * components inside a Parcel. The response carries one DrawsDetailMapEntity, which in turn holds a
 * DrawsLuckUserMap, a list of DrawsOptionListEntity and two lists of DrawsUserListEntity. Each
 * Parcelable level writes its fields in writeToParcel and reads them back, in the same order, in a
 * protected Parcel constructor that its CREATOR calls. Nested objects go through writeParcelable
 * or writeTypedList, so each level hands off to the next one's CREATOR when read.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * The only declared constructor takes a Parcel, so there is no no-argument constructor, and code
 * outside the package or subclasses obtains instances through CREATOR.
 */
public class QueryclubdrawsdetailResponse extends BaseResponse implements Parcelable {

    /**
     * This is the only state this class puts into a parcel; a null value is written as a null
     * marker by writeParcelable and comes back as null.
     */
    private DrawsDetailMapEntity drawsDetailMap;

    public void setDrawsDetailMap(DrawsDetailMapEntity drawsDetailMap) {
        this.drawsDetailMap = drawsDetailMap;
    }

    public DrawsDetailMapEntity getDrawsDetailMap() {
        return drawsDetailMap;
    }

    /**
     * Declaration order of the fields does not matter for parcelling; only the sequence in
     * writeToParcel and the Parcel constructor does, and the two must match exactly.
     */
    public static class DrawsDetailMapEntity implements Parcelable {

        /**
         * Unlike every other field here it is public and has no getter or setter; it is the last
         * value written and read, so a new field added after it must follow the writeDouble and
         * readDouble on both sides.
         */
        public double drawsPer;

        private String headPic;
        private String nickName;
        private String userid;
        private String postType;

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPostType() {
            return postType;
        }

        public void setPostType(String postType) {
            this.postType = postType;
        }

        /**
         * These strings are stored as given, and nothing in this class parses or checks them.
         */
        private String drawerDesc;
        private String drawerMethod;
        private String openDrawsStatus;
        private String isHelp;
        private String clubid;
        private String lotteryTime;
        /**
         * 你的状态（Y OR N）
         */
        private String isJoinDraws;

        /**
         * A plain int, so it is 0 when never set; it is parcelled right after the nested luck map.
         */
        private int totalJoinNum;

        public int getTotalLuckUser() {
            return totalLuckUser;
        }

        public void setTotalLuckUser(int totalLuckUser) {
            this.totalLuckUser = totalLuckUser;
        }

        /**
         * Parcelled as the second-to-last value, just before drawsPer.
         */
        private int totalLuckUser;/**
         * 是否中奖
         */
        public static class DrawsLuckUserMap implements Parcelable {
            /**
             * Returns 0 because none of the three fields is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes msg, isGetDraws, isRead in that order; reordering only this method or only
             * the constructor would silently swap the values between fields, since all three are
             * strings.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.msg);
                dest.writeString(this.isGetDraws);
                dest.writeString(this.isRead);
            }

            /**
             * readParcelable in DrawsDetailMapEntity finds this static field by the class name
             * written ahead of the data and calls it to rebuild the object.
             */
            public static final Creator<DrawsLuckUserMap> CREATOR = new Creator<DrawsLuckUserMap>() {
                @Override
                public DrawsLuckUserMap createFromParcel(Parcel in) {
                    return new DrawsLuckUserMap(in);
                }

                @Override
                public DrawsLuckUserMap[] newArray(int size) {
                    return new DrawsLuckUserMap[size];
                }
            };

            public String getIsRead() {
                return isRead;
            }

            public void setIsRead(String isRead) {
                this.isRead = isRead;
            }

            private String isRead;

            /**
             * The only declared constructor, so this class has no no-argument constructor either.
             */
            protected DrawsLuckUserMap(Parcel in) {
                msg = in.readString();
                isGetDraws = in.readString();
                isRead = in.readString();
            }

            public String getMsg() {
                return msg;
            }

            private String msg;
            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getIsGetDraws() {
                return isGetDraws;
            }

            public void setIsGetDraws(String isGetDraws) {
                this.isGetDraws = isGetDraws;
            }

            private String isGetDraws;
        }


        /**
         * Written with writeParcelable, which records the class name before the three strings;
         * null is allowed and reads back as null.
         */
        private DrawsLuckUserMap drawsLuckUserMap;

        public int getTotalJoinNum() {
            return totalJoinNum;
        }

        public void setTotalJoinNum(int totalJoinNum) {
            this.totalJoinNum = totalJoinNum;
        }

        public String getIsJoinDraws() {
            return isJoinDraws;
        }

        public void setIsJoinDraws(String isJoinDraws) {
            this.isJoinDraws = isJoinDraws;
        }

        public DrawsLuckUserMap getDrawsLuckUserMap() {
            return drawsLuckUserMap;
        }

        public void setDrawsLuckUserMap(DrawsLuckUserMap drawsLuckUserMap) {
            this.drawsLuckUserMap = drawsLuckUserMap;
        }

        public List<DrawsUserListEntity> getJoinDrawsUserList() {
            return joinDrawsUserList;
        }

        public void setJoinDrawsUserList(List<DrawsUserListEntity> joinDrawsUserList) {
            this.joinDrawsUserList = joinDrawsUserList;
        }

        public List<DrawsUserListEntity> getLuckDrawsUserList() {
            return luckDrawsUserList;
        }

        public void setLuckDrawsUserList(List<DrawsUserListEntity> luckDrawsUserList) {
            this.luckDrawsUserList = luckDrawsUserList;
        }

        /**
         * Written with writeTypedList, which stores the size and then each element without a class
         * name, so the reader must pass the element CREATOR; a null list is stored as size -1 and
         * comes back null.
         */
        private List<DrawsOptionListEntity> drawsOptionList;

        /**
         * Joiners and winners share the element type DrawsUserListEntity and are parcelled one
         * after the other, joiners first.
         */
        private List<DrawsUserListEntity> joinDrawsUserList;
        private List<DrawsUserListEntity> luckDrawsUserList;


        public void setDrawerDesc(String drawerDesc) {
            this.drawerDesc = drawerDesc;
        }

        public void setDrawerMethod(String drawerMethod) {
            this.drawerMethod = drawerMethod;
        }

        public void setOpenDrawsStatus(String openDrawsStatus) {
            this.openDrawsStatus = openDrawsStatus;
        }

        public void setIsHelp(String isHelp) {
            this.isHelp = isHelp;
        }

        public void setClubid(String clubid) {
            this.clubid = clubid;
        }

        public void setLotteryTime(String lotteryTime) {
            this.lotteryTime = lotteryTime;
        }

        public void setDrawsOptionList(List<DrawsOptionListEntity> drawsOptionList) {
            this.drawsOptionList = drawsOptionList;
        }

        public String getDrawerDesc() {
            return drawerDesc;
        }

        public String getDrawerMethod() {
            return drawerMethod;
        }

        public String getOpenDrawsStatus() {
            return openDrawsStatus;
        }

        public String getIsHelp() {
            return isHelp;
        }

        public String getClubid() {
            return clubid;
        }

        public String getLotteryTime() {
            return lotteryTime;
        }

        public List<DrawsOptionListEntity> getDrawsOptionList() {
            return drawsOptionList;
        }

        /**
         * One prize option; its parcel form is name, image, the int count, then the good name.
         */
        public static class DrawsOptionListEntity implements Parcelable {
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The int sits between strings, so moving it on one side only would make the reader
             * take string bytes as a number and misread the last field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.drawsOptionName);
                dest.writeString(this.drawsOptionImg);
                dest.writeInt(this.drawsGoodNum);
                dest.writeString(this.drawerGoodName);
            }

            /**
             * Used by createTypedArrayList in the DrawsDetailMapEntity constructor to build each
             * option.
             */
            public static final Creator<DrawsOptionListEntity> CREATOR = new Creator<DrawsOptionListEntity>() {
                @Override
                public DrawsOptionListEntity createFromParcel(Parcel in) {
                    return new DrawsOptionListEntity(in);
                }

                @Override
                public DrawsOptionListEntity[] newArray(int size) {
                    return new DrawsOptionListEntity[size];
                }
            };

            /**
             * Mirrors writeToParcel field by field; it is also the only declared constructor.
             */
            protected DrawsOptionListEntity(Parcel in) {
                drawsOptionName = in.readString();
                drawsOptionImg = in.readString();
                drawsGoodNum = in.readInt();
                drawerGoodName = in.readString();
            }

            public void setDrawsOptionName(String drawsOptionName) {
                this.drawsOptionName = drawsOptionName;
            }

            public void setDrawsOptionImg(String drawsOptionImg) {
                this.drawsOptionImg = drawsOptionImg;
            }

            public void setDrawsGoodNum(int drawsGoodNum) {
                this.drawsGoodNum = drawsGoodNum;
            }

            public void setDrawerGoodName(String drawerGoodName) {
                this.drawerGoodName = drawerGoodName;
            }

            public String getDrawsOptionName() {
                return drawsOptionName;
            }

            public String getDrawsOptionImg() {
                return drawsOptionImg;
            }

            public int getDrawsGoodNum() {
                return drawsGoodNum;
            }

            public String getDrawerGoodName() {
                return drawerGoodName;
            }

            private String drawsOptionName;
            private String drawsOptionImg;
            private int drawsGoodNum;
            private String drawerGoodName;
        }





        /**
         * Returns 0 because nothing written below is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes seven strings, three typed lists, the nested luck map, totalJoinNum, four more
         * strings, totalLuckUser and drawsPer. For example, if postType were moved before
         * totalJoinNum here only, the constructor would call readInt where a string was written,
         * and every later field would be misread.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.drawerDesc);
            dest.writeString(this.drawerMethod);
            dest.writeString(this.openDrawsStatus);
            dest.writeString(this.isHelp);
            dest.writeString(this.clubid);
            dest.writeString(this.lotteryTime);
            dest.writeString(this.isJoinDraws);
            dest.writeTypedList(this.drawsOptionList);
            dest.writeTypedList(this.joinDrawsUserList);
            dest.writeTypedList(this.luckDrawsUserList);
            // Passing flags on lets the nested object see the same write flags the caller gave.
            dest.writeParcelable(this.drawsLuckUserMap, flags);
            dest.writeInt(this.totalJoinNum);
            dest.writeString(this.postType);
            dest.writeString(this.headPic);
            dest.writeString(this.nickName);
            dest.writeString(this.userid);
            dest.writeInt(this.totalLuckUser);
            dest.writeDouble(this.drawsPer);
        }

        /**
         * Reads the exact sequence produced by writeToParcel; createTypedArrayList builds a new
         * ArrayList using each element type's CREATOR, or returns null when the stored size is -1.
         */
        protected DrawsDetailMapEntity(Parcel in) {
            this.drawerDesc = in.readString();
            this.drawerMethod = in.readString();
            this.openDrawsStatus = in.readString();
            this.isHelp = in.readString();
            this.clubid = in.readString();
            this.lotteryTime = in.readString();
            this.isJoinDraws = in.readString();
            this.drawsOptionList = in.createTypedArrayList(DrawsOptionListEntity.CREATOR);
            this.joinDrawsUserList = in.createTypedArrayList(DrawsUserListEntity.CREATOR);
            this.luckDrawsUserList = in.createTypedArrayList(DrawsUserListEntity.CREATOR);
            // The class loader resolves the class name that writeParcelable recorded, so the right
            // CREATOR is found.
            this.drawsLuckUserMap = in.readParcelable(DrawsLuckUserMap.class.getClassLoader());
            this.totalJoinNum = in.readInt();
            this.postType = in.readString();
            this.headPic = in.readString();
            this.nickName = in.readString();
            this.userid = in.readString();
            this.totalLuckUser = in.readInt();
            this.drawsPer = in.readDouble();
        }

        /**
         * Called by the outer response's readParcelable and by any code that reads this entity
         * directly from a Parcel.
         */
        public static final Parcelable.Creator<DrawsDetailMapEntity> CREATOR = new Parcelable.Creator<DrawsDetailMapEntity>() {
            @Override
            public DrawsDetailMapEntity createFromParcel(Parcel source) {
                return new DrawsDetailMapEntity(source);
            }

            @Override
            public DrawsDetailMapEntity[] newArray(int size) {
                return new DrawsDetailMapEntity[size];
            }
        };
    }

    /**
     * Returns 0; the only value written is a Parcelable with no file descriptors of its own.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only drawsDetailMap and calls no BaseResponse method, so this method carries nothing
     * from the parent class into the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.drawsDetailMap, flags);
    }

    /**
     * Reads back the single value written by writeToParcel; this is the only declared constructor.
     */
    protected QueryclubdrawsdetailResponse(Parcel in) {
        // The class loader lets readParcelable resolve the class name written by writeParcelable
        // to DrawsDetailMapEntity and its CREATOR.
        this.drawsDetailMap = in.readParcelable(DrawsDetailMapEntity.class.getClassLoader());
    }

    /**
     * The system and any caller use this to rebuild the response from a Parcel or to size arrays
     * of it.
     */
    public static final Parcelable.Creator<QueryclubdrawsdetailResponse> CREATOR = new Parcelable.Creator<QueryclubdrawsdetailResponse>() {
        @Override
        public QueryclubdrawsdetailResponse createFromParcel(Parcel source) {
            return new QueryclubdrawsdetailResponse(source);
        }

        @Override
        public QueryclubdrawsdetailResponse[] newArray(int size) {
            return new QueryclubdrawsdetailResponse[size];
        }
    };
}
