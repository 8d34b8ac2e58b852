/*
 * Holds recommendation entries. Each entry names one book and carries a nested list of books, each
 * with a matchPer value, a word count and a description.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BookLibraryLikeRecommendResponse extends BaseResponse {
    @SerializedName("bookList")
    public List<BookListEntity> bookList;

    public static class BookListEntity {
        @SerializedName("bookid")
        public String bookid;
        @SerializedName("bookName")
        public String bookName;
        @SerializedName("author")
        public String author;
        /**
         * Nested list under the key "list", which is null if the entry has none.
         */
        @SerializedName("list")
        public List<ListEntity> list;

        public static class ListEntity {
            /**
             * Parsed as a double and 0.0 when absent. The value is used as received, with no
             * scaling here.
             */
            @SerializedName("matchPer")
            public double matchPer;
            @SerializedName("bookid")
            public String bookid;
            @SerializedName("bookName")
            public String bookName;
            /**
             * An int that is 0 when the key is missing.
             */
            @SerializedName("totalWords")
            public int totalWords;
            @SerializedName("desc")
            public String desc;
            @SerializedName("coverImg")
            public String coverImg;
            @SerializedName("subscribeType")
            public String subscribeType;
            @SerializedName("author")
            public String author;
            @SerializedName("typeName")
            public String typeName;
            @SerializedName("createStatus")
            public String createStatus;
        }
    }
}
