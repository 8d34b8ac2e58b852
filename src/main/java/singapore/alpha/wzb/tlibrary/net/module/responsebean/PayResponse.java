/*
 * Gson target for a payment reply whose only added field, chargeinfo, arrives as one raw string.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class PayResponse extends BaseResponse {
    @SerializedName("chargeinfo")
    public String chargeinfo;
}
