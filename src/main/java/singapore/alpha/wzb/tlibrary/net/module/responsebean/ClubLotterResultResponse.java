/*
 * Reply whose only own field, drawsid, is filled by Gson from the JSON key "drawsid".
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ClubLotterResultResponse extends BaseResponse {

    @SerializedName("drawsid")
    public String drawsid;

}
