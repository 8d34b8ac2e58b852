/*
 * Holds the answer to a chapter-coin query: two coin amounts, several boolean flags, share and
 * scene details, and the unlocked chapters. It has no logic. Each field has one getter and one
 * setter and keeps whatever was set. Until set, ints and the long are 0, booleans false and
 * strings null. Boolean fields use is-prefixed getters, so isVipSend() reads vipSend.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryChaptercoinsResponse extends BaseResponse {

    private boolean shareFlag;
    private String ext1;
    /**
     * oriCoins and coins are separate ints with no relation between them enforced here, in the
     * same pattern as orichapterFee and chapterFee in BookCatalogInfo.
     */
    private int oriCoins;
    private int coins;
    private boolean sysBuyFlag;
    /**
     * shareid is a long, unlike the string ids elsewhere in this package.
     */
    private long shareid;
    /**
     * unlockChapters is a single String here, while BuyBookforShareResponse holds the same name as
     * a List<String>; code moving values between the two must convert.
     */
    private String unlockChapters;
    private boolean verifyFlag;
    private String remindMsg;
    private boolean showShareButton;
    private String sceneInfo;
    /**
     * shareFee is a boolean even though the coin amounts are ints, so it carries no amount.
     */
    private boolean shareFee;
    private String sceneNo;
    private boolean vipSend;
    private boolean showUnlockAll;

    public boolean isVipSend() {
        return vipSend;
    }

    public void setVipSend(boolean vipSend) {
        this.vipSend = vipSend;
    }

    public boolean isShowUnlockAll() {
        return showUnlockAll;
    }

    public void setShowUnlockAll(boolean showUnlockAll) {
        this.showUnlockAll = showUnlockAll;
    }

    public boolean isVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(boolean verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public String getSceneInfo() {
        return sceneInfo;
    }

    public void setSceneInfo(String sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public String getRemindMsg() {
        return remindMsg;
    }

    public void setRemindMsg(String remindMsg) {
        this.remindMsg = remindMsg;
    }

    public boolean isSysBuyFlag() {
        return sysBuyFlag;
    }

    public void setSysBuyFlag(boolean sysBuyFlag) {
        this.sysBuyFlag = sysBuyFlag;
    }

    public long getShareid() {
        return shareid;
    }

    public void setShareid(long shareid) {
        this.shareid = shareid;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public int getOriCoins() {
        return oriCoins;
    }

    public void setOriCoins(int oriCoins) {
        this.oriCoins = oriCoins;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public boolean isShowShareButton() {
        return showShareButton;
    }

    public void setShowShareButton(boolean showShareButton) {
        this.showShareButton = showShareButton;
    }

    public boolean isShareFee() {
        return shareFee;
    }

    public void setShareFee(boolean shareFee) {
        this.shareFee = shareFee;
    }

    public String getUnlockChapters() {
        return unlockChapters;
    }

    public void setUnlockChapters(String unlockChapters) {
        this.unlockChapters = unlockChapters;
    }

    public boolean isShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(boolean shareFlag) {
        this.shareFlag = shareFlag;
    }
}
