/*
 * Models a reply that lists books, each ListEntity holding display data such as cover image,
 * author, names, tags, description and counts. List and entities are plain mutable holders:
 * nothing here sorts, filters or validates them. The list is stored and returned by reference.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.desk;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QuerySimilarBooksResponse extends BaseResponse {



    /**
     * Null until setList is called; getList hands back the same list object, so changes made
     * through it show up in this response.
     */
    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        /**
         * Counts differ in type: totalSubscribes and totalWords are ints while totalVotes is a
         * String, so arithmetic on votes needs parsing first.
         */
        private int totalSubscribes;
        private String coverImg;
        private String author;
        private String totalVotes;
        private String typeName;
        private String bookName;
        /**
         * tags is one String, not a list; any splitting into separate tags happens outside this
         * class.
         */
        private String tags;
        /**
         * bookid is a String, so compare ids with equals rather than ==.
         */
        private String bookid;
        private String desc;
        /**
         * An int that reads 0 when never set, which cannot be told apart from a real zero.
         */
        private int totalWords;

        public void setTotalSubscribes(int totalSubscribes) {
            this.totalSubscribes = totalSubscribes;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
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

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getTotalSubscribes() {
            return totalSubscribes;
        }

        public String getCoverImg() {
            return coverImg;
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

        public String getTags() {
            return tags;
        }

        public String getBookid() {
            return bookid;
        }

        public String getDesc() {
            return desc;
        }

        public int getTotalWords() {
            return totalWords;
        }

        public void setTotalWords(int totalWords) {
            this.totalWords = totalWords;
        }
    }
}
