/*
 * Picks an ad channel by weighted random choice from per-placement ratios in system config, and
 * compares saved timestamps against an age in minutes or against today's date. chooseAdChannel
 * returns "1", "2" or "3" with probability proportional to the three ratios, or the empty
 * AD_COLOSE when all ratios are zero. The two expiry checks differ only in the clock they read, so
 * each saved value must come from the same clock it is checked against.
 */
package com.dravitro.adlibrary.utils;

import android.os.SystemClock;

import com.dravitro.adlibrary.domain.ADPPlat;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.PreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class ADUtil {
    /**
     * Empty string returned by chooseAdChannel when no channel can be chosen.
     */
    public static final String AD_COLOSE = "";

    /**
     * 显示广告平台
     */
    public static String chooseAdChannel(ADPPlat showPlat) {
        int gdtRatio = 0;
        int csjRatio = 0;
        int mokaRatio = 0;

        String data[] = {"1", "2", "3"};
        int retry = 1;

        switch (showPlat) {
            case READER:
            case CHAPTER_END: {
                gdtRatio = SPConfig.getSystemConfigIntInfo("system_ad_gdtRatio", 1);
                csjRatio = SPConfig.getSystemConfigIntInfo("system_ad_csjRatio", 1);
                mokaRatio = SPConfig.getSystemConfigIntInfo("system_ad_mokaRatio", 1);
                break;
            }
            case TASKCENTER:
            case READER_VIDEO:
            case SIGN_VIDEO: {
                gdtRatio = SPConfig.getSystemConfigIntInfo("system_ad_video_gdtRatio", 1);
                csjRatio = SPConfig.getSystemConfigIntInfo("system_ad_video_csjRatio", 1);
                // Video and splash placements force the third weight to zero, so only "1" or "2"
                // can be returned for them.
                mokaRatio = 0;
                break;
            }
            case SPLASH: {
                gdtRatio = SPConfig.getSystemConfigIntInfo("system_ad_splash_gdtRatio", 1);
                csjRatio = SPConfig.getSystemConfigIntInfo("system_ad_splash_csjRatio", 1);
                mokaRatio = 0;
                break;
            }
        }

        int[] ratio = new int[]{gdtRatio, csjRatio, mokaRatio};
        int randRetry = 0; //用于随机
        int seletRetry = 0; //这个用于按比例选择
        int rang = 0;
        // With a zero total randRetry stays 0, below every range start of 1, so the loop matches
        // nothing and AD_COLOSE is returned.
        if ((gdtRatio + csjRatio + mokaRatio) > 0) {
            seletRetry = mokaRatio + csjRatio + gdtRatio;
            randRetry = new Random().nextInt(seletRetry) + 1;
        }
        // Each channel owns the range retry..rang of width equal to its weight. For ratios 2, 1, 0
        // the total is 3: a draw of 1 or 2 returns "1", a draw of 3 returns "2", and the zero
        // weight gives the empty range 4..3, so "3" is never picked.
        for (int i = 0; i < ratio.length; i++) {
            rang = rang + ratio[i];
            if (retry <= randRetry && randRetry <= rang) {
                return data[i];
            } else {
                retry = retry + ratio[i];
            }
        }
        return AD_COLOSE;
    }

    /**
     * 系统时间是否已过期
     */
    public static boolean isExpireSystem(long saveTime, int expireTime) {
        long currentTime = System.currentTimeMillis();
        // Math.abs makes a saved time in the future count by its distance as well.
        long timeDiff = Math.abs(currentTime - saveTime);
        // Integer division drops the leftover milliseconds before the minute fraction: 150500 ms
        // becomes 150 s, then 2.5 min, which is expired for an expireTime of 2.
        double diffMin = timeDiff / 1000L / 60.0;
        if (diffMin > expireTime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 开机时间是否已过期
     */
    public static boolean isExpireElapsed(long saveTime, int expireTime) {
        // elapsedRealtime counts from boot, so saveTime must also come from elapsedRealtime; it
        // ignores wall-clock changes but restarts at reboot.
        long currentTime = SystemClock.elapsedRealtime();
        long timeDiff = Math.abs(currentTime - saveTime);
        double diffMin = timeDiff / 1000L / 60.0;
        if (diffMin > expireTime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存的时间是否为今天
     */
    public static boolean isTodaySystemTime() {
        long todayTime = todaySystemTime();
        // True only when the stored value equals today's midnight exactly, so it must have been
        // saved from todaySystemTime; a missing value reads as 0 and gives false.
        long logTime = PreferencesUtil.getLong(PreferencesUtil.PrefKey.KEY_AD_VEDIO_OPEN_REALTIME, 0);
        if (todayTime == logTime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取当天的系统时间,精确到天
     */
    public static long todaySystemTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        long time = 0;
        try {
            // Formatting and reparsing the date drops the time of day, giving local midnight in
            // the default time zone in milliseconds; on a parse failure 0 is returned.
            time = formatter.parse(formatter.format(new Date())).getTime();
        } catch (Exception p) {
            p.printStackTrace();
        }
        return time;
    }

}
