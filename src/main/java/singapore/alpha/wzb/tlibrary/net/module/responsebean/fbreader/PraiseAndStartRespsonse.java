/*
 * Holds agreeNum as an int and starNum as a double, the same pair of types
 * BookFootInfo.BookCountRespBean uses, so a fractional starNum is kept; both default to 0.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class PraiseAndStartRespsonse extends BaseResponse {


    private int agreeNum;
    private double starNum;

    public int getAgreeNum() {
        return agreeNum;
    }

    public void setAgreeNum(int agreeNum) {
        this.agreeNum = agreeNum;
    }

    public double getStarNum() {
        return starNum;
    }

    public void setStarNum(double starNum) {
        this.starNum = starNum;
    }
}
