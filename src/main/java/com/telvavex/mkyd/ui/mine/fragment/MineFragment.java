/*
 * Builds the profile page: a parallax header with avatar, nickname, signature and counters sits
 * above a two-page pager (the about page and the conversation page) with a sliding tab strip.
 * initUI finds the views, then runs initValues, setupAdapter and initRefreshLayout in that order.
 * loadData runs on resume, after a pull-to-refresh and on each EditUserInfoEvent; it fills the
 * header from stored user info and asks the server for counters, which it also hands to the about
 * page's menu. A child page's scrolling reaches scrollHeader, which moves the header and turns
 * pull-to-refresh on or off.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.baselibrary.basemvp.BaseParallaxFragment;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.imsdk.R;
import com.telvavex.mkyd.event.EditUserInfoEvent;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.mine.activity.MyDynamicActivity;
import com.telvavex.mkyd.ui.mine.activity.MyFansActivity;
import com.telvavex.mkyd.ui.mine.activity.MyFocusActivity;
import com.telvavex.mkyd.ui.mine.activity.SettingActivity;
import com.telvavex.mkyd.ui.mine.activity.UserInfoSettingActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.parallaxviewpager.ParallaxFragmentPagerAdapter;
import com.shizhefei.parallaxviewpager.slidingTab.SlidingTabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MineInfoResponse;

/**
 * 我的主页
 */
public class MineFragment extends BaseParallaxFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private TitleBarLayout titleBar;

    private SlidingTabLayout tabLayout;
    private LinearLayout contentLayout;
    private LinearLayout fansLayout;
    private LinearLayout focusLayout;
    private LinearLayout stateLayout;
    private LinearLayout loginLayout;
    private CircleImageView headImage;
    private TextView nicknameText;
    private TextView signatureText;
    private TextView stateText;
    private TextView fansText;
    private TextView focusText;
    private TextView readTimeText;
    private TextView readBookText;
    private MyConversationFragment conversationFragment;
    private MyAboutFragment aboutFragment;

    private MineInfoResponse.MineInfoEntity mineInfo;
    private RefreshLayout refreshLayout;

    public static MineFragment newInstance() {
        return new MineFragment();
    }
    @Override
    protected void initValues() {
        // Both header heights come from d_580 and the tab bar from d_64, so mMinHeaderTranslation
        // = d_64 − d_580 is negative. It is the farthest the header may slide up while a
        // tab-bar-high strip stays visible. If the two resolved to 64 and 580 pixels, the limit
        // would be −516.
        int mTabBarHeight = getResources().getDimensionPixelSize(R.dimen.d_64);
        mMinHeaderHeight =getResources().getDimensionPixelSize(R.dimen.d_580);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.d_580);;
        mMinHeaderTranslation = mTabBarHeight - mMinHeaderHeight;
        LogUtils.i("zjz", "mMinHeaderTranslation=" +mMinHeaderTranslation);
        // Must match the two pages PageAdapter serves. setupAdapter also uses it as the offscreen
        // page limit.
        mNumFragments = 2;
    }

    @Override
    protected void scrollHeader(int scrollY) {
        // Refresh is enabled only while the page is at its top (scrollY ≤ 0). The header then
        // follows the scroll upward but is clamped at mMinHeaderTranslation: with a −516 limit,
        // scrollY 200 gives −200 and scrollY 800 gives −516. contentLayout is moved by the
        // opposite amount.
        refreshLayout.setEnableRefresh(scrollY <= 0);
        float newTranslationY = Math.max(-scrollY, mMinHeaderTranslation);
        mHeader.setTranslationY(newTranslationY);
        contentLayout.setTranslationY(-newTranslationY);
    }

    @Override
    protected void setupAdapter() {
        // Both pages are created here and given this fragment as their scroll holder, which is how
        // their scrolling reaches scrollHeader. PageAdapter's getItem reads these fields, so they
        // must be set before the pager is given the adapter.
        aboutFragment = MyAboutFragment.newInstance(0);
        aboutFragment.setScrollTabHolder(this);
        conversationFragment=MyConversationFragment.newInstance(1, "");
        conversationFragment.setScrollTabHolder(this);
        if (mAdapter == null) {
            mAdapter = new PageAdapter(getChildFragmentManager(), mNumFragments);
        }
        // Page 0 is shown first, so the current fragment starts as the about page.
        curFragment = aboutFragment;
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist; any other value leaves curFragment as it was.
                switch (position){
                    case 0:
                        curFragment=aboutFragment;
                        break;
                    case 1:
                        // Opening the conversation tab is gated by the permission check; when it
                        // fails, the pager is sent back to page 0. curFragment then tracks
                        // aboutFragment, since page 0 is the one shown.
                        if (!Utils.validateUserPermission(thisActivity)){
                            mViewPager.setCurrentItem(0);
                            curFragment=aboutFragment;
                        } else {
                            curFragment=conversationFragment;
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 2 keeps both pages alive while the other is shown, so neither page's view is
        // torn down on a swipe.
        mViewPager.setOffscreenPageLimit(mNumFragments);
        // The base class's page change listener is set on the tab strip before the strip is bound
        // to the pager.
        tabLayout.setOnPageChangeListener(getViewPagerChangeListener());
        tabLayout.setViewPager(mViewPager);
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return com.mokafree.mkxs.R.layout.fragment_mine;
    }


    @Override
    protected void initUI(Bundle savedInstanceState, View rootView) {

        //注册
        EventBus.getDefault().register(this);

        // The null checks are needed because contentLayout and mHeader are only assigned further
        // down in this method. The keys match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            if (contentLayout != null) {
                contentLayout.setTranslationY(savedInstanceState.getFloat("image_translation_y"));
            }
            if (mHeader != null) {
                mHeader.setTranslationY(savedInstanceState.getFloat("header_translation_y"));
            }
        }
        titleBar = (TitleBarLayout) rootView.findViewById(com.mokafree.mkxs.R.id.title_bar);
        titleBar.setTitle("我的");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(com.mokafree.mkxs.R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_add_friend_black);
        // The left icon reports the invite-friends event through UMEventUtils, then runs the
        // permission check.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMEventUtils.shareInvitationInvitingFriends();
                if(Utils.validateUserPermission(thisActivity)){
                }
            }
        });
        titleBar.addAction(new TitleBarLayout.ImageAction(R.drawable.icon_setting_black) {
            @Override
            public void performAction(View view) {
                SettingActivity.startActivity(getActivity());
            }
        });
        // mHeader is a base-class field, and scrollHeader and onSaveInstanceState depend on it
        // being set here.
        mHeader=  rootView.findViewById(com.mokafree.mkxs.R.id.header);
        loginLayout = (LinearLayout) rootView.findViewById(com.mokafree.mkxs.R.id.ll_login);
        loginLayout.setOnClickListener(this);
        contentLayout = (LinearLayout) rootView.findViewById(com.mokafree.mkxs.R.id.ll_content);
        fansLayout = (LinearLayout) rootView.findViewById(com.mokafree.mkxs.R.id.ll_fans);
        fansLayout.setOnClickListener(this);
        focusLayout = (LinearLayout) rootView.findViewById(com.mokafree.mkxs.R.id.ll_focus);
        focusLayout.setOnClickListener(this);
        stateLayout = (LinearLayout) rootView.findViewById(com.mokafree.mkxs.R.id.ll_state);
        stateLayout.setOnClickListener(this);
        mViewPager= (ViewPager) rootView.findViewById(com.mokafree.mkxs.R.id.view_pager);
        tabLayout = (SlidingTabLayout)rootView. findViewById(com.mokafree.mkxs.R.id.slide_tab);
        headImage = (CircleImageView) rootView.findViewById(com.mokafree.mkxs.R.id.img_head);
        headImage.setOnClickListener(this);
        nicknameText = (TextView) rootView.findViewById(com.mokafree.mkxs.R.id.t_nickname);
        signatureText = (TextView) rootView.findViewById(com.mokafree.mkxs.R.id.t_person_note);
        fansText = (TextView) rootView.findViewById(com.mokafree.mkxs.R.id.t_fans);
        stateText = (TextView) rootView.findViewById(com.mokafree.mkxs.R.id.t_state);
        focusText = (TextView) rootView.findViewById(com.mokafree.mkxs.R.id.t_focus);
        readTimeText = (TextView) rootView.findViewById(com.mokafree.mkxs.R.id.t_read_time);
        readBookText = (TextView) rootView.findViewById(com.mokafree.mkxs.R.id.t_read_book);
        // The order matters: setupAdapter needs mNumFragments from initValues, and refreshLayout
        // stays null until initRefreshLayout runs, while scrollHeader dereferences it.
        initValues();
        setupAdapter();
        initRefreshLayout(rootView);
    }

    //初始化刷新布局
    private void initRefreshLayout(View rootView) {
        refreshLayout = (RefreshLayout) rootView.findViewById(com.mokafree.mkxs.R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refresh) {
                // Work is posted with a fixed 1000 ms delay. It reloads the header, asks the
                // conversation page to refresh, and then ends the spinner at once, without waiting
                // for the request that loadData started.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                        if(conversationFragment!=null){
                            conversationFragment.refreshData();
                        }

                        refresh.finishRefresh();
                    }
                }, 1000);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }
    @Override
    public void onResume() {
        LogUtils.i("zjz", "MineFragment_onResume");
      // loadData runs before super.onResume, so each return to this screen refetches the counters
      // and rereads the stored profile.
      loadData();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.i("zjz", "MineFragment_isVisibleToUser=" +isVisibleToUser);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the ones read back in initUI.
        outState.putFloat("image_translation_y", contentLayout.getTranslationY());
        outState.putFloat("header_translation_y", mHeader.getTranslationY());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Every target except the login tile is gated by validateUserPermission. The login tile
        // opens LoginActivity with true and "mine" directly, and the dynamic page is given the
        // stored userid.
        switch (v.getId()) {
            case com.mokafree.mkxs.R.id.ll_state:
                if (Utils.validateUserPermission(thisActivity)) {
                    MyDynamicActivity.startActivity(getActivity(), SPConfig.getUserInfo(thisActivity,"userid"));
                }
                break;
            case com.mokafree.mkxs.R.id.img_head:
                if (Utils.validateUserPermission(thisActivity)) {
                    UserInfoSettingActivity.startActivity(getActivity());
                }
                break;
            case com.mokafree.mkxs.R.id.ll_login:
                LoginActivity.startActivity(getActivity(), true, "mine");
                break;
            case com.mokafree.mkxs.R.id.ll_fans:
                if (Utils.validateUserPermission(thisActivity)) {
                    MyFansActivity.startActivity(getActivity());
                }
                break;
            case com.mokafree.mkxs.R.id.ll_focus:
                if (Utils.validateUserPermission(thisActivity)) {
                    MyFocusActivity.startActivity(getActivity());
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        if(conversationFragment!=null){
            conversationFragment.refreshData();
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; data comes straight through ApiUtils in loadData.
        return null;
    }

    @Override
    protected void loadData() {
        String uid= SPConfig.getUserInfo(getActivity(),"userid");
        String sessionId= SPConfig.getUserInfo(getActivity(),"sessionid");
        String userType = SPConfig.getUserInfo(getActivity(), "userType");
        // A userType of "5" shows the login entry and hides the signature; any other value does
        // the reverse.
        if(userType.equals("5")){
            loginLayout.setVisibility(View.VISIBLE);
            signatureText.setVisibility(View.GONE);
        }else{
            loginLayout.setVisibility(View.GONE);
            signatureText.setVisibility(View.VISIBLE);
        }
        // The response arrives in onSuccess and is cast to MineInfoResponse. updateMineInfo keeps
        // the entity in mineInfo, writes the counters, and forwards it to aboutFragment.setMenu,
        // which rebuilds the menu grid and badges.
        ApiUtils.querymineinfo(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                updateMineInfo((MineInfoResponse)baseResponse);
            }

            public void updateMineInfo(MineInfoResponse mineInfoResponse) {
                mineInfo = mineInfoResponse.mineInfo;
                fansText.setText(String.valueOf(mineInfo.fansNum));
                focusText.setText(String.valueOf(mineInfo.focusNum));
                stateText.setText(String.valueOf(mineInfo.dynamicNum));
                // The stored read time is divided by 60 twice, that is by 3600, before it is
                // shown.
                readTimeText.setText(String.valueOf(mineInfo.totalReadTime / 60 / 60));
                readBookText.setText(String.valueOf(mineInfo.totalReadBooks));
                if (aboutFragment != null) {
                    aboutFragment.setMenu(mineInfo);
                }
            }
        });

        // The avatar loads only when a headPic is stored, and the boy drawable is shown if Glide
        // fails. With no stored URL, whatever image was already there stays.
        if(!TextUtils.isEmpty(SPConfig.getUserInfo(getActivity(), "headPic"))){
            RequestOptions options = new RequestOptions().error(R.drawable.personal_center_boy);
            Glide.with(thisActivity).load(SPConfig.getUserInfo(getActivity(),"headPic")).apply(options).into(headImage);
        }
        // With no stored nickname, the text already shown is left in place rather than cleared.
        if(!TextUtils.isEmpty(SPConfig.getUserInfo(getActivity(), "nickName"))) {
            nicknameText.setText(SPConfig.getUserInfo(getActivity(), "nickName"));
        }

        String signatureStr=SPConfig.getUserInfo(getActivity(), "signature");
        if(!TextUtils.isEmpty(signatureStr)){
            // Signatures longer than 10 characters are cut to their first 10 plus "...": a
            // 15-character signature shows 13 characters. Exactly 10 is shown whole, and an empty
            // one clears the text.
            if(signatureStr.length()>10){
                signatureText.setText(String.format("%s...", signatureStr.substring(0, 10)));
            }else{
                signatureText.setText(signatureStr);
            }
        }else{
            signatureText.setText("");
        }
        LogUtils.i("zjz", "head_url=" +SPConfig.getUserInfo(getActivity(), "headPic"));
        LogUtils.i("zjz", "nick_name=" +SPConfig.getUserInfo(getActivity(), "nickName"));
        LogUtils.i("zjz", "signa_ture=" +SPConfig.getUserInfo(getActivity(), "signature"));
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initUI, so the subscription lasts as long as the view,
        // and onMainEventBus can touch the views it uses.
        super.onDestroyView();
        //解绑注册
        EventBus.getDefault().unregister(this);
    }
    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(EditUserInfoEvent event){
        // Runs on the main thread because loadData updates views.
        loadData();
    }
    /**
     * Pages come from the outer fragment's fields, so getItem returns whatever instances
     * setupAdapter last created. Position 0 is titled "about me" and 1 "conversation"; any other
     * position throws.
     */
    class PageAdapter extends ParallaxFragmentPagerAdapter {
        public PageAdapter(FragmentManager fm, int numFragments) {
            super(fm, numFragments);
        }

        @Override
        public Fragment getItem(int position) {
            return position==0?aboutFragment:conversationFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "关于我";
                case 1:
                    return "对话";
                default:
                    throw new IllegalArgumentException("wrong position for the fragment in vehicle page");
            }
        }
    }


}
