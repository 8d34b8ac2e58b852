/*
 * Holds search keyword suggestions read from JSON under the list key. Each suggestion is a name
 * with two id strings, typeId and queryId.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class SearchKeyWordsResponse extends BaseResponse
{
    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity
    {
        @SerializedName("name")
        public String name;
        @SerializedName("typeId")
        public String typeId;
        @SerializedName("queryId")
        public String queryId;
    }
}
