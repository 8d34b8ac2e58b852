package org.geometerplus.android.fanleui.bean;

/**
 * One reason in the error report list, and whether it is the chosen one.
 */
public class CorrectionReportBean {
    private String name;
    /**
     * Starts false; this class does not stop several beans from being checked.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
