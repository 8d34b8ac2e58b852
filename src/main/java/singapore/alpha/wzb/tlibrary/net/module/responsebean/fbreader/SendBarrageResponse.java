/*
 * Returns the id of a sent barrage as a string, null until set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class SendBarrageResponse extends BaseResponse {

    private String barrageid;

    public String getBarrageid() {
        return barrageid;
    }

    public void setBarrageid(String barrageid) {
        this.barrageid = barrageid;
    }
}
