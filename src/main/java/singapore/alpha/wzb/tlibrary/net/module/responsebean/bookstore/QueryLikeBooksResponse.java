/*
 * Holds a page of book rows plus summary values: two counts, two membership flags and a discount.
 * The outer object carries the summary and a list of ListEntity rows, one per book, and every
 * member is reached through a plain getter and setter with no logic. Nothing here ties totalNum or
 * bookNum to the size of list, so callers must not assume they match. Until set, fields keep their
 * Java defaults: 0, false, 0.0, or a null list.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryLikeBooksResponse extends BaseResponse{

    private int totalNum;
    private int bookNum;
    /**
     * The field name already starts with is, and its accessors are isJoin() and setJoin().
     * JavaBeans-style tools that name properties after accessors therefore see a property called
     * join, not isJoin.
     */
    private boolean isJoin;
    private boolean isClubHead;
    /**
     * Stored as a double with no range check; this class neither applies the value to a price nor
     * validates it.
     */
    private double discount;
    /**
     * Null until setList is called, so code that iterates getList() needs a null check first.
     */
    private List<ListEntity> list;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    public boolean isClubHead() {
        return isClubHead;
    }

    public void setClubHead(boolean clubHead) {
        isClubHead = clubHead;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One book row. Counts such as totalSubscribes, totalVotes and readBookNum are Strings, so a
     * caller must parse them before doing arithmetic, while totalWords is already an int. A value
     * like "1200" needs Integer.parseInt, and parsing null or non-numeric text throws
     * NumberFormatException.
     */
    public static class ListEntity {
        private String typeid;
        private String totalSubscribes;
        private String bookName;
        private String typeName;
        private String totalVotes;
        private String bookid;
        private String coverImg;
        private String createStatus;
        private String readBookNum;
        /**
         * Like the outer isJoin, the accessors drop the prefix in the setter (setCheck). Both this
         * flag and showCheck default to false, and no method here sets either one on its own.
         */
        private boolean isCheck;
        /**
         * Defaults to 0 when never set, so a row whose word count was never filled reads the same
         * as a book of zero words.
         */
        private int totalWords;
        private String desc;
        private String tags;
        private String author;
        private String subscribeType;
        private boolean showCheck;

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getCreateStatus() {
            return createStatus;
        }

        public void setCreateStatus(String createStatus) {
            this.createStatus = createStatus;
        }

        public String getReadBookNum() {
            return readBookNum;
        }

        public void setReadBookNum(String readBookNum) {
            this.readBookNum = readBookNum;
        }

        public int getTotalWords() {
            return totalWords;
        }

        public void setTotalWords(int totalWords) {
            this.totalWords = totalWords;
        }

        public boolean isShowCheck() {
            return showCheck;
        }

        public void setShowCheck(boolean showCheck) {
            this.showCheck = showCheck;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
        public void setTotalSubscribes(String totalSubscribes) {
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
        public String getBookid() {
            return bookid;
        }
        public String getDesc() {
            return desc;
        }
        public String getTags() {
            return tags;
        }

        public String getSubscribeType() {
            return subscribeType;
        }

        public void setSubscribeType(String subscribeType) {
            this.subscribeType = subscribeType;
        }
    }
}
