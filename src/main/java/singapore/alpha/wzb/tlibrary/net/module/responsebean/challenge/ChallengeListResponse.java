/*
 * Holds a challenge list and club display fields as public members, with Gson mapping the JSON key
 * tiaoZhanList onto challengeList. isNull is the one helper; it reports whether a response has no
 * rows to show.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ChallengeListResponse extends BaseResponse {
    @SerializedName("tiaoZhanList")
    public List<ListBean> challengeList;
    public String imgUrl;
    public String clubName;
    public String remindType;
    public String officialActUrl;

    public boolean isManager;

    /**
     * Returns true when the response is null, when its list is null, or when the list is empty. A
     * response whose list holds 2 entries gives false. The response check runs first, so passing
     * null never throws.
     */
    public static boolean isNull(ChallengeListResponse response) {
        return !(response != null && response.challengeList != null && response.challengeList.size() != 0);
    }

    public static class ListBean {
        public String tiaoZhanid;
        public int totalRmb;
        public int totalCoin;
        public String title;
        public String moneyType;
        public int money;
        public int baoMingNum;
        public int zanZhuNum;
        public String startTime;
        public String status; //-1 结束 0 未开始 1 正在进行
        public String finishTask;
        public String clubid;
        public String clubName;
    }
}
