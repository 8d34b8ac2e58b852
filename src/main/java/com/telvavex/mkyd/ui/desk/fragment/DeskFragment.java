package com.telvavex.mkyd.ui.desk.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.event.desk.ManagementDeskEvent;
import com.dravitro.baselibrary.event.main.BatchExitDeskEvent;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.popup.TriangleDrawable;
import com.dravitro.baselibrary.widget.popup.lib.EasyPopup;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.desk.DeskMsgNoticeEvent;
import com.telvavex.mkyd.ui.desk.activity.DownloadRecordActivity;
import com.telvavex.mkyd.ui.desk.activity.HistoryActivity;
import com.telvavex.mkyd.ui.desk.presenter.impl.DeskPresenter;
import com.telvavex.mkyd.ui.desk.view.DeskView;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.telvavex.mkyd.ui.read.activity.SpellDeskMateActivity;
import com.telvavex.mkyd.ui.search.activity.SearchActivity;
import com.telvavex.mkyd.widget.dialog.desk.DeskWriteDialog;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMsgRemindResponse;

/**
 * 桌面
 */
public class DeskFragment extends BaseFragment<DeskPresenter> implements View.OnClickListener, DeskView {

    //更多Popup
    private EasyPopup morePopup;
    //添加Popup
    private EasyPopup addPopup;

    /**
     * These popup views stay null until initMorePopupViews runs, which only happens the first time
     * the more popup is built.
     */
    private ImageView ivCreatorState;
    private ImageView ivMsg;
    private ImageView ivQuickInRead;

    private TextView tvCreatorState;
    private TextView tvMsg;
    private TextView tvQuickInRead;

    private QueryMsgRemindResponse.ShelvesRemindMapEntity shelvesRemindMap;

    //读过&订阅 Fragment
    private SubscribeReadFragment subscribeReadFragment;

    //写作
    private WriteFragment writeFragment;

    //阅读记录
    private RecordReadFragment recordReadFragment;

    private BaseMagicIndicatorFragmentAdapter pagerAdapter;

    private MainActivity mainActivity;

    @BindView(R.id.iv_add)
    ImageView mIvAdd;

    @BindView(R.id.read_view_pager)
    ViewPager viewPager;

    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.rl_add)RelativeLayout mRlAdd;
    @BindView(R.id.rl_title_root)RelativeLayout mRlTitleRoot;
    @BindView(R.id.rl_more)RelativeLayout mRlMore;

    private LinearLayout llCreatorState;
    private LinearLayout llMsg;
    private LinearLayout llQuickInRead;

    /**
     * Set from the add popup: 1 for circle square, 2 for reading partners, 3 for add book, 4 for
     * write. It is only written in this class.
     */
    private int lastEntry = 1;//区分用户从哪个入口进入

    private int initialEntry = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    public static DeskFragment newInstance() {
        DeskFragment fragment = new DeskFragment();
        return fragment;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The child fragment is told about hide and show changes only after the view exists,
        // because it is created in setupIndicator during initUI.
        if (isViewCreated && subscribeReadFragment != null) {
            subscribeReadFragment.setHidden(hidden);
        }
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_desk;
    }

    @Override
    protected void initUI(Bundle bundle, View rootView) {
        //设置状态栏
        int topMargin = SizeUtils.dp2px(20);

        // Casting to LinearLayout.LayoutParams assumes the title bar's parent in fragment_desk is
        // a LinearLayout. Any other parent throws ClassCastException.
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) mRlTitleRoot.getLayoutParams();
        // The top margin is 20dp plus the status bar height, so the title sits below the status
        // bar.
        lps.setMargins(SizeUtils.dp2px(10), topMargin + getStatusBarHeight(), 0, SizeUtils.dp2px(16));

        // 设置顶部指示器
        setupIndicator();

        setupClickListeners();

        //查询桌面显示提醒（订阅更新提醒、桌面消息提醒、快速进入阅读近期阅读内容）
        mvpPresenter.querymsgremind();
    }

    private void setupClickListeners() {
        mRlAdd.setOnClickListener(this);
        mRlMore.setOnClickListener(this);
    }

    @Override
    protected DeskPresenter createPresenter() {
        return new DeskPresenter(thisActivity, this);
    }

    @Override
    protected void loadData() {

    }

    public void showLoading() {

    }

    public void hideLoading() {

    }

    public void fail() {

    }

    public void success() {

    }

    @Override
    public void getBookList() {

    }

    /**
     * The more popup is built before its icons are touched, because ivCreatorState and the other
     * views only exist after initMorePopupViews.
     */
    @Override
    public void queryMsgRemindResult(QueryMsgRemindResponse response) {
        //实例化更多popup
        initMorePopup();

        shelvesRemindMap = response.getShelvesRemindMap();
        // Only "2" counts as switched on. Any other value, or null, shows the option as off. This
        // assumes getShelvesRemindMap is not null.
        boolean isSerialRemind = "2".equals(shelvesRemindMap.getSerialRemind());
        ivCreatorState.setVisibility(isSerialRemind ? View.VISIBLE : View.INVISIBLE);
        tvCreatorState.setSelected(isSerialRemind);

        boolean isMsgRemind = "2".equals(shelvesRemindMap.getMsgRemind());
        ivMsg.setVisibility(isMsgRemind ? View.VISIBLE : View.INVISIBLE);
        tvMsg.setSelected(isMsgRemind);

        boolean isFastInRead = "2".equals(shelvesRemindMap.getFastInRead());
        ivQuickInRead.setVisibility(isFastInRead ? View.VISIBLE : View.INVISIBLE);
        tvQuickInRead.setSelected(isFastInRead);
    }

    /**
     * type selects the setting: 0 for subscription updates, 1 for notices, 2 for quick reading.
     * The local copy is updated so the next toggle flips from the new state.
     */
    @Override
    public void msgRemindResult(int type, String msgStatus) {
        boolean isOpen = "2".equals(msgStatus);
        // This assumes queryMsgRemindResult already ran, since shelvesRemindMap and the popup
        // views are used without a null check.
        switch (type) {
            case 0://订阅更新推送
                shelvesRemindMap.setSerialRemind(msgStatus);
                ivCreatorState.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
                tvCreatorState.setSelected(isOpen);
                break;

            case 1://公告消息
                shelvesRemindMap.setMsgRemind(msgStatus);
                ivMsg.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
                tvMsg.setSelected(isOpen);
                break;

            case 2://快速进入阅读
                shelvesRemindMap.setFastInRead(msgStatus);
                ivQuickInRead.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
                tvQuickInRead.setSelected(isOpen);
                break;
            default:
                break;
        }
        // The event is posted for every type, including unknown ones that changed nothing here.
        EventBus.getDefault().post(new DeskMsgNoticeEvent(type, msgStatus));
    }


    private void setupIndicator() {
        pagerAdapter = new BaseMagicIndicatorFragmentAdapter(getChildFragmentManager());
        subscribeReadFragment = new SubscribeReadFragment();
        //加入fragment和title
        pagerAdapter.getFragmentList().add(subscribeReadFragment);
        // The title goes in at index 0 so it matches the single fragment added just above.
        pagerAdapter.getTitleList().add(0, "书桌");
        //设置adapter
        viewPager.setAdapter(pagerAdapter);
        //初始化indicator
        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter(
                pagerAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                viewPager.setCurrentItem(index);
                // The title at the clicked index is reported as the screen name, together with
                // this fragment's class name.
                MKYDEventUtilsBySensor.trackViewScreen(pagerAdapter.getTitleList().get(index), getFragment().getClass().getSimpleName());
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(thisActivity);
        commonNavigator.setAdapter(navigatorAdapter);
        magic_indicator.setNavigator(commonNavigator);

    }

    private void showAddPopup() {
        // The popup is built lazily and reused. It is only rebuilt after onDestroy clears it.
        if (addPopup == null) {
            addPopup = EasyPopup.create()
                    .setContentView(getActivity(), R.layout.layout_popup_item)
                    .setAnimationStyle(R.style.RightTop2PopAnim)
                    .setOnViewListener(new EasyPopup.OnViewListener() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        public void initViews(View view) {
                            view.findViewById(R.id.v_arrow).
                                    setBackground(new TriangleDrawable(12, getResources().getColor(R.color.white)));
                        }
                    })
                    .setBackgroundDimEnable(true)//背景是否变暗
                    .setDimValue(0.2f)
                    .setFocusAndOutsideEnable(true)
                    .apply();
            initAddPopupViews();

        }
        // showAtAnchorView receives the arguments 2, 0, 0 and 0. What 2 means is up to EasyPopup.
        addPopup.showAtAnchorView(mIvAdd, 2, 0, 0, 0);
    }

    private void initMorePopup() {
        if (morePopup == null) {
            morePopup = EasyPopup.create()
                    .setContentView(getActivity(), R.layout.layout_desk_more_popup_item)
                    .setAnimationStyle(R.style.RightTop2PopAnim)
                    .setOnViewListener(new EasyPopup.OnViewListener() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        public void initViews(View view) {
                            view.findViewById(R.id.v_arrow).
                                    setBackground(new TriangleDrawable(12, getResources().getColor(R.color.white)));
                        }
                    })
                    .setBackgroundDimEnable(true)//背景是否变暗
                    .setDimValue(0.2f)
                    .setFocusAndOutsideEnable(true)
                    .apply();
            initMorePopupViews();
        }

    }

    private void initMorePopupViews() {
        LinearLayout llRead = (LinearLayout) morePopup.findViewById(R.id.ll_read_history);
        LinearLayout llDown = (LinearLayout) morePopup.findViewById(R.id.ll_downloaded);

        llCreatorState = (LinearLayout) morePopup.findViewById(R.id.ll_creator_state);
        llMsg = (LinearLayout) morePopup.findViewById(R.id.ll_msg);
        llQuickInRead = (LinearLayout) morePopup.findViewById(R.id.ll_quick_in_read);

        LinearLayout llTxManger = (LinearLayout) morePopup.findViewById(R.id.ll_management);

        ivCreatorState = (ImageView) morePopup.findViewById(R.id.iv_creator_state);
        ivMsg = (ImageView) morePopup.findViewById(R.id.iv_msg);
        ivQuickInRead = (ImageView) morePopup.findViewById(R.id.iv_quick_in_read);

        tvCreatorState = (TextView) morePopup.findViewById(R.id.tv_creator_state);
        tvMsg = (TextView) morePopup.findViewById(R.id.tv_msg);
        tvQuickInRead = (TextView) morePopup.findViewById(R.id.tv_quick_in_read);

        llRead.setOnClickListener(this);
        llDown.setOnClickListener(this);
        llCreatorState.setOnClickListener(this);
        llMsg.setOnClickListener(this);
        llQuickInRead.setOnClickListener(this);
        llTxManger.setOnClickListener(this);

    }

    private void initAddPopupViews() {
        LinearLayout llCircle = (LinearLayout) addPopup.findViewById(R.id.ll_circle);
        LinearLayout llReadAbout = (LinearLayout) addPopup.findViewById(R.id.ll_read_about);
        LinearLayout llAddBook = (LinearLayout) addPopup.findViewById(R.id.ll_add_book);
        LinearLayout llSearch = (LinearLayout) addPopup.findViewById(R.id.ll_search);
        LinearLayout llWrite = (LinearLayout) addPopup.findViewById(R.id.ll_write);


        llCircle.setOnClickListener(this);
        llReadAbout.setOnClickListener(this);
        llAddBook.setOnClickListener(this);
        llWrite.setOnClickListener(this);
        llSearch.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One handler serves the title buttons and the items of both popups. Popup items dismiss
        // their own popup after acting.
        switch (v.getId()) {
            case R.id.ll_search:
                jumpToActivity(SearchActivity.class);
                addPopup.dismiss();
                break;
            case R.id.rl_more:
                if (mainActivity != null) {
                    mainActivity.visibleDeleteLayout(false);
                }
                // The more popup may not exist yet if the remind query has not returned. In that
                // case its icons stay at their layout defaults.
                if (morePopup == null) {
                    initMorePopup();
                }
                morePopup.showAtAnchorView(img_more, 2, 0, 0, 0);
                break;
            case R.id.rl_add:
                showAddPopup();
                if (mainActivity != null) {
                    mainActivity.visibleDeleteLayout(false);
                }
                break;
            case R.id.ll_read_history://阅读记录
                ReportShareEventUtils.reportClickDeskHistory(thisActivity);
                jumpToActivity(HistoryActivity.class);
                morePopup.dismiss();
                break;
            case R.id.ll_downloaded://已下载
                ReportShareEventUtils.reportClickDeskDownloaded(thisActivity);
                jumpToActivity(DownloadRecordActivity.class);
                morePopup.dismiss();
                break;
            case R.id.ll_creator_state://订阅更新
                if (shelvesRemindMap != null) {
                    // Toggles the setting by sending the opposite of its current value: "2"
                    // becomes "1", and anything else becomes "2". Only one argument is non-null,
                    // so only that setting changes.
                    String status = "2".equals(shelvesRemindMap.getSerialRemind()) ? "1" : "2";
                    mvpPresenter.modifymsgremind(status, null, null);
                }
                morePopup.dismiss();
                break;
            case R.id.ll_msg://消息提醒
                if (shelvesRemindMap != null) {
                    String status = "2".equals(shelvesRemindMap.getMsgRemind()) ? "1" : "2";
                    mvpPresenter.modifymsgremind(null, status, null);
                }
                morePopup.dismiss();
                break;
            case R.id.ll_quick_in_read:
                if (shelvesRemindMap != null) {
                    String status = "2".equals(shelvesRemindMap.getFastInRead()) ? "1" : "2";
                    mvpPresenter.modifymsgremind(null, null, status);
                }
                morePopup.dismiss();
                break;
            case R.id.ll_management://管理
                if (mainActivity != null) {
                    mainActivity.visibleDeleteLayout(true);
                }
                morePopup.dismiss();
                break;
            case R.id.ll_circle://进入 圈子 广场
                lastEntry = 1;
                ARouter.getInstance().build("/app/activity/CircleSquare").navigation();
                addPopup.dismiss();
                break;
            case R.id.ll_read_about://进入 拼读书友
                ReportShareEventUtils.reportClickDeskEnterCPGroup(thisActivity);
                lastEntry = 2;
                jumpToActivity(SpellDeskMateActivity.class);
                addPopup.dismiss();
                break;
            case R.id.ll_add_book://添加书籍，跳转书城
                MainActivity.go(thisActivity, 2);
                lastEntry = 3;
                addPopup.dismiss();
                break;
            case R.id.ll_write://去写文
                ReportShareEventUtils.reportClickDeskWrite(thisActivity);
                new DeskWriteDialog().show(getFragmentManager(), "write");
                lastEntry = 4;
                addPopup.dismiss();


                break;
            default:
                break;
        }

    }


    /**
     * The main screen's desk management bar turns the shelf's management mode on or off.
     */
    public void onManagementDesk(ManagementDeskEvent event) {
        if (subscribeReadFragment != null) {
            subscribeReadFragment.onManagementDeskEvent(event);
        }
    }

    /**
     * The shelf takes the batch exit from the BatchExitDeskEvent that the main screen posts along
     * with this call, so nothing is left to do here.
     */
    public void onBatchExitDesk(BatchExitDeskEvent event) {
    }

    public void scrollToTop() {
        if (subscribeReadFragment != null) {
            subscribeReadFragment.scrollToTop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the references are dropped. Neither popup is dismissed here.
        if (addPopup != null) {
            addPopup = null;
        }
        if (morePopup != null) {
            morePopup = null;
        }
    }
}
