package singapore.alpha.wzb.tlibrary.net.module;

import java.util.List;

/**
 * One page of a club's members, as the member search and the hand-over screen list them.
 */
public class QueryClubUserResponse extends BaseResponse {
    /**
     * Null, not empty, when the reply has no list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * No setters: only Gson fills a member, by field name, so names must match the JSON keys.
     */
    public static class ListBean {
        private String userid;
        private String nickName;
        private String headPic;
        private String sex;
        /**
         * age and vipFlag read 0 when the reply lacks them.
         */
        private int age;
        private int vipFlag;
        private String userLevel;
        /**
         * 1: personal, 2: organisation certification.
         */
        private String identifyFlag;
        private String identifyName;
        /**
         * 1 or 2 as the focus state between the viewer and this member.
         */
        private String userFocusStatus;
        /**
         * The member's role in the club ("1", "2" for the managers).
         */
        private String postType;

        public String getUserid() {
            return userid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public int getVipFlag() {
            return vipFlag;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public String getIdentifyFlag() {
            return identifyFlag;
        }

        public String getIdentifyName() {
            return identifyName;
        }

        public String getUserFocusStatus() {
            return userFocusStatus;
        }

        public String getPostType() {
            return postType;
        }
    }
}
