/*
 * Extends BaseResponse with one field, clubid, exposed through a plain getter and setter. It stays
 * null until set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class CreateClubResponse extends BaseResponse{

    private String clubid;

    public String getClubid() {
        return clubid;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }
}
