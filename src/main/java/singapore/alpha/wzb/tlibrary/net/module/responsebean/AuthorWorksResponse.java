/*
 * Holds a list of books under the JSON key "list", kept in private fields behind plain getters and
 * setters. Gson fills the private fields directly by reflection, so the setters only matter when
 * code builds an instance by hand.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class AuthorWorksResponse extends BaseResponse {

    /**
     * Null until it is set or parsed. getList returns it as it is, without creating an empty list.
     */
    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One book. With no annotations, each field matches a JSON key spelled exactly like the field
     * name, such as "coverimg" or "bookid".
     */
    public static class ListEntity {
        private String coverimg;
        private String bookName;
        private String bookid;
        private String typeName;
        private String createStatus;
        private String author;

        public void setCoverimg(String coverimg) {
            this.coverimg = coverimg;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public String getCoverimg() {
            return coverimg;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBookid() {
            return bookid;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getCreateStatus() {
            return createStatus;
        }

        public void setCreateStatus(String createStatus) {
            this.createStatus = createStatus;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
    }


}
