/*
 * Reply bean for one page of announcements. The server fields are read-only, and each bean also
 * has a longClick flag that the caller sets. Because the flag is transient, Gson and Java
 * serialization skip it, so it starts false in every freshly parsed bean.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * A page of a club's announcements. longClick marks locally the row that was long-pressed.
 */
public class ClubAnnounceListResponse extends BaseResponse {
    private List<ClubAnnouncListBean> clubAnnouncList;

    public List<ClubAnnouncListBean> getClubAnnouncList() {
        return clubAnnouncList;
    }

    public static class ClubAnnouncListBean {
        private String announcid;
        private String content;
        private String userid;
        private String nickName;
        private String headPic;
        /**
         * Kept as the reply's text; no date format is parsed here.
         */
        private String createTime;
        /**
         * setLongClick changes only this bean. Marking one row does not clear a mark left on
         * another row, so the caller must reset earlier rows.
         */
        private transient boolean longClick;

        public String getAnnouncid() {
            return announcid;
        }

        public String getContent() {
            return content;
        }

        public String getUserid() {
            return userid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isLongClick() {
            return longClick;
        }

        public void setLongClick(boolean longClick) {
            this.longClick = longClick;
        }
    }
}
