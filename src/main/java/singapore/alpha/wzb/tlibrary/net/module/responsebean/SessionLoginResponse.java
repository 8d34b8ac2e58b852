package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * Reply of the session log-in: the stored session's user.
 */
public class SessionLoginResponse extends BaseResponse {
    private UserInfoEntity userInfo;

    /**
     * Null when the reply carries no userInfo object.
     */
    public UserInfoEntity getUserInfo() {
        return userInfo;
    }
}
