package org.geometerplus.android.fanleui.tailextension;

import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookFootInfo;

/**
 * 尾扩展部分点击事件回调
 */

public interface ITailExtensionClickCallback
{

    /**
     *
     * @params view_type 扩展部分的viewtype;
     * @params bookFootInfo 扩展部分的数据结构；
     * @params paramsMap,其他的参数，如果有的话，在paramsMap 里；
     * */
    void tailExtensionClick(int view_type, BookFootInfo bookFootInfo, Map<String, Object>... paramsMap);
}
