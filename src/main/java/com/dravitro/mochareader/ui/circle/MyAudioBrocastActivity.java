/*
 * Shows a club's voice recordings in a refreshable, paged list. A long press on an item lets the
 * user set it as the club broadcast, clear that, or delete it. When the screen closes, it reports
 * the current broadcast over EventBus. initUI wires the presenter, adapter, listeners and title
 * bar, then asks MyAudioPresent for page 0. The presenter answers through the MyAudioView
 * callbacks, chiefly setPageData, which turns each page into header and item sections. A long
 * press stores the chosen radioId, which the later modify or remove request reads;
 * pull-to-refresh, an AddAudioEvent and createRadioResult(true) all reload from page 0.
 */
package com.dravitro.mochareader.ui.circle;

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
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.circle.MyAduioAdapter;
import com.dravitro.mochareader.event.AddAudioEvent;
import com.dravitro.mochareader.event.ReadingPartyEvent;
import com.dravitro.mochareader.ui.circle.module.MyAudioSection;
import com.dravitro.mochareader.ui.circle.present.MyAudioPresent;
import com.dravitro.mochareader.ui.circle.view.MyAudioView;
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

/**
 * Opened by router path and expects a clubId string extra, which every presenter call and the
 * add-audio navigation send along.
 */
@Route(path = "/app/activity/audio")
public class MyAudioBrocastActivity extends BaseActivity<MyAudioPresent> implements
        BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener, MyAudioView, OnRefreshListener {

    @BindView(R.id.title_bar)
    TitleBarLayout titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyAduioAdapter adapter;
    /**
     * Created on the first long press that qualifies and then reused; its option list is replaced
     * before each showing.
     */
    private CommonDialog optionDialog;
    private String clubId;
    /**
     * Index of the next page to request: refreshData resets it to 0 and setPageData adds one for
     * each page delivered.
     */
    private int pageNo;
    /**
     * Id of the item last long-pressed; the modify and remove requests read it, so a long press
     * must set it before any dialog option acts.
     */
    private String radioId;
    private MediaPlayerUtil mediaPlayer;
    /**
     * Set by createRadioResult whether or not the creation succeeded; only when it is set does
     * onDestroy post the broadcast event.
     */
    private boolean radioCreated;
    private LinearLayoutManager layoutManager;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_audio_brocast;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so AddAudioEvent posts reach
        // onMainEventBus only while this screen exists.
        EventBus.getDefault().register(this);
        clubId = getIntent().getStringExtra("clubId");
        mvpPresenter.attachView(this);
        // The adapter must exist before setListeners attaches the load-more listener to it, so
        // this order matters.
        initAdapter();
        setListeners();
        initTitleBar();
        refreshData();

    }

    private void initAdapter() {

        mediaPlayer = new MediaPlayerUtil();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyAduioAdapter(mediaPlayer);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener(this);
    }

    /**
     * Pauses and then stops the shared player; the null check covers calls made after onDestroy
     * has released and cleared it.
     */
    public void onPausePlay() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
    }

    private void setListeners() {
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    private void initTitleBar() {
        String title = "语音广播";
        TitleBarLayout titleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBarLayout.setTitle(title);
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
        titleBarLayout.removeAllActions();
        titleBarLayout.addAction(new TitleBarLayout.ImageAction(R.drawable.icon_add_black) {
            @Override
            public void performAction(View view) {
                // Opens the add-audio screen with the same clubId.
                ARouter.getInstance().build("/app/activity/addAudio").withString("clubId", clubId).navigation();
            }
        });
    }

    private void initOptionDialog() {
        // The dialog starts with the upload option list; onItemLongClick swaps in one of the
        // long-click lists before it is shown.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.circle_audio_upload));
        optionDialog = new CommonDialog(this, list, true);
        optionDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String str) {
                onOptionSelected(position, str);
            }

            @Override
            public void selectReportPosition(int position, String str) {

            }
        });
    }

    @Override
    protected MyAudioPresent createPresenter() {
        return new MyAudioPresent(thisActivity);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Only rows that are not headers and whose bean is not flagged by isShowTips open the
        // dialog; returning true consumes the long press in every case.
        if (!((MyAudioSection) this.adapter.getItem(position)).isHeader && !((MyAudioSection) this.adapter.getItem(position)).t.isShowTips()) {
            if (optionDialog == null) {
                initOptionDialog();
            }
            // isRadio "1" gets the first long-click list and "2" gets the second. Any other value
            // keeps whatever list the dialog last held.
            if (((MyAudioSection) this.adapter.getItem(position)).t.getIsRadio().equals("1")) {
                optionDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.circle_audio_longClick1)));
            } else if (((MyAudioSection) this.adapter.getItem(position)).t.getIsRadio().equals("2")) {
                optionDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.circle_audio_longClick2)));
            }
            radioId = ((MyAudioSection) this.adapter.getItem(position)).t.getRadioid();
            optionDialog.showDialog();
        }
        return true;
    }

    private void onOptionSelected(int position, String str) {
        // Dispatches on the option's label text, not its position, so these literals must match
        // the long-click string array entries. Set-as-broadcast sends isRadio "2" and cancel sends
        // "1", the same codes that choose the option list.
        switch (str) {
            case "设为广播":
                setRadioState("2");
                dismissOptionDialog();
                break;
            case "取消广播":
                setRadioState("1");
                dismissOptionDialog();
                break;
            case "删除":
                // Deletion asks for confirmation: the option dialog closes at once while the
                // prompt stays up, and removeRadio runs only on confirm.
                new PromptCenterDialog(thisActivity, "确认删除吗？",
                        "删除后将无法恢复该内容", "2", new Complete() {
                    @Override
                    public void confirm() {
                        removeRadio();
                    }

                    @Override
                    public void cancel() {
                    }
                }).show();
                dismissOptionDialog();
                break;
        }
    }

    private void removeRadio() {
        mvpPresenter.removeclubradio(clubId, radioId);
    }

    private void setRadioState(String isRadio) {
        // Builds {"isRadio": value}, encodes it with Utils.encodeString, and sends it with clubId
        // and the stored radioId. If put throws, the stack trace is printed and the request is
        // still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isRadio", isRadio);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mvpPresenter.mofdifyclubradio(clubId, radioId, Utils.encodeString(jsonObject.toString()));
    }

    private void dismissOptionDialog() {
        if (optionDialog != null && optionDialog.isShowing()) {
            optionDialog.dismiss();
        }
    }

    @Override
    public void setNoData() {
        this.adapter.setEmptyView(R.layout.emptyview_no_audio,recyclerView);
    }

    @Override
    public void setLoadNoMore(boolean isRefresh) {
        this.adapter.loadMoreEnd(isRefresh);
    }

    @Override
    public void setLoadMoreFail() {
        this.adapter.loadMoreFail();
    }

    @Override
    public void loadMoreComplete() {
        this.adapter.loadMoreComplete();
    }

    /**
     * Turns load-more back on; onRefresh switched it off so no page request can start while a
     * refresh is running.
     */
    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        this.adapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        this.pageNo++;
    }

    @Override
    public void setPageData(boolean isRefresh, List<ClubRadioResponse.ClubRadioListBean> clubRadioList) {
        addPageNo();
        int listSize = clubRadioList.size();
        if (isRefresh) {
            if (listSize == 0) {
                setNoData();
                this.adapter.setNewData(new ArrayList());
            } else {
                fillAudioList(isRefresh, clubRadioList);
            }
        } else if (listSize > 0) {
            fillAudioList(isRefresh, clubRadioList);
        }
        if (listSize == 0 || listSize % 10 != 0) {
            setLoadNoMore(isRefresh);
        } else {
            loadMoreComplete();
        }
    }


    /**
     * On refresh, the first item counts as the broadcast only if its isRadio is "2". Otherwise a
     * placeholder bean built with true fills the broadcast slot and all items go under the second
     * header. Example: [A(isRadio "2"), B, C] becomes header, A, header, B, C, while [B, C]
     * becomes header, placeholder, header, B, C. Index 1 therefore holds the broadcast row, which
     * onDestroy reads. Later pages are appended as plain items with no headers.
     */
    private void fillAudioList(boolean isRefresh, List<ClubRadioResponse.ClubRadioListBean> clubRadioResponseList) {
        if (isRefresh) {
            List<MyAudioSection> list = new ArrayList();
            if (clubRadioResponseList.size() > 0 && clubRadioResponseList.get(0).getIsRadio().equals("2")) {
                list.add(new MyAudioSection(true, "语音广播"));
                list.add(new MyAudioSection(clubRadioResponseList.get(0)));
            }
            if (list.size() > 0) {
                if (clubRadioResponseList.size() > 1) {
                    list.add(new MyAudioSection(true, "我的语音"));
                    for (int i = 1; i < clubRadioResponseList.size(); i++) {
                        list.add(new MyAudioSection(clubRadioResponseList.get(i)));
                    }
                }
            } else {
                list.add(new MyAudioSection(true, "语音广播"));
                list.add(new MyAudioSection(new ClubRadioResponse.ClubRadioListBean(true)));
                if (clubRadioResponseList.size() > 0) {
                    list.add(new MyAudioSection(true, "我的语音"));
                    for (int i = 0; i < clubRadioResponseList.size(); i++) {
                        list.add(new MyAudioSection(clubRadioResponseList.get(i)));
                    }
                }

            }
            this.adapter.setNewData(list);
        } else {
            List<MyAudioSection> list = new ArrayList();
            for (int i = 0; i < clubRadioResponseList.size(); i++) {
                list.add(new MyAudioSection(clubRadioResponseList.get(i)));
            }
            this.adapter.addData(list);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        this.adapter.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page pageNo points at; setPageData moves it forward when that page arrives.
        mvpPresenter.querymineclubradiolist(pageNo, clubId);
    }

    public void refreshData() {
        this.pageNo = 0;
        mvpPresenter.querymineclubradiolist(pageNo, clubId);
    }

    @Override
    public void createRadioResult(boolean result) {
        radioCreated = true;
        if (result) {
            refreshData();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        onPausePlay();
        // Leaving the screen stops playback and hides the adapter's play images.
        adapter.setImgPlayGone();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Posts a welcome_msg ReadingPartyEvent only after a creation result. The event carries
        // the URL, title and length of the bean at index 1, the broadcast slot set up by
        // fillAudioList. With fewer than two rows it posts empty strings and length 0.
        if (radioCreated) {
            if (this.adapter.getData().size() >= 2) {
                ClubRadioResponse.ClubRadioListBean data = ((MyAudioSection) this.adapter.getItem(1)).t;
                if (data != null) {
                    EventBus.getDefault().post(new ReadingPartyEvent("welcome_msg", data.getRadioUrl(), data.getRadioTitle(), data.getRadioLen()));
                }
            } else {
                EventBus.getDefault().post(new ReadingPartyEvent("welcome_msg", "", "", 0L));
            }
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The player is released after unregistering and then set to null, which onPausePlay
        // checks for.
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Delivered on the main thread; any AddAudioEvent reloads the list from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(AddAudioEvent event) {
        refreshData();
    }
}
