/*
 * Parses one sign-in status record with Gson; unlike most responses here it does not extend
 * BaseResponse, and coins and rmb stay 0 when their keys are absent.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

public class SigninStatusResponse {

    /**
     * - date日期
     * - status（COMPLETED/NOT_COMPLETED 完成/未完成） - coins金豆 - rmb零钱
     */

    @SerializedName("date")
    public String date;
    @SerializedName("status")
    public String status;
    @SerializedName("coins")
    public int coins;
    @SerializedName("rmb")
    public int rmb;

}
