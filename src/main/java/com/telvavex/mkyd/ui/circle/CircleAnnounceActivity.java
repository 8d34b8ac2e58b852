/*
 * Shows a club's announcements as a paged list with pull-to-refresh and load-more. When posttype
 * is "1" or "2" it also shows an input row for posting and a popup that can delete as well as
 * copy. refreshData resets pageNo to 0 and asks the presenter for that page; the presenter replies
 * through setPageData and the other view callbacks, and setPageData advances pageNo so the next
 * load-more asks for the following page. A long press records longPosition, which the popup's
 * copy, delete and dismiss handlers all read. Posting and deleting both reload the list from page
 * 0 on success.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.AndroidBug5497Workaround;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MainRefreshHeader;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.popup.TriangleDrawable;
import com.dravitro.baselibrary.widget.popup.lib.EasyPopup;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.circle.AnnounceAdapter;
import com.telvavex.mkyd.ui.circle.present.CircleAnnouncePresent;
import com.telvavex.mkyd.ui.circle.view.CircleAnnounceView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ClubAnnounceListResponse;

/**
 * 公告
 */
@Route(path = "/app/activity/clubAnnounce")
public class CircleAnnounceActivity extends BaseActivity<CircleAnnouncePresent> implements TextWatcher, View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener, CircleAnnounceView, OnRefreshListener {

    /**
     * Next page to request: 0 after refreshData, then one higher for each page received in
     * setPageData.
     */
    private int pageNo;
    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(andes.android.net.R.id.recyclerView)
    RecyclerView recyclerView;
    private AnnounceAdapter announceAdapter;
    private EasyPopup mCirclePop;
    @BindView(R.id.editInput)
    EditText editInput;
    private String clubId;
    /**
     * Read from the intent, and initUI calls equals on it, so the extra must be present. "1" and
     * "2" show the input row and the popup with delete; any other value gets the copy-only popup.
     */
    private String posttype;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.llInput)
    LinearLayout llInput; //是否有发送布局
    /**
     * Index of the row last long-pressed; copy, delete and the dismiss listener all act on this
     * row.
     */
    private int longPosition;
    private TextView emptyText;
    /**
     * Inflated once without a parent and attached to the adapter only by setNoData.
     */
    private View emptyView;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_circle_announce;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        initTitleBar();
        clubId = getIntent().getStringExtra("clubId");
        posttype = getIntent().getStringExtra("posttype");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        announceAdapter = new AnnounceAdapter();
        announceAdapter.setOnItemLongClickListener(this);
        announceAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(announceAdapter);
        initRefresh();
        initEmptyView();
        editInput.addTextChangedListener(this);
        mvpPresenter.attachView(this);
        if (posttype.equals("1") || posttype.equals("2")) {
            llInput.setVisibility(View.VISIBLE);
        } else {
            llInput.setVisibility(View.GONE);
        }
        refreshData();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // Tapping the refresh layout itself closes the screen, as does tapping a row in
        // onItemClick.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTitleBar() {

        title_bar.setTitle("公告");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(com.dravitro.imsdk.R.color.transparent));
        title_bar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        title_bar.setLeftImageResource(R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initEmptyView() {
        emptyView = LayoutInflater.from(thisActivity).inflate(com.dravitro.imsdk.R.layout.view_empty_club, null);
        emptyText = emptyView.findViewById(com.dravitro.imsdk.R.id.tv_null);
        emptyText.setText("暂无公告");
    }

    @Override
    protected CircleAnnouncePresent createPresenter() {
        return new CircleAnnouncePresent(thisActivity);
    }

    private void initRefresh() {
        MainRefreshHeader refrehHeader = new MainRefreshHeader(getActivity());
        refrehHeader.setBackgroundColorId(getResources().getColor(R.color.translate));
        refrehHeader.setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshHeader(refrehHeader);
        refreshLayout.setOnRefreshListener(this);
        // Load-more belongs to the adapter and pull-to-refresh to the refresh layout; onRefresh
        // disables load-more until finishRefresh turns it back on.
        announceAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void setNoData() {
        // Called only after a refresh returns zero rows, so the empty view is set for the first
        // page and never during load-more.
        announceAdapter.setEmptyView(emptyView);
    }

    @Override
    public void setLoadNoMore(boolean isRefresh) {
        // isRefresh comes from setPageData and is handed to loadMoreEnd unchanged.
        announceAdapter.loadMoreEnd(isRefresh);
    }

    @Override
    public void setLoadMoreFail() {
        announceAdapter.loadMoreFail();
    }

    @Override
    public void loadMoreComplete() {
        announceAdapter.loadMoreComplete();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Turns load-more back on after onRefresh switched it off for the duration of the refresh.
        announceAdapter.setEnableLoadMore(true);
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void setPageData(boolean isRefresh, List<ClubAnnounceListResponse.ClubAnnouncListBean> rows) {
        // pageNo advances for every answer, even an empty one, so after page 0 is received the
        // next load-more asks for page 1.
        addPageNo();
        int realRsize = rows.size();
        if (isRefresh) {
            //刷新
            announceAdapter.setNewData(rows);
            if (realRsize == 0) {
                setNoData();
            }

        } else {
            //加载更多
            if (realRsize > 0) {
                announceAdapter.addData(rows);
            }

        }
        // A page whose size is a non-zero multiple of 10 counts as full and keeps load-more open;
        // any other size ends it. Example: 10 rows lead to loadMoreComplete, while 7 or 0 rows
        // lead to setLoadNoMore(isRefresh).
        if (realRsize != 0 && realRsize % 10 == 0) {
            loadMoreComplete();
        } else {
            setLoadNoMore(isRefresh);
        }
    }

    @Override
    public void createResult(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showShort("发布成功");
            editInput.setText("");
            // On success the input is cleared and the list reloads from page 0 so the new
            // announcement appears; on failure nothing changes.
            refreshData();
        }
    }

    @Override
    public void removeResult(boolean isSuccess, int position) {
        if (isSuccess) {
            ToastUtils.showShort("删除成功");
            // The whole list is reloaded from page 0; position is not used here.
            refreshData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Load-more is switched off before reloading and turned back on in finishRefresh.
        announceAdapter.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the pageNo that setPageData last advanced, so pages are requested in order 0, 1, 2
        // as the answers arrive.
        mvpPresenter.queryclubannounclist(clubId, pageNo);
    }

    public void refreshData() {
        pageNo = 0;
        mvpPresenter.queryclubannounclist(clubId, pageNo);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The check uses the untrimmed text, so spaces alone show the send button; onViewClicked
        // then trims them away and rejects the post with a toast.
        if (editable.toString().length() > 0) {
            tvSend.setVisibility(View.VISIBLE);
        } else {
            tvSend.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tvSend)
    public void onViewClicked() {
        String content = editInput.getText().toString().trim();
        if (content.equals("")) {
            ToastUtils.showShort("请输入公告内容");
        } else {
            // Posting requires a bound phone; without one, the bind dialog is shown and nothing is
            // sent.
            if (!Utils.validateBindPhone(thisActivity)) {
                Utils.showBindPhoneDialog(thisActivity);
            } else {
                // The trimmed text goes through Utils.encodeString before the presenter sends it;
                // createResult reports the outcome.
                mvpPresenter.createannounc(clubId, Utils.encodeString(content));
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, final View anchorView, int position) {
        // longPosition is stored first because the popup's click handlers and its dismiss listener
        // read it.
        longPosition = position;
        initPopup();
        // Flags the item as long-clicked and redraws that row; the popup's dismiss listener clears
        // the flag again.
        announceAdapter.getItem(position).setLongClick(true);
        announceAdapter.notifyItemChanged(position);
        // Showing the popup is posted to the anchor view's queue, so it runs after this handler
        // returns.
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                mCirclePop.showAtAnchorView(anchorView, 3, 0, 0, 0);
            }
        });
        // Returning true marks the long press as handled.
        return true;
    }

    private void initPopup() {
        // The popup is built only once: its layout and listeners are chosen from posttype on the
        // first long press and reused after that.
        if (null == mCirclePop) {
            if (posttype.equals("1") || posttype.equals("2")) {
                mCirclePop = EasyPopup.create()
                        .setContentView(getActivity(), R.layout.layout_popup_announce).setAnimationStyle(R.style.TopPopAnim)
                        //设置ContentView响应事件

                        .setOnViewListener(new EasyPopup.OnViewListener() {
                            @RequiresApi(api = 16)
                            @Override
                            public void initViews(View view) {
                                view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(TriangleDrawable.BOTTOM, getResources().getColor(andes.android.net.R.color.white)));
                            }
                        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Reads longPosition at dismiss time, which is the row this popup
                                // was shown for, and clears that row's long-click flag.
                                announceAdapter.getItem(longPosition).setLongClick(false);
                                announceAdapter.notifyItemChanged(longPosition);
                            }
                        })
                        //允许背景变暗
                        .setBackgroundDimEnable(true)
                        //变暗的透明度，0为完全透明
                        .setDimValue(0.0f)
                        //点击PopupWindow之外的地方消失
                        .setFocusAndOutsideEnable(true)
                        //创建弹窗
                        .apply();
                // This layout has both actions, so copy and delete are wired; the other branch
                // wires copy only.
                initPopupListeners();
            } else {
                mCirclePop = EasyPopup.create()
                        .setContentView(getActivity(), R.layout.layout_popup_announce2).setAnimationStyle(R.style.TopPopAnim)
                        //设置ContentView响应事件

                        .setOnViewListener(new EasyPopup.OnViewListener() {
                            @RequiresApi(api = 16)
                            @Override
                            public void initViews(View view) {
                                view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(TriangleDrawable.BOTTOM, getResources().getColor(andes.android.net.R.color.white)));
                            }
                        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                announceAdapter.getItem(longPosition).setLongClick(false);
                                announceAdapter.notifyItemChanged(longPosition);
                            }
                        })
                        //允许背景变暗
                        .setBackgroundDimEnable(true)
                        //变暗的透明度，0为完全透明
                        .setDimValue(0.0f)
                        //点击PopupWindow之外的地方消失
                        .setFocusAndOutsideEnable(true)
                        //创建弹窗
                        .apply();

                initNormalPopupListeners();
            }

        }
    }

    private void initNormalPopupListeners() {
        // tvCopyNormal exists only in the copy-only layout; onClick handles it the same way as
        // tvCopy.
        TextView tvCopy = mCirclePop.findViewById(R.id.tvCopyNormal);
        tvCopy.setOnClickListener(this);
    }

    private void initPopupListeners() {
        TextView tvCopy = mCirclePop.findViewById(R.id.tvCopy);
        TextView tvDelete = mCirclePop.findViewById(com.dravitro.imsdk.R.id.tvDelete);

        tvCopy.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both popups share this handler: delete removes the long-pressed announcement, and either
        // copy id copies its text. Each case dismisses the popup, which fires the dismiss listener
        // that clears the row's flag.
        switch (v.getId()) {
            case com.dravitro.imsdk.R.id.tvDelete:
                //删除公告
                deleteAnnounce();
                mCirclePop.dismiss();
                break;
            case R.id.tvCopy:
            case R.id.tvCopyNormal:
                //复制内容
                copyContent();
                ToastUtils.showShort("复制成功");
                mCirclePop.dismiss();
                break;
            default:
                break;
        }
    }

    private void deleteAnnounce() {
        // Passes the announcement id, the club and the row; the presenter answers through
        // removeResult.
        mvpPresenter.removeannounc(announceAdapter.getItem(longPosition).getAnnouncid(), clubId, longPosition);
    }

    /**
     * Copies the plain text of the long-pressed announcement to the clipboard under the label
     * "copy".
     */
    private void copyContent() {
        //获取剪贴板管理器
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("copy", announceAdapter.getItem(longPosition).getContent());
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on any announcement closes the screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mvpPresenter != null) {
            // Detaches the presenter that initUI attached, with a guard for the case where it was
            // never created.
            mvpPresenter.detachView();
        }
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish; 0 means no enter animation for the screen
        // shown underneath.
        super.finish();
        // 退出动画
        overridePendingTransition(0, R.anim.window_exit_bottom);
    }
}
