// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): listener for group tips (join, quit, kick ...).
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
