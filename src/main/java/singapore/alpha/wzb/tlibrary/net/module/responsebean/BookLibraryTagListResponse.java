/*
 * Holds the library's tag list. Each entry pairs an id from "librarytagid" with its text from
 * "libraryTag", and the list is null if the reply lacks it.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BookLibraryTagListResponse extends BaseResponse {

    @SerializedName("libraryTagList")
    public List<LibraryTagListEntity> libraryTagList;

    public static class LibraryTagListEntity {
        @SerializedName("librarytagid")
        public String librarytagid;
        @SerializedName("libraryTag")
        public String libraryTag;
    }

}
