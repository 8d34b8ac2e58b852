/*
 * Models a payment-list reply: a header image URL, description text and an autoExchange flag, plus
 * a list of PayMianErListEntity items, each with a message, an amount, a send count and a
 * recommend flag. No field carries @SerializedName, so under Gson's default naming the JSON keys
 * must match these field names exactly. Nothing is initialised, so every reference field stays
 * null until set or decoded.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryPayMianerResonse extends BaseResponse {
   
    private String payActImgUrl;
    private String payActDesc;
    private boolean autoExchange;
    private List<PayMianErListEntity> payMianErList;

    public String getPayActImgUrl() {
        return payActImgUrl;
    }

    public void setPayActImgUrl(String payActImgUrl) {
        this.payActImgUrl = payActImgUrl;
    }

    public String getPayActDesc() {
        return payActDesc;
    }

    public void setPayActDesc(String payActDesc) {
        this.payActDesc = payActDesc;
    }

    public boolean isAutoExchange() {
        return autoExchange;
    }

    public void setAutoExchange(boolean autoExchange) {
        this.autoExchange = autoExchange;
    }

    public void setPayMianErList(List<PayMianErListEntity> payMianErList) {
        this.payMianErList = payMianErList;
    }

    public List<PayMianErListEntity> getPayMianErList() {
        return payMianErList;
    }

    /**
     * change and check are public, so callers can set them directly as well as through their
     * setters; the other fields are reachable only through accessors.
     */
    public static class PayMianErListEntity {
        private String msg;
        private int money;
        private int sendNums;
        private boolean recommendFlag;
        public boolean change;
        public boolean check;

        public boolean isChange() {
            return change;
        }

        public void setChange(boolean change) {
            this.change = change;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setRecommendFlag(boolean recommendFlag) {
            this.recommendFlag = recommendFlag;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setSendNums(int sendNums) {
            this.sendNums = sendNums;
        }

        public boolean isRecommendFlag() {
            return recommendFlag;
        }

        public String getMsg() {
            return msg;
        }

        // the stored amount is in hundredths; return whole units
        public int getMoney() {
            // Integer division truncates toward zero, e.g. a stored 1999 yields 19 and -150 yields
            // -1; setMoney stores its argument unchanged, so setMoney(500) followed by getMoney()
            // returns 5.
            return money/100;
        }

        public int getSendNums() {
            return sendNums;
        }
    }
}
