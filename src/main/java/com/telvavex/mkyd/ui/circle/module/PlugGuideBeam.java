/*
 * Holds a plug id, its position and a display name as public fields set by the constructor;
 * toString prints all three in a brace-wrapped form.
 */
package com.telvavex.mkyd.ui.circle.module;

public class PlugGuideBeam {
    public String plugid;
    public int position;
    public String plugName;
    public PlugGuideBeam(String plugid,int position,String plugName){
        this.plugid = plugid;
        this.position = position;
        this.plugName = plugName;
    }
    @Override
    public String toString() {
        return "PlugGuideBeam{" +
                "plugid='" + plugid + '\'' +
                ", position=" + position +
                ", plugName='" + plugName + '\'' +
                '}';
    }
}
