/*
 * Holds a list of books typed as the bookstore BookListEntity, and also declares its own nested
 * book entity with author, cover, count and type fields.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class OriginBookResponse extends BaseResponse {

    /**
     * Elements are parsed as BookListEntity, not as the nested class declared below.
     */
    @SerializedName("originalBookList")
    public List<BookListEntity> originalBookList;

    /**
     * totalSubscribes is long while totalVotes and totalWords are int, so only the subscription
     * count can exceed the int range.
     */
    public static class OriginalBookListEntity {

        @SerializedName("author")
        public String author;
        @SerializedName("bookName")
        public String bookName;
        @SerializedName("coverImg")
        public String coverImg;
        @SerializedName("downloadUrl")
        public String downloadUrl;
        @SerializedName("bookid")
        public String bookid;
        @SerializedName("typeid")
        public String typeid;
        @SerializedName("totalSubscribes")
        public long totalSubscribes;
        @SerializedName("totalVotes")
        public int totalVotes;
        @SerializedName("totalWords")
        public int totalWords;
        @SerializedName("typeName")
        public String typeName;
    }
}
