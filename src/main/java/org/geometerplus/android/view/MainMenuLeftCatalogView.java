/*
 * A view contract that adds one showData callback to BaseView.
 */
package org.geometerplus.android.view;

import com.dravitro.baselibrary.basemvp.BaseView;

public interface MainMenuLeftCatalogView extends BaseView {

    void showData();

}
