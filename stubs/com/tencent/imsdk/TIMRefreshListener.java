// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): listener told when the conversations of the logged-in user are (re)loaded after log-in.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
