/*
 * Carries a total as a long and a success flag, both read-only after construction. The flag is
 * read through the getter named isSuccesss.
 */
package com.telvavex.mkyd.event.circle;

public class IntegralTopDataEvent {

    private long totalIntegral;
    private boolean success;

    public IntegralTopDataEvent(long totalIntegral, boolean success) {
        this.totalIntegral = totalIntegral;
        this.success = success;
    }

    public boolean isSuccesss() {
        return success;
    }

    public long getTotalIntegral() {
        return totalIntegral;
    }
}
