package com.dravitro.imsdk.business;

import android.content.Context;

import com.dravitro.baselibrary.constants.SPConfig;

/**
 * The account service of the chat: which user signed in last and with what signature. The app
 * keeps both itself (userid and sign in its stored user info), so they are read from there.
 */
public class TLSService {
    private static final TLSService INSTANCE = new TLSService();
    private static final String ID_PREFIX = "U";

    private Context context;

    private TLSService() {
    }

    public static TLSService getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        // Only the application context is kept, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The IM identity of the stored user, null when nobody has logged in.
     */
    public String getLastUserIdentifier() {
        // Before init, context is null and nobody counts as logged in.
        String userid = context == null ? null : SPConfig.getUserInfo(context, "userid");
        // An empty stored userid also means nobody. A userid of "42" gives the identity "U42".
        return userid == null || userid.isEmpty() ? null : ID_PREFIX + userid;
    }

    /**
     * The stored signature when identifier is the stored user's identity, else null.
     */
    public String getUserSig(String identifier) {
        // A null or different identity gets no signature, so a signature only ever goes with its
        // own user.
        if (identifier == null || !identifier.equals(getLastUserIdentifier())) {
            return null;
        }
        // Read from storage on each call, never cached here.
        return SPConfig.getUserInfo(context, "sign");
    }
}
