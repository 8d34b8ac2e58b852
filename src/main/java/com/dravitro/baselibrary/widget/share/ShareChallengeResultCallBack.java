/*
 * Extends the UMShareUtils result callback with a success event that also carries a share id.
 */
package com.dravitro.baselibrary.widget.share;

import com.dravitro.baselibrary.util.UMShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareChallengeResultCallBack extends UMShareUtils.UMShareResultCallBack{
    public void onUMShareSuccess(SHARE_MEDIA media, String shareId);
}
