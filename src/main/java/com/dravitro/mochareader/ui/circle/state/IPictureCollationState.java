/*
 * State contract for arranging pictures: delete, move-to-top and option requests, plus an
 * activity-result style callback.
 */
package com.dravitro.mochareader.ui.circle.state;

import android.content.Intent;

import com.dravitro.baselibrary.container.IBaseState;

/**
 * 交出图片命令
 */
public interface IPictureCollationState extends IBaseState {


    void onRequestDelete();
    void onRequestMovetop();
    void onRequestOption(boolean isSomeOption);

    void onRequestResult(int requestCode,int resultCode,Intent data);
}
