/*
 * Mutable set of share parameters handed to UMShareUtils. Its fields are public, and each setter
 * assigns one field and returns this, so calls can be chained from build(). Every field stays null
 * until set except isReport, which starts true. ShareContainerLayout writes platform and
 * platformValue on each tap, overwriting earlier values.
 */
package com.dravitro.baselibrary.widget.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareContent {

    public SHARE_MEDIA platform;

    /**
     * Channel string such as "1" for WEIXIN or "5" for QZONE, as derived in ShareContainerLayout.
     */
    public String platformValue;

    public String shareId;
    public String ext1;
    public String clubId;

    public String shareSource;
    public String type;
    public String sceneNo;

    public String bookId;
    public String chapterId;

    /**
     * 展示的模版
     */
    public String showImageUrl;

    /**
     * Starts true; call isReport(false) to turn it off.
     */
    public boolean isReport = true;

    /**
     * Same as the public constructor; gives a chain a starting point.
     */
    public static ShareContent build() {
        return new ShareContent();
    }

    public ShareContent(){
    }

    public ShareContent platform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareContent platformValue(String platformValue) {
        this.platformValue = platformValue;
        return this;
    }

    public ShareContent shareId(String shareId) {
        this.shareId = shareId;
        return this;
    }

    public ShareContent ext1(String ext1) {
        this.ext1 = ext1;
        return this;
    }

    public ShareContent clubId(String clubId) {
        this.clubId = clubId;
        return this;
    }

    public ShareContent shareSource(String shareSource) {
        this.shareSource = shareSource;
        return this;
    }

    public ShareContent type(String type) {
        this.type = type;
        return this;
    }

    public ShareContent sceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
        return this;
    }

    public ShareContent bookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public ShareContent chapterId(String chapterId){
        this.chapterId =chapterId;
        return this;
    }

    public ShareContent showImageUrl(String showImageUrl) {
        this.showImageUrl = showImageUrl;
        return this;
    }

    public ShareContent isReport(boolean isReport) {
        this.isReport = isReport;
        return this;
    }
}
