/*
 * Gson target for upload replies, adding the fileName key to the fields BaseResponse maps.
 */
package com.dravitro.baselibrary.fileupload;

import com.google.gson.annotations.SerializedName;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class FileUploadResponse extends BaseResponse {

    @SerializedName("fileName")
    public String fileName;
}
