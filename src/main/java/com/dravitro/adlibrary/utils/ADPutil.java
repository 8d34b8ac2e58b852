/*
 * Maps an ad placement and an ad channel to a placement id read from system config. getPid
 * dispatches on the placement, and each helper dispatches on the channel string, reading one
 * config key for channel "1" and another for channel "2", each passed together with a fixed
 * default string.
 */
package com.dravitro.adlibrary.utils;

import com.dravitro.adlibrary.domain.ADPPlat;
import com.dravitro.baselibrary.constants.SPConfig;

public class ADPutil {
    /**
     * READER and CHAPTER_END share the reader ids; a null showPlat throws NullPointerException at
     * the enum switch, and a placement with no case returns the empty string.
     */
    public static String getPid(ADPPlat showPlat, String channel) {
        String pid = "";
        switch (showPlat) {
            case READER:
            case CHAPTER_END:
                pid = getReaderPid(channel);
                break;
            case TASKCENTER:
                pid = getTaskCenterPid(channel);
                break;
            case READER_VIDEO:
                pid = getReaderVideoPid(channel);
                break;
            case SIGN_VIDEO:
                pid = getSignVideoPid(channel);
                break;
            case SPLASH:
                pid = getSplashPid(channel);
                break;
        }
        return pid;
    }

    public static String getReaderPid(String channel) {
        String ret = "";
        // Only "1" and "2" match; any other channel, including the "3" that ADUtil.chooseAdChannel
        // can return or an empty string, gives the empty string, and a null channel throws
        // NullPointerException from the string switch.
        switch (channel) {
            case "1": {
                //广点通 阅读界面广告
                ret = SPConfig.getSystemConfigStringInfo("system_ad_gdtReaderid", "YOUR_GDT_READER_PID");
                break;
            }
            case "2": {
                //穿山甲 阅读界面广告
                ret = SPConfig.getSystemConfigStringInfo("system_ad_csjReaderid", "YOUR_CSJ_READER_PID");
                break;
            }
        }
        return ret;
    }

    public static String getTaskCenterPid(String channel) {
        String ret = "";
        switch (channel) {
            case "1": {
                //广点通  激励视频
                ret = SPConfig.getSystemConfigStringInfo("system_ad_gdtVideoid", "YOUR_GDT_VIDEO_PID");
                break;
            }
            case "2": {
                //穿山甲  激励视频
                ret = SPConfig.getSystemConfigStringInfo("system_ad_csjVideoid", "YOUR_CSJ_VIDEO_PID");
                break;
            }
        }
        return ret;
    }

    public static String getReaderVideoPid(String channel) {
        String ret = "";
        switch (channel) {
            case "1": {
                //广点通  阅读界面激励视频
                ret = SPConfig.getSystemConfigStringInfo("system_ad_gdt_reader_videoid", "YOUR_GDT_READER_VIDEO_PID");
                break;
            }
            case "2": {
                //穿山甲  阅读界面激励视频
                ret = SPConfig.getSystemConfigStringInfo("system_ad_csj_reader_videoid", "YOUR_CSJ_READER_VIDEO_PID");
                break;
            }
        }
        return ret;
    }

    public static String getSignVideoPid(String channel) {
        String ret = "";
        switch (channel) {
            case "1": {
                // The sign video ids follow the same channel rule as the other helpers: "1" and
                // "2" each read their own key.
                ret = SPConfig.getSystemConfigStringInfo("system_ad_gdt_sign_videoid", "YOUR_GDT_SIGN_VIDEO_PID");
                break;
            }
            case "2": {
                ret = SPConfig.getSystemConfigStringInfo("system_ad_csj_sign_videoid", "YOUR_CSJ_SIGN_VIDEO_PID");
                break;
            }
        }
        return ret;
    }

    public static String getSplashPid(String channel) {
        String ret = "";
        switch (channel) {
            case "1": {
                //广点通  插屏广告
                ret = SPConfig.getSystemConfigStringInfo("system_ad_gdt_splashid", "YOUR_GDT_SPLASH_PID");
                break;
            }
            case "2": {
                //穿山甲  插屏广告
                ret = SPConfig.getSystemConfigStringInfo("system_ad_csj_splashid", "YOUR_CSJ_SPLASH_PID");
                break;
            }
        }
        return ret;
    }
}
