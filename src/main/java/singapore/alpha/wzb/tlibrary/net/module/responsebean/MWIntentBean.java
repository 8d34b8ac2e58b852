/*
 * Carries four strings describing a share (share id, sharer id, an extra value and appScheme)
 * between Android components as a Parcelable. It has plain getters and setters and no Gson
 * annotations.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

public class MWIntentBean implements Parcelable {
    /**
     * appScheme : 分享链接值或者actionId
     * mwShareUserId : 分享者userId
     * mwShareId : 业务编号
     */

    private String mwShareId;
    private String mwShareUserId;
    /**
     * The Javadoc above does not describe this field, but it goes through the parcel like the
     * other three.
     */
    private String mwExt1;
    private String appScheme;

    public MWIntentBean() {
    }

    public String getMwShareId() {
        return mwShareId;
    }

    public void setMwShareId(String mwShareId) {
        this.mwShareId = mwShareId;
    }

    public String getMwShareUserId() {
        return mwShareUserId;
    }

    public void setMwShareUserId(String mwShareUserId) {
        this.mwShareUserId = mwShareUserId;
    }

    public String getMwExt1() {
        return mwExt1;
    }

    public void setMwExt1(String mwExt1) {
        this.mwExt1 = mwExt1;
    }

    public String getAppScheme() {
        return appScheme;
    }

    public void setAppScheme(String appScheme) {
        this.appScheme = appScheme;
    }

    /**
     * Reads the four strings in the order writeToParcel writes them. A new field must be added at
     * the same position on both sides, or every later value shifts into the wrong field.
     */
    protected MWIntentBean(Parcel in) {
        mwShareId = in.readString();
        mwShareUserId = in.readString();
        mwExt1 = in.readString();
        appScheme = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mwShareId);
        dest.writeString(mwShareUserId);
        dest.writeString(mwExt1);
        dest.writeString(appScheme);
    }

    /**
     * Android finds this static CREATOR when a parcel holding this type is read back, and newArray
     * sizes arrays of it.
     */
    public static final Parcelable.Creator<MWIntentBean> CREATOR = new Parcelable.Creator<MWIntentBean>() {
        @Override
        public MWIntentBean createFromParcel(Parcel in) {
            return new MWIntentBean(in);
        }

        @Override
        public MWIntentBean[] newArray(int size) {
            return new MWIntentBean[size];
        }
    };
}
