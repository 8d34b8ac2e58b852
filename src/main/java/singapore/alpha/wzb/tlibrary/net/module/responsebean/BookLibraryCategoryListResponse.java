/*
 * Holds the library's category sections. Each section has a title, an id, a list of books and a
 * list of banner figures.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BookLibraryCategoryListResponse extends BaseResponse {
    @SerializedName("categorylist")
    public List<CategorylistEntity> categorylist;

    public static class CategorylistEntity {
        @SerializedName("titleName")
        public String titleName;
        @SerializedName("categoryid")
        public String categoryid;
        /**
         * Gson parses each element as the shared BookLibraryBookEntity, which carries ratings,
         * word counts and tags.
         */
        @SerializedName("bookList")
        public List<BookLibraryBookEntity> bookList;
        @SerializedName("figureList")
        public List<FigureListEntity> figureList;


        public static class BookListEntity {
            @SerializedName("bookid")
            public String bookid;
            @SerializedName("bookName")
            public String bookName;
            @SerializedName("coverImg")
            public String coverImg;
            @SerializedName("subscribeType")
            public String subscribeType;
            @SerializedName("author")
            public String author;
        }

        /**
         * One banner figure. endTime is kept as the raw string from the reply, so any time
         * comparison must parse it first.
         */
        public static class FigureListEntity {
            @SerializedName("activityImg")
            public String activityImg;
            @SerializedName("appScheme")
            public String appScheme;
            @SerializedName("subscribeType")
            public String subscribeType;
            @SerializedName("endTime")
            public String endTime;
        }
    }
}
