/*
 * An empty MVP contract: its presenter and generic view add nothing to the base contract's
 * interfaces.
 */
package org.geometerplus.android.fanleui.contract;

import com.dravitro.baselibrary.container.BaseCommonContract;

public class ReaderEndRecommContract {
    public interface Presenter extends BaseCommonContract.Presenter {

    }

    public interface View<D> extends BaseCommonContract.View<D> {

    }
}
