/*
 * Wraps a buy-book reply in one nested BuyBookMapEntity holding whole-book pricing and access
 * data: original and current price, download URL, discount value and type, fee status,
 * borrowUserid and charge type. Everything is plain get/set storage with no computation or checks.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.download;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryBuyBookResponse extends BaseResponse {

    /**
     * Null until setBuyBookMap is called, so callers must check it before reading any price.
     */
    private BuyBookMapEntity buyBookMap;

    public void setBuyBookMap(BuyBookMapEntity buyBookMap) {
        this.buyBookMap = buyBookMap;
    }

    public BuyBookMapEntity getBuyBookMap() {
        return buyBookMap;
    }

    public static class BuyBookMapEntity {
        /**
         * oriPrice and price are ints while discount is a double; nothing here derives price from
         * oriPrice and discount, so the three values can disagree.
         */
        private int oriPrice;
        private int price;
        private String downloadurl;
        private double discount;
        /**
         * discountType, feeStatus and chargeType are free strings; no allowed values are checked
         * in this class.
         */
        private String discountType;
        private String feeStatus;
        /**
         * A plain String, as in BookCatalogResponse; it is null when unset.
         */
        private String borrowUserid;

        private String chargeType;

        public void setOriPrice(int oriPrice) {
            this.oriPrice = oriPrice;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public void setChargeType(String chargeType) {
            this.chargeType = chargeType;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public void setFeeStatus(String feeStatus) {
            this.feeStatus = feeStatus;
        }

        public void setBorrowUserid(String borrowUserid) {
            this.borrowUserid = borrowUserid;
        }

        public int getOriPrice() {
            return oriPrice;
        }

        public int getPrice() {
            return price;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getChargeType() {
            return chargeType;
        }

        public double getDiscount() {
            return discount;
        }

        public String getDiscountType() {
            return discountType;
        }

        public String getFeeStatus() {
            return feeStatus;
        }

        public String getBorrowUserid() {
            return borrowUserid;
        }
    }
}
