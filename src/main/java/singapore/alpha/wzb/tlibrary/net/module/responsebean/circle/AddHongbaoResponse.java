/*
 * Holds one id string, hongBaoid, behind a getter and setter; it stays null until set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class AddHongbaoResponse extends BaseResponse {

    private String hongBaoid;

    public String getHongBaoid() {
        return hongBaoid;
    }

    public void setHongBaoid(String hongBaoid) {
        this.hongBaoid = hongBaoid;
    }
}
