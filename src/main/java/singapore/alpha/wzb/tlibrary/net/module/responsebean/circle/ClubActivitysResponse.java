package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import java.io.Serializable;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * A page of club activities. ClubActivity is Serializable because ApplyWithDrawResponse, which
 * holds a list of them, is handed between screens.
 */
public class ClubActivitysResponse extends BaseResponse {
    private List<ClubActivity> activityList;

    public List<ClubActivity> getActivityList() {
        return activityList;
    }

    public static class ClubActivity implements Serializable {
        private String activeid;
        private String imageUrl;
        /**
         * The activity's target: a page address or a scheme the app opens.
         */
        private String url;
        /**
         * The navigation target as JSON (a GetUiBean), used from the withdrawal page.
         */
        private String actUrl;
        /**
         * "2" marks a recommended activity.
         */
        private String isRecommend;
        private List<PersonNum> peopleNumList;

        public String getActiveid() {
            return activeid;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getActUrl() {
            return actUrl;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public List<PersonNum> getPeopleNumList() {
            return peopleNumList;
        }

        /**
         * A counter shown with the activity: indexName is a format with one "%s" for num.
         */
        public static class PersonNum implements Serializable {
            private String indexName;
            private String num;

            public String getIndexName() {
                return indexName;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
