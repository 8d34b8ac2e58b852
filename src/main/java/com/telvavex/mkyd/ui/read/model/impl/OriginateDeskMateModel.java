/*
 * Model for the screen that starts a desk-mate group: it loads hot and subscribed books, searches
 * books by name or link, and creates the group. Two styles coexist. spelldeskmate and
 * getBookSubscribeList pass the caller's DefaultObserver straight through. GetHotBooks and
 * searchBook wrap the response in their own observer and report through LoadDataCallback or
 * RequestCallBack. Every request carries the activity given at construction.
 */
package com.telvavex.mkyd.ui.read.model.impl;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.Utils;
import com.telvavex.mkyd.callback.LoadDataCallback;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SpellDeskMateResponse;

public class OriginateDeskMateModel {
    private final RxAppCompatActivity activity;

    public OriginateDeskMateModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /*热门书籍*/
    public void GetHotBooks(final LoadDataCallback<BookSubscribeListResponse> callback) {
        // Success and failure both deliver the raw response to LoadDataCallback and differ only in
        // the boolean flag, so the callback should not assume the response holds data when the
        // flag is false.
        ApiUtils.hotbooks(activity,new DefaultObserver<BookSubscribeListResponse>(activity){
            @Override
            public void onSuccess(BookSubscribeListResponse bookSubscribeListResponse) {
                  notifyHotBooksLoaded(bookSubscribeListResponse);
            }

            @Override
            public void onFail(BookSubscribeListResponse bookSubscribeListResponse) {
                notifyHotBooksFailed(bookSubscribeListResponse);
            }
            private void notifyHotBooksLoaded(BookSubscribeListResponse bookSubscribeListResponse) {
                callback.loadDataResult(bookSubscribeListResponse,true);
            }
            private void notifyHotBooksFailed(BookSubscribeListResponse bookSubscribeListResponse) {
                // The base failure handling runs before the callback, the same order the other
                // models use.
                super.onFail(bookSubscribeListResponse);
                callback.loadDataResult(bookSubscribeListResponse,false);
            }
        });
    }


    public void spelldeskmate(String bookId, String deskName, String prompt, DefaultObserver<SpellDeskMateResponse> defaultObserver) {
        // Only the desk name goes through Utils.encodeString; bookId and prompt are sent as given.
        String encodeString = Utils.encodeString(deskName);
        ApiUtils.spelldeskmate(activity,bookId,encodeString,prompt,defaultObserver);
    }


    public void getBookSubscribeList(DefaultObserver<BookSubscribeListResponse> defaultObserver) {
        ApiUtils.bookSubscribeList(activity,null,defaultObserver);
    }


    public void searchBook(String bookName,String bookUrl, final RequestCallBack<List<SearchBookResponse.ListEntity>> callBack) {
        // The first argument is fixed to "1" and the two trailing strings are empty. Only bookUrl
        // is encoded, and the name is sent as given.
        ApiUtils.searchBook(activity, "1", bookName, Utils.encodeString(bookUrl),"","",new DefaultObserver<SearchBookResponse>(activity){
            @Override
            public void onSuccess(SearchBookResponse bookResponse) {
                notifySearchResult(bookResponse);
            }

            @Override
            public void onFail(SearchBookResponse bookResponse) {
                notifySearchFailed(bookResponse);
            }

            private void notifySearchResult(SearchBookResponse result) {
                // A result with zero entries becomes the error "load_null", so success only fires
                // with at least one book; a failed request yields "load_fail" instead.
                if (result.list.size() != 0) {
                    callBack.success(result.list);
                } else {
                    callBack.onError("load_null");
                }
            }

            private void notifySearchFailed(SearchBookResponse result) {
                super.onFail(result);
                callBack.onError("load_fail");
            }
        });
    }
}
