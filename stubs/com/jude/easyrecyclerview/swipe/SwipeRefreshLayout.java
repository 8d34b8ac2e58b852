// Stand-in for EasyRecyclerView's swipe.SwipeRefreshLayout (com.jude:easyrecyclerview): the support
// pull-to-refresh layout under the library's name, with the listener type the app implements.
package com.jude.easyrecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    /** Called when the user pulls the list down to refresh. */
    public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    }

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
