package com.telvavex.mkyd.util;

import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.imsdk.even.MessageEvent;
import com.dravitro.imsdk.model.CustomMessage;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

/**
 * Sends a custom message (a JSON body with its type code, e.g. "2" for a dynamic) to a club's
 * group conversation, "H" + the club id.
 */
public class SendCustomMessageUtils {

    public interface SendMessageListener {
        /**
         * code is 0 when the message was sent, else the IM error code.
         */
        void sendMessageResult(int code);
    }

    /**
     * Shows the outcome as a toast.
     */
    public static void sendCustomMessage(String clubId, String json, String type, SendMessageListener listener) {
        sendCustomMessage(clubId, json, type, true, listener);
    }

    /**
     * showToast tells whether the outcome is shown to the user.
     */
    public static void sendCustomMessage(String clubId, String json, String type, final boolean showToast,
                                         final SendMessageListener listener) {
        CustomMessage customMessage = new CustomMessage(json, type);
        // The group id is "H" + clubId. A null clubId gives "Hnull".
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, "H" + clubId);
        conversation.sendMessage(customMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (showToast) {
                    // Both toast texts speak of sharing, whatever the message type.
                    ToastUtils.showShort("发送失败");
                }
                if (listener != null) {
                    // The listener hears the IM error code, and does so after the toast.
                    listener.sendMessageResult(code);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // The sent message is handed to MessageEvent as a new message before anyone else
                // is told.
                MessageEvent.getInstance().onNewMessage(timMessage);
                if (showToast) {
                    ToastUtils.showShort("分享成功");
                }
                if (listener != null) {
                    // 0 marks success, as the listener's contract states.
                    listener.sendMessageResult(0);
                }
            }
        });
    }
}
