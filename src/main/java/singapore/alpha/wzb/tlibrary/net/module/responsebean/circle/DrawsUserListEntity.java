/*
 * Holds one user row with draw-related fields and moves it across Android Parcels. writeToParcel
 * writes eleven values in a fixed order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The private fields have plain getters and setters;
 * the public ones are accessed directly.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import android.os.Parcel;
import android.os.Parcelable;

public class DrawsUserListEntity implements Parcelable {
    public double drawsPer;
    public String drawsOptionName;
    private String nickName;
    private String userid;
    private String headPic;
    private int lotteryCodeNum;
    private String identifyFlag;
    private String postType;
    private String identifyName;
    /**
     * drawerGoodName and vipFlag are public with no accessors, yet they are still written to and
     * read from the parcel, in tenth and eleventh place.
     */
    public String drawerGoodName;
    public int vipFlag;

    /**
     * The no-arg constructor leaves strings null and numbers at 0. Without it, the protected
     * Parcel constructor would be the only way to build an instance.
     */
    public DrawsUserListEntity() {}

    /**
     * Android looks this field up by the exact name CREATOR, so it must stay public static final.
     */
    public static final Creator<DrawsUserListEntity> CREATOR = new Creator<DrawsUserListEntity>() {
        @Override
        public DrawsUserListEntity createFromParcel(Parcel in) {
            return new DrawsUserListEntity(in);
        }

        @Override
        public DrawsUserListEntity[] newArray(int size) {
            return new DrawsUserListEntity[size];
        }
    };

    /**
     * Reads must match writeToParcel one for one. For example, swapping the drawsPer and
     * lotteryCodeNum reads would take an int where a double was written and misalign every value
     * after it.
     */
    protected DrawsUserListEntity(Parcel in) {
        nickName = in.readString();
        userid = in.readString();
        headPic = in.readString();
        drawsOptionName = in.readString();
        drawsPer = in.readDouble();
        lotteryCodeNum = in.readInt();
        identifyFlag = in.readString();
        postType = in.readString();
        identifyName = in.readString();
        drawerGoodName = in.readString();
        vipFlag = in.readInt();
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getDrawsOptionName() {
        return drawsOptionName;
    }

    public void setDrawsOptionName(String drawsOptionName) {
        this.drawsOptionName = drawsOptionName;
    }

    public double getDrawsPer() {
        return drawsPer;
    }

    public void setDrawsPer(double drawsPer) {
        this.drawsPer = drawsPer;
    }

    public int getLotteryCodeNum() {
        return lotteryCodeNum;
    }

    public void setLotteryCodeNum(int lotteryCodeNum) {
        this.lotteryCodeNum = lotteryCodeNum;
    }

    public String getIdentifyFlag() {
        return identifyFlag;
    }

    public void setIdentifyFlag(String identifyFlag) {
        this.identifyFlag = identifyFlag;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout. A new field has to be added at the same position
        // both here and in the Parcel constructor.
        dest.writeString(nickName);
        dest.writeString(userid);
        dest.writeString(headPic);
        dest.writeString(drawsOptionName);
        dest.writeDouble(drawsPer);
        dest.writeInt(lotteryCodeNum);
        dest.writeString(identifyFlag);
        dest.writeString(postType);
        dest.writeString(identifyName);
        dest.writeString(drawerGoodName);
        dest.writeInt(vipFlag);
    }
}
