/*
 * Carries day counts, reward amounts, a pool value and a list of sign-in statuses, all filled by
 * Gson from the annotated keys.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class MyTaskSignInResponse extends BaseResponse {

    @SerializedName("serialDays")
    public int serialDays;
    @SerializedName("maxSerialDays")
    public int maxSerialDays;
    @SerializedName("coins")
    public int coins;
    @SerializedName("rmb")
    public int rmb;
    /**
     * An int here, while MyTaskResponse reads the same key as a double.
     */
    @SerializedName("currPoolRmb")
    public int currPoolRmb;

    @SerializedName("signinStatusList")
    public List<SigninStatusResponse> signinStatusList;


}
