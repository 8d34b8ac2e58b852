/*
 * Result of doubling a sign-in reward: four int fields added to BaseResponse, each with a getter
 * and setter, all reading 0 until set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 功能描述：签到奖励翻倍
 */

public class SignRewardDoubleReponse extends BaseResponse {

    private int luckDraw;
    private int vipCoin;
    private int vipFlag;
    /**
     * Named allCoin, while SignRewardResponse uses coin, so code handling both responses has to
     * read each one through its own getter.
     */
    private int allCoin;

    public int getLuckDraw() {
        return luckDraw;
    }

    public void setLuckDraw(int luckDraw) {
        this.luckDraw = luckDraw;
    }

    public int getVipCoin() {
        return vipCoin;
    }

    public void setVipCoin(int vipCoin) {
        this.vipCoin = vipCoin;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public int getAllCoin() {
        return allCoin;
    }

    public void setAllCoin(int allCoin) {
        this.allCoin = allCoin;
    }
}
