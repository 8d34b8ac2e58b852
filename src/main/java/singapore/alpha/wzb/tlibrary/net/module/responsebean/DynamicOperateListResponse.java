/*
 * Gson target for a list of operation slots: the "list" array decodes into ListEntity items, each
 * holding an image URL, an appScheme and an operationId, and any missing key is left as null.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * Description 运营位：专区列表
 */

public class DynamicOperateListResponse extends BaseResponse {

    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity {
        @SerializedName("appScheme")
        public String appScheme;
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("operationId")
        public String operationId;
    }
}
