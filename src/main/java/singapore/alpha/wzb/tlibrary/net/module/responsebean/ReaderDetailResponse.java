/*
 * Wraps a reader-detail reply whose single payload, a ReaderInfo, is bound to the JSON key "info".
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

/**
 * 阅读器详情
 */
public class ReaderDetailResponse extends BaseResponse {

    @SerializedName("info")
    public ReaderInfo info;


}
