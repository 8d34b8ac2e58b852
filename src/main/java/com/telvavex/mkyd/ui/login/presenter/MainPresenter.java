/*
 * Decides whether to ask the user to turn on notifications and, if the user accepts, opens the
 * app's system settings page. The decision combines the system notification state with flags kept
 * in SPConfig and a per-key check from TimeUtils. When the neverHintOpenNotify flag is set, the
 * whole path is skipped.
 */
package com.telvavex.mkyd.ui.login.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.TimeUtils;
import com.telvavex.mkyd.callback.OnDialogCallBack;
import com.telvavex.mkyd.ui.login.view.MainView;
import com.telvavex.mkyd.widget.dialog.desk.OpenNotifyDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.utils.ContextUtil;

import singapore.alpha.wzb.tlibrary.net.module.GuideBean;

public class MainPresenter extends BasePresenter<MainView> {
    private RxAppCompatActivity activity;

    public MainPresenter(RxAppCompatActivity activity,MainView mainView){
        attachView(mainView);
        this.activity = activity;
    }

    /**
     * 通知栏权限未打开时提示用户开启
     */
    public void openNotifyPermision() {
        //没打开通知栏时 并且 今日第一次启动时提醒
        if(!isNotifyEnabled() && !SPConfig.getIsFirstGuide("neverHintOpenNotify")){
            // Both branches that skip the dialog store isSecondOpenApp as true. So the dialog can
            // only appear on a later call where isTodayFirstShow returns true for openTime and
            // that flag is already set.
            if(TimeUtils.isTodayFirstShow(activity,"openTime")){
                if(SPConfig.getIsFirstGuide("isSecondOpenApp")){
                    showNotifyDialog();
                }else{
                    GuideBean guideBean = new GuideBean();
                    guideBean.isSecondOpenApp = true;
                    SPConfig.setIsFirstGuide(guideBean);
                }
            }else{
                GuideBean guideBean = new GuideBean();
                guideBean.isSecondOpenApp = true;
                SPConfig.setIsFirstGuide(guideBean);
            }
        }
    }
    private void showNotifyDialog() {
        // The sure callback opens settings first and then dismisses the dialog. The tag opennotify
        // names the dialog in the activity's fragment manager.
        OpenNotifyDialog dialog = OpenNotifyDialog.getInstance();
        dialog.setDialogCallBack(new OnDialogCallBack() {
            @Override
            public void onSure() {
                openAppSettings();
                dialog.dismiss();
            }
        });
        dialog.show(activity.getSupportFragmentManager(),"opennotify");
    }

    /**
     * 是否打开了通知栏权限
     * @return
     */
    private boolean isNotifyEnabled() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(activity);
        return manager.areNotificationsEnabled();
    }

    /**
     * 跳转到系统设置界面
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and up, the settings page is addressed by the application-details action with a
        // package URI built from the app's package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package",ContextUtil.getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",
                    ContextUtil.getPackageName());
        }
        activity.startActivity(intent);
    }

}
