/*
 * Shows one paged ranking list through BaseRecyclerFragment, with the adapter and presenter both
 * built from the "id" and "isFree" arguments. It tracks which book rows become really visible in
 * the same way as BookRankingClassifyFragment. The base class drives loading and scroll events,
 * and this class adds the visibility work. Recalculation happens after resume, a visible hint, an
 * idle scroll and a refresh. Tags are cleared on pause or hide. Reports leave through
 * onRealVisible.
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
import com.telvavex.mkyd.ui.bookstore.adapter.BookRankingAdapter;
import com.telvavex.mkyd.ui.bookstore.presenter.impl.BookRankingPresenterImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookListResponse;

public class BookRankingFragment
        extends BaseRecyclerFragment<BaseCommonContract.Presenter, BookRankingAdapter, QueryBookListResponse.ListEntity> implements RealVisibleInterface.OnRealVisibleListener {
    private BaseRealVisibleUtil realVisibleUtil;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Deferred by 200 ms on the calling thread's looper; after onDestroyView the null
            // tracker makes the call a no-op.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    calculateVisible();
                }
            }, 200);
        } else {
            clearVisibleTag();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        calculateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        clearVisibleTag();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The tracker must exist before generateAdapter runs, because the adapter receives this
        // field at construction; it is assigned ahead of the super call for that reason.
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        super.onActivityCreated(savedInstanceState);
        // Starts the first load once the base setup has finished.
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
    }

    @Override
    protected BookRankingAdapter generateAdapter(Context context) {
        return new BookRankingAdapter(context, realVisibleUtil, getArguments().getString("id"), getArguments().getBoolean("isFree", false));
    }

    @Override
    protected BaseCommonContract.Presenter providePresenter(Context context) {
        return new BookRankingPresenterImpl(context, this, getArguments().getString("id"), getArguments().getBoolean("isFree", false));
    }

    @Override
    protected void onScrollStateChangedEvent(int newState) {
        super.onScrollStateChangedEvent(newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            calculateVisible();
        }
    }

    @Override
    public void onRefreshComplete(List<QueryBookListResponse.ListEntity> newDatas, LoadMore loadMore) {
        // The base class applies the new rows first, then visibility is measured 200 ms later.
        super.onRefreshComplete(newDatas, loadMore);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                calculateVisible();
            }
        }, 200);
    }

    private void calculateVisible() {
        if (realVisibleUtil != null) {
            // 88 dp in pixels is passed to the calculation, against 108 dp in the category-based
            // ranking screen.
            realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(88.0f));
        }
    }

    private void clearVisibleTag() {
        if (realVisibleUtil != null) {
            realVisibleUtil.clearRealVisibleTag();
        }
    }

    @Override
    public void onRealVisible(int index, String clickTag) {
        LogUtils.e("cpv", "Rank_Tag=" + clickTag);
        if (!TextUtils.isEmpty(clickTag)) {
            Map<String, String> paramsMap = new HashMap<>();
            // Splits on a literal pipe into groups, then each group on commas, and
            // Utils.bookAddReportParam merges them into paramsMap. Each resulting value needs at
            // least three comma pieces for the report call.
            String[] temps = clickTag.split("[|]");
            LogUtils.e("cpv", "上报的组数" + temps.length);
            for (int j = 0; j < temps.length; j++) {
                String[] data = temps[j].split(",");
                Utils.bookAddReportParam(paramsMap, data);
            }
            LogUtils.e("cpv", "paramsMap=" + paramsMap.size());
            if (paramsMap.size() != 0) {
                Iterator iter = paramsMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
                    LogUtils.e("cpv", "key=" + entry.getKey() + ",value=" + entry.getValue());
                    String value = entry.getValue();
                    String[] realData = value.split(",");
                    LogUtils.e("cpv", "开始上报BookRank==ext0=" + entry.getKey() + ",ext1=" + Utils.bookParamSubstring(realData[0])
                            + ",ext2=" + Utils.bookParamSubstring(realData[1])
                            + ",ext3=" + Utils.bookParamSubstring(realData[2]));
                    ReportShareEventUtils.reportcpv(getActivity(), entry.getKey(),
                            Utils.bookParamSubstring(realData[0]), Utils.bookParamSubstring(realData[1]),
                            Utils.bookParamSubstring(realData[2]), null);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing and nulling the tracker makes later delayed calls and lifecycle callbacks skip
        // it.
        if (realVisibleUtil != null) {
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
    }
}
