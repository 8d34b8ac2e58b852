/*
 * Data holder extending BaseResponse that wraps one BookBaeInfoEntity, a flat set of book fields
 * with one getter and one setter each. Most fields are Strings, including the ids, the flags,
 * discount and currentPrice. The counts and price, minPrice, totalFee and startFeechapter are
 * ints. Nothing is validated, computed or converted here, so every value reads back exactly as it
 * was set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.desk;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryBaseBookResponse extends BaseResponse {

    /**
     * Null until setBookBaeInfo runs, and every book value is reached through this one object, so
     * check getBookBaeInfo() before reading from it.
     */
    private BookBaeInfoEntity bookBaeInfo;

    public void setBookBaeInfo(BookBaeInfoEntity bookBaeInfo) {
        this.bookBaeInfo = bookBaeInfo;
    }

    public BookBaeInfoEntity getBookBaeInfo() {
        return bookBaeInfo;
    }

    /**
     * Static nested class, so an entity can be created and filled without an outer
     * QueryBaseBookResponse instance.
     */
    public static class BookBaeInfoEntity {

        /**
         * discount and discountType are free-form Strings that nothing here parses. Either one
         * reads back as null, not as an empty string, when it was never set.
         */
        private String discount;
        private String discountType;
        private String desc;
        /**
         * onlineflag, like feeFlag, chargeType and createStatus, is held as text. Compare these
         * flags with equals rather than ==, and put the literal first when the value may be null.
         */
        private String onlineflag;
        private String authorizeName;
        private String coverImg;
        /**
         * The int counters totalWords, totalChapter, totalSubscribes, totalVotes and totalNews
         * read back as 0 when never set, which looks the same as a real zero.
         */
        private int totalWords;
        private String downloadUrl;
        private int totalChapter;
        private String typeName;
        private String chargeType;
        private String authorImg;
        private String source;
        /**
         * authorid, bookid, authorizeid and typeid are String ids, so leading zeros or non-numeric
         * ids are kept unchanged.
         */
        private String authorid;
        private String createStatus;
        private String bookid;
        private int totalSubscribes;
        private String authorizeid;
        private int totalVotes;
        /**
         * price, minPrice and totalFee are ints while currentPrice is a String. Any arithmetic
         * that mixes them must parse currentPrice first, and Integer.parseInt on null or
         * non-numeric text throws NumberFormatException.
         */
        private int price;
        private String feeFlag;
        private String typeid;
        /**
         * startFeechapter is an int and defaults to 0 when unset, just like the counters above.
         */
        private int startFeechapter;
        private int totalNews;
        private String author;
        private String currentPrice;
        private String bookName;
        private int totalFee;
        private int minPrice;


        /**
         * From here on each getter or setter only reads or writes its own field, with no checks or
         * conversions. Past onlineflag, the setters come as a group before the matching getters.
         */
        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDiscountType() {
            return discountType;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }


        public String getOnlineflag() {
            return onlineflag;
        }

        public void setOnlineflag(String onlineflag) {
            this.onlineflag = onlineflag;
        }

        public void setAuthorizeName(String authorizeName) {
            this.authorizeName = authorizeName;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public void setTotalWords(int totalWords) {
            this.totalWords = totalWords;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setTotalChapter(int totalChapter) {
            this.totalChapter = totalChapter;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setChargeType(String chargeType) {
            this.chargeType = chargeType;
        }

        public void setAuthorImg(String authorImg) {
            this.authorImg = authorImg;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public void setCreateStatus(String createStatus) {
            this.createStatus = createStatus;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public void setTotalSubscribes(int totalSubscribes) {
            this.totalSubscribes = totalSubscribes;
        }

        public void setAuthorizeid(String authorizeid) {
            this.authorizeid = authorizeid;
        }

        public void setTotalVotes(int totalVotes) {
            this.totalVotes = totalVotes;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setFeeFlag(String feeFlag) {
            this.feeFlag = feeFlag;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public void setStartFeechapter(int startFeechapter) {
            this.startFeechapter = startFeechapter;
        }

        public void setTotalNews(int totalNews) {
            this.totalNews = totalNews;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public String getAuthorizeName() {
            return authorizeName;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public int getTotalWords() {
            return totalWords;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getTotalChapter() {
            return totalChapter;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getChargeType() {
            return chargeType;
        }

        public String getAuthorImg() {
            return authorImg;
        }

        public String getSource() {
            return source;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getCreateStatus() {
            return createStatus;
        }

        public String getBookid() {
            return bookid;
        }

        public int getTotalSubscribes() {
            return totalSubscribes;
        }

        public String getAuthorizeid() {
            return authorizeid;
        }

        public int getTotalVotes() {
            return totalVotes;
        }

        public int getPrice() {
            return price;
        }

        public String getFeeFlag() {
            return feeFlag;
        }

        public String getTypeid() {
            return typeid;
        }

        public int getStartFeechapter() {
            return startFeechapter;
        }

        public int getTotalNews() {
            return totalNews;
        }

        public String getAuthor() {
            return author;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public String getBookName() {
            return bookName;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public int getMinPrice() {
            return minPrice;
        }
    }
}
