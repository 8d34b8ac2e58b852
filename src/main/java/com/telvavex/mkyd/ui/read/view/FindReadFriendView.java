/*
 * Delivers one page of found readers, with its page index, a more-pages flag and the search keys
 * that produced it.
 */
package com.telvavex.mkyd.ui.read.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.ArrayList;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

/**
 * @描述 发现阅读好友返回
 */
public interface FindReadFriendView extends BaseView {
    void showFindReadFriendList(ArrayList<ReaderInfo> list, int pageIndex, boolean hasMore, String keys);
}
