/*
 * Callback contract a presenter uses to report whether creating a post succeeded, and to hand back
 * locally stored post data together with a file path.
 */
package com.telvavex.mkyd.ui.readingparty.view;

import com.dravitro.baselibrary.basemvp.BaseView;
import com.dravitro.baselibrary.roomdatabase.entity.LocalPostData;

public interface CreateReadingPartyPostView extends BaseView {
    void setCreateReadingPartyPostResult(boolean isSuccess,String message);
    void setLocalPostData(LocalPostData localPostData, String filePath);
}
