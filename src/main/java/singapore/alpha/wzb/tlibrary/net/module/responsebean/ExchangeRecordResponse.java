/*
 * Gson target for exchange records, which can arrive under either the JSON key "list" or
 * "exchangeRecordsList". Neither private field has a @SerializedName, so Gson matches each by its
 * own name. Both fields hold the same ExchangeRecordsListBean type and are reached only through
 * getters and setters, which store and return values unchanged. Each record keeps most values as
 * strings, with kafeidouNum and coins as longs.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ExchangeRecordResponse extends BaseResponse {

    /**
     * Filled only when the body uses the key "list". A caller reading one getter sees null when
     * the records came under the other key.
     */
    private List<ExchangeRecordsListBean> list;

    private List<ExchangeRecordsListBean> exchangeRecordsList;

    public List<ExchangeRecordsListBean> getList() {
        return list;
    }

    public void setList(List<ExchangeRecordsListBean> list) {
        this.list = list;
    }


    public List<ExchangeRecordsListBean> getExchangeRecordsList() {
        return exchangeRecordsList;
    }

    public void setExchangeRecordsList(List<ExchangeRecordsListBean> exchangeRecordsList) {
        this.exchangeRecordsList = exchangeRecordsList;
    }

    /**
     * One exchange record, with fields matched to JSON keys by name. integral, status and the two
     * times are kept as raw strings, so any parsing of numbers or dates is left to the caller.
     */
    public static class ExchangeRecordsListBean {
        private String appScheme;
        private String integral;
        private String orderid;
        private String moneyType; //金额类型
        private String status;
        /**
         * kafeidouNum and coins are primitive longs, so a missing key decodes as 0 rather than
         * null.
         */
        private long kafeidouNum;
        private long coins;
        private String editTime;
        private String userid;
        private String addTime;
        private String name; //卡密名称
        private String redeemCode; //卡密

        public String getRedeemCode() {
            return redeemCode;
        }

        public void setRedeemCode(String redeemCode) {
            this.redeemCode = redeemCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAppScheme() {
            return appScheme;
        }

        public void setAppScheme(String appScheme) {
            this.appScheme = appScheme;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getKafeidouNum() {
            return kafeidouNum;
        }

        public void setKafeidouNum(long kafeidouNum) {
            this.kafeidouNum = kafeidouNum;
        }

        public long getCoins() {
            return coins;
        }

        public void setCoins(long coins) {
            this.coins = coins;
        }

        public String getEditTime() {
            return editTime;
        }

        public void setEditTime(String editTime) {
            this.editTime = editTime;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getMoneyType() {
            return moneyType;
        }

        public void setMoneyType(String moneyType) {
            this.moneyType = moneyType;
        }
    }
}
