package singapore.alpha.wzb.tlibrary.net.utils;

import android.content.Context;
import android.content.SharedPreferences;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMsgRemindResponse;

/**
 * Keeps the desk's reminder switches (serialRemind, msgRemind, fastInRead) in the app's
 * preferences, as the server last reported or the user last changed them.
 */
public class DeskMsgRemindHelp {
    private static final String PREFS = "desk_msg_remind";

    public static void saveDeskMsgRemind(Context context, QueryMsgRemindResponse.ShelvesRemindMapEntity remind) {
        // A null remind leaves the stored switches as they were.
        if (remind == null) {
            return;
        }
        // apply() writes to disk in the background. Reads in this process see the new values at
        // once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("serialRemind", remind.getSerialRemind())
                .putString("msgRemind", remind.getMsgRemind())
                .putString("fastInRead", remind.getFastInRead())
                .apply();
    }

    /**
     * Any key is stored. Only serialRemind, msgRemind and fastInRead match what saveDeskMsgRemind
     * writes.
     */
    public static void editDeskMsgRemind(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(key, value).apply();
    }
}
