/*
 * Sign-in status result. It adds twenty private fields to BaseResponse, each with a getter and
 * setter: today's reward amounts, make-up sign-in data, the streak length, and a list of per-date
 * status entries. Several rewards come in parallel sets whose names end in 1 and 2, so serialVip,
 * serialCoins, serialDrawTimes and hasNotRecPrize each have two versions to read together. No
 * logic links the fields, and int and boolean fields read 0 or false until set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 功能描述：签到response
 */
public class SignInStatusResponse extends BaseResponse {

    private boolean hasNotRecPrize;//是否中断签到
    /**
     * A string, so the no-make-up case, given in the field comment as 0, arrives as the text "0";
     * checks must compare strings, not numbers.
     */
    private String reSignDate;//断签日期 0没有补签 返回日期，补啥返回补签日期
    private int reSignCoins;//补签消费书币
    private int luckDraw;//剩余抽奖机会
    private int reSignDraw;//补签赠送抽奖机会
    private int vipCoin;//赠送vip天数
    /**
     * This field and serialVip2 are one matched pair; serialCoins1/2, serialDrawTimes1/2 and
     * hasNotRecPrize1/2 follow the same 1-and-2 pattern, so a change to one set should be mirrored
     * in the other.
     */
    private int serialVip1;//连续签到赠送会员
    private int vipFlag;
    private int serialVip2;//连续签到赠送会员
    private int coins;//书币
    private int serialCoins1;//连续签到书币
    private int serialCoins2;//连续签到书币
    /**
     * Held as a string even though its comment lists 0 and 1, so a test for the pop-up must use a
     * string comparison such as "1".equals(...), which also returns false safely when the value is
     * null.
     */
    private String showMsg;//是否弹框0否，1是
    private int serialDrawTimes1;//连续签到抽奖机会
    private int serialDrawTimes2;//连续签到抽奖机会
    private boolean hasNotRecPrize1;//是否领取连续签到奖励 false否 true是
    private boolean hasNotRecPrize2;//是否领取连续签到奖励 false否 true是
    private boolean canReSignFlag;//是否可补签
    /**
     * Null until set; the getter returns this same list reference, so a caller that edits the
     * returned list changes the list held by this response.
     */
    private List<SignInDateStatusBean> signinStatusList;
    /**
     * Defaults to 0 when the value was never set, so 0 cannot be told apart from a missing value.
     */
    private int serialDays;//连续签到天数

    public int getReSignDraw() {
        return reSignDraw;
    }

    public void setReSignDraw(int reSignDraw) {
        this.reSignDraw = reSignDraw;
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

    public int getLuckDraw() {
        return luckDraw;
    }

    public void setLuckDraw(int luckDraw) {
        this.luckDraw = luckDraw;
    }

    public String getReSignDate() {
        return reSignDate;
    }

    public void setReSignDate(String reSignDate) {
        this.reSignDate = reSignDate;
    }

    public int getReSignCoins() {
        return reSignCoins;
    }

    public void setReSignCoins(int reSignCoins) {
        this.reSignCoins = reSignCoins;
    }

    /**
     * Boolean getters use the is prefix, so the JavaBean property name here is hasNotRecPrize.
     */
    public boolean isHasNotRecPrize() {
        return hasNotRecPrize;
    }

    public void setHasNotRecPrize(boolean hasNotRecPrize) {
        this.hasNotRecPrize = hasNotRecPrize;
    }

    public int getSerialDays() {
        return serialDays;
    }

    public void setSerialDays(int serialDays) {
        this.serialDays = serialDays;
    }

    public List<SignInDateStatusBean> getSigninStatusList() {
        return signinStatusList;
    }

    public void setSigninStatusList(List<SignInDateStatusBean> signinStatusList) {
        this.signinStatusList = signinStatusList;
    }

    public boolean isCanReSignFlag() {
        return canReSignFlag;
    }

    public void setCanReSignFlag(boolean canReSignFlag) {
        this.canReSignFlag = canReSignFlag;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getSerialDrawTimes1() {
        return serialDrawTimes1;
    }

    public void setSerialDrawTimes1(int serialDrawTimes1) {
        this.serialDrawTimes1 = serialDrawTimes1;
    }

    public int getSerialCoins2() {
        return serialCoins2;
    }

    public void setSerialCoins2(int serialCoins2) {
        this.serialCoins2 = serialCoins2;
    }

    public int getSerialCoins1() {
        return serialCoins1;
    }

    public void setSerialCoins1(int serialCoins1) {
        this.serialCoins1 = serialCoins1;
    }

    public int getSerialDrawTimes2() {
        return serialDrawTimes2;
    }

    public void setSerialDrawTimes2(int serialDrawTimes2) {
        this.serialDrawTimes2 = serialDrawTimes2;
    }

    public int getSerialVip1() {
        return serialVip1;
    }

    public void setSerialVip1(int serialVip1) {
        this.serialVip1 = serialVip1;
    }

    public int getSerialVip2() {
        return serialVip2;
    }

    public void setSerialVip2(int serialVip2) {
        this.serialVip2 = serialVip2;
    }

    public boolean isHasNotRecPrize1() {
        return hasNotRecPrize1;
    }

    public void setHasNotRecPrize1(boolean hasNotRecPrize1) {
        this.hasNotRecPrize1 = hasNotRecPrize1;
    }

    public boolean isHasNotRecPrize2() {
        return hasNotRecPrize2;
    }

    public void setHasNotRecPrize2(boolean hasNotRecPrize2) {
        this.hasNotRecPrize2 = hasNotRecPrize2;
    }

    /**
     * May return null when never set; see the string-comparison note on the field.
     */
    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }
}
