/*
 * Holds the books for one library tag: a tags string at the top and, under "tagBooksMap", the tag
 * settings with two book lists. tagBookList entries carry only id, name, author, cover and
 * subscribe type. bookList entries add word count, description, type and status.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BookLibraryBookListResponse extends BaseResponse {
    @SerializedName("tags")
    public String tags;
    @SerializedName("tagBooksMap")
    public TagBooksMapEntity tagBooksMap;

    public static class TagBooksMapEntity {
        @SerializedName("showTag")
        public String showTag;
        /**
         * Read from "isFreeTag", and false when the key is missing.
         */
        @SerializedName("isFreeTag")
        public boolean isFreeTag;
        @SerializedName("typeid")
        public String typeid;
        @SerializedName("tagBookList")
        public List<TagBookListEntity> tagBookList;
        @SerializedName("bookList")
        public List<BookListEntity> bookList;

        public static class TagBookListEntity {
            @SerializedName("bookid")
            public String bookid;
            @SerializedName("bookName")
            public String bookName;
            @SerializedName("author")
            public String author;
            @SerializedName("coverImg")
            public String coverImg;
            @SerializedName("subscribeType")
            public String subscribeType;
        }

        /**
         * The word count is an int from "totalWords" and is 0 when absent. This class maps
         * "totalWords", while BookLibraryBookEntity maps "totalwords".
         */
        public static class BookListEntity {
            @SerializedName("bookid")
            public String bookid;
            @SerializedName("bookName")
            public String bookName;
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
            @SerializedName("typeid")
            public String typeid;
            @SerializedName("typeName")
            public String typeName;
            @SerializedName("createStatus")
            public String createStatus;
        }
    }
}
