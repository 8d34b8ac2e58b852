/*
 * Describes the outcome of an account bind: a new-account flag, a YqInfoEntity, the user profile,
 * and a BindInfoEntry with result text, ids, code and type. Two fields are private with accessors,
 * while userInfo and bindInfo are public and read directly.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.mine;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.UserInfoEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.YqInfoEntity;

/**
 * @Description:绑定账号应答信息
 */

public class BindAccountResponse extends BaseResponse implements Serializable{

    //是否是新账号
    private boolean isNew;

    private YqInfoEntity yqInfo;

    @SerializedName("userInfo")
    public UserInfoEntity userInfo;

    @SerializedName("bindInfo")
    public BindInfoEntry bindInfo;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public YqInfoEntity getYqInfo() {
        return yqInfo;
    }

    public void setYqInfo(YqInfoEntity yqInfo) {
        this.yqInfo = yqInfo;
    }

    public static class BindInfoEntry implements Serializable{
        @SerializedName("bindResult")
        public String bindResult;
        @SerializedName("bindResultMsg")
        public String bindResultMsg;
        @SerializedName("bindUserId")
        public String bindUserId;
        @SerializedName("bindNickName")
        public String bindNickName;
        @SerializedName("bindCode")
        public String bindCode;
        @SerializedName("bindType")
        public String bindType;
    }
}
