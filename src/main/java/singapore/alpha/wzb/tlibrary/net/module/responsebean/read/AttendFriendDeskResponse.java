/*
 * Adds two values to BaseResponse: a remaining-time string with accessors and a public int price.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class AttendFriendDeskResponse extends BaseResponse {

    private String remainTime;
    /**
     * Public with no accessors, unlike remainTime, so it is read and written directly and reads 0
     * when unset.
     */
    public int currentPrice;

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }
}
