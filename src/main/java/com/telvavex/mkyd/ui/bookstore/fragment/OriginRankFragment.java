/*
 * Shows the original ranking book list through BaseRecyclerFragment, with OriginRankPresenterImpl
 * loading data and OriginRankAdapter drawing rows. A BaseRealVisibleUtil shared with the adapter
 * works out which rows are really visible and calls onRealVisible with a tag string. That happens
 * 500 ms after each refresh and whenever scrolling stops. onRealVisible keeps only groups tagged
 * blOriginRank and reports each one through ReportShareEventUtils.reportcpv. The util's tags are
 * cleared on pause, and the util is released when the view is destroyed.
 */
package com.telvavex.mkyd.ui.bookstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.telvavex.mkyd.ui.bookstore.adapter.OriginRankAdapter;
import com.telvavex.mkyd.ui.bookstore.presenter.impl.OriginRankPresenterImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

/**
 * 原创榜的页面
 */
public class OriginRankFragment extends BaseRecyclerFragment<BaseCommonContract.Presenter, OriginRankAdapter, BookListEntity> implements RealVisibleInterface.OnRealVisibleListener{
    private BaseRealVisibleUtil realVisibleUtil;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Created before super.onActivityCreated and the first refresh, because generateAdapter
        // hands this same instance to the adapter.
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        super.onActivityCreated(savedInstanceState);
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
    }

    @Override
    protected OriginRankAdapter generateAdapter(Context context) {
        return new OriginRankAdapter(context, realVisibleUtil);
    }

    @Override
    protected BaseCommonContract.Presenter providePresenter(Context context) {
        return new OriginRankPresenterImpl(context, this);
    }

    @Override
    public void onRefreshComplete(List<BookListEntity> list, LoadMore loadMore) {
        super.onRefreshComplete(list, loadMore);

        //延迟手动计算可见项并上报
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check covers the delayed run arriving after onDestroyView has released
                // and cleared the util.
                if(realVisibleUtil!=null){
                    realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(44));
                }
            }
        },500);
    }

    @Override
    protected void onScrollStateChangedEvent(int state) {
        super.onScrollStateChangedEvent(state);
        // Recounts only once the list has settled to idle, passing the same 44 dp value as the
        // post-refresh count.
        if(state == RecyclerView.SCROLL_STATE_IDLE){
            realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(44));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(realVisibleUtil!=null){
            realVisibleUtil.clearRealVisibleTag();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(realVisibleUtil!=null){
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
    }

    @Override
    public void onRealVisible(int visibleCount, String tag) {
        LogUtils.e("cpv","onRealVisible="+visibleCount+",tag="+tag);
        if(TextUtils.isEmpty(tag)){
            return;
        }

        Map<String,String> paramsMap = new HashMap<>();
        // '|' is the regex alternation sign, so it is wrapped in a character class to split on a
        // literal bar. For example, "blOriginRank,a,b|other,c" gives two groups, and only the
        // first is passed on.
        String[] paramTags = tag.split("[|]");
        LogUtils.e("cpv","上报的组数"+paramTags.length);

        for (int i = 0; i < paramTags.length; i++) {
            if(paramTags[i].startsWith("blOriginRank")){
                Utils.bookAddReportParam(paramsMap,paramTags[i].split(","));
            }
        }

        LogUtils.e("cpv","paramsMap="+paramsMap.size());
        if(paramsMap.size()!=0){
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                LogUtils.e("cpv","key="+entry.getKey()+",value="+entry.getValue());
                // Each collected value must hold at least three comma-separated parts. Parts 0 to
                // 2, each passed through bookParamSubstring, go to reportcpv as the three values
                // after the key.
                if (entry.getKey().contains("blOriginRank")) {
                    String[] paramValues = entry.getValue().split(",");
                    LogUtils.e("cpv","开始上报OriginRank==ext0="+entry.getKey()+",ext1="+ Utils.bookParamSubstring(paramValues[0])
                            +",ext2="+Utils.bookParamSubstring(paramValues[1])+",ext3="+Utils.bookParamSubstring(paramValues[2]));
                    ReportShareEventUtils.reportcpv(getActivity(), entry.getKey(), Utils.bookParamSubstring(paramValues[0]),
                            Utils.bookParamSubstring(paramValues[1]), Utils.bookParamSubstring(paramValues[2]), null);
                }
            }
        }
    }


}
