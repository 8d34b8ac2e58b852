// Stand-in for the GDT conversion-tracking SDK (com.qq.gdt.action): reports nothing.
package com.qq.gdt.action;

import android.content.Context;

public class GDTAction {
    public static void init(Context context, String userActionSetId, String appSecretKey) {
    }
}
