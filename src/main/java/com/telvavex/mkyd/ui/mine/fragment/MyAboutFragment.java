/*
 * The about page of the profile pager: a scroll view holding a grid menu and a notification row
 * with new-comment, like and fan counts. onCreateView builds the views, sets the bottom area's
 * height, hooks the scroll listener and calls initMenu, which shows all-zero values until
 * MineFragment passes server data to setMenu. setMenu rebuilds one entry per name in my_menu_name,
 * pairing it with the same index of my_menu_drawable and a value from buildMenuContent. The parent
 * links itself through setScrollTabHolder so scrolling here moves its header.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.LineGridView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.activity.MyBalanceActivity;
import com.telvavex.mkyd.ui.mine.activity.MyCollectionActivity;
import com.telvavex.mkyd.ui.mine.activity.MyIncomeRecordActivity;
import com.telvavex.mkyd.ui.mine.activity.NotificationActivity;
import com.telvavex.mkyd.ui.mine.adapter.MyAboutMenuAdapter;
import com.telvavex.mkyd.ui.mine.beans.MyAboutMenuBean;
import com.shizhefei.parallaxviewpager.NotifyingScrollView;
import com.shizhefei.parallaxviewpager.ScrollTabHolder;
import com.shizhefei.parallaxviewpager.ScrollViewFragment;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MineInfoResponse;

/**
 * 我的关于我布局
 */
public class MyAboutFragment extends ScrollViewFragment implements View.OnClickListener {
    private LineGridView menuGrid;
    private LinearLayout notificationLayout;
    String[] menuNames;
    TypedArray menuIcons;
    private LinearLayout bottomLayout;
    private TextView newCommentText;
    private TextView newMessageText;
    private TextView newLikeText;
    private TextView newFansText;
    /**
     * Set in onAttach by casting the host, so the host must be a BaseActivity. It is used for
     * permission checks and for starting pages.
     */
    private BaseActivity activity;
    private MyAboutMenuAdapter menuAdapter;
    /**
     * Reused across calls: setMenu clears it and refills it each time.
     */
    List<MyAboutMenuBean> menuBeans=new ArrayList<>();

    public static MyAboutFragment newInstance(int position) {
        MyAboutFragment fragment = new MyAboutFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The position comes from the arguments set in newInstance.
        mPosition = getArguments().getInt("position");
        View rootView = inflater.inflate(R.layout.fragment_my_about, container, false);
        mScrollView = ((NotifyingScrollView) rootView.findViewById(R.id.scrollview));
        menuGrid = (LineGridView) rootView.findViewById(R.id.grid_view);
        notificationLayout = (LinearLayout) rootView.findViewById(R.id.ll_notification);
        bottomLayout = (LinearLayout) rootView.findViewById(com.dravitro.imsdk.R.id.ll_bottom);
        newCommentText = (TextView) rootView.findViewById(R.id.t_new_comment);
        newLikeText = (TextView) rootView.findViewById(R.id.t_new_like);
        newFansText = (TextView) rootView.findViewById(R.id.t_new_fans);
        newMessageText = (TextView) rootView.findViewById(R.id.t_new_message);
        notificationLayout.setOnClickListener(this);
        // The bottom area's height is the real screen height minus 123 dp minus the status bar. On
        // a 1920 px screen at 3x density (123 dp = 369 px) with a 72 px status bar, that gives
        // 1479 px.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getRealScreenHeight() - SizeUtils.dp2px(123) - TitleBarLayout.getStatusBarHeight());
        bottomLayout.setLayoutParams(layoutParam);
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                onMenuItemClick(position);
            }
        });
        // initMenu runs last because it needs menuGrid, and the newCommentText and related views
        // that setMenu writes.
        setScrollViewOnScrollListener();
        initMenu();
        return rootView;
    }
    private void onMenuItemClick(int position){
        // Positions 0 to 3 open income record, balance, collection and notifications, each behind
        // the permission check; other positions do nothing. This order must match my_menu_name and
        // buildMenuContent.
        switch (position){
            case 0:
                if(Utils.validateUserPermission(activity)){
                    MyIncomeRecordActivity.startActivity(activity);
                }
                break;
            case 1:
                if(Utils.validateUserPermission(activity)){
                    MyBalanceActivity.startActivity(activity);
                }
                break;
            case 2:
                if(Utils.validateUserPermission(activity)){
                    MyCollectionActivity.startActivity(activity);
                }
                break;
            case 3:
                if(Utils.validateUserPermission(activity)) {
                    //消息中心
                    NotificationActivity.startActivity(activity);
                }
                break;
        }
    }
    /**
     * The scroll is posted rather than run at once, so it happens on a later pass of the message
     * queue.
     */
    public void setScrollTo(){
        Handler handler=new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0,775);
            }
        });
    }
    private void loadMenuResources(){
        menuNames= singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext().getResources().getStringArray(R.array.my_menu_name);
        menuIcons= singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext().getResources().obtainTypedArray(R.array.my_menu_drawable);
    }
    private  void initMenu(){
        if(menuAdapter==null){
            menuAdapter=new MyAboutMenuAdapter(getActivity());
        }
        menuGrid.setAdapter(menuAdapter);
        // A placeholder with zero in every field setMenu reads, so the menu values and badges show
        // 0 before server data arrives.
        MineInfoResponse.MineInfoEntity mineInfo = new MineInfoResponse.MineInfoEntity();
        mineInfo.withdrawCoins = 0;
        mineInfo.balanceCoins = 0;
        mineInfo.totalCollections = 0;
        mineInfo.sysMsgNum = 0;
        mineInfo.newComments = 0;
        mineInfo.newPraises = 0;
        mineInfo.newFansNum = 0;
        setMenu(mineInfo);
    }

    public void setMenu(MineInfoResponse.MineInfoEntity mineInfo){
        if(mineInfo != null){
            menuBeans.clear();
            // The arrays load lazily here, so setMenu works no matter which caller reaches it
            // first.
            if(menuNames == null){
                menuNames = singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext().getResources().getStringArray(R.array.my_menu_name);
            }
            if(menuIcons == null){
                menuIcons = singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext().getResources().obtainTypedArray(R.array.my_menu_drawable);
            }
            for(int i = 0; i < menuNames.length; i++){
                MyAboutMenuBean menu = new MyAboutMenuBean();
                menu.setMenu_name(menuNames[i]);
                menu.setEnable(true);
                menu.setMenu_content(buildMenuContent(i, mineInfo));
                // Falls back to icon_my_invite when the icon array has no resource at this index.
                menu.setResources(menuIcons.getResourceId(i, R.drawable.icon_my_invite));
                menuBeans.add(menu);
            }
            // The adapter's own list is cleared and refilled in place rather than replaced, then
            // the grid is told to redraw.
            if(menuAdapter != null){
                menuAdapter.getMyMenuEntityList().clear();
                menuAdapter.getMyMenuEntityList().addAll(menuBeans);
                menuAdapter.notifyDataSetChanged();
            }
            newCommentText.setText(String.valueOf(mineInfo.newComments));
            newLikeText.setText(String.valueOf(mineInfo.newPraises));
            newFansText.setText(String.valueOf(mineInfo.newFansNum));
            // The new-message marker shows when any of the three counts is non-zero: 0 comments, 2
            // likes and 0 fans shows it, and all zeros hide it.
            if(mineInfo.newComments != 0 || mineInfo.newPraises != 0 || mineInfo.newFansNum != 0){
                newMessageText.setVisibility(View.VISIBLE);
            }else{
                newMessageText.setVisibility(View.GONE);
            }
        }
    }

    private String buildMenuContent(int position, MineInfoResponse.MineInfoEntity mineInfo){
        String menuContent = "";
        switch (position){
            case 0:
                // withdrawCoins is divided by 100.0 before formatPrice, so 1234 becomes 12.34.
                // Positions past 3 get an empty string.
                menuContent = Utils.formatPrice(mineInfo.withdrawCoins / 100.0);
                break;
            case 1:
                menuContent = String.valueOf(mineInfo.balanceCoins);
                break;
            case 2:
                menuContent = String.valueOf(mineInfo.totalCollections);
                break;
            case 3:
                menuContent = String.valueOf(mineInfo.sysMsgNum);
                break;
        }
        return menuContent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
    /**
     * MineFragment passes itself here, and the base class reports this page's scrolling to that
     * holder.
     */
    public void setScrollTabHolder(ScrollTabHolder mScrollTabHolder){
        this.mScrollTabHolder=mScrollTabHolder;
    }
}
