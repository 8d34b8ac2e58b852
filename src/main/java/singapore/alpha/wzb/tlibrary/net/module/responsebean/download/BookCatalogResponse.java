/*
 * Bundles a book's chapter list with book-level download and pricing data: download URL,
 * borrowUserid, startfeeChapter, per-thousand coin rates with and without discount, and a discount
 * value and type. Every member is a plain field with a getter and setter; nothing computes a price
 * from these values. The class is marked deprecated.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.download;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

@Deprecated
public class BookCatalogResponse extends BaseResponse {
    /**
     * Chapters stay in the order passed to setList; the field is null until then.
     */
    private List<BookChaptersInfo> list;
    private String borrowUserid;

    private String downloadurl;
    private String startfeeChapter;

    /**
     * Doubles, so fractional rates are kept; both read 0.0 when unset, the same as a free rate.
     */
    private double perThousandCoins;
    private double oriPerThousandCoins;

    private double discount;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String  discountType;

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getBorrowUserid() {
        return borrowUserid;
    }

    public void setBorrowUserid(String borrowUserid) {
        this.borrowUserid = borrowUserid;
    }

    public String getStartfeeChapter() {
        return startfeeChapter;
    }

    public void setStartfeeChapter(String startfeeChapter) {
        this.startfeeChapter = startfeeChapter;
    }


    public List<BookChaptersInfo> getList() {
        return list;
    }

    public void setList(List<BookChaptersInfo> list) {
        this.list = list;
    }

    public void setPerThousandCoins(double perThousandCoins) {
        this.perThousandCoins = perThousandCoins;
    }

    public void setOriPerThousandCoins(double oriPerThousandCoins) {
        this.oriPerThousandCoins = oriPerThousandCoins;
    }

    public double getPerThousandCoins() {
        return perThousandCoins;
    }

    public double getOriPerThousandCoins(){
        return oriPerThousandCoins;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }
}
