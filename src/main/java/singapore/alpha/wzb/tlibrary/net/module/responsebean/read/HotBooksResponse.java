/*
 * Response carrying a list of book entries. Each ListEntity holds eight string fields with getters
 * and setters and no logic or defaults, so every field, prices included, is null until set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 功能描述：闲置阅读摇一摇
 */
public class HotBooksResponse extends BaseResponse {

    /**
     * Null until setList runs; getList returns this same reference, so a caller should check for
     * null before iterating.
     */
    private List<ListEntity> list;


    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Static nested entity, so instances do not need an enclosing HotBooksResponse.
     */
    public static class ListEntity {

        private String coverimg;
        private String author;
        /**
         * Prices are strings here; comparing or adding them needs parsing, and a null or
         * non-numeric value must be handled by the caller.
         */
        private String minPrice;
        /**
         * Kept next to minPrice, also as a string, so the two can only be compared after both are
         * parsed.
         */
        private String currentPrice;
        private String bookName;
        /**
         * A string identifier, so comparisons should use equals rather than ==.
         */
        private String bookid;
        private String desc;
        private String typeName;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setCoverimg(String coverimg) {
            this.coverimg = coverimg;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCoverimg() {
            return coverimg;
        }

        public String getAuthor() {
            return author;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBookid() {
            return bookid;
        }

        public String getDesc() {
            return desc;
        }
    }
}
