/*
 * Defines what every tail extension view offers its host: building or rebuilding its View, holding
 * a BookFootInfo, showing an ad in an ADContainer, turning touch handling on or off, taking single
 * taps at x and y, and reporting clicks through an ITailExtensionClickCallback.
 */
package org.geometerplus.android.fanleui.tailextension;

import android.view.View;

import com.dravitro.adlibrary.widget.ADContainer;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookFootInfo;

/**
 * 所有的尾部扩展view必须实现该接口
 */

public interface ITailExtensionWrapper {

    /**
     * 获取尾扩展的view;
     * @params refreshData 是否重新构造该view
     * */
    View getTailExtansionView(boolean refreshData);

    BookFootInfo getBookFootInfo();

    void showADPageView(ADContainer adContainer);

    void setBookFootInfoData(BookFootInfo bookFootInfo);

    //是否处理点击事件
    void setCanTouchEvent(boolean eventRange);

    void setTailExtenSionClickCallback(ITailExtensionClickCallback tailExtensionClickCallback);

    boolean onSingleTapEvent(int x, int y);

    void initAdView();

    void reset();

}
