package com.dravitro.baselibrary.payment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * What the reader's pay panel and unlock dialog show for a chapter: prices, the stored pay info
 * of the chapter, and the scene (sceneInfo, parsed by analysExtra into getExtra()) that says how
 * the chapter may be unlocked instead of bought. Built with Payment.build() and the chained
 * setters.
 * <p>
 * sceneInfo is a JSON object with the fields of Extra; its "type" is 1 (share to unlock
 * chapters), 2 (share to receive beans), 3 (share only) or 4 (open a page, appScheme).
 */
public class Payment {
    /**
     * Values of Extra.type. An Extra with no type, as analysExtra leaves after an empty or
     * unreadable sceneInfo, has type 0, which matches none of these, so every only*() check and
     * canUnlock answer false.
     */
    public static final int TYPE_CHAPTER = 1;
    public static final int TYPE_BEAN = 2;
    public static final int TYPE_SHARE = 3;
    public static final int TYPE_JUMP = 4;
    /** chargeType of a book sold whole rather than by chapter. */
    public static final String CHARGE_TYPE_WHOLE = "2";

    public String bookId;
    public String chapterId;
    public int chapterPrice;
    public int oriPrice;
    public String feeStatus;
    /** The whole book's price. */
    public long price;
    public String chargeType;
    public boolean showShareButton;
    public String unlockChapters;
    public String shareid;
    public String ext1;
    public String sceneNo;
    public String sceneInfo;
    public String remindMsg;
    public boolean sysBuyFlag;
    public boolean shareFlag;
    public boolean showUnlockAll;
    /** Whether finishing the unlock is reported to the server (finishreadertask). */
    public boolean isReport = true;
    public String previewText = "";
    public long balance;
    public long moka;
    public long rmb;

    /**
     * Starts empty rather than null, so the type checks answer false before analysExtra runs.
     * Setting sceneInfo alone does not change it; analysExtra must be called again.
     */
    private Extra extra = new Extra();

    public static Payment build() {
        return new Payment();
    }

    public Payment bookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public Payment chapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public Payment chapterPrice(int chapterPrice) {
        this.chapterPrice = chapterPrice;
        return this;
    }

    public Payment oriPrice(int oriPrice) {
        this.oriPrice = oriPrice;
        return this;
    }

    public Payment feeStatus(String feeStatus) {
        this.feeStatus = feeStatus;
        return this;
    }

    public Payment price(long price) {
        this.price = price;
        return this;
    }

    public Payment chargeType(String chargeType) {
        this.chargeType = chargeType;
        return this;
    }

    public Payment showShareButton(boolean showShareButton) {
        this.showShareButton = showShareButton;
        return this;
    }

    public Payment unlockChapters(String unlockChapters) {
        this.unlockChapters = unlockChapters;
        return this;
    }

    public Payment shareId(String shareid) {
        this.shareid = shareid;
        return this;
    }

    public Payment ext1(String ext1) {
        this.ext1 = ext1;
        return this;
    }

    public Payment sceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
        return this;
    }

    public Payment sceneInfo(String sceneInfo) {
        this.sceneInfo = sceneInfo;
        return this;
    }

    public Payment remindMsg(String remindMsg) {
        this.remindMsg = remindMsg;
        return this;
    }

    public Payment sysBuyFlag(boolean sysBuyFlag) {
        this.sysBuyFlag = sysBuyFlag;
        return this;
    }

    public Payment shareFlag(boolean shareFlag) {
        this.shareFlag = shareFlag;
        return this;
    }

    public Payment showUnlockAll(boolean showUnlockAll) {
        this.showUnlockAll = showUnlockAll;
        return this;
    }

    public Payment isReport(boolean isReport) {
        this.isReport = isReport;
        return this;
    }

    /**
     * Parses sceneInfo into getExtra(); an empty or unreadable sceneInfo leaves an empty Extra
     * (no unlock offer).
     */
    public Payment analysExtra() {
        Extra parsed = null;
        if (!TextUtils.isEmpty(sceneInfo)) {
            try {
                // Fields missing from the JSON keep their defaults: {"type":2} gives title null
                // and sendCoins 0. Gson can also return null instead of throwing, for example for
                // the text null, and the check below turns that into an empty Extra as well.
                parsed = new Gson().fromJson(sceneInfo, Extra.class);
            } catch (JsonParseException e) {
                parsed = null;
            }
        }
        // Afterwards extra is never null, so the type checks below need no null test.
        extra = parsed == null ? new Extra() : parsed;
        return this;
    }

    public Extra getExtra() {
        return extra;
    }

    /** Sharing unlocks chapters or gives beans. */
    public boolean canUnlock() {
        // Types 3 and 4 are left out.
        return onlyChapter() || onlyBean();
    }

    public boolean onlyChapter() {
        return extra.type == TYPE_CHAPTER;
    }

    public boolean onlyBean() {
        return extra.type == TYPE_BEAN;
    }

    public boolean onlyShare() {
        return extra.type == TYPE_SHARE;
    }

    public boolean onlyJump() {
        return extra.type == TYPE_JUMP;
    }

    /** The book is sold whole. */
    public boolean isWhole() {
        // Constant first, so a null chargeType gives false instead of throwing.
        return CHARGE_TYPE_WHOLE.equals(chargeType);
    }

    /**
     * The scene of a chapter's unlock offer, as the server sends it in sceneInfo.
     */
    public static class Extra {
        public int type;
        public String title;
        /** URL-encoded. */
        public String desc;
        public String buttonName;
        public String imgUrl;
        public String appScheme;
        /** Chapters sharing unlocks at once. */
        public int unlockChapters;
        /** Chapters friends' visits may unlock in all, and how many they have unlocked. */
        public int totalHelpNum;
        public int helpNum;
        /** Beans sharing gives (type 2). */
        public int sendCoins;
        public long joinNum;
        public long shareNum;
        public String shareid;
        public String ext1;
    }
}
