package com.dravitro.baselibrary.widget.date.listener;

import com.dravitro.baselibrary.widget.date.entity.NDate;

/**
 * Told which day the week calendar has selected.
 */
public interface OnWeekSelectListener {
    /**
     * @param isScrolling true when the day was chosen by swiping to another week, false for a tap
     *                    or a choice from code
     */
    void onWeekSelect(NDate date, boolean isScrolling);
}
