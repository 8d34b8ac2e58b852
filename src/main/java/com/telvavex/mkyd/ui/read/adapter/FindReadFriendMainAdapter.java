/*
 * Contract for a ListAdapter over ReaderInfo entries that can either replace its items or append
 * more to the current ones.
 */
package com.telvavex.mkyd.ui.read.adapter;

import android.widget.ListAdapter;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

/**
 * <p>描述：发现阅友列表适配器
 */

public interface FindReadFriendMainAdapter extends ListAdapter {
    /**
     * appendItems：增加数据
     * setItems：设置数据
     */

    void appendItems(List<ReaderInfo> items);

    void setItems(List<ReaderInfo> items);
}
