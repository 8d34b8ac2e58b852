/*
 * Carries reading-list data for one response: a total book count, a top-level list of entries, and
 * a ClubAllBookMap that groups three more lists of the same entry type. Every entry is a
 * ReadingListBean, and each entry nests a BookInfoBean with the book's own metadata. The code only
 * stores and returns values; getters hand back the held references, and any field not set stays
 * null, 0 or false.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ReadingTogetherResponse extends BaseResponse {
    /**
     * 书籍总数
     */
    private int totalBookNum;

    /**
     * May be null when unset; callers need to check it before reading any of its three lists.
     */
    private ClubAllBookMap clubAllBookMap;
    /**
     * Uses the same ReadingListBean type as the lists inside clubAllBookMap, so one entry type
     * covers all four lists.
     */
    private List<ReadingListBean> readingList;

    public int getTotalBookNum() {
        return totalBookNum;
    }

    public void setTotalBookNum(int totalBookNum) {
        this.totalBookNum = totalBookNum;
    }

    public ClubAllBookMap getClubAllBookMap() {
        return clubAllBookMap;
    }

    public void setClubAllBookMap(ClubAllBookMap clubAllBookMap) {
        this.clubAllBookMap = clubAllBookMap;
    }

    public List<ReadingListBean> getReadingList() {
        return readingList;
    }

    public void setReadingList(List<ReadingListBean> readingList) {
        this.readingList = readingList;
    }


    /**
     * Groups the store, hot and own-read lists in one object. Each list is set and read on its
     * own, and nothing here links their contents.
     */
    public static class ClubAllBookMap {
        private List<ReadingListBean> storeList;

        private List<ReadingListBean> hotList;

        private List<ReadingListBean> mineReadList;

        public List<ReadingListBean> getStoreList() {
            return storeList;
        }

        public void setStoreList(List<ReadingListBean> storeList) {
            this.storeList = storeList;
        }

        public List<ReadingListBean> getHotList() {
            return hotList;
        }

        public void setHotList(List<ReadingListBean> hotList) {
            this.hotList = hotList;
        }

        public List<ReadingListBean> getMineReadList() {
            return mineReadList;
        }

        public void setMineReadList(List<ReadingListBean> mineReadList) {
            this.mineReadList = mineReadList;
        }
    }

    /**
     * One book entry in a list. Join state is exposed as isIsJoin/setIsJoin and own-read state as
     * isMineRead/setMineRead. joinUserIds and coverImgs are each kept as one string, and no
     * splitting is done here.
     */
    public static class ReadingListBean {
        private String bookId;
        /**
         * May be null. bookId above and bookid inside BookInfoBean are separate fields, and
         * nothing here keeps them equal.
         */
        private BookInfoBean bookInfo;
        private String coverImgs;
        private boolean isJoin;
        private int readTogetherNum;
        private String joinUserIds;
        private boolean isMineRead;

        public boolean isMineRead() {
            return isMineRead;
        }

        public void setMineRead(boolean mineRead) {
            isMineRead = mineRead;
        }

        public String getJoinUserIds() {
            return joinUserIds;
        }

        public void setJoinUserIds(String joinUserIds) {
            this.joinUserIds = joinUserIds;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public BookInfoBean getBookInfo() {
            return bookInfo;
        }

        public void setBookInfo(BookInfoBean bookInfo) {
            this.bookInfo = bookInfo;
        }

        public String getCoverImgs() {
            return coverImgs;
        }

        public void setCoverImgs(String coverImgs) {
            this.coverImgs = coverImgs;
        }

        public boolean isIsJoin() {
            return isJoin;
        }

        public void setIsJoin(boolean isJoin) {
            this.isJoin = isJoin;
        }

        public int getReadTogetherNum() {
            return readTogetherNum;
        }

        public void setReadTogetherNum(int readTogetherNum) {
            this.readTogetherNum = readTogetherNum;
        }

        /**
         * Book metadata nested in each entry. Most values are strings, including createstatus;
         * only totalwords is numeric.
         */
        public static class BookInfoBean {

            private String author;
            private String bookid;
            private String bookname;
            private String createstatus;
            private String typename;
            /**
             * Held as an int, so a count above Integer.MAX_VALUE cannot be stored here.
             */
            private int totalwords;
            private String coverimg;

            private String downloadurl;

            public String getDownloadurl() {
                return downloadurl;
            }

            public void setDownloadurl(String downloadurl) {
                this.downloadurl = downloadurl;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getBookid() {
                return bookid;
            }

            public void setBookid(String bookid) {
                this.bookid = bookid;
            }

            public String getBookname() {
                return bookname;
            }

            public void setBookname(String bookname) {
                this.bookname = bookname;
            }

            public String getCreatestatus() {
                return createstatus;
            }

            public void setCreatestatus(String createstatus) {
                this.createstatus = createstatus;
            }

            public String getTypename() {
                return typename;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }

            public int getTotalwords() {
                return totalwords;
            }

            public void setTotalwords(int totalwords) {
                this.totalwords = totalwords;
            }

            public String getCoverimg() {
                return coverimg;
            }

            public void setCoverimg(String coverimg) {
                this.coverimg = coverimg;
            }
        }
    }
}
