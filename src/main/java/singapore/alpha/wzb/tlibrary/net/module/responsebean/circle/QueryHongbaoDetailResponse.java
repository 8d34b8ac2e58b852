/*
 * Holds the detail of one response: owner status, counts and amounts, plus a list of
 * LingQuListEntity records. It is Parcelable so it can pass between Android components.
 * writeToParcel flattens the scalar fields in a fixed order and then the list. The protected
 * constructor, reached through CREATOR, reads them back in exactly that order. The nested entity
 * follows the same pattern for each list element. No value is validated or computed.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryHongbaoDetailResponse extends BaseResponse implements Parcelable {

    private String ownStatus;
    private int coins;
    /**
     * Created eagerly because the parcel constructor fills it with readTypedList, which writes
     * into an existing list. setLingQuList may later replace it with any list, including null.
     */
    private List<LingQuListEntity> lingQuList=new ArrayList<>();
    private int nums;
    private int leftNums;
    private int money;
    private String postType;

    /**
     * Reads in the same order writeToParcel writes: ownStatus, coins, nums, leftNums, money,
     * postType, then the list. Changing the order on one side only shifts every later value, for
     * example an int being read where a string was written.
     */
    protected QueryHongbaoDetailResponse(Parcel in) {
        ownStatus = in.readString();
        coins = in.readInt();
        nums = in.readInt();
        leftNums = in.readInt();
        money = in.readInt();
        postType = in.readString();
        // lingQuList is already a non-null ArrayList here, because field initializers run before
        // the constructor body.
        in.readTypedList(lingQuList, LingQuListEntity.CREATOR);
    }

    /**
     * Required by the Parcelable contract. Parcel calls createFromParcel for single objects and
     * newArray when it unmarshals arrays of this type.
     */
    public static final Creator<QueryHongbaoDetailResponse> CREATOR = new Creator<QueryHongbaoDetailResponse>() {
        @Override
        public QueryHongbaoDetailResponse createFromParcel(Parcel in) {
            return new QueryHongbaoDetailResponse(in);
        }

        @Override
        public QueryHongbaoDetailResponse[] newArray(int size) {
            return new QueryHongbaoDetailResponse[size];
        }
    };

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public int getLeftNums() {
        return leftNums;
    }

    public void setLeftNums(int leftNums) {
        this.leftNums = leftNums;
    }

    public void setOwnStatus(String ownStatus) {
        this.ownStatus = ownStatus;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setLingQuList(List<LingQuListEntity> lingQuList) {
        this.lingQuList = lingQuList;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public String getOwnStatus() {
        return ownStatus;
    }

    public int getCoins() {
        return coins;
    }

    public List<LingQuListEntity> getLingQuList() {
        return lingQuList;
    }

    public int getNums() {
        return nums;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the fields declared in this class are written, so state held by BaseResponse is not
        // carried across a parcel round trip.
        dest.writeString(ownStatus);
        dest.writeInt(coins);
        dest.writeInt(nums);
        dest.writeInt(leftNums);
        dest.writeInt(money);
        dest.writeString(postType);
        // writeTypedList writes the size and then each element through
        // LingQuListEntity.writeToParcel. This matches the readTypedList call with
        // LingQuListEntity.CREATOR in the constructor.
        dest.writeTypedList(lingQuList);
    }

    /**
     * One element of lingQuList. It is parcelled separately under the same rule that reads must
     * follow the write order.
     */
    public static class LingQuListEntity implements Parcelable {
        private String nickName;
        private String lingQuTime;
        private int coins;
        private String headPic;
        private String userid;
        private String identifyFlag;
        /**
         * Public and without accessors, yet still parcelled as the last int.
         */
        public int  vipFlag;

        /**
         * Order here is coins, lingQuTime, nickName, headPic, userid, identifyFlag, vipFlag, which
         * follows writeToParcel rather than the field declaration order. A new field must be added
         * to both methods at the same position.
         */
        protected LingQuListEntity(Parcel in) {
            coins = in.readInt();
            lingQuTime = in.readString();
            nickName = in.readString();
            headPic = in.readString();
            userid = in.readString();
            identifyFlag=in.readString();
            vipFlag=in.readInt();
        }

        public String getIdentifyFlag() {
            return identifyFlag;
        }

        public void setIdentifyFlag(String identifyFlag) {
            this.identifyFlag = identifyFlag;
        }

        public static final Creator<LingQuListEntity> CREATOR = new Creator<LingQuListEntity>() {
            @Override
            public LingQuListEntity createFromParcel(Parcel in) {
                return new LingQuListEntity(in);
            }

            @Override
            public LingQuListEntity[] newArray(int size) {
                return new LingQuListEntity[size];
            }
        };

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setLingQuTime(String lingQuTime) {
            this.lingQuTime = lingQuTime;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getCoins() {
            return coins;
        }

        public String getLingQuTime() {
            return lingQuTime;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getUserid() {
            return userid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(coins);
            dest.writeString(lingQuTime);
            dest.writeString(nickName);
            dest.writeString(headPic);
            dest.writeString(userid);
            dest.writeString(identifyFlag);
            dest.writeInt(vipFlag);
        }
    }
}
