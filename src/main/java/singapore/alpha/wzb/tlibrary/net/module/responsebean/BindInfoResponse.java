/*
 * Carries the user's bound account names and phone number as parsed by Gson. It implements
 * Parcelable so it can travel in an Intent or Bundle.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BindInfoResponse extends BaseResponse implements Parcelable {

    @SerializedName("weiBoName")
    public String weiBoName;
    @SerializedName("wxName")
    public String wxName;
    @SerializedName("phoneNo")
    public String phoneNo;
    @SerializedName("qqName")
    public String qqName;

    /**
     * Reads the four strings in exactly the order writeToParcel writes them. Changing one order
     * without the other would swap values between fields.
     */
    protected BindInfoResponse(Parcel in) {
        weiBoName = in.readString();
        wxName = in.readString();
        phoneNo = in.readString();
        qqName = in.readString();
    }


    public static final Creator<BindInfoResponse> CREATOR = new Creator<BindInfoResponse>() {
        @Override
        public BindInfoResponse createFromParcel(Parcel in) {
            return new BindInfoResponse(in);
        }

        @Override
        public BindInfoResponse[] newArray(int size) {
            return new BindInfoResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the four fields declared here, so nothing else on the object crosses the parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(weiBoName);
        parcel.writeString(wxName);
        parcel.writeString(phoneNo);
        parcel.writeString(qqName);
    }
}
