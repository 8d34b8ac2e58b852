/*
 * Holds a hot-book search list read from JSON. Each entry carries rank and searchCount as ints and
 * its other fields as strings.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class SearchHotBookResponse extends BaseResponse
{
    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity
    {
        @SerializedName("bookName")
        public String bookName;
        @SerializedName("rank")
        public int rank;
        @SerializedName("coverImg")
        public String coverImg;
        @SerializedName("typeName")
        public String typeName;
        @SerializedName("author")
        public String author;
        @SerializedName("searchCount")
        public int searchCount;
        /**
         * The key is bookId with a capital I, while SearchBookResponse reads bookid. The
         * annotation must match the JSON key exactly, or the field stays null.
         */
        @SerializedName("bookId")
        public String bookId;

        @SerializedName("subscribeType")
        public String subscribeType;
    }
}
