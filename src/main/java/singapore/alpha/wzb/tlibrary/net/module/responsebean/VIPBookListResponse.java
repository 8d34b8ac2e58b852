/*
 * Holds a VIP book listing parsed by Gson: a description, a book count and a list of categories.
 * Each category carries a title, an id and its books as BookLibraryBookEntity items.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class VIPBookListResponse extends BaseResponse {

    /**
     * - vipDesc会员说明 - categoryList书籍列表
     */

    @SerializedName("vipDesc")
    public String vipDesc;
    /**
     * vipBookCount is a separate number, and nothing in this class ties it to the sizes of the
     * category lists.
     */
    @SerializedName("vipBookCount")
    public int vipBookCount;     //会员书籍数量
    @SerializedName("categoryList")
    public List<CategoryListEntity> categoryList;

    public static class CategoryListEntity {

        @SerializedName("titleName")
        public String titleName;
        @SerializedName("categoryid")
        public String categoryid;
        /**
         * The element type here is BookLibraryBookEntity, not the nested ListEntity, so Gson fills
         * each book using that class's fields.
         */
        @SerializedName("list")
        public List<BookLibraryBookEntity> list;

        /**
         * ListEntity declares one book's fields with their JSON keys; pingFenPer is a double and
         * the counts are ints that read 0 when absent.
         */
        public static class ListEntity {
            @SerializedName("bookid")
            public String bookid;
            @SerializedName("bookName")
            public String bookName;
            @SerializedName("coverImg")
            public String coverImg;
            @SerializedName("totalwords")
            public int totalwords;
            @SerializedName("totalSubscribes")
            public int totalSubscribes;
            @SerializedName("desc")
            public String desc;
            @SerializedName("typeName")
            public String typeName;
            @SerializedName("author")
            public String author;
            @SerializedName("pingFenPer")
            public double pingFenPer;
            @SerializedName("createStatus")
            public String createStatus;
            @SerializedName("feeReadUv")
            public int feeReadUv;
        }
    }
}
