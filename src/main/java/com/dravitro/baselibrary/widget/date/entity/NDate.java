package com.dravitro.baselibrary.widget.date.entity;

import org.joda.time.LocalDate;

/**
 * A day chosen in the week calendar.
 */
public class NDate {

    public final LocalDate localDate;

    public NDate(LocalDate localDate) {
        // Kept as given, and the field is final.
        this.localDate = localDate;
    }
}
