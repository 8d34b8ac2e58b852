package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay order as the server hands it over in chargeInfo; its fields go into the pay request.
 */
public class WXPayResponse {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    /**
     * "package" is a Java keyword, so the field carries another name.
     */
    @SerializedName("package")
    public String packageX;
    public String sign;
}
