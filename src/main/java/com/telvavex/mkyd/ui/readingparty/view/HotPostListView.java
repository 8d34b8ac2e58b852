/*
 * Callback that receives a list of reading-party posts to display.
 */
package com.telvavex.mkyd.ui.readingparty.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostResponse;

public interface HotPostListView{
    void showData(List<ReadingPartyPostResponse.PostList> list);
}
