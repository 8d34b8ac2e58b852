package com.dravitro.imsdk.ait;

import com.tencent.imcore.MessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

/**
 * The locator of an @-message, made from the stamps the server kept for it, to find the message
 * in its conversation.
 */
public class TimLocate extends TIMMessageLocator {

    /**
     * Wraps the given core locator as a TIMMessageLocator and adds nothing.
     */
    public TimLocate(MessageLocator locator) {
        super(locator);
    }
}
