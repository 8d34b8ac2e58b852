/*
 * Holds a single int count from the response, which defaults to 0 when never set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryNewUserHongbaoNumResponse extends BaseResponse {
    private int hongBaoNum;

    public int getHongBaoNum() {
        return hongBaoNum;
    }

    public void setHongBaoNum(int hongBaoNum) {
        this.hongBaoNum = hongBaoNum;
    }
}
