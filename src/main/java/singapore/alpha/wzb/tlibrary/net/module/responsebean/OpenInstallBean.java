/*
 * Holds five string fields (a page name, three share ids and a scheme) that Gson fills from the
 * annotated keys. Unlike the response classes, it extends nothing.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

public class OpenInstallBean {

    @SerializedName("pageName")
    public String pageName;
    @SerializedName("shareRecodeId")
    public String shareRecodeId;
    @SerializedName("appScheme")
    public String appScheme;
    @SerializedName("shareid")
    public String shareid;

    @SerializedName("shareUserid")
    public String shareUserid;
}
