/*
 * Shows the special-topic list through BaseRecyclerFragment, with SpecialTopicListPresenter
 * loading data and SpecialTopicListAdapter drawing rows 6 dp apart. A BaseRealVisibleUtil shared
 * with the adapter works out which rows are really visible and calls onRealVisible with a tag
 * string. That happens 200 ms after each refresh and whenever scrolling stops. Groups tagged
 * blSpecialList are sent through ReportShareEventUtils.reportcpv. Tags are cleared on pause, and
 * the util is released in onDestroy.
 */
package com.telvavex.mkyd.ui.bookstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.telvavex.mkyd.ui.bookstore.adapter.SpecialTopicListAdapter;
import com.telvavex.mkyd.ui.bookstore.presenter.SpecialTopicListPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.SpecialTopicListResponse;

public class SpecialTopicListFragment extends BaseRecyclerFragment<SpecialTopicListPresenter, SpecialTopicListAdapter, SpecialTopicListResponse> implements RealVisibleInterface.OnRealVisibleListener{
    private BaseRealVisibleUtil realVisibleUtil;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Must exist before the adapter is generated, because generateAdapter passes this instance
        // in and the first refresh follows right after.
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        super.onActivityCreated(savedInstanceState);
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
    }

    @Override
    protected SpecialTopicListPresenter providePresenter(Context context) {
        return new SpecialTopicListPresenter(context, this);
    }

    @Override
    protected SpecialTopicListAdapter generateAdapter(Context context) {
        return new SpecialTopicListAdapter(realVisibleUtil);
    }

    @Override
    protected RecyclerView.ItemDecoration generateSpaceDecoration(Context context) {
        SpaceDecoration spaceDecoration = new SpaceDecoration(SizeUtils.dp2px(6));
        // Keeps the 6 dp gap between rows but turns off the decoration's edge-side padding.
        spaceDecoration.setPaddingEdgeSide(false);
        return spaceDecoration;
    }

    @Override
    public void onRefreshComplete(List<SpecialTopicListResponse> list, LoadMore loadMore) {
        super.onRefreshComplete(list, loadMore);

        //延迟手动计算可见项并上报
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked because onDestroy may have released and cleared the util before the 200
                // ms delay runs.
                if(realVisibleUtil!=null){
                    realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(44));
                }
            }
        },200);
    }

    @Override
    protected void onScrollStateChangedEvent(int state) {
        super.onScrollStateChangedEvent(state);
        if(state == RecyclerView.SCROLL_STATE_IDLE){
            // Recounts only once scrolling has stopped; the null check keeps scroll events after
            // onDestroy from touching a released util.
            if(realVisibleUtil!=null){
                realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(44));
            }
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
    public void onDestroy() {
        super.onDestroy();
        if(realVisibleUtil!=null){
            // Released in onDestroy, not onDestroyView, so the util lives on after the view is
            // gone until the fragment itself is destroyed.
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
    }

    @Override
    public void onRealVisible(int visibleCount, String tag) {
        LogUtils.e("cpv","tag="+tag);
        if(TextUtils.isEmpty(tag)){
            return;
        }

        Map<String,String> paramsMap = new HashMap<>();
        // '|' is the regex alternation sign, so the character class makes the split happen on a
        // literal bar. For example, "blSpecialList,x,y|z" gives two groups, and only the first
        // starts with the wanted prefix.
        String[] paramTags = tag.split("[|]");
        LogUtils.e("cpv","上报的组数"+paramTags.length);

        for (int i = 0; i < paramTags.length; i++) {
            if(paramTags[i].startsWith("blSpecialList")){
                Utils.bookAddReportParam(paramsMap,paramTags[i].split(","));
            }
        }

        LogUtils.e("cpv","paramsMap="+paramsMap.size());
        if(paramsMap.size()!=0){
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                LogUtils.e("cpv","key="+entry.getKey()+",value="+entry.getValue());
                // Each collected value must hold at least three comma-separated parts. Parts 0 to
                // 2, each passed through bookParamSubstring, go to reportcpv after the key.
                if (entry.getKey().contains("blSpecialList")) {
                    String[] paramValues = entry.getValue().split(",");
                    LogUtils.e("cpv","开始上报BookSpecialList==ext0="+entry.getKey()+",ext1="+ Utils.bookParamSubstring(paramValues[0])
                            +",ext2="+Utils.bookParamSubstring(paramValues[1])+",ext3="+Utils.bookParamSubstring(paramValues[2]));
                    ReportShareEventUtils.reportcpv(getActivity(), entry.getKey(), Utils.bookParamSubstring(paramValues[0]),
                            Utils.bookParamSubstring(paramValues[1]), Utils.bookParamSubstring(paramValues[2]), null);
                }
            }
        }
    }
}
