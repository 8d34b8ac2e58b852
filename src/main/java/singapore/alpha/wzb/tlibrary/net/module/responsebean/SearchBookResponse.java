/*
 * Holds book search results read from JSON as a list of plain entries with no Parcel support.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class SearchBookResponse extends BaseResponse
{
    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity
    {
        @SerializedName("bookName")
        public String bookName;
        @SerializedName("bookid")
        public String bookid;
        @SerializedName("coverImg")
        public String coverImg;
        @SerializedName("typeName")
        public String typeName;
        @SerializedName("author")
        public String author;
        /**
         * minPrice is the only int field. currentPrice, totalNews, totalReadTimes and heats are
         * kept as strings, so any numeric use needs parsing by the caller.
         */
        @SerializedName("minPrice")
        public int minPrice;
        @SerializedName("desc")
        public String desc;
        /**
         * The two totals are longs, so Gson accepts JSON values beyond the int range. For example,
         * 3000000000 would fail for an int field but fits here.
         */
        @SerializedName("totalSubscribes")
        public long totalSubscribes;
        @SerializedName("totalVotes")
        public long totalVotes;
        @SerializedName("totalNews")
        public String totalNews;
        @SerializedName("subscribeType")
        public String subscribeType;
        @SerializedName("totalReadTimes")
        public String totalReadTimes;
        @SerializedName("currentPrice")
        public String currentPrice;
        @SerializedName("createStatus")
        public String createStatus;
        @SerializedName("heats")
        public String heats;


    }
}
