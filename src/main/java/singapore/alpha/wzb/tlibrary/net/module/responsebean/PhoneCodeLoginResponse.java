/*
 * Bean for the reply to a code-based phone login, holding a new-user flag, a UserInfoEntity and a
 * YqInfoEntity, with plain accessors that store and return each value as given.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 验证码登录返回bean
 */
public class PhoneCodeLoginResponse extends BaseResponse {
    private boolean isNew;
    private UserInfoEntity userInfo;

    public YqInfoEntity getYqInfo() {
        return yqInfo;
    }

    public void setYqInfo(YqInfoEntity yqInfo) {
        this.yqInfo = yqInfo;
    }

    private YqInfoEntity yqInfo;

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    /**
     * The flag is read through isIsNew and stays false until set.
     */
    public boolean isIsNew() {
        return isNew;
    }
}
