/*
 * Reward result of a sign-in: it adds one string and four int fields to BaseResponse and exposes
 * each through a getter and setter. The int fields read 0 until set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 签到奖励
 */
public class RewardResponse extends BaseResponse {

    /**
     * Kept as a string, so no date parsing or format check happens in this class.
     */
    private String vipExpireTime;//会员时间
    private int vipDay;//赠送的会员天数
    private int coins;//赠送书币
    /**
     * Has no comment of its own and no range check; it holds whatever the setter receives.
     */
    private int vipFlag;
    private int luckDraw;//赠送抽奖机会

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public int getVipDay() {
        return vipDay;
    }

    public void setVipDay(int vipDay) {
        this.vipDay = vipDay;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getLuckDraw() {
        return luckDraw;
    }

    public void setLuckDraw(int luckDraw) {
        this.luckDraw = luckDraw;
    }


}
