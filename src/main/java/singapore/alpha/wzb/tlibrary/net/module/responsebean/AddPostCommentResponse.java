/*
 * Carries the id of a new post comment and its floor number. floorNum stays 0 if the reply omits
 * it.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class AddPostCommentResponse extends BaseResponse {

    @SerializedName("dynamiccommentid")
    public String dynamiccommentid;
    @SerializedName("floorNum")
    public int floorNum;

}
