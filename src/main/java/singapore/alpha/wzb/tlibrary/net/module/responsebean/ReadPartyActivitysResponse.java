/*
 * Reuses ClubActivitysResponse.ClubActivity for its entries. With only a getter, Gson fills
 * activityList directly, and it is null when the reply has none.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubActivitysResponse;

/**
 * A club's activities (queryclubactivity).
 */
public class ReadPartyActivitysResponse extends BaseResponse {
    private List<ClubActivitysResponse.ClubActivity> activityList;

    public List<ClubActivitysResponse.ClubActivity> getActivityList() {
        return activityList;
    }
}
