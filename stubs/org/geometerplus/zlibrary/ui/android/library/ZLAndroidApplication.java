/*
 * Stand-in for the FBReader engine's org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication
 * (outside renderer): the Application base class that holds the reader library's options.
 */
package org.geometerplus.zlibrary.ui.android.library;

import android.app.Application;

public abstract class ZLAndroidApplication extends Application {
    private ZLAndroidLibrary myLibrary;

    public final synchronized ZLAndroidLibrary library() {
        if (myLibrary == null) {
            myLibrary = new ZLAndroidLibrary();
        }
        return myLibrary;
    }
}
