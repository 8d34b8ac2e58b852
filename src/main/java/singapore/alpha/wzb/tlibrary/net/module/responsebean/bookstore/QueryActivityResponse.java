/*
 * Holds an activity query response as a topic banner string and a list of entries, each with a
 * cover image, a scheme string and share and join counts. The static isNull check lets callers
 * test for a missing or empty result in one call before reading the list.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryActivityResponse extends BaseResponse {

    /**
     * Returns true for a null response, a null list or an empty list, and false otherwise; for
     * example, a response whose list holds one entry gives false. The null checks run first, so
     * getList() is never called on a null response.
     */
    public static boolean isNull(QueryActivityResponse queryActivityResponse) {
        return queryActivityResponse == null ||
                queryActivityResponse.getList() == null ||
                queryActivityResponse.getList().size() == 0;
    }

    private String topicBanner;
    private List<ListEntity> list;

    public void setTopicBanner(String topicBanner) {
        this.topicBanner = topicBanner;
    }

    public void setList(List<ListEntity> list){
        this.list=list;
    }

    public String getTopicBanner(){
        return topicBanner;
    }

    public List<ListEntity> getList(){
        return list;
    }

    /**
     * Plain holder for one list entry; shareNum and joinNum are ints, so unset counts read as 0.
     */
    public static class ListEntity {
        private String coverImg;
        private String appScheme;
        private int shareNum;

        public int getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }

        private int joinNum;

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public void setAppScheme(String appScheme) {
            this.appScheme = appScheme;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getAppScheme() {
            return appScheme;
        }

        public int getShareNum() {
            return shareNum;
        }

        public void setShareNum(int shareNum) {
            this.shareNum = shareNum;
        }
    }
}
