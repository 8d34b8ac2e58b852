package com.dravitro.imsdk.view;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.AitListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.PlugListEntry;

/**
 * The club chat screen, as ChatClubPresenter sees it.
 */
public interface ChatClubView extends ChatView {

    /**
     * Whether the user is now a member, and whether the club first has to approve the request.
     */
    void joinClubresult(boolean isJoin, boolean needVerify);

    /**
     * A message was sent; repeatKey tells what kind, for the report of sent messages.
     */
    void reportSendMessage(String repeatKey);

    /**
     * The club screen also gets every ChatView call. The calls here add the club's own data.
     */
    void showClubInfo(ReadingPartyDetailResponse.ClubInfoEntity clubInfo);

    void showPluginList(List<PlugListEntry> plugins);

    /**
     * Whether the message repeats what the user just sent, so it must not be sent.
     */
    boolean isRepeatMessage(TIMMessage message);

    /**
     * The @-messages to the user not read yet, null when the list could not be had.
     */
    void aitList(List<AitListResponse.AitList> list);

    void showAitMessage(List<TIMMessage> messages, boolean isLoadAllAit);
}
