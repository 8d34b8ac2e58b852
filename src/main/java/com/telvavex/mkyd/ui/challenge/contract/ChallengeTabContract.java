/*
 * Defines a tab contract: the presenter refreshes with a refresh-type flag, and the view receives
 * the refreshed data as type D.
 */
package com.telvavex.mkyd.ui.challenge.contract;

import com.dravitro.baselibrary.container.BaseContract;

public class ChallengeTabContract {
    public interface View<D> extends BaseContract.View{
        void onRefreshComplete(D data);
    }

    public interface Presenter extends BaseContract.Presenter{
        void onRefreshData(int refreshType);
    }
}
