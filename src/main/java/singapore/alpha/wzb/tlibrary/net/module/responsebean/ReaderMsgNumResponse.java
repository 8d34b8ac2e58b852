/*
 * Wraps a reply carrying one int count bound to the key "msgNum"; it stays 0 when absent.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 阅读设备未读信息数
 */
public class ReaderMsgNumResponse extends BaseResponse {
    @SerializedName("msgNum")
    public int msgNum;
}
