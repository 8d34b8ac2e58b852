/*
 * Data holder extending BaseResponse that carries a list of BookLamplistEntity items. Each item
 * holds four String fields (title, book name, book id and subscribe type) behind plain accessors.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.desk;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryBookLampResponse extends BaseResponse {

    /**
     * Null until setBookLamplist is called. The setter stores the given list reference itself, so
     * later changes to that list show through getBookLamplist.
     */
    private List<BookLamplistEntity> bookLamplist;

    public void setBookLamplist(List<BookLamplistEntity> bookLamplist) {
        this.bookLamplist = bookLamplist;
    }

    public List<BookLamplistEntity> getBookLamplist() {
        return bookLamplist;
    }

    /**
     * Static nested class, so entries are built apart from any outer response object and then
     * placed in the list.
     */
    public static class BookLamplistEntity {

        private String lampTitle;
        private String bookName;
        private String bookid;
        private String subscribeType;

        public String getSubscribeType() {
            return subscribeType;
        }

        public void setSubscribeType(String subscribeType) {
            this.subscribeType = subscribeType;
        }

        public void setLampTitle(String lampTitle) {
            this.lampTitle = lampTitle;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public String getLampTitle() {
            return lampTitle;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBookid() {
            return bookid;
        }
    }
}
