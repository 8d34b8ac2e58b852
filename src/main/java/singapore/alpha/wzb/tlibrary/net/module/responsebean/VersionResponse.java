/*
 * Holds per-platform configs for ios and android as ConfigEntity objects, plus channelConfig and
 * launchConfig kept as raw strings that this class does not parse.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class VersionResponse extends BaseResponse {

    @SerializedName("ios")
    public ConfigEntity ios;
    @SerializedName("android")
    public ConfigEntity android;
    @SerializedName("channelConfig")
    public String channelConfig;
    @SerializedName("launchConfig")
    public String launchConfig;

}
