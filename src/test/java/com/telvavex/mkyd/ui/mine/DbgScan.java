package com.telvavex.mkyd.ui.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class DbgScan {
    public static void scan(View v, String path) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                String name = path + "/" + c.getClass().getSimpleName() + (c.getId() > 0 ? "#" + safeName(c) : "");
                if (g instanceof LinearLayout && !(c.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                    System.out.println("MISMATCH " + name + " params " + c.getLayoutParams().getClass());
                }
                scan(c, name);
            }
        }
    }
    static String safeName(View c) {
        try { return c.getResources().getResourceEntryName(c.getId()); } catch (Exception e) { return "" + c.getId(); }
    }
}
