/*
 * Loads the list of club types and shows them as classify rows through the common content
 * contract. A refresh can show the loading layout, then fetches the types, wraps each in a
 * CircleClassfiyBean tagged CATE and hands the whole list to the view with load-more disabled.
 */
package com.telvavex.mkyd.ui.circle.present;

import android.content.Context;

import com.dravitro.baselibrary.adapter.entity.MultiItemEntity;
import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.circle.module.CircleClassfiyBean;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;

public class CircleClassfiyPresent extends BaseCommonPresenter<BaseCommonContract.View>
        implements BaseCommonContract.Presenter {

    public CircleClassfiyPresent(Context context, BaseCommonContract.View contractView) {
        super(context, contractView);
    }

    @Override
    public void onRefreshData(int switchContent) {
        // 0x100 标志位表示需要显示加载布局
        if ((switchContent & SHOW_LOADING) == SHOW_LOADING) {
            // SHOW_LOADING is bit 8, value 0x100, so the loading layout shows only when that bit is
            // set, e.g. 0x101.
            mContractView.showLoadingLayout();
        }
        // mContext is cast to RxAppCompatActivity, so this presenter must be built with such an
        // activity as its context or the cast throws ClassCastException.
        ApiUtils.queryclassfyclubtypelist((RxAppCompatActivity) mContext, new DefaultObserver(mContext) {
            @Override
            public void onSuccess(BaseResponse bean) {
                showClassfyList((ReadingPartyTypeResponse) bean);
            }

            public void showClassfyList(ReadingPartyTypeResponse readingPartyTypeResponse){
                List<MultiItemEntity> list = new ArrayList<>();
                // Rows keep the response order and start unchecked; an empty type list still
                // switches to the content layout with an empty list.
                for(int i=0;i<readingPartyTypeResponse.clubTypeList.size();i++){
                    CircleClassfiyBean circleBean = new CircleClassfiyBean();
                    circleBean.setItemType(CircleClassfiyBean.CATE);
                    circleBean.setEntity(readingPartyTypeResponse.clubTypeList.get(i));
                    list.add(circleBean);
                }
                mContractView.showContentLayout();
                // LoadMore.DISABLE tells the view no further page follows this list.
                mContractView.onRefreshComplete(list, LoadMore.DISABLE);

            }
        });
    }

    @Override
    public void onLoadMoreData() {

    }
}
