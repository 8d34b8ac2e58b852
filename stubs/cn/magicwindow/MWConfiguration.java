// Stand-in for the MagicWindow deep-link SDK (cn.magicwindow): SDK configuration.
package cn.magicwindow;

import android.content.Context;

public class MWConfiguration {
    private final Context context;
    private boolean logEnable;

    public MWConfiguration(Context context) {
        this.context = context;
    }

    public MWConfiguration setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    public Context getContext() {
        return context;
    }
}
