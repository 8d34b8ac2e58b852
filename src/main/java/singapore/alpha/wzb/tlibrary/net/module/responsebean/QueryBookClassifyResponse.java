/*
 * Bean for a book-category query reply: two overall counts plus a list of category entries, each
 * with a cover image, a per-category book count, a type id, tags and names. All values, counts
 * included, are stored as strings through plain setters and getters that do no checking or
 * conversion.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 查询图书分类 bean
 */
public class QueryBookClassifyResponse extends BaseResponse {
    /**
     * Both counts are strings; parse them before doing arithmetic, and expect null if the reply
     * lacks them.
     */
    private String newBookNum;
    private String allBookNum;

    public String getNewBookNum() {
        return newBookNum;
    }

    public void setNewBookNum(String newBookNum) {
        this.newBookNum = newBookNum;
    }

    public String getAllBookNum() {
        return allBookNum;
    }

    public void setAllBookNum(String allBookNum) {
        this.allBookNum = allBookNum;
    }

    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One category row; typeName and allTypeName are separate fields, each returned exactly as
     * set.
     */
    public static class ListEntity {
        private String coverimg;
        private String bookNum;
        private String typeName;
        private String typeid;
        /**
         * tags is one string rather than a list, so any splitting is left to the caller.
         */
        private String tags;
        private String allTypeName;

        public void setCoverimg(String coverimg) {
            this.coverimg = coverimg;
        }

        public void setBookNum(String bookNum) {
            this.bookNum = bookNum;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getCoverimg() {
            return coverimg;
        }

        public String getBookNum() {
            return bookNum;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTypeid() {
            return typeid;
        }

        public String getTags() {
            return tags;
        }

        public void setAllTypeName(String allTypeName) {
            this.allTypeName = allTypeName;
        }

        public String getAllTypeName() {
            return allTypeName;
        }
    }
}
