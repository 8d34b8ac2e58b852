/*
 * Contract for the voice-publishing screen, filled by VoiceReleasePresenter. The book list arrives
 * with a blank placeholder first. Paragraphs arrive as null when there are none, and the joined
 * club is the first one or null.
 */
package com.telvavex.mkyd.ui.read.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;

public interface VoiceReleaseView extends BaseView {
    void showSelectBookList(List<BookSubscribeListResponse.ListEntity> list);

    void showClassicalParagraph(List<String> list);

    void showBookInfo(BookSubscribeListResponse.ListEntity entity);

    /**
     * True whenever the publish request's success callback runs, and false from its error
     * callback.
     */
    void publishResult(boolean result);

    void showJoinClub(QueryminejoinclublistResponse.JoinClubListEntity join);
}
