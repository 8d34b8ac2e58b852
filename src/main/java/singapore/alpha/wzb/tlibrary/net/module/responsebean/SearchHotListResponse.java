/*
 * Holds a list of hot search items read from JSON, each with a name, an image, a type and two
 * markers.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class SearchHotListResponse extends BaseResponse
{
    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity
    {
        @SerializedName("img")
        public String img;
        /**
         * isHot is a string while isSpecial is an int. A caller must compare the first as text and
         * the second as a number.
         */
        @SerializedName("isHot")
        public String isHot;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public String type;
        @SerializedName("isSpecial")
        public int isSpecial;
        @SerializedName("subscribeType")
        public String subscribeType;
    }
}
