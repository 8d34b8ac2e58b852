// Stand-in for NewbieGuide (com.app.hubert.guide), written from the app's callers.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/** Lets the app fill a guide page's layout after it is inflated. */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
