/*
 * Holds an author's list of works, which Gson parses from "authorWorksList", with one entry per
 * book.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class AuthorWorksListResponse extends BaseResponse{
    @SerializedName("authorWorksList")
    public List<AuthorWorksListEntity> authorWorksList;
    /**
     * One book. Each field comes from the JSON key in its annotation, and all values, ids
     * included, stay strings that are null when their key is missing.
     */
    public static class AuthorWorksListEntity {
        @SerializedName("typeid")
        public String typeid;
        @SerializedName("coverimg")
        public String coverimg;
        @SerializedName("typeName")
        public String typeName;
        @SerializedName("author")
        public String author;
        @SerializedName("subscribeType")
        public String subscribeType;
        @SerializedName("bookid")
        public String bookid;
        @SerializedName("bookName")
        public String bookName;
        @SerializedName("createStatus")
        public String createStatus;
    }
}
