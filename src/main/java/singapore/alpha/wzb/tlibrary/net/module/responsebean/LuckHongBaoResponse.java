/*
 * Gson target whose fields sit at the top level of the body rather than in a nested entity. They
 * are counters such as coins, rmb, joinNum and shareNum, a wait time in seconds, and an image, a
 * scheme and text to show.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class LuckHongBaoResponse extends BaseResponse {

    @SerializedName("appScheme")
    public String appScheme;
    @SerializedName("coins")
    public int coins;
    @SerializedName("draw")
    public int draw;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("joinNum")
    public int joinNum;
    @SerializedName("nextShowContent")
    public String nextShowContent;
    @SerializedName("rmb")
    public int rmb;
    @SerializedName("shareNum")
    public int shareNum;
    @SerializedName("showAd")
    public int showAd;
    /**
     * Like the other int fields here, this reads as 0 when its key is absent.
     */
    @SerializedName("waitHongBaoSeconds")
    public int waitHongBaoSeconds;
}
