/*
 * Bean for the book-club home reply: the top-level object holds one ClubMapBean, which groups four
 * lists of banners, browsed clubs, club types and joined clubs. Banner and club-type entries are
 * defined here as nested beans, while browsed and joined clubs share the ClubInfoBean element
 * type. Every accessor just stores or returns the reference, so a list the reply omits stays null
 * and a list passed to a setter is shared, not copied.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 查询图书俱乐部bean
 */
public class QueryBookClubListResponse extends BaseResponse {

    /**
     * Null until set, so reaching any list needs a check on clubMap first.
     */
    private ClubMapBean clubMap;

    public ClubMapBean getClubMap() {
        return clubMap;
    }

    public void setClubMap(ClubMapBean clubMap) {
        this.clubMap = clubMap;
    }

    /**
     * Holder for the four lists; each starts null and is replaced, never merged, by its setter.
     */
    public static class ClubMapBean {
        private List<BannerBean> imglist;
        /**
         * browseList and joinClubList share one element type, so the same handling code can serve
         * both lists.
         */
        private List<ClubInfoBean> browseList;
        private List<ClubTypeListBean> clubTypeList;
        private List<ClubInfoBean> joinClubList;

        public List<BannerBean> getImglist() {
            return imglist;
        }

        public void setImglist(List<BannerBean> imglist) {
            this.imglist = imglist;
        }

        public List<ClubInfoBean> getBrowseList() {
            return browseList;
        }

        public void setBrowseList(List<ClubInfoBean> browseList) {
            this.browseList = browseList;
        }

        public List<ClubTypeListBean> getClubTypeList() {
            return clubTypeList;
        }

        public void setClubTypeList(List<ClubTypeListBean> clubTypeList) {
            this.clubTypeList = clubTypeList;
        }

        public List<ClubInfoBean> getJoinClubList() {
            return joinClubList;
        }

        public void setJoinClubList(List<ClubInfoBean> joinClubList) {
            this.joinClubList = joinClubList;
        }

        /**
         * A banner entry with four independent strings; img, url and appScheme are kept side by
         * side and nothing here chooses among them.
         */
        public static class BannerBean {
            private String img;
            private String appScheme;
            private String imgid;
            private String url;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getAppScheme() {
                return appScheme;
            }

            public void setAppScheme(String appScheme) {
                this.appScheme = appScheme;
            }

            public String getImgid() {
                return imgid;
            }

            public void setImgid(String imgid) {
                this.imgid = imgid;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * A club-type entry with an id, a name and two icon strings, clubTypeIcon and newTypeIcon,
         * stored separately.
         */
        public static class ClubTypeListBean {
            private String newTypeIcon;
            private String clubTypeName;
            private String clubTypeIcon;
            private String clubtypeid;

            public String getClubtypeid() {
                return clubtypeid;
            }

            public void setClubtypeid(String clubtypeid) {
                this.clubtypeid = clubtypeid;
            }

            public String getClubTypeIcon() {
                return clubTypeIcon;
            }

            public void setClubTypeIcon(String clubTypeIcon) {
                this.clubTypeIcon = clubTypeIcon;
            }

            public String getClubTypeName() {
                return clubTypeName;
            }

            public void setClubTypeName(String clubTypeName) {
                this.clubTypeName = clubTypeName;
            }

            public String getNewTypeIcon() {
                return newTypeIcon;
            }

            public void setNewTypeIcon(String newTypeIcon) {
                this.newTypeIcon = newTypeIcon;
            }
        }
    }
}
