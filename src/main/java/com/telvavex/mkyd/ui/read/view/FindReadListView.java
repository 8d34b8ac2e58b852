/*
 * Has a single callback that hands the view a fetched list of reading friends.
 */
package com.telvavex.mkyd.ui.read.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.ArrayList;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

public interface FindReadListView extends BaseView {
    void getFriendListSuccess(ArrayList<ReaderInfo> list);//获取文友列表返回
}
