package org.geometerplus.android.fanleui.callback;

import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public interface ISettingCallBack {

    /**
     * @desc 修改背景样式
     *
     * @param status
     *         样式
     */
    void onSettingBGStyle(int status);

    /**
     * @desc 开启目录
     *
     * @param mode
     *              模式
     * @param position
     *              书签位置信息
     */
    void onSettingOpenPage(int mode, ZLTextPosition... position);

    /**
     * Has no arguments, so implementations read the current style themselves.
     */
    void onSettingTBStyle();

}
