/*
 * Gson target for a page of fans decoded from the "fansList" array, with a static helper that
 * reports whether a response has any entries.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class FansResponse extends BaseResponse {


    /**
     * Returns true for a null response, a null list or an empty list, tested in that order so the
     * later tests never dereference null. For example, a response whose JSON lacks "fansList"
     * yields true, and one with a single fan yields false.
     */
    public static boolean isNull(FansResponse response) {
        return response == null || response.fansList == null || response.fansList.size() == 0;
    }

    @SerializedName("fansList")
    public List<FansListEntity> fansList;

    public static class FansListEntity {
        @SerializedName("eachFlag")
        public String eachFlag;
        @SerializedName("fansUserid")
        public String fansUserid;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("identifyName")
        public String identifyName;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("overdueDate")
        public String overdueDate;
        @SerializedName("userFocusStatus")
        public String userFocusStatus;
        @SerializedName("vipFlag")
        public String vipFlag;
        @SerializedName("vipLevel")
        public int vipLevel;
    }
}
