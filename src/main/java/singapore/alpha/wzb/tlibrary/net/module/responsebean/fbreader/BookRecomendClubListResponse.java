/*
 * Read-only reply bean with the clubs recommended for a book. The getters return the stored values
 * and list as they were parsed. clubList is null when the reply carries no list.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * Clubs recommended for the book being read.
 */
public class BookRecomendClubListResponse extends BaseResponse {
    private List<ClubListBean> clubList;

    public List<ClubListBean> getClubList() {
        return clubList;
    }

    public static class ClubListBean {
        private String clubid;
        private String clubName;
        private String clubLogo;
        /**
         * clubLevel is kept as text, not a number, so compare or display it as a string.
         */
        private String clubLevel;
        /**
         * Members reading this book together.
         */
        private int readTogetherNum;
        /**
         * The reader's role in the club; empty when not a member.
         */
        private String postType;

        public String getClubid() {
            return clubid;
        }

        public String getClubName() {
            return clubName;
        }

        public String getClubLogo() {
            return clubLogo;
        }

        public String getClubLevel() {
            return clubLevel;
        }

        public int getReadTogetherNum() {
            return readTogetherNum;
        }

        /**
         * To tell a non-member, check for an empty string as well as null, since empty marks that
         * case.
         */
        public String getPostType() {
            return postType;
        }
    }
}
