/*
 * Presenter bound to MainMenuLeftCatalogView that adds nothing to BasePresenter's behavior.
 */
package org.geometerplus.android.fanleui.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;

import org.geometerplus.android.view.MainMenuLeftCatalogView;

public class MainMenuLeftCatalogPresenter extends BasePresenter<MainMenuLeftCatalogView> {

}
