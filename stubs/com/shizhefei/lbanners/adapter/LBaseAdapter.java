// Stand-in for LMBanners (com.shizhefei.lbanners), written from the app's callers.
package com.shizhefei.lbanners.adapter;

import android.content.Context;
import android.view.View;

import com.shizhefei.lbanners.LMBanners;

/** Makes the view of one banner page. */
public interface LBaseAdapter<T> {
    View getView(LMBanners lBanners, Context context, int position, T data);
}
