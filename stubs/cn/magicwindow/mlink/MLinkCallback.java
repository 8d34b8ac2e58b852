// Stand-in for the MagicWindow deep-link SDK (cn.magicwindow): what a registered route does with a link.
package cn.magicwindow.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {
    void execute(Map<String, String> paramMap, Uri uri, Context context);
}
