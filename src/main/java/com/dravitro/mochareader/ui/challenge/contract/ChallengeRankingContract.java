/*
 * Contract for the ranking and sponsor lists: a bare presenter and a common data view that can
 * also toggle an empty overlay.
 */
package com.dravitro.mochareader.ui.challenge.contract;

import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseContract;

public class ChallengeRankingContract {

    public interface Presenter extends BaseContract.Presenter{

    }

    public interface View<D> extends BaseCommonContract.View<D>{
            void showEmptyLayout(boolean isEmpty);
    }
}
