/*
 * Gson maps one page of per-book reading statistics onto this bean. Each entry pairs a book's id,
 * name and cover with how many members read it and their total reading time.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * A page of reading statistics per book of a club's library.
 */
public class ClubBookDataResponse extends BaseResponse {
    /**
     * The list is null when the reply has none.
     */
    private List<BookReadStatsListBean> bookReadStatsList;

    public List<BookReadStatsListBean> getBookReadStatsList() {
        return bookReadStatsList;
    }

    public static class BookReadStatsListBean {
        private String bookid;
        private String bookName;
        private String coverImg;
        /**
         * Members who read the book.
         */
        private int readNum;
        /**
         * Their reading time in seconds.
         */
        private long readTime;

        public String getBookid() {
            return bookid;
        }

        public String getBookName() {
            return bookName;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public int getReadNum() {
            return readNum;
        }

        public long getReadTime() {
            return readTime;
        }
    }
}
