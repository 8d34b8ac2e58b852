/*
 * Holds the book summaries returned by a list query and offers a static check for whether a
 * response has any entries at all. Each ListEntity is a plain holder without validation. Several
 * of its counters are stored as long while their setters take int, and totalWords is kept as text.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryBookListResponse extends BaseResponse {

    /**
     * Stays null until setList is called; isNull treats null and empty the same way.
     */
    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Returns true when the response is null, its list is null, or the list is empty. The checks
     * short-circuit left to right, so getList() is never called on a null response. For example, a
     * response holding an empty list gives true, and one holding a single entry gives false.
     */
    public static boolean isNull(QueryBookListResponse responseBean) {
        return responseBean == null || responseBean.getList() == null || responseBean.getList().size() == 0;
    }

    public static class ListEntity {
        private String author;
        /**
         * Stored as a long, but setTotalVotes takes an int, so any value set through it widens and
         * stays within int range.
         */
        private long totalVotes;
        private String typeName;
        private String subscribeType;
        private int ranking;
        private String bookName;
        private String bookid;
        private String desc;
        private String tags;
        private String coverimg;
        /**
         * Kept as a String, so callers parse it if they need a number.
         */
        private String totalWords;

        public String getSubscribeType() {
            return subscribeType;
        }

        public void setSubscribeType(String subscribeType) {
            this.subscribeType = subscribeType;
        }

        public String getTotalWords() {
            return totalWords;
        }

        public void setTotalWords(String totalWords) {
            this.totalWords = totalWords;
        }

        /**
         * These four counters are longs whose setters take int and whose getters return long.
         * Values passed in widen without loss; for example, setTotalChapter(120) makes
         * getTotalChapter() return 120L.
         */
        private long totalSubscribes;
        private long totalReadCount;
        private long searchCount;
        private long totalChapter;
        public void setTotalSubscribes(int totalSubscribes) {
            this.totalSubscribes = totalSubscribes;
        }
        public void setAuthor(String author) {
            this.author = author;
        }
        public void setTotalVotes(int totalVotes) {
            this.totalVotes = totalVotes;
        }
        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
        public void setRanking(int ranking) {
            this.ranking = ranking;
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

        public long getTotalSubscribes() {
            return totalSubscribes;
        }
        public String getAuthor() {
            return author;
        }
        public long getTotalVotes() {
            return totalVotes;
        }
        public String getTypeName() {
            return typeName;
        }
        public int getRanking() {
            return ranking;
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
        public void setCoverimg(String coverimg) {
            this.coverimg = coverimg;
        }
        public String getCoverimg() {
            return coverimg;
        }
        public long getTotalChapter() {
            return totalChapter;
        }
        public void setTotalChapter(int totalChapter) {
            this.totalChapter = totalChapter;
        }
        public  long getTotalReadCount(){
            return  totalReadCount;
        }
        public void setTotalReadCount(int TotalReadCount){
            this.totalReadCount = TotalReadCount;
        }
        public long getSearchCount(){return  searchCount; }
        public void setSearchCount(int searchCount){
            this.searchCount = searchCount;
        }
    }
}
