/*
 * Stand-in for the FBReader engine's org.geometerplus.android.fbreader.FBReaderApplication
 * (outside renderer): the reader's Application base class, reachable from anywhere through
 * getContext().
 */
package org.geometerplus.android.fbreader;

import android.content.Context;

import org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication;

public abstract class FBReaderApplication extends ZLAndroidApplication {
    private static FBReaderApplication ourApplication;

    protected FBReaderApplication() {
        ourApplication = this;
    }

    public static Context getContext() {
        return ourApplication;
    }
}
