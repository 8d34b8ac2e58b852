/*
 * Reply that Gson fills from keys totalDraws and clubDrawList; the total is text, and the list
 * holds DrawListResponse entries.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ClubLotteryListResponse extends BaseResponse {

    @SerializedName("totalDraws")
    public String totalDraws;
    @SerializedName("clubDrawList")
    public List<DrawListResponse> clubDrawList;


}
