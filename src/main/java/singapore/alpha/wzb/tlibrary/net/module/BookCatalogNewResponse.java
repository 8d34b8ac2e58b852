/*
 * Gson maps the catalogue reply onto this bean: download and price fields at the top, then a
 * three-level tree of parts, each holding volumes, each holding BookChaptersInfo chapter records.
 * Nothing is computed here. Each getter returns the stored field, and each setter stores the
 * reference it is given, lists included, without copying it.
 */
package singapore.alpha.wzb.tlibrary.net.module;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookChaptersInfo;

/**
 * A book's catalogue as parts, volumes (juan) and chapters, with the base URL its chapter files
 * are downloaded from and the book's price data.
 */
public class BookCatalogNewResponse extends BaseResponse {
    /**
     * Gson fills fields by their names, so renaming one breaks the mapping unless a SerializedName
     * keeps the JSON name.
     */
    private String downloadurl;
    private String borrowUserid;
    private String chargeType;
    private String discountType;
    /**
     * price and oriPrice are longs and default to 0 when the reply leaves them out.
     */
    private long price;
    private long oriPrice;
    /**
     * Reaching every chapter takes three nested loops: partList, then juanList, then chapters.
     * Gson leaves any list missing from the JSON as null, so each level needs a null check.
     */
    private List<PartListBean> partList;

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

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    /**
     * discountType has no setter; Gson sets fields directly, so it is still filled from the reply.
     */
    public String getDiscountType() {
        return discountType;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(long oriPrice) {
        this.oriPrice = oriPrice;
    }

    public List<PartListBean> getPartList() {
        return partList;
    }

    public void setPartList(List<PartListBean> partList) {
        this.partList = partList;
    }

    public static class PartListBean {
        private int partid;
        private String partName;
        /**
         * showOwn is stored per part and again per volume, so each level carries its own flag.
         */
        private boolean showOwn;
        private List<JuanListBean> juanList;

        public int getPartid() {
            return partid;
        }

        public void setPartid(int partid) {
            this.partid = partid;
        }

        public String getPartName() {
            return partName;
        }

        public void setPartName(String partName) {
            this.partName = partName;
        }

        public boolean isShowOwn() {
            return showOwn;
        }

        public void setShowOwn(boolean showOwn) {
            this.showOwn = showOwn;
        }

        public List<JuanListBean> getJuanList() {
            return juanList;
        }

        public void setJuanList(List<JuanListBean> juanList) {
            this.juanList = juanList;
        }

        public static class JuanListBean {
            /**
             * partid and volumeid are ints and read as 0 when absent, so 0 cannot tell a missing
             * id from a real one.
             */
            private int volumeid;
            private String volumeName;
            private boolean showOwn;
            /**
             * The chapter entries are the download package's BookChaptersInfo, so a change to that
             * class also changes how this catalogue is read.
             */
            private List<BookChaptersInfo> chapters;

            public int getVolumeid() {
                return volumeid;
            }

            public void setVolumeid(int volumeid) {
                this.volumeid = volumeid;
            }

            public String getVolumeName() {
                return volumeName;
            }

            public void setVolumeName(String volumeName) {
                this.volumeName = volumeName;
            }

            public boolean isShowOwn() {
                return showOwn;
            }

            public void setShowOwn(boolean showOwn) {
                this.showOwn = showOwn;
            }

            public List<BookChaptersInfo> getChapters() {
                return chapters;
            }

            public void setChapters(List<BookChaptersInfo> chapters) {
                this.chapters = chapters;
            }
        }
    }
}
