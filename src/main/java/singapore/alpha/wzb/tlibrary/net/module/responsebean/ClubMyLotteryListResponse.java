/*
 * Reply with one list of DrawListResponse entries, read by Gson from the key myDrawList.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ClubMyLotteryListResponse extends BaseResponse {

    @SerializedName("myDrawList")
    public List<DrawListResponse> myDrawList;


}
