/*
 * Platform orders that ShareContainerLayout indexes by list position: a full five-entry list and a
 * shorter QQ and QZONE list.
 */
package com.dravitro.baselibrary.widget.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareConstant {

    /**分享渠道：0 新浪微博 1 微信好友 2 微信朋友圈 4 QQ 5 QQ空间*/
    public static SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ
            , SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    public static SHARE_MEDIA[] PLATFORMS_DEF = {SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

}
