/*
 * Groups three recommendation lists for the user's reading preference (users, book lists and
 * clubs), each exposed by a plain getter and setter pair.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.login;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubInfoBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.UserInfoEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

/**
 * @Description: 获取用户阅读偏好推荐信息
 */

public class QueryUserRecommendInfoResponse extends BaseResponse{

    /**
     * None of the lists gets a default, so each stays null until assigned, and callers must handle
     * null as well as empty.
     */
    private List<UserInfoEntity> userinfos;

    private List<BookListEntity> bookinfos;

    private List<ClubInfoBean> clubs;

    public List<UserInfoEntity> getUserinfos() {
        return userinfos;
    }

    public void setUserinfos(List<UserInfoEntity> userinfos) {
        this.userinfos = userinfos;
    }


    public List<BookListEntity> getBookinfos() {
        return bookinfos;
    }

    public void setBookinfos(List<BookListEntity> bookinfos) {
        this.bookinfos = bookinfos;
    }

    public List<ClubInfoBean> getClubs() {
        return clubs;
    }

    public void setClubs(List<ClubInfoBean> clubs) {
        this.clubs = clubs;
    }
}
