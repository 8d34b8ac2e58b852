/*
 * Defines the contract that the ranking and sponsor list screens share: the view adds a switch for
 * its empty layout, and the presenter adds nothing.
 */
package com.telvavex.mkyd.ui.challenge.contract;

import com.dravitro.baselibrary.container.BaseCommonContract;
import com.dravitro.baselibrary.container.BaseContract;

public class ChallengeRankingContract {
    public interface View<D> extends BaseCommonContract.View<D>{
        void showEmptyLayout(boolean isShow);
    }

    public interface Presenter extends BaseContract.Presenter{

    }
}
