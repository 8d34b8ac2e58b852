package com.dravitro.adlibrary.domain;

/**
 * 广告平台
 */
public enum ADPlat {
    /**
     * ADPlugManager maps channel "1", "2" and "3" to the GDT, TT and MK wrappers.
     */
    GDT,//广点通
    TTWM,
    MOKA,//墨卡广告
}
