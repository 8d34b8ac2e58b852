/*
 * Holds the parsed result of a VIP list query: an expiry string, a list of privileges and a list
 * of purchasable VIP options, each held in a plain nested bean with getters and setters. The class
 * adds no logic to BaseResponse. When it is read through the Gson-based converters in this
 * package, fields are matched by their Java names, since none carries @SerializedName, so renaming
 * a field changes which JSON key it reads.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.vip;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryVipListResponse extends BaseResponse {

    /**
     * vipExpireTime : string
     * vipPrivilege : [{"id":1,"coin":"string","name":"string"}]
     * list : [{"originalPrice":0,"vipDesc":"string","vipId":"string","vipCount":0}]
     */

    private String vipExpireTime;
    /**
     * Stays null until set, so callers must check before iterating; the setter stores the caller's
     * list itself, so later changes to that list show through getVipPrivilege.
     */
    private List<VipPrivilegeBean> vipPrivilege;
    /**
     * Same rules as vipPrivilege: null until set, and the stored list is the very object passed to
     * setList.
     */
    private List<ListBean> list;

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public List<VipPrivilegeBean> getVipPrivilege() {
        return vipPrivilege;
    }

    public void setVipPrivilege(List<VipPrivilegeBean> vipPrivilege) {
        this.vipPrivilege = vipPrivilege;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One privilege entry; id is a primitive int that stays 0 until set, so an unset id cannot be
     * told apart from a real 0.
     */
    public static class VipPrivilegeBean {
        /**
         * id : 1
         * coin : string
         * name : string
         */

        private int id;
        private String coin;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One purchasable option. The key sample below names only six of the eleven fields; the other
     * five, buyVip, defaultChoose, discountPrice, sendDesc and discountDesc, are matched by name
     * in the same way.
     */
    public static class ListBean {
        /**
         * originalPrice : 0
         * vipDesc : string
         * vipId : string
         * vipCount : 0
         * sendInfo : string
         * vipUnit : string
         */

        private String sendInfo;
        private String vipUnit;
        /**
         * Held as a long, unlike the int fields, so a value above 2147483647 fits here but would
         * not fit in originalPrice or discountPrice.
         */
        private long buyVip;
        private int defaultChoose;
        /**
         * originalPrice and discountPrice are whole ints with no unit attached in this class, so
         * any scaling for display is left to the caller; both stay 0 until set.
         */
        private int originalPrice;
        private String vipDesc;
        private int discountPrice;
        private String sendDesc;
        private String discountDesc;
        private String vipId;
        private int vipCount;

        public String getSendInfo() {
            return sendInfo;
        }

        public void setSendInfo(String sendInfo) {
            this.sendInfo = sendInfo;
        }

        public String getVipUnit() {
            return vipUnit;
        }

        public void setVipUnit(String vipUnit) {
            this.vipUnit = vipUnit;
        }

        public long getBuyVip() {
            return buyVip;
        }

        public void setBuyVip(long buyVip) {
            this.buyVip = buyVip;
        }

        public int getDefaultChoose() {
            return defaultChoose;
        }

        public void setDefaultChoose(int defaultChoose) {
            this.defaultChoose = defaultChoose;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getVipDesc() {
            return vipDesc;
        }

        public void setVipDesc(String vipDesc) {
            this.vipDesc = vipDesc;
        }

        public int getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(int discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getSendDesc() {
            return sendDesc;
        }

        public void setSendDesc(String sendDesc) {
            this.sendDesc = sendDesc;
        }

        public String getDiscountDesc() {
            return discountDesc;
        }

        public void setDiscountDesc(String discountDesc) {
            this.discountDesc = discountDesc;
        }

        public String getVipId() {
            return vipId;
        }

        public void setVipId(String vipId) {
            this.vipId = vipId;
        }

        public int getVipCount() {
            return vipCount;
        }

        public void setVipCount(int vipCount) {
            this.vipCount = vipCount;
        }
    }
}
