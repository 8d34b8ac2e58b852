/*
 * Bottom dialog that shows a share image and a panel of share targets built from a ShareContent
 * supplied by the caller. setShareContent has to be called before show, because show is what loads
 * the image, builds the panel against the host activity, sets its light or dark theme and
 * registers this dialog for share results. Without content, the dialog opens empty. Results are
 * shown as toasts, a success with a platform closes the dialog, and a report callback can send a
 * reader-task completion request.
 */
package org.geometerplus.android.fanleui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.container.BaseDialog;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.share.ShareContainerLayout;
import com.dravitro.baselibrary.widget.share.ShareContent;
import com.dravitro.baselibrary.widget.share.ShareResultCallBack;
import com.dravitro.baselibrary.widget.share.ShareTheme;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

@Deprecated
public class ReaderShareDialog extends BaseDialog implements View.OnClickListener, ShareResultCallBack {

    private LinearLayout container;
    private ImageView shareImage;
    private ShareContainerLayout shareContainer;
    private ShareContent shareContent;

    public ReaderShareDialog(Context context) {
        super(context, R.style.style_default_dialog);
        // The layout is set in the constructor, so the views are bound as soon as the dialog
        // exists.
        setContentView(R.layout.dialog_reader_share);
        setGravity(Gravity.BOTTOM);
        hideTitle();
    }

    private void hideTitle() {
        container = (LinearLayout) findViewById(R.id.layout_container);
        shareContainer = (ShareContainerLayout) findViewById(R.id.layout_share_container);
        shareImage = (ImageView) findViewById(R.id.iv_share_image);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void show() {
        super.show();
        startShare();
    }

    private void startShare() {
        if (shareContent != null) {
            GlideImageLoader.display(shareContent.showImageUrl, shareImage);
            // The dialog's context must be an Activity here, and an RxAppCompatActivity for the
            // report request below, or the casts throw ClassCastException.
            shareContainer.builder((Activity) mContext, shareContent);
            shareContainer.setTheme(ThemeStyle.getStyle() == Style.LIGHT ? ShareTheme.LIGHT : ShareTheme.DARK);
            shareContainer.setShareCallBack(this).inject();
            applyTheme();
        }
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {
        LogUtils.i("caowei", "sharestate_开始分享");
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media, String platform) {
        // Only this platform-aware success variant reacts; the single-argument one does nothing.
        ToastUtils.showShort("分享成功");
        dismiss();
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showShort("分享失败");
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享取消");
    }

    @Override
    public void onUMShareReport(String sceneNo) {
        // Sends only when content exists and asks for reporting, passing both the callback's scene
        // number and the content's own; the response is ignored.
        if (shareContent != null && shareContent.isReport) {
            ApiUtils.finishreadertask((RxAppCompatActivity) mContext, shareContent.bookId, shareContent.chapterId, sceneNo, shareContent.sceneNo, new DefaultObserver<BaseResponse>(mContext) {
                @Override
                public void onSuccess(BaseResponse response) {

                }
            });
        }
    }

    private void applyTheme() {
        if (ThemeStyle.getStyle() == Style.LIGHT) {

        }
        // Only the background follows the theme color; the share panel's theme was set in
        // startShare.
        container.setBackgroundColor(ThemeStyle.getThemeColor());
    }
}
