/*
 * Adds only the voteid string, read from the voteid key, to the BaseResponse fields.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class VoteCreateResponse extends BaseResponse {

    @SerializedName("voteid")
    public String voteid;
}
