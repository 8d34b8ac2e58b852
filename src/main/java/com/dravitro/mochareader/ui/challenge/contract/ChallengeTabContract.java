/*
 * Contract for a tab screen whose presenter refreshes by an integer status and whose view is
 * handed the refreshed data, typed by its parameter D.
 */
package com.dravitro.mochareader.ui.challenge.contract;

import com.dravitro.baselibrary.container.BaseContract;

@SuppressWarnings("all")
public class ChallengeTabContract {

    public interface Presenter extends BaseContract.Presenter{
        /**
         * 刷新数据
         * @param status
         */
        void onRefreshData(int status);
    }

    public interface View<D> extends BaseContract.View{
        /**
         * 刷新数据面板完成
         * @param data
         */
        void onRefreshComplete(D data);
    }
}
