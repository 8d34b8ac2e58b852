/*
 * Shows a club's announcement list in a full-height bottom dialog with pull-to-refresh and paged
 * loading. Post types "1" and "2" also get an input row for publishing and a long-press popup
 * offering copy and delete; other types get copy only. newInstance supplies the clubId and
 * posttype arguments, and views are bound with ButterKnife. Requests go to a
 * CircleAnnouncePresent, which answers through the CircleAnnounceView callbacks. pageNo is the
 * shared paging state: refreshData resets it to 0, each page result increments it, and load-more
 * requests its current value.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MainRefreshHeader;
import com.dravitro.baselibrary.widget.popup.TriangleDrawable;
import com.dravitro.baselibrary.widget.popup.lib.EasyPopup;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.circle.AnnounceAdapter;
import com.telvavex.mkyd.ui.circle.CircleDetailActivity;
import com.telvavex.mkyd.ui.circle.present.CircleAnnouncePresent;
import com.telvavex.mkyd.ui.circle.view.CircleAnnounceView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ClubAnnounceListResponse;
import singapore.alpha.wzb.tlibrary.utils.ScreenUtil;

/**
 * Acts as its own text watcher, click listener, adapter listener, load-more listener, refresh
 * listener and presenter view, so all of these events come back to this one object.
 */
public class CircleAnnounceDialog extends DialogFragment implements TextWatcher, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener, CircleAnnounceView, OnRefreshListener {
    @BindView(R.id.llInput)
    LinearLayout llInput;
    /**
     * Next page to request, counted from zero; refreshData resets it and setPageData advances it.
     */
    private int pageNo;
    private String clubId;
    private String postType;
    @BindView(andes.android.net.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editInput)
    EditText editInput;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private AnnounceAdapter adapter;
    private CircleAnnouncePresent presenter;
    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    /**
     * Index of the last long-pressed item, read later by the popup's copy and delete actions.
     */
    private int longClickPosition;
    Unbinder unbinder;
    /**
     * Created once in initPopup and reused; its layout is fixed by postType at that first
     * creation.
     */
    private EasyPopup popup;

    /**
     * The values go into a Bundle as fragment arguments, which the system keeps when the fragment
     * is recreated; onViewCreated reads them back under the same keys.
     */
    public static CircleAnnounceDialog newInstance(final String clubId, String type){
        CircleAnnounceDialog circleAnnounceDialog=new CircleAnnounceDialog();
        Bundle bundle=new Bundle();
        bundle.putString("clubId",clubId);
        bundle.putString("posttype",type);
        circleAnnounceDialog.setArguments(bundle);
        return circleAnnounceDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params apply; the window size is set
        // later in configureWindow.
        View dialog = inflater.inflate(R.layout.dialog_circle_announce, null);
        unbinder = ButterKnife.bind(this,dialog);
        // The title is dropped here because requestWindowFeature must be called before the
        // dialog's content is set.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clubId = getArguments().getString("clubId");
        postType = getArguments().getString("posttype");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AnnounceAdapter();
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        initRefresh();
        editInput.addTextChangedListener(this);
        // The cast throws ClassCastException if the host activity is not a CircleDetailActivity.
        presenter = new CircleAnnouncePresent((CircleDetailActivity) getActivity());
        presenter.attachView(this);
        // postType must not be null, since equals is called on it; only "1" and "2" show the input
        // row.
        if (postType.equals("1") || postType.equals("2")) {
            llInput.setVisibility(View.VISIBLE);
        } else {
            llInput.setVisibility(View.GONE);
        }
        // The first load runs after attachView, so the presenter's answer has a view to reach.
        refreshData();
        // A click on the refresh layout itself, rather than on a list item, cancels the dialog.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, once the dialog has its window, and again each time the fragment
        // restarts.
        configureWindow();
    }

    private void configureWindow() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Height is the screen minus the status bar, for example 1920 - 60 = 1860 px; a result of
        // 0 falls back to MATCH_PARENT.
        int screenHeight = ScreenUtil.getScreenHeight(getActivity()) - ScreenUtil.getStatusBarHeight(getContext());
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : screenHeight);
        // Applies the bottom gravity held in lp.
        window.setAttributes(lp);
    }

    private void initRefresh() {
        MainRefreshHeader storeHouseHeader = new MainRefreshHeader(getActivity());
        storeHouseHeader.setBackgroundColorId(getResources().getColor(R.color.translate));
        storeHouseHeader.setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshHeader(storeHouseHeader);
        refreshLayout.setOnRefreshListener(this);
        // Tying load-more to recyclerView lets the adapter call onLoadMoreRequested when scrolling
        // reaches the end.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the ButterKnife views, which the view callbacks use,
        // are unbound.
        presenter.detachView();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setNoData() {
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
        // onRefresh turned load-more off; it is turned back on once the refresh ends.
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void setPageData(boolean isRefresh, List<ClubAnnounceListResponse.ClubAnnouncListBean> clubAnnouncList) {
        // pageNo advances on every result, empty ones included, so the next load-more asks for the
        // following page.
        addPageNo();
        int size = clubAnnouncList.size();
        if (isRefresh) {
            adapter.setNewData(clubAnnouncList);
            if (size == 0) {
                setNoData();
            }
        } else {
            if (size > 0) {
                adapter.addData(clubAnnouncList);
            }
        }
        // A page counts as full when its size is a non-zero multiple of 10. So 10 items keeps
        // load-more open, while 7 or 0 ends it. A last page of exactly 10 leads to one more
        // request, which comes back empty.
        if (size != 0 && size % 10 == 0) {
            loadMoreComplete();
        } else {
            setLoadNoMore(isRefresh);
        }
    }

    @Override
    public void createResult(boolean isSuccess) {
        // On success the input is cleared and the list reloads from page 0 so the new announcement
        // appears; nothing happens on failure.
        if (isSuccess) {
            ToastUtils.showShort("发布成功");
            editInput.setText("");
            refreshData();
        }
    }

    @Override
    public void removeResult(boolean isSuccess, int position) {
        // On success the whole list reloads from page 0 rather than removing one row locally.
        if (isSuccess) {
            ToastUtils.showShort("删除成功");
            refreshData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more stays off during the reload until finishRefresh turns it back on.
        adapter.setEnableLoadMore(false);
        refreshData();
    }


    @Override
    public void onLoadMoreRequested() {
        // Asks for the current pageNo, which setPageData already advanced after the previous page.
        presenter.queryclubannounclist(clubId, pageNo);
    }

    public void refreshData() {
        pageNo = 0;
        presenter.queryclubannounclist(clubId, pageNo);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The send button shows while the field holds at least one character, spaces included;
        // onViewClicked trims the text before checking it.
        if (s.toString().length() > 0) {
            tvSend.setVisibility(View.VISIBLE);
        } else {
            tvSend.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tvSend)
    public void onViewClicked() {
        // After trimming, input of only spaces counts as empty; non-empty content is passed
        // through Utils.encodeString before it is sent.
        String content = editInput.getText().toString().trim();
        if (content.equals("")) {
            ToastUtils.showShort("请输入公告内容");
        } else {
            presenter.createannounc(clubId, Utils.encodeString(content));
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, final View view, int position) {
        // Stored before the popup opens, because the popup's copy and delete handlers read this
        // index later.
        this.longClickPosition = position;
        initPopup();
        // Posted to the view's queue, so the popup opens after the long-click event returns.
        view.post(new Runnable() {
            @Override
            public void run() {
                popup.showAtAnchorView(view, 3, 0, 0, 0);
            }
        });
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }

    private void initPopup() {
        // Built only once, so later long presses reuse the same popup and its listeners.
        if (popup == null) {
            // Types other than "1" and "2" get the layout with only tvCopyNormal; "1" and "2" get
            // tvCopy and tvDelete.
            if (!postType.equals("1") && !postType.equals("2")) {
                popup = EasyPopup.create()
                        .setContentView(getActivity(), R.layout.layout_popup_announce2)
                        .setAnimationStyle(R.style.TopPopAnim)
                        .setOnViewListener(new EasyPopup.OnViewListener() {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            public void initViews(View view) {
                                view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(TriangleDrawable.BOTTOM, getResources().getColor(com.dravitro.imsdk.R.color.back)));
                            }
                        })
                        .setBackgroundDimEnable(true)
                        .setDimValue(0.0f)
                        .setFocusAndOutsideEnable(true)
                        .apply();
                initNormalPopupListeners();

            } else {
                popup = EasyPopup.create()
                        .setContentView(getActivity(), R.layout.layout_popup_announce)
                        .setAnimationStyle(R.style.TopPopAnim)
                        .setOnViewListener(new EasyPopup.OnViewListener() {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            public void initViews(View view) {
                                view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(TriangleDrawable.BOTTOM, getResources().getColor(com.dravitro.imsdk.R.color.back)));
                            }
                        })
                        .setBackgroundDimEnable(true)
                        .setDimValue(0.0f)
                        .setFocusAndOutsideEnable(true)
                        .apply();
                initPopupListeners();

            }
        }
    }

    private void initNormalPopupListeners() {
        TextView tvCopy = (TextView) popup.findViewById(R.id.tvCopyNormal);
        tvCopy.setOnClickListener(this);
    }

    private void initPopupListeners() {
        TextView tvCopy = (TextView) popup.findViewById(R.id.tvCopy);
        // tvDelete's id comes from a different R class than tvCopy, and onClick matches it against
        // that same class.
        TextView tvDelete = (TextView) popup.findViewById(com.dravitro.imsdk.R.id.tvDelete);
        tvCopy.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each branch closes the popup after acting; any other id does nothing.
            case com.dravitro.imsdk.R.id.tvDelete:
                deleteAnnounce();
                popup.dismiss();
                break;
            case R.id.tvCopy:
            case R.id.tvCopyNormal:
                copyContent();
                ToastUtils.showShort("复制成功");
                popup.dismiss();
                break;
        }
    }

    private void deleteAnnounce() {
        // Sends the announcement id with clubId and position; the row stays in place until
        // removeResult reloads the list.
        presenter.removeannounc(adapter.getItem(longClickPosition).getAnnouncid(), clubId, longClickPosition);
    }

    private void copyContent() {
        // Copies the long-pressed announcement's content as plain text under the label "copy".
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("copy", adapter.getItem(longClickPosition).getContent()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping any announcement closes the dialog.
        dismiss();
    }

}
