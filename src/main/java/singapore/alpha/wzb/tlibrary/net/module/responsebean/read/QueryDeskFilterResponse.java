/*
 * Response for the visibility-range options of a reading circle. It holds a list of title/type-id
 * pairs and one tags string, each with a getter and setter and no logic.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 功能描述：查询书友圈可见范围
 */
public class QueryDeskFilterResponse extends BaseResponse {

    private List<ListEntity> list;
    /**
     * A single string next to the list; no splitting or parsing of it happens here.
     */
    private String tags;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Pairs a display title with a type id, both strings and null until set.
     */
    public static class ListEntity {

        private String titleName;
        private String typeid;

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getTitleName() {
            return titleName;
        }

        public String getTypeid() {
            return typeid;
        }
    }
}
