/*
 * Plain Gson target for one draw entry: club details, prize details, the caller's join and win
 * flags, and participation counts. It neither extends BaseResponse nor implements Parcelable, so
 * it is only filled by JSON parsing.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

public class DrawListResponse {

    @SerializedName("clubDesc")
    public String clubDesc;
    @SerializedName("clubLogo")
    public String clubLogo;
    @SerializedName("clubName")
    public String clubName;
    @SerializedName("clubid")
    public String clubid;
    @SerializedName("drawerDesc")
    public String drawerDesc;
    @SerializedName("drawerGoodName")
    public String drawerGoodName;
    @SerializedName("drawerMethod")
    public String drawerMethod;
    @SerializedName("drawsGoodNum")
    public String drawsGoodNum;
    /**
     * Unlike the string fields, drawsPer, loadProgress and totalJoinNum are primitives, so a key
     * missing from the JSON leaves them at 0.0, false and 0 rather than null.
     */
    @SerializedName("drawsPer")
    public double drawsPer;
    @SerializedName("isGetDraws")
    public String isGetDraws;
    @SerializedName("isHelp")
    public String isHelp;
    @SerializedName("isJoinDraws")
    public String isJoinDraws;
    @SerializedName("isOpened")
    public String isOpened;
    @SerializedName("loadProgress")
    public boolean loadProgress;
    @SerializedName("lotteryTime")
    public String lotteryTime;
    @SerializedName("luckDrawerid")
    public String luckDrawerid;
    @SerializedName("prizeFlag")
    public String prizeFlag;
    @SerializedName("totalJoinNum")
    public int totalJoinNum;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("prizeImg")
    public String prizeImg;
}
