/*
 * Loads the barrage list for one book into a MenuleftBarrageContract view. onRefreshData casts the
 * context to FBReader and asks ReaderServerUtil.querybarragelistnew for the stored bookId. The
 * anonymous observer sends success to handleSuccess, and sends both failure responses and errors
 * to handleFail. Both handlers show the content layout and finish the refresh with load-more
 * disabled, so the whole list comes from one request.
 */
package org.geometerplus.android.fanleui.presenter;

import android.content.Context;

import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ListSortUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.geometerplus.android.fanleui.contract.MenuleftBarrageContract;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.android.fbreader.FBReader;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BarrageResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BarrageSetResponse;

public class MenuleftBraggePresenter extends BaseCommonPresenter<MenuleftBarrageContract.View> implements BaseCommonContract.Presenter {

    /**
     * Fixed at construction and sent with every refresh query.
     */
    private String bookId;

    public MenuleftBraggePresenter(Context context, MenuleftBarrageContract.View contractView, String bookId) {
        super(context, contractView);
        this.bookId = bookId;
    }

    @Override
    public void onRefreshData(int refreshState) {
        // The cast means the presenter must be built with an FBReader as its context; any other
        // Context throws ClassCastException when a refresh starts.
        ReaderServerUtil.querybarragelistnew((FBReader) mContext, bookId, new DefaultObserver<BarrageSetResponse>(mContext) {
                    @Override
                    public void onFail(BarrageSetResponse follows) {
                        handleFail(follows);
                    }

                    @Override
                    public void onSuccess(BarrageSetResponse follows) {
                        handleSuccess(follows);

                    }

                    // Errors end the refresh the same way a failure response does.
                    @Override
                    public void onError(Throwable e) {
                        handleFail(null);
                    }

                    // Assumes a non-null response: getList is read without a check, and its
                    // result, possibly null, goes straight to the view.
                    public void handleSuccess(BarrageSetResponse follows) {
                        mContractView.showContentLayout();
                        mContractView.onRefreshComplete(follows.getList(), LoadMore.DISABLE);
                    }

                    // Failure responses end the refresh with no list.
                    public void handleFail(BarrageSetResponse response) {
                        // The view gets the content layout, not an error layout, and a null list
                        // to render.
                        mContractView.showContentLayout();
                        mContractView.onRefreshComplete(null, LoadMore.DISABLE);
                    }
                }
        );
    }

    @Override
    public void onLoadMoreData() {

    }

    /**
     * 时间排序
     */
    private List<BarrageResponse> sortBarrages(TreeMap<String, BarrageResponse> map) {
        List<BarrageResponse> sort = new ArrayList<>();
        for (Map.Entry<String, BarrageResponse> barrageResponseMap : map.entrySet()) {
            BarrageResponse barrageResponse = barrageResponseMap.getValue();
            ListSortUtil.sort(barrageResponse.getList(), "barrageTime", "desc");
            sort.add(barrageResponse);
        }
        return sort;
    }

}
