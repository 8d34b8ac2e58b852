/*
 * Carries the fields returned when a challenge is created, as public fields. Gson fills
 * challengeId from the JSON key tiaoZhanid through @SerializedName, and fills the other fields by
 * their own names.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ChallengeCreateResponse extends BaseResponse {
    @SerializedName("tiaoZhanid")
    public String challengeId;
    public String clubid;
    public String title;
    public String moneyType;
    public String desc;
    public int money;
    public String startTime;
}
