/*
 * Shows the VIP book list as one row per category, with a header for search and VIP status, and
 * tracks which books are actually on screen. A refresh fills the adapter and rebuilds
 * categoryBookIds, a map from category title to the ids shown in that category. Tapping a
 * category's change action sends those ids to the server and stores the returned batch back in the
 * map, so later requests know what was already shown. BaseRealVisibleUtil is recalculated after
 * refresh, on resume and when scrolling stops, and cleared on pause; each visible tag it reports
 * is sent as a cpv event.
 */
package com.telvavex.mkyd.ui.bookstore.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.imsdk.R;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.mkyd.ui.bookstore.adapter.VIPBookCategoryListAdapter;
import com.telvavex.mkyd.ui.bookstore.adapter.VIPBookListSmallAdapter;
import com.telvavex.mkyd.ui.bookstore.contract.VIPBookCategoryContract;
import com.telvavex.mkyd.ui.bookstore.presenter.VIPBookListPresenter;
import com.telvavex.mkyd.ui.read.activity.DeskMateSearchActivity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryChangeBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VIPBookListResponse;
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

/**
 * VIP书列表
 */

public class VIPBookListFragment extends BaseRecyclerFragment<VIPBookListPresenter, VIPBookCategoryListAdapter, VIPBookListResponse.CategoryListEntity>
        implements BaseQuickAdapter.OnItemChildClickListener,
        RealVisibleInterface.OnRealVisibleListener,
        VIPBookCategoryListAdapter.VIPCategoryItemClickListener,VIPBookCategoryContract.View<List<VIPBookListResponse.CategoryListEntity>>{

    /**
     * Category title to book ids shown so far: comma-joined ids form one batch, and batches are
     * separated by "|", oldest first, at most ten per title.
     */
    private HashMap<String, String> categoryBookIds = new HashMap<>();
    /**
     * Created in onActivityCreated and set to null in onDestroyView; every use checks for null so
     * calls outside that span do nothing.
     */
    private BaseRealVisibleUtil realVisibleUtil;
    /**
     * Filled by setTotalBookCount and passed to the search screen as "bookNum"; it stays 0 until
     * the presenter calls that method.
     */
    private int totalBookCount;
    @Override
    public void onResume() {
        super.onResume();
        // Visibility is measured again each time the fragment comes back, because onPause cleared
        // the tags.
        refreshRealVisible();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // generateAdapter hands this util to the adapter, so it is created and wired before the
        // base class call.
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        super.onActivityCreated(savedInstanceState);
        // Starts the first load with the loading indicator; the result comes back through
        // onRefreshComplete.
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
        getAdapter().setOnItemChildClickListener(this);
        getAdapter().setVipCategoryItemClickListener(this);
    }

    @Override
    protected VIPBookListPresenter providePresenter(Context context) {
        return new VIPBookListPresenter(context,this);
    }

    @Override
    protected VIPBookCategoryListAdapter generateAdapter(Context context) {
        return new VIPBookCategoryListAdapter(context,realVisibleUtil);
    }

    @Override
    public void onRefreshComplete(List<VIPBookListResponse.CategoryListEntity> datas, LoadMore what) {
        super.onRefreshComplete(datas,what);
        // A refresh restarts the change history, so each category's entry begins again with a
        // single comma-joined batch; rows with no list or an empty title get no entry, and a
        // repeated title keeps only its last row's ids.
        categoryBookIds.clear();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).list != null && ! TextUtils.isEmpty(datas.get(i).titleName)) {
                categoryBookIds.put(datas.get(i).titleName, joinBookIds(datas.get(i).list));
            }
        }
        // The 200 ms delay gives the list time to show the new rows before visibility is measured;
        // if the view is destroyed first, the null check in refreshRealVisible makes the call do
        // nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshRealVisible();
            }
        },200);

    }

    @Override
    public void onLoadMoreData() {
        // Before asking for the next page, the presenter is given every book id now on screen,
        // flattened across all categories and joined by "|".
        getPresenter().setBookids(joinCategoryBookIds((getAdapter().getData()),"|"));
        super.onLoadMoreData();
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_search:
                Intent intent = new Intent(getActivity(), DeskMateSearchActivity.class);
                intent.putExtra("fromType","value_from_vip_book");
                // Passes the count last set by setTotalBookCount, or 0 if none has arrived yet.
                intent.putExtra("bookNum",totalBookCount);
                getActivity().startActivity(intent);
                break;

            case com.mokafree.mkxs.R.id.rl_vip:    //开通VIP
                ARouter.getInstance().build("/app/activity/OpenVipActivity").navigation();
                break;

        }
    }
    /**
     * Joins ids with commas and drops the trailing comma, e.g. ids 7, 9 build "7,9," and return
     * "7,9"; an empty list returns "".
     */
    private String joinBookIds(List<BookLibraryBookEntity> list) {
        if (list.size() == 0) {
            return "";
        } else {
            int size = list.size();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                sb.append(list.get(i).bookid);
                sb.append(",");
            }
            String str = sb.toString();
            if (str.length() < 2) {
                return "";
            } else {
                LogUtils.e("zjz","vip_change_bookids="+str.substring(0, str.length() - 1));
                return str.substring(0, str.length() - 1);
            }
        }
    }
    /**
     * Like joinBookIds, but over every category's list with the given separator, e.g. two
     * categories with ids [1,2] and [3] give "1|2|3"; categories with a null or empty list add
     * nothing.
     */
    private String joinCategoryBookIds(List<VIPBookListResponse.CategoryListEntity> list, String separator) {
        if (list.size() == 0) {
            return "";
        } else {
            int size = list.size();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                if (list.get(i).list != null && list.get(i).list.size() != 0) {
                    for (int j = 0; j < list.get(i).list.size(); j++) {
                        sb.append(list.get(i).list.get(j).bookid);
                        sb.append(separator);
                    }
                }
            }
            String str = sb.toString();
            if (str.length() < 2) {
                return "";
            } else {
                LogUtils.e("zjz","vip_bookids="+str.substring(0, str.length() - 1));
                return str.substring(0, str.length() - 1);
            }
        }
    }
    @Override
    public void change(final int position, final VIPBookListSmallAdapter smallAdapter) {
        // Repeated fast taps are dropped so only one change request is in flight per burst.
        if (((DoubleUtils.isFastDoubleClick())))
            return;

        // Builds the ids to exclude: every batch of the tapped category, plus only the latest
        // batch of each other category. For example, with {A: "1,2|3,4", B: "5,6|7,8"} and A
        // tapped, the result is "1,2,3,4,7,8".
        StringBuilder sb = new StringBuilder("");
        if (categoryBookIds.size() != 0) {
            for (Map.Entry<String, String> entry : categoryBookIds.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(value)) {
                    LogUtils.i("zjz","key="+key);
                    LogUtils.i("zjz","value="+value);
                    // Right after a refresh the value has no "|", so temp is a single comma-joined
                    // batch and is appended whole.
                    String[] temp = value.split("[|]");
                    //切换分类时，输出当前分类id，并且置顶分类id
                    if (key.equals(getAdapter().getData().get(position).titleName)) {
                        if (temp.length > 1) {
                            for (int i = 0; i < temp.length; i++) {
                                sb.append(temp[i]).append(",");
                            }
                        } else {
                            sb.append(temp[0]).append(",");
                        }
                    } else {
                        //否则输出非当前分类置底的bookid(每组中最后一本)
                        if (temp.length > 1) {
                            sb.append(temp[temp.length - 1]).append(",");
                        } else {
                            sb.append(temp[0]).append(",");
                        }
                    }
                }
            }
        }
        String bookIds = sb.toString();
        // Only a string longer than two characters loses its trailing comma, so a single short id
        // such as "5," is sent unchanged.
        if (bookIds.length() > 2)
            bookIds = bookIds.substring(0, bookIds.length() - 1);
        LogUtils.e("zjz","category_bookids="+bookIds);
        // The request is for the tapped row's categoryid; the reply is handled against the same
        // position, so it assumes the list has not been reloaded in between.
        ApiUtils.querychangebooklist((RxAppCompatActivity) getActivity(), null, getAdapter().getData().get(position).categoryid, bookIds,
                new DefaultObserver<BookLibraryChangeBookResponse>(getActivity()) {
                    @Override
                    public void onSuccess(BookLibraryChangeBookResponse bookLibraryChangeBookResponse) {
                        updateChangedBooks(bookLibraryChangeBookResponse);
                    }

                    private void updateChangedBooks(BookLibraryChangeBookResponse response) {
                        // An empty or missing reply leaves both the row and the stored history as
                        // they were.
                        if (response.changBookList == null || response.changBookList.size() == 0) return;
                        smallAdapter.setNewData(response.changBookList);

                        // A title with no stored entry starts with no earlier batches, so only the
                        // new batch is stored.
                        String stored = categoryBookIds.get(getAdapter().getData().get(position).titleName);
                        String[] temp = stored == null ? new String[0] : stored.split("[|]");
                        // Caps the history at ten batches: when ten are stored, the oldest (index
                        // 0) is dropped before the new batch is appended. For example, "b0|...|b9"
                        // becomes "b1|...|b9|new", while three batches simply grow to four.
                        if (temp.length > 9) {
                            StringBuilder sb = new StringBuilder("");
                            for (int i = 0; i < temp.length; i++) {
                                if (i > 0) {
                                    sb.append(temp[i]).append("|");
                                }
                            }
                            sb.append(joinBookIds(response.changBookList));
                            categoryBookIds.put(getAdapter().getData().get(position).titleName, sb.toString());
                        }else {
                            StringBuilder sb = new StringBuilder("");
                            for (int i = 0; i < temp.length; i++) {
                                sb.append(temp[i]).append("|");
                            }
                            sb.append(joinBookIds(response.changBookList));
                            categoryBookIds.put(getAdapter().getData().get(position).titleName, sb.toString());
                        }
                    }
                }
        );
    }
    @Override
    public void setTotalBookCount(int totalCount) {
        this.totalBookCount=totalCount;
        // The header's first child holds the search bar; if the header has no child yet, only the
        // field is updated.
        View view = getAdapter().getHeaderLayout().getChildAt(0);
        if (null != view) {
            TextView t_count = (TextView) view.findViewById(com.mokafree.mkxs.R.id.t_search);
            t_count.setText(totalCount+"本VIP专享书籍");
        }
    }
    @Override
    public void setVipDesc(String vipDesc){
        View view = getAdapter().getHeaderLayout().getChildAt(0);
        if (null != view) {
            TextView t_des = (TextView) view.findViewById(com.mokafree.mkxs.R.id.t_vip_text);
            TextView t_open_vip = (TextView) view.findViewById(com.mokafree.mkxs.R.id.t_vip);
            // Renewal text is shown only when the saved flag is "1", an expiry time is saved and
            // the current time has not passed it; every other case shows the open button with the
            // server's vipDesc.
            String vipFlag = SPConfig.getUserInfo(getActivity(), "vipFlag");
            String vipExpireTime = SPConfig.getUserInfo(getActivity(), "vipExpireTime");
            if ("1".equals(vipFlag)) {
                if (vipExpireTime != null) {
                    long expire = TimeUtil.dateToMin(vipExpireTime);
                    long curTime = System.currentTimeMillis();
                    if (curTime > expire) {
                        t_open_vip.setText("立即开通");
                        t_des.setText(vipDesc);
                    } else {
                        t_open_vip.setText("去续费");
                        // The saved expiry string is turned into millis and shown again in
                        // format5.
                        t_des.setText("已开通，有效期至"+TimeUtils.millis2String(TimeUtils.string2Millis(vipExpireTime),TimeUtils.format5));
                    }
                }else {
                    t_open_vip.setText("立即开通");
                    t_des.setText(vipDesc);
                }
            } else {
                t_open_vip.setText("立即开通");
                t_des.setText(vipDesc);
            }
        }
    }
    /**
     * recyclerview滑动停止时检测哪些是可见区域
     * @param newState
     */
    @Override
    protected void onScrollStateChangedEvent(int newState) {
        super.onScrollStateChangedEvent(newState);
        // 0 is RecyclerView's idle state, so visibility is computed once per scroll, when it
        // settles, rather than on each frame.
        if (newState == 0) {
            refreshRealVisible();
        }
    }

    /**
     * 清除Fragment中Recyclerview的可见区域对应的埋点标识
     */
    @Override
    public void onPause() {
        super.onPause();
        clearRealVisible();
    }
    /**
     * 清除可见区域
     */
    private void clearRealVisible() {
        if (realVisibleUtil != null) {
            realVisibleUtil.clearRealVisibleTag();
        }
    }
    /**
     * 计算可见区域真实可见区域
     */
    private void refreshRealVisible() {
        if (realVisibleUtil != null) {

            // The top offset passed is 44dp plus the status-bar height.
            realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(44)+TitleBarLayout.getStatusBarHeight());
        }
    }

    @Override
    public void onRealVisible(int index, String tag) {
        LogUtils.e("cpv","vip_list_tag="+tag);
        if (!TextUtils.isEmpty(tag)) {
            Map<String ,String> paramsMap=new HashMap<>();
            // A tag holds groups separated by "|", each a comma-separated list that
            // bookAddReportParam merges into paramsMap.
            String[] vipBookTags = tag.split("[|]");
            LogUtils.e("cpv","上报的组数"+vipBookTags.length);
            for (int i = 0; i < vipBookTags.length; i++) {
                Utils.bookAddReportParam(paramsMap, vipBookTags[i].split(","));
            }
            LogUtils.e("cpv","paramsMap="+paramsMap.size());
            if (paramsMap.size()!=0) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    LogUtils.e("cpv","key="+entry.getKey()+",value="+entry.getValue());
                    // Each merged value must hold at least three comma-separated fields; each
                    // field is shortened by bookParamSubstring and sent as ext1 to ext3, with the
                    // key as ext0.
                    String[] value = entry.getValue().split(",");
                    LogUtils.e("cpv","开始上报VipList==ext0="+entry.getKey()+",ext1="+Utils.bookParamSubstring(value[0])+",ext2="+Utils.bookParamSubstring(value[1])+",ext3="+Utils.bookParamSubstring(value[2]));
                    ReportShareEventUtils.reportcpv(getActivity(),entry.getKey(),Utils.bookParamSubstring(value[0]),Utils.bookParamSubstring(value[1]),Utils.bookParamSubstring(value[2]),null);
                }
            }
       }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing here and setting the field to null makes any later delayed refresh or pause
        // skip the util.
        if (realVisibleUtil != null) {
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
    }
}
