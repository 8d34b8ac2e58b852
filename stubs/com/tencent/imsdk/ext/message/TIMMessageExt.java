// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk.ext.message): the extended
// view of a message (custom int and string, read state, locator comparison, removal).
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {
    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    public int getCustomInt() {
        return message.getCustomInt();
    }

    public void setCustomInt(int value) {
        message.setCustomInt(value);
    }

    public String getCustomStr() {
        return message.getCustomStr();
    }

    public void setCustomStr(String value) {
        message.setCustomStr(value);
    }

    public boolean isRead() {
        return message.isRead();
    }

    public boolean remove() {
        return message.remove();
    }

    public TIMMessageLocator getMessageLocator() {
        return new TIMMessageLocator(message);
    }

    public boolean checkEquals(TIMMessageLocator locator) {
        return locator != null && locator.matches(message);
    }
}
