/*
 * Implements the subscription-reading model by forwarding each request to ApiUtils with the
 * activity given at construction. The two list queries pass the caller's observer straight
 * through. userSubscribe wraps its own observer and turns the outcome into one LoadDataCallback
 * call with a success flag.
 */
package com.telvavex.mkyd.ui.desk.model.impl;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.callback.LoadDataCallback;
import com.telvavex.mkyd.ui.desk.model.ISubscribeReadModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;

public class SubscribeReadModel implements ISubscribeReadModel {

    private final RxAppCompatActivity activity;
    public SubscribeReadModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getBookSubscribeList(DefaultObserver<BookSubscribeListResponse> ob ) {
        // Passes null as the second argument, and the caller's observer receives the result
        // directly.
        ApiUtils.bookSubscribeList(activity,null,ob);
    }

    @Override
    public void getQueryBookshelves(DefaultObserver<QueryBookShelvesResponse> ob) {
        ApiUtils.querybookshelves(activity,ob);
    }

    @Override
    public void userSubscribe(String amount, String bookId, String lid, String type, final LoadDataCallback<BaseResponse> callback) {
        // The parameters are reordered here: ApiUtils takes amount, type, bookId, lid, while this
        // method takes amount, bookId, lid, type.
        ApiUtils.usersubscribe(activity,amount,type,bookId,lid,new DefaultObserver<BaseResponse>(activity){

            @Override
            public void onSuccess(BaseResponse value) {
                if(callback!=null){
                    callback.loadDataResult(value,true);
                }
            }

            @Override
            public void onFail(BaseResponse response) {
                // The base failure handling runs before the callback is told, and a null callback
                // is allowed on both paths.
                super.onFail(response);
                if(callback!=null){
                    callback.loadDataResult(response,false);
                }
            }
        });
    }
}
