/*
 * Shows a club's own voice recordings in a refreshable, pageable list and lets the user add,
 * delete or broadcast them. The presenter loads pages of ten and calls back into setPageData,
 * which advances pageNo and builds the sectioned rows in renderList. Long-pressing a row opens a
 * menu whose choice goes to the presenter as a delete or a broadcast-state change, keyed by the
 * remembered radioId. The MediaPlayerUtil is shared with the adapter, stopped on pause and
 * released on destroy. An AddAudioEvent from the add screen reloads from page 0.
 */
package com.telvavex.mkyd.ui.circle;

import andes.android.net.R;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.telvavex.mkyd.adapter.circle.MyAduioAdapter;
import com.telvavex.mkyd.event.AddAudioEvent;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.circle.module.MyAudioSection;
import com.telvavex.mkyd.ui.circle.present.MyAudioPresent;
import com.telvavex.mkyd.ui.circle.view.MyAudioView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubRadioResponse;

@Route(path = "/app/activity/audio")
public class MyAudioBrocastActivity extends BaseActivity<MyAudioPresent> implements BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, MyAudioView, OnRefreshListener {
    @BindView(com.mokafree.mkxs.R.id.title_bar)
    TitleBarLayout titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.mokafree.mkxs.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyAduioAdapter adapter;
    /**
     * Index of the next page to request: reset to 0 by refreshData and advanced once per page
     * delivered to setPageData.
     */
    private int pageNo;
    private String clubId;
    private CommonDialog dialog;
    /**
     * Id of the row last long-pressed. The dialog callbacks act on it later, so it must be set
     * before the menu is shown.
     */
    private String radioId;
    private LinearLayoutManager layoutManager;
    private MediaPlayerUtil mediaPlayer;
    /**
     * Set as soon as any createRadioResult arrives, whatever its result. It makes onDestroy
     * publish the current broadcast entry.
     */
    private boolean radioCreated;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return com.mokafree.mkxs.R.layout.activity_my_audio_brocast;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so reload events only arrive while this
        // screen exists.
        EventBus.getDefault().register(this);
        clubId = getIntent().getStringExtra("clubId");
        // The view must be attached before refreshData, because the presenter reports the first
        // page back through this view.
        mvpPresenter.attachView(this);
        initRecyclerView();
        bindListeners();
        initTitleBar();
        refreshData();
    }

    private void initRecyclerView() {
        // The adapter gets this same player instance, so onPausePlay and onDestroy stop and
        // release whatever the list started playing.
        mediaPlayer = new MediaPlayerUtil();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyAduioAdapter(mediaPlayer);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener(this);
    }

    /**
     * Checks for null because onDestroy nulls the player after releasing it.
     */
    public void onPausePlay() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        // Load-more is tied to the RecyclerView's scrolling, and each request reuses the current
        // pageNo through onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    private void initTitleBar() {
        TitleBarLayout titleBar = (TitleBarLayout) findViewById(com.mokafree.mkxs.R.id.title_bar);
        titleBar.setTitle("语音广播");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(com.mokafree.mkxs.R.color.color_text1));
        titleBar.setLeftImageResource(com.mokafree.mkxs.R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.removeAllActions();

        titleBar.addAction(new TitleBarLayout.ImageAction(com.mokafree.mkxs.R.drawable.icon_add_black) {
            @Override
            public void performAction(View view) {
                //添加语音
                ARouter.getInstance().build("/app/activity/addAudio").withString("clubId", clubId).navigation();
            }
        });
    }

    private void initDialog() {
        // The initial items come from a string array, but each long press replaces them with a
        // menu for the row's broadcast state.
        List<String> listDatas = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.circle_audio_upload));
        dialog = new CommonDialog(this, listDatas, true);
        dialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String replyStr) {
                handleDialogSelection(position, replyStr);
            }

            @Override
            public void selectReportPosition(int position, String replyStr) {

            }
        });
    }

    @Override
    protected MyAudioPresent createPresenter() {
        return new MyAudioPresent(thisActivity);
    }

    /**
     * Headers and rows where isShowTips() is true get no menu. For isRadio "1" or "2" the matching
     * menu is loaded before showing. Any other value keeps the previous items. It always returns
     * true, so the long press is consumed even when nothing is shown.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter baseAdapter, View view, int pos) {
        // The dialog is created lazily on the first eligible long press and reused after that.
        if (!adapter.getItem(pos).isHeader && !adapter.getItem(pos).t.isShowTips()) {
            if (dialog == null) {
                initDialog();
            }
            if (adapter.getItem(pos).t.getIsRadio().equals("1")) {
                dialog.setNewListData(Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.circle_audio_longClick1)));
            } else if (adapter.getItem(pos).t.getIsRadio().equals("2")) {
                dialog.setNewListData(Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.circle_audio_longClick2)));
            }
            radioId = adapter.getItem(pos).t.getRadioid();
            dialog.showDialog();
        }
        return true;
    }

    //弹窗选项回调
    private void handleDialogSelection(int position, String replyStr) {
        // The choice is matched by its displayed text, not its position. Only these three labels
        // act, and any other label is ignored.
        switch (replyStr) {
            case "删除":
                // Deletion only happens if the user confirms this second prompt. The menu is
                // dismissed straight away, while the prompt stays open.
                new PromptCenterDialog(thisActivity, "确认删除吗？", "删除后将无法恢复该内容", "2", new Complete() {
                    @Override
                    public void confirm() {
                        removeRadio();
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
                dismissDialog();
                break;
            case "设为广播":
                setRadioState("2");
                dismissDialog();
                break;
            case "取消广播":
                setRadioState("1");
                dismissDialog();
                break;
            default:
                break;
        }

    }

    //删除广播语音
    private void removeRadio() {
        mvpPresenter.removeclubradio(clubId, radioId);
    }

    //设置广播状态 2是广播，1是非广播
    private void setRadioState(String isRadio) {
        // Sends a JSON body such as {"isRadio":"2"}, encoded with Utils.encodeString, together
        // with the club and the remembered radioId. If put fails, the error is only printed and an
        // empty object is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isRadio", isRadio);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mvpPresenter.mofdifyclubradio(clubId, radioId, Utils.encodeString(jsonObject.toString()));
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    public void setNoData() {
        adapter.setEmptyView(com.mokafree.mkxs.R.layout.emptyview_no_audio, recyclerView);
    }

    @Override
    public void setLoadNoMore(boolean isRefresh) {
        adapter.loadMoreEnd(isRefresh);
    }

    @Override
    public void setLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Load-more was switched off in onRefresh. It is switched back on here, so a
        // pull-to-refresh and a load-more never run at the same time.
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void setPageData(boolean isRefresh, List<ClubRadioResponse.ClubRadioListBean> listDatas) {
        // pageNo advances for every delivered page, even an empty one, so the next load-more asks
        // for the following page.
        addPageNo();
        int size = listDatas.size();
        if (isRefresh) {//下拉刷新
            if (size == 0) {//无数据
                setNoData();
                // On an empty refresh the list is also cleared, so rows from earlier pages do not
                // stay next to the empty view.
                adapter.setNewData(new ArrayList());
            } else {
                renderList(isRefresh, listDatas);
            }

        } else {
            if (size > 0) {//加载更多
                renderList(isRefresh, listDatas);
            }
        }
        // A full page of ten means more may follow. Any other size ends loading: for example, 10
        // items calls loadMoreComplete, while 7 or 0 calls loadMoreEnd.
        if (size == 0 || size % 10 != 0) {
            setLoadNoMore(isRefresh);
        } else {
            loadMoreComplete();
        }
    }

    private void renderList(boolean isRefresh, List<ClubRadioResponse.ClubRadioListBean> listDatas) {
        // A refresh rebuilds the whole list with section headers. A load-more only appends plain
        // rows under the existing "我的语音" section.
        if (isRefresh) {
            List<MyAudioSection> data = new ArrayList<>();
            //区分语音广播和我的语音, 第一个如果是2就展示语音广播
            if (listDatas.size() > 0) {
                // Only the first item is checked for isRadio "2". For example, [A(2), B(1), C(1)]
                // becomes [header 语音广播, A, header 我的语音, B, C].
                if (listDatas.get(0).getIsRadio().equals("2")) {
                    data.add(new MyAudioSection(true, "语音广播"));
                    data.add(new MyAudioSection(listDatas.get(0)));
                }
            }

            if (data.size() > 0) {//有语音广播
                if (listDatas.size() > 1) {
                    data.add(new MyAudioSection(true, "我的语音"));
                    for (int i = 1; i < listDatas.size(); i++) {
                        data.add(new MyAudioSection(listDatas.get(i)));
                    }
                }
            } else {//没有语音广播
                // With no broadcast first, a placeholder bean built with its true-argument
                // constructor fills the broadcast section. For example, [B(1)] becomes [header
                // 语音广播, placeholder, header 我的语音, B].
                data.add(new MyAudioSection(true, "语音广播"));
                data.add(new MyAudioSection(new ClubRadioResponse.ClubRadioListBean(true)));
                if (listDatas.size() > 0) {
                    data.add(new MyAudioSection(true, "我的语音"));
                    for (int i = 0; i < listDatas.size(); i++) {
                        data.add(new MyAudioSection(listDatas.get(i)));
                    }
                }
            }

            adapter.setNewData(data);
        } else {
            List<MyAudioSection> data = new ArrayList<>();
            for (int i = 0; i < listDatas.size(); i++) {
                data.add(new MyAudioSection(listDatas.get(i)));
            }

            adapter.addData(data);

        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more is stopped while the refresh runs, and finishRefresh turns it back on.
        adapter.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo has already been advanced by the last setPageData, so this requests the next
        // unseen page.
        mvpPresenter.querymineclubradiolist(pageNo, clubId);
    }

    public void refreshData() {
        pageNo = 0;
        mvpPresenter.querymineclubradiolist(pageNo, clubId);
    }

    @Override
    public void createRadioResult(boolean result) {
        radioCreated = true;
        if (result) {
            // A successful result reloads from page 0. The flag above is set even when the result
            // is false.
            refreshData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPausePlay();
        // Playback is stopped and the adapter's play image state is reset, so nothing keeps
        // playing while the screen is hidden.
        adapter.setImgPlayGone();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy, while the adapter still holds its rows.
        if (radioCreated) {
            // Index 1 is the row after the first header: the broadcast entry or its placeholder.
            // If that bean is null, nothing is posted. With fewer than two rows, empty values and
            // length 0 are posted instead.
            if (adapter.getData().size() >= 2) {
                ClubRadioResponse.ClubRadioListBean bean = adapter.getItem(1).t;
                if (bean != null) {
                    EventBus.getDefault().post(new ReadingPartyEvent("welcome_msg", bean.getRadioUrl(), bean.getRadioTitle(), bean.getRadioLen()));
                }
            } else {
                EventBus.getDefault().post(new ReadingPartyEvent("welcome_msg", "", "", 0L));
            }
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The player is released here and nulled, so a later onPausePlay call skips it.
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(AddAudioEvent addAudioEvent) {
        refreshData();
    }
}
