// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): listener for messages that other users send to a conversation of the logged-in user.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
