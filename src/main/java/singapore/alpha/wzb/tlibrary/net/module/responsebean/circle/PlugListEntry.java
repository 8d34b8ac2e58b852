/*
 * Describes one plugin entry as public fields. Each field carries a Gson @SerializedName equal to
 * its own name, so renaming a Java field leaves its JSON key unchanged.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import com.google.gson.annotations.SerializedName;

public class PlugListEntry {
    @SerializedName("isUse")
    public String isUse;

    /**
     * lockPlugBlackIcon and lockPlugIcon are int, unlike the String blackIcon and plugIcon.
     */
    @SerializedName("lockPlugBlackIcon")
    public int lockPlugBlackIcon;

    @SerializedName("lockPlugIcon")
    public int lockPlugIcon;

    //夜间模式下黑色加粗图标
    @SerializedName("blackIcon")
    public String blackIcon;

    //插件图标
    @SerializedName("plugIcon")
    public String plugIcon;

    @SerializedName("newDrawsNum")
    public int newDrawsNum;

    @SerializedName("plugid")
    public String plugid;

    @SerializedName("plugName")
    public String plugName;

    //是否支持夜间模式
    @SerializedName("isNightTheme")
    public boolean isNightTheme;

    //是否是排序插件(default is true)
    @SerializedName("isSort")
    public boolean isSort = true;
}
