/*
 * Receives the tapped platform and its channel string in place of the built-in share.
 */
package com.dravitro.baselibrary.widget.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享平台及对应的渠道值
 */
public interface OnPlatformClickListener {

    public void onPlatformClick(SHARE_MEDIA share_media, String shareType);
}
