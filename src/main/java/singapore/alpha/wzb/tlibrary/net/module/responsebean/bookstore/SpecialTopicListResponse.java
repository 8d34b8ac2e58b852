/*
 * Holds a list of topic entries. Each entry has an id, a name, a cover image, a book name and two
 * int counts, all behind plain getters and setters. The list is null until set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class SpecialTopicListResponse extends BaseResponse {

    private List<BookSpecialListBean> bookSpecialList;

    public List<BookSpecialListBean> getBookSpecialList() {
        return bookSpecialList;
    }

    public void setBookSpecialList(List<BookSpecialListBean> bookSpecialList) {
        this.bookSpecialList = bookSpecialList;
    }

    /**
     * One topic entry. The counts are ints and read 0 when never set, while the String fields read
     * null, so display code must handle both defaults.
     */
    public static class BookSpecialListBean {

        private String topicid;
        private String topicName;
        private String coverImg;
        private int totalbookNum;
        /**
         * The field and both of its accessors use the same spelling, totalSubcribes. Renaming one
         * of the three without the others breaks the getter and setter pairing.
         */
        private int totalSubcribes;
        private String bookName;

        public String getTopicid() {
            return topicid;
        }

        public void setTopicid(String topicid) {
            this.topicid = topicid;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public int getTotalbookNum() {
            return totalbookNum;
        }

        public void setTotalbookNum(int totalbookNum) {
            this.totalbookNum = totalbookNum;
        }

        public int getTotalSubcribes() {
            return totalSubcribes;
        }

        public void setTotalSubcribes(int totalSubcribes) {
            this.totalSubcribes = totalSubcribes;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }
    }
}
