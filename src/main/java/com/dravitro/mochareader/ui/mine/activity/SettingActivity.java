/*
 * Runs the settings screen: it shows bound-account status, cache size and version or upgrade
 * state, links to the invite, help, feedback and about pages, and handles logout. initUI wires the
 * views and starts the upgrade query once. onResume, a matching child result and an
 * EditUserInfoEvent each rerun refreshData, which queries bind info over the network and re-reads
 * the cache size. The bind-info response is kept in a field and gates opening the account-binding
 * screen. The upgrade callback sets hasNewVersion and downloadUrl, which the upgrade row reads
 * when tapped.
 */
package com.dravitro.mochareader.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.util.DataCleanManager;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.application.BaseApplication;
import com.dravitro.mochareader.event.EditUserInfoEvent;
import com.dravitro.mochareader.ui.login.activity.InvitationActivity;
import com.dravitro.mochareader.ui.login.activity.LoginActivity;
import com.dravitro.mochareader.ui.mine.model.UpgradeAppModel;
import com.dravitro.mochareader.util.DownloadUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BindInfoResponse;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tCache, tVersion, tUpgrade, tCheck;
    private String userId;
    private String sessionId;
    private ImageView imgBindPhone;
    private ImageView imgBindQq;
    private ImageView imgBindWx;
    private ImageView imgBindWb;
    /**
     * Last successful bind-info response. It stays null until the first query succeeds.
     */
    private BindInfoResponse bindInfo;
    private String downloadUrl;

    private RelativeLayout rlUpgrade;
    private UpgradeAppModel upgradeAppModel;
    private ImageView imgUpgrade;
    /**
     * Set only by the upgrade callback and false until that callback answers.
     */
    private boolean hasNewVersion;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice, so this belongs in onCreate and not in a lifecycle method that can repeat.
        EventBus.getDefault().register(this);
        // Removed again in onDestroy, so the set holds this activity only while it exists.
        BaseApplication.activitySet.add(this);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return (R.layout.activity_setting);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        initTitleBar();
        ((LinearLayout) findViewById(R.id.ll_bind_account)).setOnClickListener(this);
        imgBindPhone = (ImageView) findViewById(R.id.img_bind_phone);
        imgBindQq = (ImageView) findViewById(R.id.img_bind_qq);
        imgBindWx = (ImageView) findViewById(R.id.img_bind_wx);
        imgBindWb = (ImageView) findViewById(R.id.img_bind_wb);
        tCache = (TextView) findViewById(R.id.t_cache);
        imgUpgrade = findViewById(R.id.img_upgrade);
        tVersion = (TextView) findViewById(R.id.t_version);
        tUpgrade = findViewById(R.id.t_upgrade);
        tCheck = findViewById(R.id.t_check);
        TextView tLogout = (TextView) findViewById(R.id.t_logout);
        RelativeLayout rlCache = (RelativeLayout) findViewById(R.id.rl_cache);
        RelativeLayout rlHelp = (RelativeLayout) findViewById(R.id.rl_help);
        RelativeLayout rlFeedback = (RelativeLayout) findViewById(R.id.rl_feed_back);
        RelativeLayout rlInviteCode = (RelativeLayout) findViewById(R.id.rl_invite_code);
        RelativeLayout rlAboutUs = (RelativeLayout) findViewById(R.id.rl_about_us);
        rlUpgrade = findViewById(R.id.rl_upgrade);
        rlFeedback.setOnClickListener(this);
        rlCache.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
        rlInviteCode.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        rlUpgrade.setOnClickListener(this);
        tLogout.setOnClickListener(this);
        // Called only from initUI, unlike refreshData, so the version state is not re-queried on
        // resume.
        loadUpgradeInfo();
    }

    private void loadUpgradeInfo() {
        upgradeAppModel = new UpgradeAppModel(thisActivity);
        upgradeAppModel.getUpgradeVersion(new UpgradeAppModel.UpgradeCallBack() {
            @Override
            public void upgradeStatus(String status, String url) {
                // The url is stored whatever the status is; it is read only when the upgrade row
                // is tapped with hasNewVersion true.
                downloadUrl = url;
            }

            @Override
            public void showRedPoint(boolean shouldShow) {
                // Every view update keys off the same flag. With a new version, the red dot and
                // the version line appear and the row is enabled. Without one, the label shows the
                // plain version name and the row is disabled, so it cannot be tapped. Example:
                // with version name 2.1 and shouldShow true, tVersion reads "V2.1".
                imgUpgrade.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
                hasNewVersion = shouldShow;
                tUpgrade.setText(shouldShow ? "新版本邀您体验" : AppConstants.VersionName);
                tVersion.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
                tCheck.setText(shouldShow ? "检查更新" : "当前版本");
                tVersion.setText(shouldShow ? String.format("V%s", AppConstants.VersionName) : "");
                rlUpgrade.setEnabled(shouldShow);
            }
        });
    }


    private void showUpgradeDialog(String title, String content, boolean isForce, String url) {
        // isForce goes both to the dialog and to the cancel branch, and the cancel branch finishes
        // all activities only when isForce is false.
        PromptCenterDialog promptCenterDialog = new PromptCenterDialog(thisActivity, title, content, isForce, "1", new Complete() {
            @Override
            public void confirm() {
                DownloadUtils.downloadApp(SettingActivity.this, url);
            }

            @Override
            public void cancel() {
                if (!isForce) {
                    finishAllActivity();
                }
            }
        });
        promptCenterDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rerunning on every resume keeps the bind icons and cache size current after returning
        // from screens opened here, such as account binding.
        refreshData();
    }

    private void refreshData() {
        // userId and sessionId are re-read from stored user info on each refresh, so they follow
        // logins and edits made elsewhere.
        userId = SPConfig.getUserInfo(thisActivity, "userid");
        sessionId = SPConfig.getUserInfo(thisActivity, "sessionid");
        ApiUtils.querybindinfo(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse bean) {
                // The failure is cast and passed through a helper into the default observer's own
                // onFail handling.
                handleBindInfoFailure((BindInfoResponse) bean);
            }

            @Override
            public void onSuccess(BaseResponse bean) {
                handleBindInfo((BindInfoResponse) bean);
            }

            public void handleBindInfo(BindInfoResponse response) {
                // Stored before the icons are updated, so the bind row hands the latest response
                // to the binding screen.
                SettingActivity.this.bindInfo = response;
                updateBindIcons(SettingActivity.this.bindInfo);
            }

            public void handleBindInfoFailure(BindInfoResponse bean) {
                super.onFail(bean);
            }
        });

        // Reading the cache size can throw. On failure the label keeps its previous text and only
        // the stack trace is printed.
        try {
            tCache.setText(DataCleanManager.getTotalCacheSize(thisActivity));
            LogUtils.i("SettingActivity", "cacheSize=" + DataCleanManager.getTotalCacheSize(thisActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateBindIcons(BindInfoResponse bindInfoResponse) {
        // TextUtils.isEmpty treats null and "" alike, so an account with a missing or empty name
        // shows the _false icon.
        imgBindPhone.setImageResource(!TextUtils.isEmpty(bindInfoResponse.phoneNo) ? R.drawable.icon_invite_phone : R.drawable.icon_invite_phone_false);
        imgBindQq.setImageResource(!TextUtils.isEmpty(bindInfoResponse.qqName) ? R.drawable.icon_invite_qq : R.drawable.icon_invite_qq_false);
        imgBindWx.setImageResource(!TextUtils.isEmpty(bindInfoResponse.wxName) ? R.drawable.icon_invite_wx : R.drawable.icon_invite_wx_false);
        imgBindWb.setImageResource(!TextUtils.isEmpty(bindInfoResponse.weiBoName) ? R.drawable.icon_invite_wb : R.drawable.icon_invite_wb_false);
    }

    private void initTitleBar() {
        TitleBarLayout titleBarLayout = findViewById(R.id.title_bar);
        titleBarLayout.setTitle("设置");
        titleBarLayout.setTitleSize(18.0F);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBarLayout.setLeftImageResource(R.drawable.icon_black_back);
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this screen calls ApiUtils and the upgrade model directly.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only for request code 1 with result code 1 and "isEdit" true. Any other result
        // is ignored apart from the super call.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            boolean isEdit = data.getBooleanExtra("isEdit", false);
            if (isEdit) {
                refreshData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bind_account:
                // Until the first bind-info query succeeds, taps on this row do nothing.
                if (bindInfo != null) {
                    AccountBindActivity.startActivity(thisActivity, bindInfo);
                }
                break;
            case R.id.rl_invite_code:
                InvitationActivity.startActivity(thisActivity, false, true);
                break;
            case R.id.rl_help:
                WebViewActivity.startActivity(thisActivity, "帮助中心", "http://h5.app.example/app/helpCenter/");
                break;
            case R.id.rl_feed_back:
                MyFeedBackActivity.startActivity(thisActivity);
                break;
            case R.id.rl_about_us:
                WebViewActivity.startActivity(thisActivity, "关于我们", "http://h5.app.example/app/aboutUs");
                break;
            case R.id.rl_cache:
                clearCache();
                break;
            case R.id.rl_upgrade:
                onUpgradeClicked();
                break;
            case R.id.t_logout:
                logout();
                break;
        }
    }

    private void logout() {
        // The login flag and stored user info are cleared before the login screen starts, so that
        // screen opens in a logged-out state.
        SPConfig.setIsLogin(thisActivity, false);
        SPConfig.clearUserInfo(thisActivity);
        LoginActivity.startActivity(thisActivity, false, "setting");
        // The local book tables are cleared on the disk IO executor, off the main thread. This
        // runs alongside finishAllActivity, so the tables may still be clearing when the login
        // screen appears.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase db = AppDatabase.getInstance(context);
                db.bookSubscribeDao().delete();
                db.volumeDao().clear();
                db.partDao().clear();
                db.bookCatalogDao().clear();
            }
        });
        finishAllActivity();
    }

    private void onUpgradeClicked() {
        if (hasNewVersion) {
            // Always passes isForce true, so cancelling from this path never finishes the other
            // activities.
            showUpgradeDialog("检测到新版本是否更新？", "我想以更好的面目见你~你要不把我升级成最新版本？", true, downloadUrl);
        } else {
            ToastUtils.showShort("当前已经是最新版本");
        }
    }


    private void clearCache() {
        try {
            DataCleanManager.clearAllCache(this);
            tCache.setText(DataCleanManager.getTotalCacheSize(this));
            // Success is judged by reading the label back. It must equal exactly "0K", the text
            // the size formatting gives for an empty cache; anything else, such as a leftover
            // "12.5K", shows the retry toast.
            if (tCache.getText().toString().equals("0K")) {
                ToastUtils.showShort("清除缓存成功！");
            } else {
                ToastUtils.showShort("清空缓存失败，请重试！");
            }
        } catch (Exception e) {
            ToastUtils.showShort("清除缓存成功！");
            tCache.setText("0K");
            e.printStackTrace();
        }
    }

    /**
     * MAIN thread mode makes refreshData's view updates run on the UI thread, whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUserInfoEvent(EditUserInfoEvent event) {
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate.
        BaseApplication.activitySet.remove(this);
        EventBus.getDefault().unregister(this);
    }
}
