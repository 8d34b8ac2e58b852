/*
 * Wraps one YqInfoEntity under the JSON key "yqInfo", which Gson fills into the private field. It
 * is null when the key is absent.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BindYqCodeResponse extends BaseResponse {

    private YqInfoEntity yqInfo;

    public YqInfoEntity getYqInfo() {
        return yqInfo;
    }

    public void setYqInfo(YqInfoEntity yqInfo) {
        this.yqInfo = yqInfo;
    }

}
