/*
 * Event that carries a desk mate id, exposed through a read-only getter.
 */
package com.telvavex.mkyd.event.read;

public class DeskMateSuccessEvent {
    private String deskMateId;
    public DeskMateSuccessEvent(String deskMateId) {
        this.deskMateId = deskMateId;
    }

    public String getDeskMateId() {
        return deskMateId;
    }
}
