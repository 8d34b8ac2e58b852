/*
 * Gson target whose single "pushMap" object decodes into PushMapEntity, which holds appScheme,
 * content, nickName, a queryType string and an int num that stays 0 when its key is missing.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class DynamicPushResponse extends BaseResponse {
    @SerializedName("pushMap")
    public PushMapEntity pushMap;

    public static class PushMapEntity {
        @SerializedName("appScheme")
        public String appScheme;
        @SerializedName("content")
        public String content;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("num")
        public int num;
        @SerializedName("queryType")
        public String queryType;
    }
}
