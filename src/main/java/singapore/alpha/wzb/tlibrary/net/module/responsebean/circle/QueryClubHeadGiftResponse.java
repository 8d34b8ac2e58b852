/*
 * Returns a monthly integral count and two lists, noticeList and giftList, inside a BaseResponse
 * that is also Parcelable. The outer class parcels only newIntegralThisMonth, while GiftListEntity
 * and NoticeListEntity each parcel all four of their own fields. Each class pairs writeToParcel
 * with a protected Parcel constructor reached through its CREATOR, and both sides must keep the
 * same field order.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryClubHeadGiftResponse extends BaseResponse implements Parcelable {

    /**
     * Neither list is written by writeToParcel, so a copy rebuilt from a parcel has both
     * noticeList and giftList null.
     */
    private List<NoticeListEntity> noticeList;
    private List<GiftListEntity> giftList;
    private int newIntegralThisMonth;//当月新增积分

    public int getNewIntegralThisMonth() {
        return newIntegralThisMonth;
    }

    public void setNewIntegralThisMonth(int newIntegralThisMonth) {
        this.newIntegralThisMonth = newIntegralThisMonth;
    }

    public void setNoticeList(List<NoticeListEntity> noticeList) {
        this.noticeList = noticeList;
    }

    public void setGiftList(List<GiftListEntity> giftList) {
        this.giftList = giftList;
    }

    public List<NoticeListEntity> getNoticeList() {
        return noticeList;
    }

    public List<GiftListEntity> getGiftList() {
        return giftList;
    }

    /**
     * As the only declared constructor, it reads the single int that writeToParcel writes. It also
     * means the class has no no-arg constructor to call with new.
     */
    protected QueryClubHeadGiftResponse(Parcel in) {
        newIntegralThisMonth = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes newIntegralThisMonth alone. Adding a field means writing it here and reading it
        // at the same position in the Parcel constructor.
        dest.writeInt(newIntegralThisMonth);
    }

    /**
     * Android finds this public static final CREATOR by name when rebuilding the response from a
     * parcel.
     */
    public static final Creator<QueryClubHeadGiftResponse> CREATOR = new Creator<QueryClubHeadGiftResponse>() {
        @Override
        public QueryClubHeadGiftResponse createFromParcel(Parcel in) {
            return new QueryClubHeadGiftResponse(in);
        }

        @Override
        public QueryClubHeadGiftResponse[] newArray(int size) {
            return new QueryClubHeadGiftResponse[size];
        }
    };

    /**
     * Parcels its four ints in declaration order: isGet, minIntegral, level, then coins.
     */
    public static class GiftListEntity implements Parcelable {
        /**
         * isGet is an int, not a boolean, and this class gives its values no meaning.
         */
        private int isGet;
        private int minIntegral;
        private int level;
        private int coins;

        /**
         * Lets rows be built empty and filled through setters, with all four ints starting at 0.
         */
        public GiftListEntity() {}

        /**
         * The read order here must match writeToParcel below. Swapping two reads would silently
         * put one int in the other's field, since all four are the same type.
         */
        protected GiftListEntity(Parcel in) {
            isGet = in.readInt();
            minIntegral = in.readInt();
            level = in.readInt();
            coins = in.readInt();
        }

        public static final Creator<GiftListEntity> CREATOR = new Creator<GiftListEntity>() {
            @Override
            public GiftListEntity createFromParcel(Parcel in) {
                return new GiftListEntity(in);
            }

            @Override
            public GiftListEntity[] newArray(int size) {
                return new GiftListEntity[size];
            }
        };

        public void setIsGet(int isGet) {
            this.isGet = isGet;
        }

        public void setMinIntegral(int minIntegral) {
            this.minIntegral = minIntegral;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public int getIsGet() {
            return isGet;
        }

        public int getMinIntegral() {
            return minIntegral;
        }

        public int getLevel() {
            return level;
        }

        public int getCoins() {
            return coins;
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(isGet);
            dest.writeInt(minIntegral);
            dest.writeInt(level);
            dest.writeInt(coins);
        }
    }

    /**
     * Its parcel order differs from its declaration order: level is written before editTime.
     */
    public static class NoticeListEntity implements Parcelable {
        private int newJiFeng;
        private int coins;
        private String editTime;
        private int level;

        /**
         * Leaves the ints at 0 and editTime null until the setters are called.
         */
        public NoticeListEntity() {
        }

        /**
         * Reads newJiFeng, coins, level and then editTime, matching writeToParcel. Reordering only
         * one side would misalign level and editTime.
         */
        protected NoticeListEntity(Parcel in) {
            newJiFeng = in.readInt();
            coins = in.readInt();
            level = in.readInt();
            editTime = in.readString();
        }

        public static final Creator<NoticeListEntity> CREATOR = new Creator<NoticeListEntity>() {
            @Override
            public NoticeListEntity createFromParcel(Parcel in) {
                return new NoticeListEntity(in);
            }

            @Override
            public NoticeListEntity[] newArray(int size) {
                return new NoticeListEntity[size];
            }
        };

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNewJiFeng(int newJiFeng) {
            this.newJiFeng = newJiFeng;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setEditTime(String editTime) {
            this.editTime = editTime;
        }

        public int getNewJiFeng() {
            return newJiFeng;
        }

        public int getCoins() {
            return coins;
        }

        public String getEditTime() {
            return editTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the three ints first and the String last. This is the sequence the Parcel
            // constructor above expects.
            dest.writeInt(newJiFeng);
            dest.writeInt(coins);
            dest.writeInt(level);
            dest.writeString(editTime);
        }
    }
}
