package com.dravitro.imsdk.model;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

/**
 * 消息工厂: the chat list's Message for an IM message, chosen by its first element.
 */
public class MessageFactory {

    private MessageFactory() {
    }

    /**
     * A text, image, voice or custom message; null for a message with no element or one the chat
     * list does not show (group tips and system elements).
     */
    public static Message getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        // Only the first element decides the row type. A message whose first element is text but
        // which later holds an image still becomes a TextMessage.
        TIMElem elem = message.getElement(0);
        switch (elem.getType()) {
            case Text:
            // Face elements get a text row as well.
            case Face:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case Custom:
                return new CustomMessage(message);
            default:
                return null;
        }
    }
}
