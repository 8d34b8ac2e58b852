/*
 * Carries the id of a newly added comment, which Gson reads from the "dynamiccommentid" key.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class AddCommentResponse extends BaseResponse {

    @SerializedName("dynamiccommentid")
    public String dynamiccommentid;

}
