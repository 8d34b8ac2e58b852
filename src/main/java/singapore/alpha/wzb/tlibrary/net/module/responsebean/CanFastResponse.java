/*
 * Reply carrying two values: canFastTiXian, a boolean that reads false when not set, and
 * isClubRecomendActive, kept as a String rather than a boolean, so it holds whatever text the
 * reply gave.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class CanFastResponse extends BaseResponse {
    private boolean canFastTiXian;
    private String isClubRecomendActive;

    public boolean isCanFastTiXian() {
        return canFastTiXian;
    }

    public String getIsClubRecomendActive() {
        return isClubRecomendActive;
    }

    public void setIsClubRecomendActive(String isClubRecomendActive) {
        this.isClubRecomendActive = isClubRecomendActive;
    }

    public void setCanFastTiXian(boolean canFastTiXian) {
        this.canFastTiXian = canFastTiXian;
    }
}
