/*
 * Reply bean that nests the pickable labels three levels deep. result holds two lists of groups,
 * each group holds content entries, and each entry holds one label string. Any level may be null
 * when the reply leaves it out.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.login;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * The labels a user can pick, in two groups: social (jiaoyou) and reading (yuedu).
 */
public class QueryUserLabelsResponse extends BaseResponse {
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private List<ListData> jiaoyouList;
        private List<ListData> yueduList;

        public List<ListData> getJiaoyouList() {
            return jiaoyouList;
        }

        public List<ListData> getYueduList() {
            return yueduList;
        }

        /**
         * One group within either list; its labels are found under content.
         */
        public static class ListData {
            private List<ContentEntity> content;

            public List<ContentEntity> getContent() {
                return content;
            }

            public static class ContentEntity {
                private String label;

                public String getLabel() {
                    return label;
                }
            }
        }
    }
}
