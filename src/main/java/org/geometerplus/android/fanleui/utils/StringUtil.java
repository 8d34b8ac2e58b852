package org.geometerplus.android.fanleui.utils;

import com.dravitro.baselibrary.util.TextUtil;

/**
 * 字符串工具类
 *
 */

public class StringUtil {

    /**
     *
     * 功能描述：格式化字符串.
     *  <br>(
     *  1：读取字符串 "/&r/" 转换成换行 换行;
     *  2: 段首空两格;
     *  3:并处理空字符串)
     */
    public static String replaceText(String sourceString) {
        return !TextUtil.isEmpty(sourceString) ? ("　　"+ sourceString)
                    .replaceAll("/&r/", "\r")
                    .replaceAll("/&n/", "\n")
                    .replaceAll("/&u3000/", "　")
                : "";
    }
}
