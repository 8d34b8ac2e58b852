/*
 * Hands the view one page of the user's contacts as readers, along with the page index and a
 * more-pages flag.
 */
package com.telvavex.mkyd.ui.read.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

/**
 * @描述 我的联系人返回
 */
public interface MyFindReadFriendView extends BaseView {
    void setMyFindReadFriendList(List<ReaderInfo> list, int pageindex, boolean hasMore);
}
