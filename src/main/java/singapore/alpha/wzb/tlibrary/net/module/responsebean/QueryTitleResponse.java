/*
 * Holds a title query reply: two counts kept as strings, bookNum and totalBookNum, and a list of
 * ListEntity rows, each pairing a bookNum with a titleName and a typeid. Nothing here parses the
 * counts, so callers must convert them and cope with null when a value was never set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryTitleResponse  extends BaseResponse{
    private String bookNum;
    private String totalBookNum;
    private List<ListEntity> list;

    public String getBookNum() {
        return bookNum;
    }

    public void setBookNum(String bookNum) {
        this.bookNum = bookNum;
    }

    public String getTotalBookNum() {
        return totalBookNum;
    }

    public void setTotalBookNum(String totalBookNum) {
        this.totalBookNum = totalBookNum;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Its bookNum belongs to the row and is independent of the outer class's field of the same
     * name.
     */
    public static class ListEntity {
        private String bookNum;
        private String titleName;
        private String typeid;

        public void setBookNum(String bookNum) {
            this.bookNum = bookNum;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getBookNum() {
            return bookNum;
        }

        public String getTitleName() {
            return titleName;
        }

        public String getTypeid() {
            return typeid;
        }
    }
}
