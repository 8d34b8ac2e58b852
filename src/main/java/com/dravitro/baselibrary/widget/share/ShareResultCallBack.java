/*
 * Result callback that ShareContainerLayout uses, adding a success event carrying a share id and a
 * report event.
 */
package com.dravitro.baselibrary.widget.share;

import com.dravitro.baselibrary.util.UMShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareResultCallBack extends UMShareUtils.UMShareResultCallBack{
    public void onUMShareSuccess(SHARE_MEDIA platform, String shareId);
    public void onUMShareReport(String shareId);
}
