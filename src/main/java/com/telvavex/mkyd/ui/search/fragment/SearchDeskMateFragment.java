/*
 * Shows search results for desk-mate groups in a paged list and handles the actions offered from
 * each row. A host calls searchData with the keyword, which clears the list and shows the loading
 * layout. loadData then asks the PublishSearchPresenter for the first page, and onLoadMore asks it
 * for later pages; both answer through setSearchDeskMateList. Row clicks arrive through the
 * SpellDeskmateHolder listener and open detail screens, popup menus or confirmation dialogs, whose
 * confirmations go to a second presenter, SpellDeskMatePresenterImpl, to join, quit or change a
 * desk. The report, exit and collect handlers read selectedEntity and selectedPosition, which only
 * otherSpellMoreInfo assigns, so that menu must have been opened first.
 */
package com.telvavex.mkyd.ui.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.PopupWindowClickListener;
import com.dravitro.baselibrary.util.PopupWindowListData;
import com.dravitro.baselibrary.util.PopupWindowUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.read.SpellDeskmateAdapter;
import com.telvavex.mkyd.callback.OnDialogCallBack;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.desk.activity.MateDetailActivity;
import com.telvavex.mkyd.ui.dynamic.presenter.PublishSearchPresenter;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.read.activity.ChangeTopicActivity;
import com.telvavex.mkyd.ui.read.presenter.impl.SpellDeskMatePresenterImpl;
import com.telvavex.mkyd.ui.read.view.SpellDeskMateView;
import com.telvavex.mkyd.ui.read.viewholder.SpellDeskmateHolder;
import com.telvavex.mkyd.ui.search.view.SearchDeskMateView;
import com.telvavex.mkyd.util.ToastUtil;
import com.telvavex.mkyd.widget.dialog.read.CancelMateDialog;
import com.telvavex.mkyd.widget.dialog.read.ExitMateDialog;
import com.telvavex.mkyd.widget.dialog.read.JoinMateDialog;
import com.telvavex.mkyd.widget.dialog.read.MateMessageMoreDialog;
import com.telvavex.mkyd.widget.dialog.read.MateStatusDialog;
import com.tencent.imsdk.TIMMessage;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.BaseCurrentPrice;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.AttendFriendDeskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * function:搜索拼同桌
 */
public class SearchDeskMateFragment extends BaseFragment<PublishSearchPresenter> implements UMShareUtils.UMShareResultCallBack, CommonDialog
        .CommonCallBackListener, RecyclerArrayAdapter.OnLoadMoreListener, SpellDeskMateView, SpellDeskmateHolder.OnSpellMateClickListener,SearchDeskMateView,MateMessageMoreDialog.ClickMessageMoreListener {
    /**
     * Holds the adapter and shows the empty view, the progress view and the more, no-more and
     * error footers configured in setupRecyclerView.
     */
    private EasyRecyclerView recyclerView;
    private SpellDeskmateAdapter adapter;
    private MyShareDialog shareDialog;
    /**
     * Last term passed to searchData; loadData and every onLoadMore reuse it, so later pages match
     * the same search as the first.
     */
    private String keyWords;
    /**
     * Separate from mvpPresenter: it runs the desk actions (quit, join, modify) and reports back
     * through the SpellDeskMateView methods, of which only modifyDeskTypeResult does any work
     * here.
     */
    private SpellDeskMatePresenterImpl presenter;
    /**
     * First argument to modifyDesk; each handler sets it right before its call ("3" for a
     * public/private change, "2" before dissolving, "1" before quitting), so the value never
     * carries over from an earlier click.
     */
    private String deskStatus="3";
    /**
     * Passed to the adapter when it is built and used as the target type when a desk is switched
     * to public; TYPE_PRIVATE is the target when switching to private.
     */
    private static final String TYPE_PUBLIC = "1";
    private static final String TYPE_PRIVATE = "2";
    /**
     * Row chosen in otherSpellMoreInfo; the report, exit and collect handlers read it, and it
     * stays null until that menu has been opened once.
     */
    private QueryDeskListResponse.ListEntity selectedEntity;
    /**
     * Created on the first report choice and reused for later ones, with this fragment as its
     * listener.
     */
    private CommonDialog commonDialog;
    private int selectedPosition;
    /**
     * Host activity stored in onAttach; jumpOtherUser and the report and collect calls from the
     * message dialog use it.
     */
    private BaseActivity activity;
    private MateMessageMoreDialog moreDialog;
    /**
     * Made visible by searchData and hidden again by every answer that reaches
     * setSearchDeskMateList.
     */
    private LinearLayout loadingLayout;


    @Override
    public void onAttach(Activity activity) {
        // The host must be a BaseActivity, otherwise the cast below throws ClassCastException
        // while the fragment attaches.
        super.onAttach(activity);
        this.activity =(BaseActivity) activity;
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View rootView) {
        // Starts hidden, with a white background, so it only covers the list once searchData asks
        // for it.
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.layout_loading);
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // Row actions call this presenter from dialog callbacks, so initUI has to have run before
        // any row can be acted on.
        presenter = new SpellDeskMatePresenterImpl(thisActivity, this);
        setupRecyclerView(rootView);
        moreDialog = new MateMessageMoreDialog(thisActivity);
        moreDialog.setClickMessageMoreListener(this);
        // Share results come back to this fragment's UMShare callbacks; the click listener below
        // only closes the dialog once a share target is tapped.
        shareDialog = new MyShareDialog(getActivity(), "type_with_program");

        shareDialog.setUmShareResultCallBack(this);
        shareDialog.setShareDialogClickListener(new MyShareDialog.ShareDialogClickListener() {
            @Override
            public void shareDialogClick(int type) {
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });
    }

    /**
     * Resets the list for a new term. For example, searchData("math", false) stores the term,
     * marks loading as not completed, clears the rows and shows the loading layout, but sends no
     * request until loadData runs.
     */
    public void searchData(String keyWords,boolean isLoadData) {
        this.keyWords = keyWords;
        isLoadDataCompleted=false;
        if(adapter!=null) {
            adapter.clear();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (isLoadData) {
            loadData();
        }
    }

    private void setupRecyclerView(View rootView) {
        recyclerView = (EasyRecyclerView) rootView.findViewById(R.id.easyRecyclerview);
        // Built with TYPE_PUBLIC, and this fragment receives the row clicks as its
        // OnSpellMateClickListener.
        adapter = new SpellDeskmateAdapter(thisActivity, this, TYPE_PUBLIC);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setEmptyView(R.layout.view_empty);

        // Registers this fragment as the OnLoadMoreListener, so onLoadMore runs when the list is
        // scrolled to the more footer.
        adapter.setMore(R.layout.view_more, this);
        // Calling resumeMore when the "no more" footer is tapped lets the next scroll to the end
        // call onLoadMore again; onLoadMore then stops it again while isMore is false.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        // Tapping the error footer resumes loading, and showing it does so only when online, so a
        // failed page is retried on the next scroll or tap.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                if (NetworkUtils.isConnected()) {
                    adapter.resumeMore();
                }
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
    }

    @Override
    protected PublishSearchPresenter createPresenter() {
        return new PublishSearchPresenter(thisActivity, this);
    }

    @Override
    protected void loadData() {
        LogUtils.i("zjz","searchDeskMate");
        if (adapter != null) {
            // The adapter is given the current term before the request goes out.
            adapter.setKeyWords(keyWords);
        }
        // With no presenter or an empty term, no request is sent, yet the load is still marked
        // completed below.
        if(mvpPresenter!=null&&!TextUtils.isEmpty(keyWords)){
            mvpPresenter.requestSearchDeskMateList(keyWords);
        }
        isLoadDataCompleted=true;
    }

    @Override
    public void onLoadMore() {
        // Offline, it shows a toast and pauses the footer. When the last answer said there is
        // nothing more, it shows the no-more footer. Otherwise it asks for the next page of the
        // same keywords.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            adapter.pauseMore();
        } else {
            if (!isMore) {
                adapter.stopMore();
            } else {
                if(mvpPresenter!=null){
                    mvpPresenter.loadMoreSearchDeskMateList(keyWords);
                }
            }
        }
    }

    @Override
    public void setSearchDeskMateList(List<QueryDeskListResponse.ListEntity> list, int action, boolean isMore) {
        // Action 1 replaces the rows with the first page and hides the keyboard, action 2 empties
        // the list, action 3 appends a further page and action 4 shows the no-more footer; isMore
        // is taken from every answer.
        loadingLayout.setVisibility(View.GONE);
        this.isMore=isMore;
        switch (action) {
            case 1:
                KeyboardUtils.hideSoftInput(thisActivity);
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                adapter.clear();
                break;
            case 3:
                // An empty further page overrides the presenter's isMore: for example, list.size()
                // == 0 with isMore true still leaves isMore false and the footer stopped.
                if (list.size() == 0) {
                    this.isMore=false;
                    adapter.stopMore();
                } else {
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the share dialog so it is not left showing once the fragment leaves the
        // foreground.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }


    @Override
    public void setQueryDeskList(List<QueryDeskListResponse.ListEntity> list, int action, boolean isMore, String text) {

    }

    @Override
    public void modifyDeskTypeResult(boolean result, String deskmateid, int position) {
        // Toggles the cached row after a successful change. Publicity "1" becomes "2" with a
        // toast, and any other value becomes "1" with no toast. The position is the one passed to
        // modifyDesk, so it assumes the rows have not moved since.
        if (result) {
            QueryDeskListResponse.ListEntity entity = adapter.getAllData().get((position));
            String publicity = entity.getPublicity();
            LData.i("mPublicity result:" + publicity);
            if ("1".equals(publicity)) {
                entity.setPublicity("2");
                ToastUtil.showToast(getActivity(), "改成私密拼同桌成功");
            } else {
                entity.setPublicity("1");
            }
        }
    }

    @Override
    public void cancelDeskMateResult(boolean result, String msg, int position) {

    }

    @Override
    public void removeDeskMateResult(boolean result, BaseCurrentPrice baseCurrentPrice, int position) {

    }

    @Override
    public void attendFriendDeskSuccess(int position, AttendFriendDeskResponse attendFriendDeskResponse) {

    }

    @Override
    public void attendFriendDeskFail(AttendFriendDeskResponse responseBean) {

    }

    @Override
    public void quitDeskResult(boolean result, BaseCurrentPrice baseCurrentPrice, int position) {

    }

    @Override
    public void inviteAddClcik(int position, boolean isExit, String activityId, String growTaskType) {
        // Nothing happens unless Utils.validateUserPermission accepts the current user; isExit
        // then picks the exit dialog over the join dialog.
        if (Utils.validateUserPermission(thisActivity)) {
            showMateDialog(position, isExit, activityId);
        }
    }

    /**
     * 显示拼同桌状态弹框
     *
     * @param position
     * @param isExit
     * @param id
     */
    private void showMateDialog(int position, boolean isExit, String id) {
        // Both callbacks read the row at position when the user confirms, not when the dialog
        // opens.
        if (isExit) {
            final ExitMateDialog exitDialog = ExitMateDialog.getInstance("");
            exitDialog.show(getFragmentManager(), "exitMate");
            exitDialog.setDialogCallBack(new OnDialogCallBack() {
                @Override
                public void onSure() {
                    deskStatus = "1";
                    presenter.quitDesk(adapter.getAllData().get(position).getDeskmateid(), position);
                    exitDialog.dismiss();
                }
            });
        } else {
            final JoinMateDialog joinDialog = JoinMateDialog.getInstance(id);
            joinDialog.show(getFragmentManager(), "joinMate");
            joinDialog.setDialogCallBack(new OnDialogCallBack() {
                @Override
                public void onSure() {
                    // Joining sends the row's bookid and deskmateid with a null third argument,
                    // plus the position for the answer.
                    presenter.attendFriendDesk(adapter.getAllData().get(position).getBookid(), adapter.getAllData().get(position).getDeskmateid(), null, position);
                    joinDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void moreInfoClick(View view, int dataPosition) {
        // Builds the owner's menu. The second entry depends on the row: publicity "1" offers the
        // private switch (id "106"), and any other value offers the public switch (id "105").
        String publicity = adapter.getAllData().get(dataPosition).getPublicity();
        List<PopupWindowListData> reportLists = new ArrayList<>();
        reportLists.add(new PopupWindowListData(getResources().getString(R.string.tv_change_mate), "104"));
        if ("1".equals(publicity)) {
            reportLists.add(new PopupWindowListData(getResources().getString(R.string.tv_change_private_mate), "106"));
        } else {
            reportLists.add(new PopupWindowListData(getResources().getString(R.string.tv_change_public_mate), "105"));
        }
        reportLists.add(new PopupWindowListData(getResources().getString(R.string.tv_help_mate), "102"));
        reportLists.add(new PopupWindowListData(getResources().getString(R.string.tv_dissolve_mate), "107"));
        PopupWindowUtils.showPopWindow(thisActivity, view, reportLists, "popup_common", new PopupWindowClickListener() {
            @Override
            public void itemClick(int position, String text, String id, String desc) {
                // The popup closes before the chosen entry is handled.
                PopupWindowUtils.dismiss();
                switch (id) {
                    case "104"://修改同桌话题
                        Intent intent = new Intent(getActivity(), ChangeTopicActivity.class);
                        intent.putExtra("description", adapter.getAllData().get(dataPosition).getDescription());
                        intent.putExtra("deskmateid", adapter.getAllData().get(dataPosition).getDeskmateid());
                        intent.putExtra("bookid", adapter.getAllData().get(dataPosition).getBookid());
                        // The position travels with the intent, so the topic screen can refer back
                        // to this row.
                        intent.putExtra("position", dataPosition);
                        startActivity(intent);
                        break;
                    case "106"://改成私密拼同桌
                        deskStatus ="3";
                        // Switching to private needs confirmation in MateStatusDialog; switching
                        // to public below calls modifyDesk directly.
                        MateStatusDialog instance = MateStatusDialog.getInstance();
                        instance.show(getFragmentManager(), "mateStatus");
                        instance.setDialogCallBack(new OnDialogCallBack() {
                            @Override
                            public void onSure() {
                                presenter.modifyDesk(deskStatus, adapter.getAllData().get(dataPosition).getDeskmateid(), null, TYPE_PRIVATE, dataPosition);
                                instance.dismiss();
                            }
                        });
                        break;
                    case "105"://改成公开拼同桌
                        deskStatus ="3";
                        presenter.modifyDesk(deskStatus, adapter.getAllData().get(dataPosition).getDeskmateid(), null, TYPE_PUBLIC, dataPosition);
                        break;
                    case "102"://拼同桌帮助
                        WebViewActivity.startActivity(thisActivity, "拼同桌帮助", "http://h5.deskmate.example/app/helpCenter/makeupDeskmateHelp/");
                        break;
                    case "107"://解散同桌
                        final CancelMateDialog cancelMateDialog = CancelMateDialog.getInstance();
                        cancelMateDialog.show(getFragmentManager(), "cancelMate");
                        cancelMateDialog.setDialogCallBack(new OnDialogCallBack() {
                            @Override
                            public void onSure() {
                                // The NotifyDeskEven event is posted as soon as the user confirms,
                                // before modifyDesk has answered; dissolving passes "2" and a null
                                // type.
                                EventBus.getDefault().post(new NotifyDeskEven());
                                deskStatus="2";
                                presenter.modifyDesk(deskStatus, adapter.getAllData().get(dataPosition).getDeskmateid(), null, null, dataPosition);
                                cancelMateDialog.dismiss();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void showMessage(List<TIMMessage> list) {

    }

    @Override
    public void showMessage(TIMMessage msg) {
    }

    @Override
    public void bookDetailItemClick(String bookId, int position) {
        Intent intent = new Intent(getActivity(), DeskBookDetailsActivity.class);
        intent.putExtra("bookid", bookId);
        startActivity(intent);
    }

    @Override
    public void jumpOtherUser(String userID) {
        // Nothing opens if the fragment is detached or the id belongs to the stored current user,
        // so users never open their own profile here.
        if(activity!=null){
            String userId = SPConfig.getUserInfo(activity, "userid");
            if (!userId.equals(userID)) {
                OtherUserInfoActivity.startActivity(activity, userID);
            }
        }
    }

    @Override
    public void otherSpellMoreInfo(View view, int position, boolean isLeader) {
        // The row and its position are saved for the report and exit callbacks that run after this
        // menu closes.
        selectedEntity = adapter.getAllData().get(position);
        selectedPosition = position;
        List<PopupWindowListData> reportLists = new ArrayList<>();
        reportLists.add(new PopupWindowListData("举报", "100"));
        reportLists.add(new PopupWindowListData(getResources().getString(R.string.tv_help_mate), "102"));
        // Leaders also get an exit entry; report and help are always listed.
        if (isLeader) {
            reportLists.add(new PopupWindowListData("退出此桌", "108"));
        }
        PopupWindowUtils.showPopWindow(thisActivity, view, reportLists, "popup_common", new PopupWindowClickListener() {
            @Override
            public void itemClick(int position, String text, String id, String desc) {
                switch (id) {
                    case "100":
                        // The dialog's report choice comes back through selectReportPosition.
                        if (commonDialog == null) {
                            commonDialog = new CommonDialog(thisActivity, null);
                            commonDialog.setCommentCallBackListener(SearchDeskMateFragment.this);
                        }
                        commonDialog.showReportDialog();
                        break;
                    case "102"://拼同桌帮助
                        WebViewActivity.startActivity(thisActivity, "拼同桌帮助", "http://h5.deskmate.example/app/helpCenter/makeupDeskmateHelp/");
                        break;
                    case "108":
                        final ExitMateDialog exitDialog = ExitMateDialog.getInstance("");
                        exitDialog.show(getFragmentManager(), "exitMate");
                        exitDialog.setDialogCallBack(new OnDialogCallBack() {
                            @Override
                            public void onSure() {
                                deskStatus = "1";
                                presenter.quitDesk(selectedEntity.getDeskmateid(), selectedPosition);
                                exitDialog.dismiss();
                            }
                        });
                        break;
                }
                // Here the popup closes after the choice has been handled, unlike in
                // moreInfoClick.
                PopupWindowUtils.dismiss();
            }
        });
    }

    @Override
    public void share(int position) {
        UMEventUtils.shareSearchDeskmateList();
        if (shareDialog != null) {
            // Shares the row's deskmateid with the fixed share type "3".
            String id = adapter.getAllData().get(position).getDeskmateid();
            shareDialog.showDialog("3", id);
        }
    }

    @Override
    public void MateDetailsClick(int position, boolean isPublic, boolean isLeader) {
        // The row's sleepNum is reset to 0 in memory before its detail screen opens; the position
        // is sent as "CurrentPosition".
        adapter.getItem(position).sleepNum = 0;
        Intent intent = new Intent(getActivity(), MateDetailActivity.class);
        intent.putExtra("deskmateid", adapter.getItem(position).getDeskmateid());
        intent.putExtra("CurrentPosition", position);
        startActivity(new Intent(intent));

    }
    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {

    }

    @Override
    public void selectPosition(int postion, String tag) {

    }

    @Override
    public void selectReportPosition(int position, String text) {
        // Sends a report about selectedEntity's desk and user with fixed type arguments and the
        // reason passed through Utils.encodeString. The report dialog closes right away, without
        // waiting for the response, and only success shows a toast.
        ApiUtils.report(thisActivity, selectedEntity.getDeskmateid(), selectedEntity.getUserid(), "5", "3", Utils.encodeString(text), new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort("举报成功");
            }
        });
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    @Override
    public void itemReportClick(String reason) {
        // Same report as selectReportPosition, but triggered from the message dialog, using the
        // attached activity and closing moreDialog instead.
        ApiUtils.report(activity, selectedEntity.getDeskmateid(), selectedEntity.getUserid(), "5", "3", Utils.encodeString(reason), new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort("举报成功");
            }
        });
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
    }

    @Override
    public void itemHelpClick() {
        WebViewActivity.startActivity(thisActivity, "拼同桌帮助", "http://h5.deskmate.example/app/helpCenter/makeupDeskmateHelp/");
    }

    @Override
    public void itemExitMateClick() {
        // Asks for confirmation before quitting the desk saved by otherSpellMoreInfo at
        // selectedPosition.
        final ExitMateDialog exitDialog = ExitMateDialog.getInstance("");
        exitDialog.show(getFragmentManager(), "exitMate");
        exitDialog.setDialogCallBack(new OnDialogCallBack() {
            @Override
            public void onSure() {
                deskStatus = "1";
                presenter.quitDesk(selectedEntity.getDeskmateid(), selectedPosition);
                exitDialog.dismiss();
            }
        });
    }

    /**
     * 收藏操作
     */
    public void itemCollectClick() {
        // Collects selectedEntity's desk with the fixed type "4" and closes the message dialog
        // without waiting for the response.
        ApiUtils.addCollect(activity, "4", selectedEntity.getDeskmateid(), new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort("收藏成功");
            }
        });
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
    }

}
