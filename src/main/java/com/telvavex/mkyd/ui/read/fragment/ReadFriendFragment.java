/*
 * Hosts a two-tab screen, deskmate at position 0 and reading club at position 1, with a
 * FixedIndicatorView tab strip tied to a ViewPager and a header whose search and originate buttons
 * change with the selected tab. newInstance packs the start tab and extras into the arguments, and
 * initUI reads them, sizes the header and builds the tabs through initIndicator. selectedPosition
 * is the shared state: it is seeded from the arguments, kept current by the page change listener,
 * and read by onOriginateClick to choose between starting a deskmate search and creating a club.
 * EventBus events, received between initUI's register and onDestroyView's unregister, switch tabs,
 * toggle the deskmate red dot and show or hide the originate button.
 */
package com.telvavex.mkyd.ui.read.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.event.MainEvent;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MyIndicatorFragmentPagerAdapter;
import com.dravitro.baselibrary.widget.popup.TriangleDrawable;
import com.dravitro.baselibrary.widget.popup.lib.EasyPopup;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.event.read.DeskMateChooseEvent;
import com.telvavex.mkyd.ui.read.activity.InitiateFindReaderActivity;
import com.telvavex.mkyd.ui.read.activity.OriginateDeskMateActivity;
import com.telvavex.mkyd.ui.readingparty.activity.CreateReadingPartyActivity;
import com.telvavex.mkyd.ui.readingparty.fragment.ReadingPartyHomePageFragment;
import com.telvavex.mkyd.ui.search.activity.SearchActivity;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import org.fbreader.util.MKYDEventUtilsBySensor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 读友的主界面 包含 拼同桌 读书会
 */
public class ReadFriendFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Views filled in by ReadFriendFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.rl_tab)              RelativeLayout rlTab;
    @BindView(R.id.tab_read)            FixedIndicatorView mTabRead;
    @BindView(R.id.read_view_pager)     ViewPager viewPager;
    @BindView(R.id.title_search)        ImageView mTitleSearch;
    @BindView(R.id.title_originate)     ImageView mTitleOriginate;
    @BindView(R.id.rl_find)             RelativeLayout rlFind;
    @BindView(R.id.rl_originate)        RelativeLayout rlOriginate;
    @BindView(R.id.t_publish)           TextView t_publish;

    private IndicatorViewPager indicatorViewPager;
    private MyIndicatorFragmentPagerAdapter pagerAdapter;
    private EasyPopup popup;
    private FindReadFriendFragment2 findFragment;
    /**
     * Index of the current tab, 0 for deskmate and 1 for reading club; the header switches and
     * onOriginateClick branch on it, and onItemSelected compares it with the tapped tab to tell a
     * re-tap from a switch.
     */
    private int selectedPosition = 0;
    private String data = "";
    private DeskMateChooseEvent deskMateEvent;


    /**
     * 拼同桌   0
     * 读书会   1
     */
    private ReadingPartyHomePageFragment readingPartyFragment;

    /**
     * Arguments are kept under the keys position, data and book, which initUI reads back; the
     * event goes in as a Parcelable so it survives the fragment being recreated from its
     * arguments.
     */
    public static ReadFriendFragment newInstance(int position, String data, DeskMateChooseEvent deskMateEvent) {
        ReadFriendFragment fragment = new ReadFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("data", data);
        bundle.putParcelable("book", deskMateEvent);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Returns this instance; the tab selection listener uses its class's simple name as the source
     * when tracking a screen view.
     */
    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_read_fragment;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View rootView) {
        // Registered here and unregistered in onDestroyView; EventBus rejects a second register of
        // the same subscriber, so each initUI must be matched by one onDestroyView.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // If the key is absent the tab defaults to 1, the reading club; with no arguments at
            // all the field keeps its initial 0, the deskmate tab.
            selectedPosition = bundle.getInt("position", 1);
            data = bundle.getString("data");
            deskMateEvent = bundle.getParcelable("book");
            LogUtils.i("zjz","position="+selectedPosition);
        }
       // The header is the status bar height plus a 44dp bar; for example a 72px status bar and
       // 44dp at density 3, which dp2px turns into 132px, give a 204px header.
       int statusBarHeightPlus = ReadFriendFragment.this.getStatusBarHeight() + SizeUtils.dp2px(44);
       // The params type has to match rlTab's parent, here taken to be a LinearLayout; the width
       // fills the parent and only the height is computed.
       LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,statusBarHeightPlus);
       rlTab.setLayoutParams(rlParams);
        // initIndicator reads selectedPosition, so it must run after the arguments are read above.
        initIndicator();
        rlOriginate.setOnClickListener(this);
        rlFind.setOnClickListener(this);

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    private void resumeFindFragment() {
        if(curFragment != null && findFragment != null && curFragment == findFragment) {
            findFragment.setIsPauseView(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) {
            LogUtils.i("zjz","onHiddenChanged..hidden");
            checkCurrentFragment();
        }
    }

    private void checkCurrentFragment() {
        if(curFragment != null) {
        }
    }

    private void pauseFindPlay() {
        if(findFragment != null) {
            findFragment.onPausePlay();
        }
    }

    private void initIndicator() {

        // Selected tab text takes the main tone colour and the others color_text1, with a 48dp by
        // 2dp bar in the main tone under the selected tab.
        mTabRead.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.color_main_tone), getResources().getColor(R.color.color_text1)));
        mTabRead.setScrollBar(new ColorBar(getActivity(), getResources().getColor(R.color.color_main_tone), SizeUtils.dp2px(48), SizeUtils.dp2px(2)));
        // The existing params object is changed in place, which takes effect on the next layout
        // pass without a setLayoutParams call; the strip is fixed at 160dp wide.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTabRead.getLayoutParams();
        params.width = SizeUtils.dp2px(160);
        indicatorViewPager = new IndicatorViewPager(mTabRead, viewPager);
        // Keeping up to three pages alive on each side of the current one means neither tab's
        // fragment is destroyed when switching between the two.
        indicatorViewPager.setPageOffscreenLimit(3);
        pagerAdapter = new MyIndicatorFragmentPagerAdapter(getActivity(), getChildFragmentManager(),"3");
        readingPartyFragment = ReadingPartyHomePageFragment.newInstance();
        // Sets the header for the starting tab by hand, because the page change listener is
        // installed only after setCurrentItem below and does not see this first selection; the
        // deskmate tab hides search and shows the button labelled 发起, the club tab shows search
        // and shows the button labelled 创建 only while no club exists, and any other position
        // leaves the layout's defaults.
        switch (selectedPosition) {
            case 0:
                rlFind.setVisibility(View.GONE);
                rlOriginate.setVisibility(View.VISIBLE);
                t_publish.setText("发起");
                break;
            case 1:
                rlFind.setVisibility(View.VISIBLE);
                curFragment = readingPartyFragment;
                if(readingPartyFragment.isCreatedClub()) {
                    rlOriginate.setVisibility(View.GONE);
                }
                else {
                    rlOriginate.setVisibility(View.VISIBLE);
                    t_publish.setText("创建");
                }


                break;
            default:
        }
        // Titles go in at indexes 0 and 1 so each matches its tab position, which onItemSelected
        // relies on when it looks up the title of the tapped tab for tracking.
        pagerAdapter.getFragments().add(readingPartyFragment);
        pagerAdapter.getTitle().add(0,"拼同桌");
        pagerAdapter.getTitle().add(1,"读书会");
        indicatorViewPager.setAdapter(pagerAdapter);
        // The jump is made after setAdapter, when the pages exist, and without animation so the
        // screen opens directly on the requested tab.
        indicatorViewPager.setCurrentItem(selectedPosition, false);
        // Keeps selectedPosition and the header in step with swipes and tab switches by repeating
        // the start-up switch above; entering the deskmate tab also clears its red dot and records
        // an analytics event.
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                LogUtils.i("zjz","切换了"+currentItem);
                selectedPosition = currentItem;
                switch (currentItem) {
                    case 0:
                        pagerAdapter.hideRedDot(0);
                        UMEventUtils.readingFriendTopSearchDeskmate();
                        rlOriginate.setVisibility(View.VISIBLE);
                        rlFind.setVisibility(View.GONE);
                        t_publish.setText("发起");
                        break;
                    case 1:
                        rlFind.setVisibility(View.VISIBLE);
                        curFragment = readingPartyFragment;
                        // With the null check, a missing club fragment is treated like no club
                        // created, so the 创建 button is shown.
                        if(readingPartyFragment != null && readingPartyFragment.isCreatedClub()) {
                            rlOriginate.setVisibility(View.GONE);
                        }
                        else {
                            rlOriginate.setVisibility(View.VISIBLE);
                            t_publish.setText("创建");
                        }
                        break;
                    default:
                }
            }
        });
        // Both tab red dots start hidden; the deskmate dot is shown later only by the
        // show_reader_deskmate_msg event.
        pagerAdapter.hideRedDot(1);
        pagerAdapter.hideRedDot(0);
        // Tapping the tab that is already selected calls refreshCurrentFragment instead of
        // switching; tapping the other tab animates to it and tracks a screen view named by that
        // tab's title.
        mTabRead.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                if (selectedPosition == select) {

                    refreshCurrentFragment();
                } else {
                    indicatorViewPager.setCurrentItem(select, true);
                    MKYDEventUtilsBySensor.trackViewScreen(pagerAdapter.getTitle().get(select),getFragment().getClass().getSimpleName());
                }
            }
        });
    }

    /**
     * Does nothing until the view is created and initIndicator has built the pager; otherwise it
     * jumps without animation, and the page change listener then updates selectedPosition and the
     * header.
     */
    public void setSelectPosition(int position) {
        if(isViewCreated && indicatorViewPager!= null) {
            indicatorViewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Handled on the main thread, since the branches change view visibility. The first chain
     * reacts to a refresh request and to showing or hiding the deskmate red dot; select_fragment
     * is tested separately afterwards and switches tabs only when the event position is 1 and its
     * data is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainEvent event) {
        if(event.getMsg().equals("update_read_friend")) {
            LogUtils.i("zjz","刷新读友");
            refreshCurrentFragment();
        }else if("show_reader_deskmate_msg".equals(event.getMsg())) {
            // The deskmate red dot is shown only while curFragment is the reading club fragment;
            // the page change listener clears it when the deskmate tab is entered, and hiding
            // needs no such check.
            if(curFragment != null && curFragment == readingPartyFragment) {
                pagerAdapter.showRedDot(0);
            }

        }else if("hide_reader_deskmate_msg".equals(event.getMsg())){
            pagerAdapter.hideRedDot(0);
        }
        if(event.getMsg().equals("select_fragment")) {
            LogUtils.i("zjz","切换界面"+event.getPosition());
            // Data maps to a tab: value_read_friend_club selects 1, while both deskmate values and
            // any other non-empty string select 0; empty data leaves the tab as it is.
            if(event.getPosition() == 1) {
                if(!TextUtils.isEmpty(event.getData())) {
                    if("value_read_friend_club".equals(event.getData())) {
                        setSelectPosition(1);
                    }
                    else if("value_read_friend_deskmate".equals(event.getData())) {
                        setSelectPosition(0);

                    }
                    else  if("value_read_friend_deskmate_with_bookinfo".equals(event.getData())) {
                        setSelectPosition(0);
                        if(!TextUtils.isEmpty(event.getBookId())) {
                        }

                    }else {
                        setSelectPosition(0);
                    }
                }

            }
        }
    }

    /**
     * Keeps the originate button in line with club ownership: hidden once a club exists or has
     * just been created, shown again after the club is dissolved. Each change needs curFragment to
     * be the club fragment, which initIndicator and the page change listener set when the club tab
     * is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadingPartyEventBus(ReadingPartyEvent event) {
        if("reading_club_already_create".equals(event.getMsg())) {
            LogUtils.i("zjz","已经创建读书会");
            if(curFragment == readingPartyFragment) {
                rlOriginate.setVisibility(View.GONE);
            }

        }else if("create_club_success".equals(event.getMsg())) {
            if(curFragment == readingPartyFragment) {
                rlOriginate.setVisibility(View.GONE);
            }

        }else if("dissolveclub_success".equals(event.getMsg())) {
            if(curFragment == readingPartyFragment) {
                rlOriginate.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshCurrentFragment() {
        if(curFragment != null) {
        }
    }



    /**
     * The find button opens search; the originate button first reports the click and logs an
     * analytics event, then onOriginateClick decides what to start from the current tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_find:
                SearchActivity.startActivity(getActivity());
                break;
            case R.id.rl_originate:
                ReportShareEventUtils.reportClickDeskMateStartButton(thisActivity);
                UMEventUtils.readingFriendLaunch();
                onOriginateClick();
                break;
            default:

        }
    }

    private void onOriginateClick() {

        // On either tab the user must pass the permission check and then have a bound phone;
        // without a bound phone a bind dialog is shown, and a failed permission check does nothing
        // further here.
        switch (selectedPosition) {
            case 0:
                if(Utils.validateUserPermission(thisActivity)) {
                    if (Utils.validateBindPhone(thisActivity)) {
                        UMEventUtils.readingFriendLaunchSearchDeskmate();
                        startActivity(new Intent(getContext(), OriginateDeskMateActivity.class));
                    } else {
                        Utils.showBindPhoneDialog(thisActivity);
                    }
                }
                break;
            case 1:
                if(Utils.validateUserPermission(thisActivity)) {
                    if (Utils.validateBindPhone(thisActivity)) {
                        // Creation is offered only when the club fragment exists and reports no
                        // club yet; otherwise a toast says only one club can be created.
                        if(readingPartyFragment != null && !readingPartyFragment.isCreatedClub()) {
                            CreateReadingPartyActivity.startActivity(thisActivity);
                        }else {
                            ToastUtils.showShort("您目前只能创建一个读书会");
                        }


                    } else {
                        Utils.showBindPhoneDialog(thisActivity);
                    }
                }
                break;
            default:
        }
    }

    //展示发起方式选择弹窗
    private void showSelectPopup() {
        popup = EasyPopup.create()
                .setContentView(getActivity(), R.layout.layout_popup_read_friend_select)
                .setAnimationStyle(R.style.TopPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void initViews(View view) {
                        view.findViewById(R.id.v_triangle).setBackground(new TriangleDrawable(TriangleDrawable.TOP, Color.WHITE));
                    }
                })
                //弹窗时背景变暗
                .setBackgroundDimEnable(true)
                //背景变暗程度
                .setDimValue(0.6f)
                //允许弹窗范围之外的地方点击
                .setFocusAndOutsideEnable(true)
                .apply();
        initPopupListeners();

        int popX =mTitleOriginate.getMeasuredWidth()/2;

        mTitleOriginate.post(new Runnable() {
            @Override
            public void run() {
                popup.showAtAnchorView(mTitleOriginate, 2, 0, -70, 10);
            }
        });
    }

    private void initPopupListeners() {
        LinearLayout mLookForATableLinearLayout,mLookingForAReaderLinearLayout;
        mLookForATableLinearLayout = popup.findViewById(R.id.popup_read_friend_select_lookforatable);
        mLookingForAReaderLinearLayout = popup.findViewById(R.id.popup_read_friend_select_lookingforareader);
        mLookForATableLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.validateUserPermission(thisActivity)) {
                    UMEventUtils.readingFriendLaunchSearchDeskmate();
                    Intent intent = new Intent(getContext(), OriginateDeskMateActivity.class);
                    intent.putExtra("fromType", "1");
                    startActivity(intent);
                }
            }
        });
        mLookingForAReaderLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.validateUserPermission(thisActivity)) {
                    UMEventUtils.readingFriendLaunchSearchReadingFriend();
                    Intent intent = new Intent(getContext(), InitiateFindReaderActivity.class);
                    intent.putExtra("fromType", 1);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Held from onCreateView to onDestroyView so the bound views can be released; unbind clears
     * the view fields and throws if called twice.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class and fills the @BindView fields
        // through ReadFriendFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Views are unbound and the EventBus subscription ends together with the view, so no event
        // handler runs against the released views.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
