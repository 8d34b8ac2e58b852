/*
 * Holds the list of prize pop-ups returned by the server, which Gson parses from the
 * "actPrizeList" key. Each entry carries the text, images, link and page size used to build one
 * pop-up.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ActPrizeResponse extends BaseResponse {
    @SerializedName("actPrizeList")
    public List<ActPrizeListEntity> actPrizeList;
    /**
     * One pop-up entry. Each field is filled from the JSON key named in its annotation, and a key
     * missing from the reply leaves its field null.
     */
    public static class ActPrizeListEntity {
        @SerializedName("cross")
        public String cross;//页面样式 c：叉+方框;p：方框;d：叉子浮动
        @SerializedName("content")
        public String content;//内容
        @SerializedName("backGround")
        public String backGround;//背景图片
        @SerializedName("appScheme")
        public String appScheme;//跳转地址
        @SerializedName("title")
        public String title;//标题
        @SerializedName("popType")
        public String popType;//弹窗样式 f：铺满 n:居中
        @SerializedName("button")
        public String button;//按钮文字
        @SerializedName("buttonBackGround")
        public String buttonBackGround;//按钮图片
        /**
         * Width and height arrive as strings, so they must be parsed before use as pixel sizes.
         */
        @SerializedName("webWidth")
        public String webWidth;//宽 px
        @SerializedName("webHeight")
        public String webHeight;//高 px
        @SerializedName("webUrl")
        public String webUrl;//网页地址
        /**
         * As an int, this stays 0 when the key is missing.
         */
        @SerializedName("currPoolRmb")
        public int currPoolRmb;//打赏金额
    }

}
