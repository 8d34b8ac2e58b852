/*
 * Extends IBaseState with the hooks a picture-arranging screen needs: passing on activity results,
 * setting and reading selection, deleting, and moving items.
 */
package com.telvavex.mkyd.ui.circle.state;

import android.content.Intent;

import com.dravitro.baselibrary.container.IBaseState;

public interface IPictureCollationState extends IBaseState {
    public void onRequestResult(int requestCode, int resultCode, Intent data);

    public void onRequestOption(boolean Selected);

    public boolean onRequestSelected();

    public void onRequestDelete();

    public void onRequestMovego(String effect);

    public void onRequestMovetop();

}
