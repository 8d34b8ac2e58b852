/*
 * An MVP contract whose view adds an onShowTotalView callback that takes a position; the presenter
 * adds nothing to the base.
 */
package org.geometerplus.android.fanleui.contract;

import com.dravitro.baselibrary.container.BaseCommonContract;

public class MenuleftBarrageContract {
    public interface View<D> extends BaseCommonContract.View<D> {
        void onShowTotalView(int position );

    }
    public interface Presenter extends BaseCommonContract.Presenter {
    }
}
