// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): base of the message elements.
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
