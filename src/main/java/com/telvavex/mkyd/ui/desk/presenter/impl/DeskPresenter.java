/*
 * Reads and changes the desk's message-reminder settings, keeping a local copy through
 * DeskMsgRemindHelp. querymsgremind fetches the settings and, while a view is attached, shows them
 * and saves the remind map. modifymsgremind builds a JSON object holding only the non-empty flags
 * and encodes it with Utils.encodeString. It then sends the request and, on success, writes each
 * submitted flag into the local copy before reporting one switch to the view.
 */
package com.telvavex.mkyd.ui.desk.presenter.impl;

import android.text.TextUtils;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.Utils;
import com.telvavex.mkyd.ui.desk.view.DeskView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMsgRemindResponse;
import singapore.alpha.wzb.tlibrary.net.utils.DeskMsgRemindHelp;

public class DeskPresenter extends BasePresenter<DeskView> {

    private RxAppCompatActivity activity;

    public DeskPresenter(RxAppCompatActivity activity, DeskView deskView) {
        attachView(deskView);
        this.activity = activity;
    }

    public void querymsgremind() {
        ApiUtils.querymsgremind(activity, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                showRemindResult((QueryMsgRemindResponse) response);
            }

            public void showRemindResult(QueryMsgRemindResponse response) {
                // The local save sits inside the null check, so a response that arrives after the
                // view has detached is neither shown nor cached.
                if (mvpView != null) {
                    mvpView.queryMsgRemindResult(response);
                    DeskMsgRemindHelp.saveDeskMsgRemind(activity, response.getShelvesRemindMap());
                }
            }
        });
    }

    /**
     * 修改提醒设置，只提交非空的项
     *
     * @param serialRemind 连载提醒标志
     * @param msgRemind    消息提醒标志
     * @param fastInRead   快速入读提醒标志
     */
    public void modifymsgremind(final String serialRemind, final String msgRemind, final String fastInRead) {
        // Only non-empty arguments become keys. For example ("", "1", null) yields
        // {"msgRemind":"1"}, so the server changes only that setting.
        String jsonStr = buildRemindJson(serialRemind, msgRemind, fastInRead);
        String shelveRemindParam = Utils.encodeString(jsonStr);
        ApiUtils.modifymsgremind(activity, shelveRemindParam,
                new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // switchIndex 0, 1 and 2 map to serialRemind, msgRemind and fastInRead.
                        // When several flags are set, the last non-empty one decides what the view
                        // gets. For example, serialRemind "1" with fastInRead "0" reports (2,
                        // "0"), though both are saved locally. When all three are empty the view
                        // gets (0, null).
                        int switchIndex = 0;
                        String value = null;

                        if (!TextUtils.isEmpty(serialRemind)) {
                            value = serialRemind;
                            DeskMsgRemindHelp.editDeskMsgRemind(activity, "serialRemind", serialRemind);
                        }

                        if (!TextUtils.isEmpty(msgRemind)) {
                            switchIndex = 1;
                            value = msgRemind;
                            DeskMsgRemindHelp.editDeskMsgRemind(activity, "msgRemind", msgRemind);
                        }

                        if (!TextUtils.isEmpty(fastInRead)) {
                            switchIndex = 2;
                            value = fastInRead;
                            DeskMsgRemindHelp.editDeskMsgRemind(activity, "fastInRead", fastInRead);
                        }

                        if (mvpView != null) {
                            mvpView.msgRemindResult(switchIndex, value);
                        }
                    }
                });
    }

    /**
     * Each non-empty argument becomes a key named after its setting. With all three empty the
     * result is "{}". A JSONException is only printed, and whatever was put so far is still
     * returned.
     */
    private String buildRemindJson(String serialRemind, String msgRemind, String fastInRead) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(serialRemind)) {
                jsonObject.put("serialRemind", serialRemind);
            }

            if (!TextUtils.isEmpty(msgRemind)) {
                jsonObject.put("msgRemind", msgRemind);
            }

            if (!TextUtils.isEmpty(fastInRead)) {
                jsonObject.put("fastInRead", fastInRead);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
