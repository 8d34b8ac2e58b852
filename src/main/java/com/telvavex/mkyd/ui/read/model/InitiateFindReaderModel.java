/*
 * Thin model that forwards three read-only requests to ApiUtils, each bound to the activity given
 * at construction. The caller's DefaultObserver receives each result directly, and nothing is
 * transformed here.
 */
package com.telvavex.mkyd.ui.read.model;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderParagraphResponse;

public class InitiateFindReaderModel {
    /**
     * Passed as the first argument of every ApiUtils call this class makes.
     */
    private final RxAppCompatActivity activity;

    public InitiateFindReaderModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    //热门书籍
    public void GetHotBooks(DefaultObserver<BookSubscribeListResponse> bookSubscribeListResponseDefaultObserver) {
        ApiUtils.hotbooks(activity,bookSubscribeListResponseDefaultObserver);
    }
    //获取某一书段落
    public void getReaderParagraph(String bookId, DefaultObserver<ReaderParagraphResponse> defaultObserver) {
        ApiUtils.getReaderParagraph(activity,bookId,defaultObserver);
    }

    public void getBookSubscribeList(DefaultObserver<BookSubscribeListResponse> defaultObserver) {
        // The second argument is left null; the other models call bookSubscribeList the same way.
        ApiUtils.bookSubscribeList(activity ,null,defaultObserver);
    }


}
