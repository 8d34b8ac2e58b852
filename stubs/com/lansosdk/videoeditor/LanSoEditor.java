// Stand-in for the LanSo media editor SDK (com.lansosdk): its native codec libraries are not on
// this device.
package com.lansosdk.videoeditor;

import android.content.Context;

public class LanSoEditor {
    /**
     * This does nothing in this stub, while the SDK's own initSDK loads its native libraries.
     */
    public static void initSDK(Context context) {
    }
}
