/*
 * Implements IDeskMateInviteModel by forwarding each call to ApiUtils with the activity supplied
 * at construction and the caller's observer, so results and errors reach the caller unchanged.
 */
package com.telvavex.mkyd.ui.read.model.impl;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.read.model.IDeskMateInviteModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;

public class DeskmateInviteModelImpl implements IDeskMateInviteModel {
    /**
     * Held for the object's lifetime and passed first in every request.
     */
    private final RxAppCompatActivity activity;

    public DeskmateInviteModelImpl(RxAppCompatActivity activity) {
        this.activity = activity;
    }


    /*获取收藏书籍列表*/
    @Override
    public void getFocusBookList(String userId, String type, String page, String pageSize, String bookId, String keyWord, DefaultObserver<FocusBookResponse> defaultObserver) {
        // An extra null sits between keyWord and the observer, filling the one ApiUtils argument
        // this interface does not expose.
        ApiUtils.getFocusBookList(activity,userId,type,page,pageSize,bookId,keyWord,null,defaultObserver);
    }

    @Override
    public void getNoticeUser(String userId, String deskId, String title, String content, String icon, String userName, String userIcon, String time, String operation, DefaultObserver<BaseResponse> defaultObserver) {
        ApiUtils.noticeuser(activity,userId,deskId,title,content,icon,userName,userIcon,operation,time,defaultObserver);
    }
}
