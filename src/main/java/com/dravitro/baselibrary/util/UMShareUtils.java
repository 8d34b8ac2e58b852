/*
 * Fetches share content from the server and routes it to a sharing path. Text, image, web-link and
 * mini-program cards go through the share SDK's ShareAction, while text or a downloaded image can
 * instead go to the Android system share sheet through MySystemShare. The querying getShareType
 * overloads sign a parameter map, run queryShareContent on the IO scheduler, and switch on the
 * returned shareType on the main thread. Another overload applies the same switch to a
 * ResultEntity the caller already holds. Each SDK listener forwards start, success, error and
 * cancel to the caller's callback. Unless the callback is a ShareChallengeResultCallBack, a
 * success is also reported through sharesuccessrecode, which reads the static shareId the last
 * query stored and then resets it.
 */
package com.dravitro.baselibrary.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.event.MyTaskEvent;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.SignUtil;
import com.dravitro.baselibrary.share.MySystemShare;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.share.ShareChallengeResultCallBack;
import com.dravitro.baselibrary.widget.share.ShareContent;
import com.dravitro.baselibrary.widget.share.ShareResultCallBack;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;
import singapore.alpha.wzb.tlibrary.net.net.API;

/**
 * Every sharing entry point is static; the only instance state is the callback stored by
 * setUmShareResultCallBack.
 */
public class UMShareUtils {
    private static final String TAG = "UMShareUtils";
    private UMShareResultCallBack umShareResultCallBack;
    /**
     * Written by the querying getShareType overloads and read by sharesuccessrecode after a share
     * succeeds, which compares it with "17", "18" and shareCompareId and then sets it back to
     * null. Because it is static, a second query started before the first share reports success
     * overwrites it.
     */
    public static String shareId;
    /**
     * Written by both querying getShareType overloads and read by checkClubId after a successful
     * share.
     */
    public static String clubId;
	/**
	 * Public and static, so it is assigned from outside; sharesuccessrecode compares it with
	 * shareId only when it is non-empty.
	 */
	public static String shareCompareId;

    /**
     * 分享获取内容
     *
     * @param shareId  内容id
     * @param ext1     扩展字段
     * @param clubId   俱乐部id
     * @param platform 分享平台
     */
    public static void getShareType(RxAppCompatActivity activity, String shareId, String ext1, final String platformValue, final SHARE_MEDIA platform, String clubId, final UMShareResultCallBack callback) {
        // Delegates with empty source and extraInfo. queryShareContent skips keys whose values are
        // empty through TextUtils.isEmpty, so neither key reaches the request.
        getShareType(activity, shareId, ext1, platformValue, platform, clubId, "", "", callback);
    }



        /**
         * 分享获取内容
         *
         * @param shareId  内容id
         * @param ext1     扩展字段
         * @param clubId   俱乐部id
         * @param platform 分享平台
         * @param extraInfo 额外信息
         * @param source 分享来源
         */
    public static void getShareType(final RxAppCompatActivity activity, String shareId, String ext1, final String platformValue, final SHARE_MEDIA platform, String clubId, String source, String extraInfo, final UMShareResultCallBack callback) {
        // Stored before the request is sent so that sharesuccessrecode, which runs later from a
        // share listener, can still see which content was shared.
        UMShareUtils.shareId = shareId;
        UMShareUtils.clubId = clubId;
        // type is passed as null, so no "type" key is sent. The DefaultObserver subclass receives
        // the response on the main thread.
        queryShareContent(activity, shareId, ext1, platformValue, clubId, source, null, extraInfo, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The cast relies on the queryShareContent endpoint returning a ShareResponse,
                // because this observer is typed only as BaseResponse.
                handleShareResponse((ShareResponse) response);
            }

            // Requires a non-null result entity, because every field is read before shareType is
            // checked.
            public void handleShareResponse(ShareResponse response) {
                ShareResponse.ResultEntity result = response.getResult();
                String shareUrl = result.getShareUrl();
                String shareText = result.getTitle();
                String desc = result.getContent();
                String imageUrl = result.getLogo();
                String shareRecodeId = result.getShareRecodeId();
                String shareType = result.getShareType();
                // A null shareType shares nothing and invokes no callback method.
                if (shareType != null) {
                    switch (shareType) {
                        case "1"://文本
                            // When platformValue is "7", the content goes to the system share
                            // sheet instead of the SDK. That path calls none of the callback
                            // methods.
                            if ("7".equals(platformValue)) {
                                // Only desc reaches the share sheet; shareTextBySystem places just
                                // its last argument in the intent, so the title is not included.
                                shareTextBySystem(activity, shareText, desc);
                            } else {
                                UMShareUtils.shareText(activity, null, platform, shareRecodeId, shareText, callback);
                            }
                            break;
                        case "3"://文本+图片
                            if ("7".equals(platformValue)) {
                                // The system path downloads and shares only the image; the title
                                // text is not sent with it.
                                downloadAndShareImage(activity, imageUrl);
                            } else {
                                // Passing imageUrl makes shareTextAndImage attach the image next
                                // to the title text. The type "1" case passes null so that only
                                // text is sent.
                                UMShareUtils.shareText(activity, imageUrl, platform, shareRecodeId, shareText, callback);
                            }
                            break;
                        case "2"://图片
                            if ("7".equals(platformValue)) {
                                downloadAndShareImage(activity, imageUrl);
                            } else {
                                UMShareUtils.shareImage(activity, imageUrl, platform, shareRecodeId, callback);
                            }
                            break;
                        case "4"://链接
                            if ("7".equals(platformValue)) {
                                // The link goes on its own line after the description. For
                                // example, desc "Join us" and shareUrl "u" produce "Join us\nu".
                                shareTextBySystem(activity, shareText, desc + "\n" + shareUrl);
                            } else {
                                UMShareUtils.shareWeb(activity, shareUrl, shareText, desc, imageUrl, platform, shareRecodeId, callback);
                            }
                            break;
                        case "5":
                            // Mini-program cards ignore platformValue, so even "7" goes through
                            // the SDK. shareUrl becomes the UMMin URL, and miniUserName and
                            // miniPage become its user name and path.
                            UMShareUtils.startWXRoutineShare(activity, shareUrl, shareText, desc, imageUrl, platform, shareRecodeId, response.getResult().miniWebPageUrl, response.getResult().miniUserName, response.getResult().miniPage, response.getResult().miniProgramType, callback);
                            break;
                        // Unrecognised share types share nothing.
                        default:
                    }
                }
            }
        });
    }
    /**
     * 分享获取内容
     */
    public static void getShareType(final RxAppCompatActivity activity, final ShareContent content, final ShareResultCallBack callback) {
        // Kept in the same static fields as the other querying overload. clubId is filled from
        // content.shareId here.
        shareId = content.shareId;
        clubId = content.shareId;
        final SHARE_MEDIA platform = content.platform;
        final String platformValue = content.platformValue;
        // content.shareId is sent as both shareid and clubid, and content.type becomes the
        // optional "type" key. extraInfo is null, so it is never sent.
        queryShareContent(activity, content.shareId, content.ext1, content.platformValue, content.shareId, content.shareSource, content.type, null, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleShareResponse((ShareResponse) response);
            }

            public void handleShareResponse(ShareResponse response) {
                ShareResponse.ResultEntity result = response.getResult();
                String shareUrl = result.getShareUrl();
                String shareText = result.getTitle();
                String desc = result.getContent();
                String imageUrl = result.getLogo();
                String shareRecodeId = result.getShareRecodeId();
                String shareType = result.getShareType();
                if (shareType != null) {
                    switch (shareType) {
                        case "1"://文本
                            if ("7".equals(platformValue)) {
                                shareTextBySystem(activity, shareText, desc);
                            } else {
                                UMShareUtils.shareText(activity, null, platform, shareRecodeId, shareText, callback);
                            }
                            break;
                        case "3"://文本+图片
                            if ("7".equals(platformValue)) {
                                downloadAndShareImage(activity, imageUrl);
                            } else {
                                UMShareUtils.shareText(activity, imageUrl, platform, shareRecodeId, shareText, callback);
                            }
                            break;
                        case "2"://图片
                            if ("7".equals(content.platformValue)) {
                                downloadAndShareImage(activity, imageUrl);
                            } else {
                                UMShareUtils.shareImage(activity, imageUrl, platform, shareRecodeId, callback);
                            }
                            break;
                        case "4"://链接
                            if ("7".equals(platformValue)) {
                                shareTextBySystem(activity, shareText, desc + "\n" + shareUrl);
                            } else {
                                UMShareUtils.shareWeb(activity, shareUrl, shareText, desc, imageUrl, platform, shareRecodeId, callback);
                            }
                            break;
                        case "5":
                            UMShareUtils.startWXRoutineShare(activity, shareUrl, shareText, desc, imageUrl, platform, shareRecodeId, response.getResult().miniWebPageUrl, response.getResult().miniUserName, response.getResult().miniPage, response.getResult().miniProgramType, callback);
                            break;
                        default:
                    }
                    // Unlike the other overloads, this one reports the record id as soon as
                    // dispatch finishes, before any share result arrives. It does so for every
                    // non-null shareType, including unrecognised ones.
                    if (callback != null) {
                        callback.onUMShareReport(shareRecodeId);
                    }
                }
            }
        });
    }
    /**
     * Applies the same dispatch without a network request, for callers that already hold a
     * ResultEntity. It leaves shareId and clubId untouched, so sharesuccessrecode sees whatever an
     * earlier query stored there.
     */
    public static void getShareType(final RxAppCompatActivity activity, final SHARE_MEDIA platform, String platformValue,
                                    ShareResponse.ResultEntity resultEntity, final UMShareResultCallBack callback) {
        String shareUrl = resultEntity.getShareUrl();
        String shareText = resultEntity.getTitle();
        String desc = resultEntity.getContent();
        String imageUrl = resultEntity.getLogo();
        String shareRecodeId = resultEntity.getShareRecodeId();
        String shareType = resultEntity.getShareType();
        if (shareType != null) {
            switch (shareType) {
                case "1"://文本
                    if ("7".equals(platformValue)) {
                        shareTextBySystem(activity, shareText, desc);
                    } else {
                        UMShareUtils.shareText(activity, null, platform, shareRecodeId, shareText, callback);
                    }
                    break;
                case "3"://文本+图片
                    if ("7".equals(platformValue)) {
                        downloadAndShareImage(activity, imageUrl);
                    } else {
                        UMShareUtils.shareText(activity, imageUrl, platform, shareRecodeId, shareText, callback);
                    }
                    break;
                case "2"://图片
                    if ("7".equals(platformValue)) {
                        downloadAndShareImage(activity, imageUrl);
                    } else {
                        UMShareUtils.shareImage(activity, imageUrl, platform, shareRecodeId, callback);
                    }
                    break;
                case "4"://链接
                    if ("7".equals(platformValue)) {
                        // The description and link are joined with no separator: "Join us" and "u"
                        // produce "Join usu".
                        shareTextBySystem(activity, shareText, desc + shareUrl);
                    } else {
                        UMShareUtils.shareWeb(activity, shareUrl, shareText, desc, imageUrl, platform, shareRecodeId, callback);
                    }
                    break;
                case "5":
                    UMShareUtils.startWXRoutineShare(activity, shareUrl, shareText, desc, imageUrl, platform, shareRecodeId, resultEntity.miniWebPageUrl, resultEntity.miniUserName, resultEntity.miniPage, resultEntity.miniProgramType, callback);
                    break;
                default:
            }
        }
    }

    /**
     * 下载图片分享
     *
     * @param imageUrl
     */
    private static void downloadAndShareImage(final RxAppCompatActivity activity, final String imageUrl) {
        // Only values that PictureMimeType.isHttp accepts are downloaded. The progress dialog is
        // shown on the calling thread, and the download and the later share run on the
        // application's disk-IO executor.
        if (PictureMimeType.isHttp(imageUrl)) {
            ProgressUtils.showProgress(activity, "分享中...");
            CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    downloadImage(imageUrl);
                }
            });
        } else {
            // Values that are not HTTP URLs, such as local file paths, get a toast and are not
            // shared.
            ToastUtils.showShort("文件无法分享~");
        }
    }

    /**
     * Runs on the disk-IO executor and has no activity parameter. After the copy finishes, it
     * shares from whichever activity ActivityManagerUtil reports as current at that moment.
     */
    private static void downloadImage(String urlStr) {
        int downloadSize = 0;
        try {
            URL url = new URL(urlStr);
            // The returned path is opened for writing below. Its file name comes from getFileName,
            // so two URLs ending in the same segment resolve to the same name.
            String path = PictureFileUtils.createDir(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext(), getFileName(urlStr), "");

            // Copies in 8 KB chunks until read returns -1, adding each chunk's length to
            // downloadSize.
            byte[] buf = new byte[8192];
            int length = 0;
            long startTime = System.currentTimeMillis();
            BufferedInputStream bin = new BufferedInputStream(url.openStream());
            BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(path));
            while ((length = bin.read(buf)) > -1) {
                bout.write(buf, 0, length);
                downloadSize += length;// 将已下载大小加上获取的进度条长度
                // downloadSize is in bytes and the elapsed time in milliseconds, so the quotient
                // is bytes per millisecond. For example, 16384 bytes after 8 ms gives 2048.
                // Math.max keeps the divisor at 1 or more when the first chunk arrives in under a
                // millisecond.
                long speed = downloadSize / Math.max(1, System.currentTimeMillis() - startTime);// 计算网速(KB/s)
            }
            bout.flush();
            bout.close();
            // The dialog is dismissed once the file is complete and before the share sheet opens.
            // The catch below also dismisses it when the copy fails.
            ProgressUtils.dismissProgress();

            Uri fromFile = Uri.fromFile(new File(path));

            new MySystemShare.Builder(ActivityManagerUtil.getAppManager().currentActivity())
                    .setContentType("image/*")
                    .setShareFileUri(fromFile)
                    .setTitle("")
                    .build()
                    .shareBySystem();
        } catch (IOException e) {
            // On an IOException the error is printed, the progress dialog is closed and a toast
            // is shown; nothing is shared.
            e.printStackTrace();
            ProgressUtils.dismissProgress();
            // The toast is posted to the main thread because this catch block runs on the executor
            // thread.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("文件无法分享~");
                }
            });
        }

    }


    /**
     * Takes everything after the last slash, then trims and lower-cases it. For example,
     * "a/b/Photo.PNG" gives "photo.png" and "a/p.jpg?x=1" gives "p.jpg?x=1". A null or slash-free
     * string falls back to the current time in milliseconds, and a string ending in "/" yields an
     * empty name.
     */
    private static String getFileName(String urlStr) {
        String fileName = String.valueOf(System.currentTimeMillis());
        if (urlStr != null && urlStr.indexOf("/") != -1) {
            fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1).trim().toLowerCase();
        }
        return fileName;
    }

    /**
     * Opens the system share sheet with text/plain content built only from text, and sets the
     * chooser title to empty.
     */
    private static void shareTextBySystem(RxAppCompatActivity activity, String shareText, String text) {
        new MySystemShare.Builder(activity)
                .setContentType("text/plain")
                .setTextContent(text)
                .setTitle("")
                .build()
                .shareBySystem();
    }

    /**
     * 查询分享的内容
     *
     * @param shareId  内容id
     * @param ext1     扩展字段
     * @param clubId   俱乐部id
     * @param observer 回调函数
     */
    public static void queryShareContent(RxAppCompatActivity activity, String shareId, String ext1, String platformValue, String clubId, DefaultObserver<? super ShareResponse> observer) {
        // shareid and sharePlatform are always put, even when null; ext1 and clubid are put only
        // when non-empty.
        Map<String, String> map = new HashMap<>();
        map.put("shareid", shareId);
        if (!TextUtils.isEmpty(ext1))
            map.put("ext1", ext1);
        if (!TextUtils.isEmpty(clubId)) {
            map.put("clubid", clubId);
        }
        map.put("sharePlatform", platformValue);
        // The signature is computed over the map as it stands and only then added under "sign".
        // Any parameter put after this call is not covered by the signature.
        String sign = SignUtil.getSign(map, "queryShareContent");
        map.put("sign", sign);

        // The signed map goes through Utils.encodeMapValue. The request runs on the IO scheduler
        // and delivers to the observer on the main thread. bindToLifecycle ends the subscription
        // at the matching lifecycle event, so no onSuccess arrives after the activity reaches it.
        API.getApiService().queryShareContent(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 查询分享的内容
     *  @param shareId  内容id
     * @param ext1     扩展字段
     * @param clubId   俱乐部id
     * @param source   分享来源
     * @param extraInfo 额外信息
     * @param observer 回调函数
     */
    public static void queryShareContent(RxAppCompatActivity activity, String shareId, String ext1, String platformValue, String clubId, String source, String type, String extraInfo, DefaultObserver<? super ShareResponse> observer) {
        // Works like the shorter overload, with optional source, type and extraInfo keys. Each of
        // these is added only when non-empty, and all are added before signing.
        Map<String, String> map = new HashMap<>();
        map.put("shareid", shareId);
        if (!TextUtils.isEmpty(ext1))
            map.put("ext1", ext1);
        if (!TextUtils.isEmpty(clubId)) {
            map.put("clubid", clubId);
        }
        if (!TextUtils.isEmpty(source)) {
            map.put("source", source);
        }

		if (!TextUtils.isEmpty(type)) {
			map.put("type", type);
		}

        if (!TextUtils.isEmpty(extraInfo)) {
            map.put("extraInfo", extraInfo);
        }
        map.put("sharePlatform", platformValue);
        String sign = SignUtil.getSign(map, "queryShareContent");
        map.put("sign", sign);

        API.getApiService().queryShareContent(Utils.encodeMapValue(map))
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 分享web
     *
     * @param url      网页链接
     * @param title    内容标题
     * @param content  内容描述
     * @param imageUrl 分享网格中显示的图标
     * @param platform 分享类型
     */
    public static void shareWeb(final Activity activity, final String url, final String title, final String content, final String imageUrl, final SHARE_MEDIA platform, final String shareRecodeId, final UMShareResultCallBack callback) {
        // QQ and QZONE first go through PermissionHelper.requestStorage and share only inside
        // onPermissionGranted. If that listener is never called, nothing is shared and the
        // callback hears nothing. Other platforms share at once.
        if (platform.equals(SHARE_MEDIA.QQ) || platform.equals(SHARE_MEDIA.QZONE)) {
            PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    shareWebPage(activity, url, title, content, imageUrl, platform, shareRecodeId, callback);
                }
            });
        } else {
            shareWebPage(activity, url, title, content, imageUrl, platform, shareRecodeId, callback);
        }
    }


    /**
     * 分享图片
     *
     * @param url      图片链接
     * @param platform 分享类型
     */
    public static void shareImage(final Activity activity, final String url, final SHARE_MEDIA platform, final String shareRecodeId, final UMShareResultCallBack callback) {
        // Uses the same storage-permission gate for QQ and QZONE. A null bitmap is passed, so
        // createUMImage builds the image from the URL or file path.
        if (platform.equals(SHARE_MEDIA.QQ) || platform.equals(SHARE_MEDIA.QZONE)) {
            PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    shareBitmapWithListener(activity, url, null, platform, shareRecodeId, callback);
                }
            });
        } else {
            shareBitmapWithListener(activity, url, null, platform, shareRecodeId, callback);
        }
    }



    /**
     * 分享图片
     *
     * @param bitmap   bitmap
     * @param platform 分享类型
     */
    public static void shareImageBitmap(final Activity activity, final Bitmap bitmap, final SHARE_MEDIA platform, final String shareRecodeId, final UMShareResultCallBack callback) {
        // Uses the same permission gate. An empty path is passed, so createUMImage falls back to
        // the bitmap.
        if (platform.equals(SHARE_MEDIA.QQ) || platform.equals(SHARE_MEDIA.QZONE)) {
            PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    shareBitmapWithListener(activity, "", bitmap, platform, shareRecodeId, callback);
                }
            });
        } else {
            shareBitmapWithListener(activity, "", bitmap, platform, shareRecodeId, callback);
        }
    }

    /**
     * 分享文本和图片
     *
     * @param imagePath 图片链接
     * @param text      文本链接
     * @param platform  分享类型
     */
    public static void shareText(final Activity activity, final String imagePath, final SHARE_MEDIA platform, final String shareRecodeId, final String text, final UMShareResultCallBack callback) {
        // Uses the same permission gate for QQ and QZONE before sharing text with an optional
        // image.
        if (platform.equals(SHARE_MEDIA.QQ) || platform.equals(SHARE_MEDIA.QZONE)) {
            PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    shareTextAndImage(activity, imagePath, platform, shareRecodeId, text, callback);
                }
            });
        } else {
            shareTextAndImage(activity, imagePath, platform, shareRecodeId, text, callback);
        }
    }

    /**
     * 分享文字和网络图片
     *
     * @param activity
     * @param imagePath 网络图片地址
     * @param platform  分享到哪个平台
     * @param shareText 文字
     * @param callback
     */
    private static void shareTextAndImage(final Activity activity, final String imagePath, final SHARE_MEDIA platform, final String shareRecodeId, String shareText, final UMShareResultCallBack callback) {
        ShareAction shareAction = new ShareAction(activity);
        // With no image path, only the text is shared. A path starting with "http" (including
        // "https") is loaded as a remote image, and any other string is treated as a local file
        // path. The image is set as its own thumbnail.
        if (!TextUtils.isEmpty(imagePath)) {
            UMImage image;
            if (imagePath.startsWith("http")) {
                image = new UMImage(activity, imagePath);
            } else {
                File file = new File(imagePath);
                image = new UMImage(activity, file);
            }
            image.setThumb(image);
            shareAction.withMedia(image);
        }

        // Every listener method forwards to the callback when it is non-null. onError shows the
        // throwable's message as a toast for every platform except WEIXIN, and onCancel always
        // shows a cancel toast.
        shareAction.setPlatform(platform).withText(shareText).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (callback != null) {
                    callback.onUMShareStart(share_media);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtils.i(TAG, "onResult:" + share_media);
                if (callback != null) {
                    callback.onUMShareSuccess(share_media);
                }
                // A ShareResultCallBack gets a second success call that carries the record id,
                // after the one-argument onUMShareSuccess above.
                if (callback instanceof ShareResultCallBack) {
                    ((ShareResultCallBack) callback).onUMShareSuccess(share_media, shareRecodeId);
                }
                // A ShareChallengeResultCallBack handles the record itself. For any other
                // callback, including null, the success is reported through sharesuccessrecode.
                // That call casts the activity to RxAppCompatActivity, so this path needs one.
                if (callback instanceof ShareChallengeResultCallBack){
                    ((ShareChallengeResultCallBack)callback).onUMShareSuccess(share_media,shareRecodeId);
                }else{
                    sharesuccessrecode((RxAppCompatActivity)activity, shareRecodeId);
                    checkClubId(activity);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.i(TAG, "onError:" + share_media);
                if (share_media != SHARE_MEDIA.WEIXIN) {
                    ToastUtils.showShort(throwable.getMessage());
                }
                if (callback != null) {
                    callback.onUMShareError(share_media, throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.i(TAG, "onCancel:" + share_media);
                if (callback != null) {
                    callback.onUMShareCancel(share_media);
                }
                ToastUtils.showShort("取消分享");
            }
        }).share();
    }

    /**
     * 分享图片和网络图片
     *
     * @param activity
     * @param imagePath 网络图片地址
     * @param platform  分享到哪个平台
     * @param bitmap
     * @param callback
     */
    private static void shareBitmapWithListener(final Activity activity, final String imagePath, final Bitmap bitmap, final SHARE_MEDIA platform, final String shareRecodeId, final UMShareResultCallBack callback) {
        // createUMImage picks a remote URL, a local file or the bitmap. The image becomes its own
        // thumbnail, and the text is empty so only the image is sent.
        UMImage image = createUMImage(activity, imagePath, bitmap);
        image.setThumb(image);// 压缩图片

        new ShareAction(activity)
                .setPlatform(platform)
                .withText("")
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        if (callback != null) {
                            callback.onUMShareStart(share_media);
                        }
                    }

                    // Success handling matches shareTextAndImage: the plain callback first, then
                    // the record-id variant, then either the challenge callback or
                    // sharesuccessrecode followed by checkClubId.
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if (callback != null) {
                            callback.onUMShareSuccess(share_media);
                        }
                        if (callback instanceof ShareResultCallBack) {
                            ((ShareResultCallBack) callback).onUMShareSuccess(share_media, shareRecodeId);
                        }
                        if (callback instanceof ShareChallengeResultCallBack){
                            ((ShareChallengeResultCallBack)callback).onUMShareSuccess(share_media,shareRecodeId);
                        }else{
                            sharesuccessrecode((RxAppCompatActivity)activity, shareRecodeId);
                            checkClubId(activity);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (share_media != SHARE_MEDIA.WEIXIN) {
                            ToastUtils.showShort(throwable.getMessage());
                        }
                        if (callback != null) {
                            callback.onUMShareError(share_media, throwable);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        if (callback != null) {
                            callback.onUMShareCancel(share_media);
                        }
                        ToastUtils.showShort("取消分享");
                    }
                })
                .share();
    }

    private static UMImage createUMImage(Activity activity, String imagePath, Bitmap bitmap) {
        UMImage image;
        // A non-empty path always takes priority over the bitmap. A string with the "http" prefix
        // is loaded remotely and any other string is read as a File. Only an empty or null path
        // falls through to the bitmap.
        if (!TextUtils.isEmpty(imagePath)) {
            if (imagePath.startsWith("http")) {
                image = new UMImage(activity, imagePath);
            } else {
                File file = new File(imagePath);
                image = new UMImage(activity, file);
            }
        } else {
            image = new UMImage(activity, bitmap);
        }
        return image;
    }

    private static void shareWebPage(final Activity activity, String url, String title, String content, String imageUrl, final SHARE_MEDIA platform, final String shareRecodeId, final UMShareResultCallBack callback) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);
        // Without an image URL, the bundled R.drawable.logo is used as the link thumbnail.
        if (TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, R.drawable.logo));
        } else {
            web.setThumb(new UMImage(activity, imageUrl));
        }

        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        if (callback != null) {
                            callback.onUMShareStart(share_media);
                        }
                    }

                    // Logs the platform, then runs the same success sequence as the other SDK
                    // listeners, including the RxAppCompatActivity cast on the reporting path.
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogUtils.i(TAG, "onResult:" + share_media);
                        if (callback != null) {
                            callback.onUMShareSuccess(share_media);
                        }
                        if (callback instanceof ShareResultCallBack) {
                            ((ShareResultCallBack) callback).onUMShareSuccess(share_media, shareRecodeId);
                        }
                        if (callback instanceof ShareChallengeResultCallBack){
                            ((ShareChallengeResultCallBack)callback).onUMShareSuccess(share_media,shareRecodeId);
                        }else{
                            sharesuccessrecode((RxAppCompatActivity)activity, shareRecodeId);
                            checkClubId(activity);
                        }

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (share_media != SHARE_MEDIA.WEIXIN) {
                            ToastUtils.showShort(throwable.getMessage());
                        }
                        if (callback != null) {
                            callback.onUMShareError(share_media, throwable);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        if (callback != null) {
                            callback.onUMShareCancel(share_media);
                        }
                        ToastUtils.showShort("取消分享");
                    }
                })
                .share();
    }

    /**
     * 分享微信小程序
     *
     * @param imgUrl              网页链接
     * @param title               标题
     * @param description         描述
     * @param iconUrl             缩略图链接
     * @param platform            分享类型
     * @param miniProgramType     0正式版 1开发版 2体验版
     * @param routineActivity     原始ID
     * @param originId            跳转页面
     * @param shareRecodeId       分享记录id
     * @param webUrl              网页地址
     */
    public static void startWXRoutineShare(final Activity activity, String imgUrl, String title, String description, String iconUrl, SHARE_MEDIA platform, String shareRecodeId, String webUrl, String routineActivity, String originId, String miniProgramType, final UMShareResultCallBack callback) {
        // Whatever arrives as imgUrl becomes the UMMin URL, and getShareType passes the share link
        // here. Further down, originId is passed to setPath and routineActivity to setUserName;
        // getShareType fills them with miniPage and miniUserName.
        final UMMin min = new UMMin(imgUrl);
        // Falls back to the bundled logo when no icon URL is given, the same way shareWebPage
        // does.
        if (TextUtils.isEmpty(iconUrl)) {
            min.setThumb(new UMImage(activity, R.drawable.logo));
        } else {
            min.setThumb(new UMImage(activity, iconUrl));
        }
        // 标题
        min.setTitle(title);
        // 描述
        min.setDescription(description);
        // 跳转页面
        min.setPath(originId);
        // 原始ID
        min.setUserName(routineActivity);

        // A null miniProgramType is treated as an empty string in the switch. "0", "1" and any
        // other value share without changing settings.
        LData.i("miniProgramType:" + miniProgramType);
        // 体验版使用预览环境
        switch (miniProgramType != null ? miniProgramType : "") {
            case "2":
                // Only "2" reaches this call. It changes a static SDK setting before the share,
                // and this class never resets it.
                Config.setMiniPreView();
                break;
            case "0":
            case "1":
            default:
                break;
        }
        new ShareAction(activity)
                .withMedia(min)
                .setPlatform(platform)//传入平台
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        if (callback != null) {
                            callback.onUMShareStart(share_media);
                        }
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if (callback != null) {
                            callback.onUMShareSuccess(share_media);
                        }
                        if (callback instanceof ShareResultCallBack) {
                            ((ShareResultCallBack) callback).onUMShareSuccess(share_media, shareRecodeId);
                        }
                        if (callback instanceof ShareChallengeResultCallBack){
                            ((ShareChallengeResultCallBack)callback).onUMShareSuccess(share_media,shareRecodeId);
                        }else{
                            sharesuccessrecode((RxAppCompatActivity)activity, shareRecodeId);
                            checkClubId(activity);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (share_media != SHARE_MEDIA.WEIXIN) {
                            ToastUtils.showShort(throwable.getMessage());
                        }
                        if (callback != null) {
                            callback.onUMShareError(share_media, throwable);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        if (callback != null) {
                            callback.onUMShareCancel(share_media);
                        }
                        ToastUtils.showShort("取消分享");
                    }
                })//回调监听器
                .share();
    }

    private static void checkClubId(Activity activity) {
        if (!TextUtils.isEmpty(clubId)) {

        }
    }

    public void setUmShareResultCallBack(UMShareResultCallBack callBack) {
        umShareResultCallBack = callBack;
    }

    /**
     * 上报分享成功
     * @param shareRecodeId
     */
    public static void sharesuccessrecode(final RxAppCompatActivity activity, String shareRecodeId) {
        // Nothing is reported when shareRecodeId is empty. When the stored shareId is "17" or
        // "18", a MyTaskEvent carrying type_resignin or type_redpacket and the record id is posted
        // on the default EventBus before the request is sent.
        if (!TextUtils.isEmpty(shareRecodeId)) {
            if (shareId != null) {
                LogUtils.i("devlog","shareId="+shareId);
                if (shareId.equals("17")) {
                    EventBus.getDefault().post(new MyTaskEvent("type_resignin", shareRecodeId));
                } else if (shareId.equals("18")) {
                    EventBus.getDefault().post(new MyTaskEvent("type_redpacket", shareRecodeId));
                }else if(!TextUtils.isEmpty(shareCompareId)&&shareId.equals(shareCompareId)){

				}
                // Cleared only inside the non-null branch, so each stored shareId posts its event
                // at most once. A later success without a new query posts no event but still sends
                // the report.
                shareId = null;
            }
            // The report is signed the same way as queryShareContent, under the name
            // "shareSuccessRecode", and the response body is not used. It is bound to the activity
            // lifecycle, so leaving the activity can end it early.
            Map<String, String> map = new HashMap<String, String>();
            map.put("shareRecodeId", shareRecodeId);
            String sign = SignUtil.getSign(map, "shareSuccessRecode");
            map.put("sign", sign);
            API.getApiService().shareSuccessRecode(Utils.encodeMapValue(map))
                    .compose(activity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<BaseResponse>(activity) {
                        @Override
                        public void onSuccess(BaseResponse data) {
                        }
                    });
        }
    }

    /**
     * Receives the four SDK listener events for each share started through ShareAction in this
     * class; the system-share paths produce none. On success, onUMShareSuccess(platform) is always
     * called before any record-id variant a subtype adds.
     */
    public interface UMShareResultCallBack {
        /**
         * onStart
         *
         * @param platform
         */
        void onUMShareStart(SHARE_MEDIA platform);

        /**
         * onResult
         *
         * @param platform
         */
        void onUMShareSuccess(SHARE_MEDIA platform);

        /**
         * onError
         *
         * @param platform
         * @param t
         */
        void onUMShareError(SHARE_MEDIA platform, Throwable t);

        /**
         * onCancel
         *
         * @param platform
         */
        void onUMShareCancel(SHARE_MEDIA platform);
    }
}
