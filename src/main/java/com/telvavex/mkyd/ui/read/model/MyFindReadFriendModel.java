/*
 * Loads the user's own reader-friend list and turns the raw response into a RequestCallBack
 * outcome. The anonymous DefaultObserver sends success to a list check and failure to the base
 * handler plus an error code. Callers therefore see either a non-empty list or one of two error
 * strings.
 */
package com.telvavex.mkyd.ui.read.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.FindReadFriendResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

public class MyFindReadFriendModel {
    private RxAppCompatActivity activity;

    public MyFindReadFriendModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void getMyFindReadFriendList(String userId, final RequestCallBack<List<ReaderInfo>> callBack) {
        ApiUtils.querymyreaderslist(activity,userId,new DefaultObserver<FindReadFriendResponse>(activity){
            @Override
            public void onSuccess(FindReadFriendResponse findReadFriendResponse) {
               notifyListLoaded(findReadFriendResponse);
            }

            @Override
            public void onFail(FindReadFriendResponse findReadFriendResponse) {
                notifyLoadFailed(findReadFriendResponse);
            }

            private void notifyListLoaded(FindReadFriendResponse findReadFriendResponse) {
                // An empty list is reported as the error "load_null" rather than as success, so
                // callBack.success only receives a list with at least one entry.
                if (findReadFriendResponse.getList().size() != 0) {
                    callBack.success(findReadFriendResponse.getList());
                } else {
                    callBack.onError("load_null");
                }
            }

            private void notifyLoadFailed(FindReadFriendResponse findReadFriendResponse) {
                // Runs DefaultObserver's own failure handling first, then reports "load_fail" to
                // the caller without the response.
                super.onFail(findReadFriendResponse);
                callBack.onError("load_fail");
            }
        });
    }
}
