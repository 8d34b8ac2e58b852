/*
 * Callbacks for a club push management screen: the recommendation activity, recent Tencent IM
 * messages, the new-user red packet count and push report results.
 */
package com.telvavex.mkyd.ui.circle.view;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public interface CirclePushManageView {
    void queryclubrecommendactive(String active);

    void showMessage(List<TIMMessage> lastMessage);

    void querynewuserhongbaonum(int hongbaonum);

    void reportPushResult(boolean result, String msg);
}
