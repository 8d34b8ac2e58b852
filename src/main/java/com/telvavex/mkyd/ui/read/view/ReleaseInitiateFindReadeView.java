/*
 * Publish-page view that does not extend BaseView. It receives background-music entries and a
 * boolean result for the find-reader submission.
 */
package com.telvavex.mkyd.ui.read.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.BgmResponse;

/**
 * @描述 发起找读书的发布页面view
 */
public interface ReleaseInitiateFindReadeView {
    void showBgmInfo(List<BgmResponse.BgmInfo> list);

    void findreaderSuccess(boolean success);
}
