/*
 * Holds three things: a display name, a list of activity entries whose type is reused from
 * ClubActivitysResponse, and a nested bindInfo block whose six String fields Gson maps through
 * @SerializedName. The outer class implements Serializable. Java serialization succeeds only if
 * every non-transient field value it reaches is itself serializable.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ApplyWithDrawResponse extends BaseResponse implements Serializable {
    private String wxName;
    private List<ClubActivitysResponse.ClubActivity> actList;

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public List<ClubActivitysResponse.ClubActivity> getActList() {
        return actList;
    }

    public void setActList(List<ClubActivitysResponse.ClubActivity> actList) {
        this.actList = actList;
    }

    /**
     * The annotation repeats the field's own name, so the JSON key stays bindInfo even if the Java
     * field is renamed later.
     */
    @SerializedName("bindInfo")
    public BindInfoEntry bindInfo;

    /**
     * Binding details; it is Serializable, so the outer object can be serialized with a non-null
     * bindInfo.
     */
    public static class BindInfoEntry implements Serializable {
        @SerializedName("bindUserId")
        public String bindUserId;
        @SerializedName("bindCode")
        public String bindCode;
        @SerializedName("bindType")
        public String bindType;
        @SerializedName("bindResult")
        public String bindResult;
        @SerializedName("bindNickName")
        public String bindNickName;
        @SerializedName("bindResultMsg")
        public String bindResultMsg;
    }
}
