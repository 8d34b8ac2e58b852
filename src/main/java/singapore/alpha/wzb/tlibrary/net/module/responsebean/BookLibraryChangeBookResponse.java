/*
 * Holds a replacement batch of books from "changBookList", parsed into the shared
 * BookLibraryBookEntity type.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BookLibraryChangeBookResponse extends BaseResponse {
    @SerializedName("changBookList")
    public List<BookLibraryBookEntity> changBookList;
}
