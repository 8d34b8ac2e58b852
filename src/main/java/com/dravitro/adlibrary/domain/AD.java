/*
 * Plain data holder for one ad: the platform that served it, its adPid, its type as one of the int
 * constants below, and an event string. The shorter constructor leaves adPid and adEvent null.
 */
package com.dravitro.adlibrary.domain;

/**
 * 广告通用
 */
public class AD {

    public static final int AD_IMAGE  = 0;//图片广告
    public static final int AD_VEDIO  = 1;//视频广告
    public static final int AD_SPLASH = 1;

    public ADPlat adPlat;
    public String adPid;
    public int    adType;
    public String adEvent;

    public AD(ADPlat adPlat, int adType) {
        this.adPlat = adPlat;
        this.adType = adType;
    }

    public AD(ADPlat adPlat, String adPid, int adType, String adEvent) {
        this.adPlat = adPlat;
        this.adPid = adPid;
        this.adType = adType;
        this.adEvent = adEvent;
    }
}
