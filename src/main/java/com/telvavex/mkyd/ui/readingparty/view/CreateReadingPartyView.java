/*
 * Single callback reporting whether creating a reading party succeeded, with a message.
 */
package com.telvavex.mkyd.ui.readingparty.view;

import com.dravitro.baselibrary.basemvp.BaseView;

public interface CreateReadingPartyView extends BaseView {
    void setCreateReadingPartyResult(boolean isSuccess,String message);
}
