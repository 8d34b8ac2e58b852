/*
 * Extends BaseResponse with one public list of PlugListEntry, mapped by Gson's @SerializedName
 * from the JSON key plugList.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.circle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryClubPlugListResponse extends BaseResponse {

    @SerializedName("plugList")
    public List<PlugListEntry> plugList;
}
