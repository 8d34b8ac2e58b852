/*
 * Carries a selected date and an isMine value, both plain strings fixed at construction. No date
 * format is enforced here.
 */
package com.telvavex.mkyd.event.circle;

public class IntegralSelectDateEvent {


    private String selectDate;
    private String isMine;

    public IntegralSelectDateEvent(String selectDate,String isMine) {
        this.selectDate = selectDate;
        this.isMine=isMine;
    }

    public String getIsMine() {
        return isMine;
    }

    public String getSelectDate() {
        return selectDate;
    }

}
