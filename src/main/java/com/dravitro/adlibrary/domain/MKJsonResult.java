/*
 * Gson maps the response's "adv" JSON array onto advList.
 */
package com.dravitro.adlibrary.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 墨卡广告返回
 */
public class MKJsonResult implements Serializable {
    @SerializedName("adv")
    public List<MKNative> advList;
}
