/*
 * Models a reply listing books of one type: a list of ListEntity rows, each with a book id, name,
 * author, type name, cover image, description, tags, and totals of subscribes and votes. Every
 * field, counts included, is a String, so sorting or arithmetic on totalSubscribes or totalVotes
 * needs parsing by the caller, which must handle null or non-numeric text. The class adds no logic
 * beyond getters and setters; without @SerializedName, a Gson read needs JSON keys spelled exactly
 * like the fields.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryoneTypeBookListResponse  extends BaseResponse {
    /**
     * Has no initialiser, so it is null rather than empty until set; check before iterating.
     */
    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String totalSubscribes;
        private String coverimg;
        private String totalVotes;
        private String typeName;
        private String author;
        private String bookName;
        private String bookid;
        private String desc;
        private String tags;

        public void setTotalSubscribes(String totalSubscribes) {
            this.totalSubscribes = totalSubscribes;
        }

        public void setCoverimg(String coverimg) {
            this.coverimg = coverimg;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setTotalVotes(String totalVotes) {
            this.totalVotes = totalVotes;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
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

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getTotalSubscribes() {
            return totalSubscribes;
        }

        public String getCoverimg() {
            return coverimg;
        }

        public String getAuthor() {
            return author;
        }

        public String getTotalVotes() {
            return totalVotes;
        }

        public String getTypeName() {
            return typeName;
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

        public String getTags() {
            return tags;
        }
    }
}
