/*
 * Callback that reports a click as an integer position.
 */
package com.dravitro.mochareader.spannable;

public interface ISpanClick {
    public void onClick(int position);
}
