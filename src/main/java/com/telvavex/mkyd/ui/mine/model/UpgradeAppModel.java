/*
 * Fetches the server's version record and classifies the installed version,
 * AppConstants.VersionName, against three thresholds with Utils.compareVersion: minVersion,
 * notifyVersion and curVersion. The result goes through UpgradeCallBack as one of the four
 * UPGRADE_ codes with the download URL, followed by a separate red-point flag. A response without
 * an android section produces no callbacks. A failed request only runs DefaultObserver's failure
 * handling.
 */
package com.telvavex.mkyd.ui.mine.model;

import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.VersionResponse;

public class UpgradeAppModel {
    public static final String UPGRADE_FORCE = "1";         //升级
    public static final String UPGRADE_NOTIFY = "2";        //提醒升级
    public static final String UPGRADE_SUGGEST = "3";       //建议升级
    public static final String UPGRADE_NONE = "4";          //不需要升级
    private RxAppCompatActivity activity;

    public UpgradeAppModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void getUpgradeVersion(final UpgradeCallBack callBack) {
        ApiUtils.getversion(activity, new DefaultObserver<VersionResponse>(activity) {
            @Override
            public void onSuccess(VersionResponse versionResponse) {
                deliverVersion(versionResponse);
            }

            @Override
            public void onFail(VersionResponse versionResponse) {
                deliverVersionError(versionResponse);
            }

            public void deliverVersion(VersionResponse versionResponse) {
                // Without the android section the method returns at once, so neither upgradeStatus
                // nor showRedPoint fires for this response.
                if (versionResponse.android == null) {
                    return;
                }
                //更新逻辑
                if (Utils.compareVersion(AppConstants.VersionName, versionResponse.android.minVersion) < 0) {
                    // Branches are tested in order and the first match wins. A negative compare
                    // against minVersion gives FORCE. Otherwise a non-positive compare against
                    // notifyVersion gives NOTIFY, so sitting exactly at notifyVersion still
                    // notifies. Otherwise a negative compare against curVersion gives SUGGEST, and
                    // anything left is NONE.
                    callBack.upgradeStatus(UPGRADE_FORCE, versionResponse.android.downloadUrl);
                } else if (Utils.compareVersion(AppConstants.VersionName, versionResponse.android.minVersion) >= 0
                        && Utils.compareVersion(AppConstants.VersionName, versionResponse.android.notifyVersion) <= 0) {
                    callBack.upgradeStatus(UPGRADE_NOTIFY, versionResponse.android.downloadUrl);
                } else if (Utils.compareVersion(AppConstants.VersionName, versionResponse.android.notifyVersion) > 0
                        && Utils.compareVersion(AppConstants.VersionName, versionResponse.android.curVersion) < 0) {
                    callBack.upgradeStatus(UPGRADE_SUGGEST, versionResponse.android.downloadUrl);
                } else {
                    // The download URL is passed even for UPGRADE_NONE.
                    callBack.upgradeStatus(UPGRADE_NONE, versionResponse.android.downloadUrl);
                }
                // Decided only by the compare against curVersion, independently of the code chosen
                // above, and always sent after upgradeStatus.
                if (Utils.compareVersion(AppConstants.VersionName, versionResponse.android.curVersion) < 0) {
                    callBack.showRedPoint(true);
                } else {
                    callBack.showRedPoint(false);
                }
            }

            public void deliverVersionError(VersionResponse versionResponse) {
                super.onFail(versionResponse);
            }
        });
    }

    /**
     * For each successful response that has an android section, receives one upgradeStatus call
     * and then one showRedPoint call.
     */
    public interface UpgradeCallBack {
        /**
         * isUpdate holds one of the UPGRADE_ constants declared above.
         */
        void upgradeStatus(String isUpdate, String downloadUrl);
        void showRedPoint(boolean isNeedShow);
    }
}
