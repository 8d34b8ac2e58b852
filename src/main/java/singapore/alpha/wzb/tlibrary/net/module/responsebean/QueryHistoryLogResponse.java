/*
 * Holds the entries of a history log query as a list of ListEntity records, each a plain holder
 * for one book's history with no validation. Almost every value is kept as text, including counts
 * such as totalvotes, totalSubscribes and totalreadtimes, so callers parse them if they need
 * numbers. totalWords is the only int field.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryHistoryLogResponse extends BaseResponse {

    /**
     * Stays null until setList is called. There is no empty check here, so callers test for null
     * themselves before iterating.
     */
    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String coverimg;
        private String author;
        private String chapterid;
        private String readTime;
        private String typeid;
        private String totalreadtimes;
        private String position;
        private String describe;
        private String bookname;
        private String tags;
        private String bookid;
        private String onlineflag;
        private String totalvotes;
        private String totalSubscribes;
        /**
         * As a primitive int, this reads 0 when it was never set, whereas the String fields read
         * null.
         */
        private int totalWords;
        /**
         * Both this field and readTime are stored exactly as given; no time format is parsed or
         * enforced here.
         */
        private String reporTime;
        private String typeName;

        public int getTotalWords() {
            return totalWords;
        }

        public void setTotalWords(int totalWords) {
            this.totalWords = totalWords;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTotalSubscribes() {
            return totalSubscribes;
        }

        public void setTotalSubscribes(String totalSubscribes) {
            this.totalSubscribes = totalSubscribes;
        }
        public String getOnlineflag() {
            return onlineflag;
        }

        public void setOnlineflag(String onlineflag) {
            this.onlineflag = onlineflag;
        }

        public String getReporTime() {
            return reporTime;
        }

        public void setReporTime(String reporTime) {
            this.reporTime = reporTime;
        }

        /**
         * The accessor pair setTotalvotes/getTotalvotes keeps the lower-case v of the field,
         * whereas the totalSubscribes accessors use a capital S.
         */
        public void setTotalvotes(String totalvotes) {
            this.totalvotes = totalvotes;
        }


        /**
         * Like every setter in this entity, this only stores the value; nothing is derived from it
         * or checked.
         */
        public void setCoverimg(String coverimg) {
            this.coverimg = coverimg;
        }



        public void setAuthor(String author) {
            this.author = author;
        }



        public void setChapterid(String chapterid) {
            this.chapterid = chapterid;
        }



        public void setReadTime(String readTime) {
            this.readTime = readTime;
        }



        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }



        public void setTotalreadtimes(String totalreadtimes) {
            this.totalreadtimes = totalreadtimes;
        }



        public void setPosition(String position) {
            this.position = position;
        }


        public void setDescribe(String describe) {
            this.describe = describe;
        }



        public void setBookname(String bookname) {
            this.bookname = bookname;
        }


        public void setTags(String tags) {
            this.tags = tags;
        }



        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public String getTotalvotes() {
            return totalvotes;
        }
        public String getCoverimg() {
            return coverimg;
        }

        public String getAuthor() {
            return author;
        }

        public String getChapterid() {
            return chapterid;
        }

        public String getReadTime() {
            return readTime;
        }

        public String getTypeid() {
            return typeid;
        }

        public String getTotalreadtimes() {
            return totalreadtimes;
        }

        public String getPosition() {
            return position;
        }

        public String getDescribe() {
            return describe;
        }

        public String getBookname() {
            return bookname;
        }

        public String getTags() {
            return tags;
        }

        public String getBookid() {
            return bookid;
        }
    }
}
