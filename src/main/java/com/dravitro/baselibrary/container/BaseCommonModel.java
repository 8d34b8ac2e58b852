package com.dravitro.baselibrary.container;

import android.content.Context;

/**
 * Base of the container models; requests are made with mContext.
 */
public class BaseCommonModel implements BaseContract.Model {
    protected Context mContext;

    public BaseCommonModel(Context context) {
        // Kept as passed, for the requests subclasses make.
        this.mContext = context;
    }
}
