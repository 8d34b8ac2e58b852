/*
 * Result of claiming a sign-in reward: four int fields added to BaseResponse, each with a getter
 * and setter and no logic.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 功能描述：签到奖励领取
 */

public class SignRewardResponse extends BaseResponse {

    /**
     * Reads 0 when unset, so a zero reward and an absent value look the same.
     */
    private int coin;
    private int luckDraw;
    private int vipCoin;
    private int vipFlag;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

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
}
