/*
 * Push screen callbacks: IM messages, the new-user hongbao count, a recommended activity's icon,
 * and a push report's outcome with its activity id.
 */
package com.dravitro.mochareader.ui.circle.view;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public interface CirclePushManageView {

    void showMessage(List<TIMMessage> messageList);

    void querynewuserhongbaonum(int num);

    void queryclubrecommendactive(String icon);

    void reportPushResult(boolean success, String actId);
}
