/*
 * Receives an exchange amount, either as a long or as a string.
 */
package com.telvavex.mkyd.ui.mine.view;

public interface IExchangeCoffee {
    void exchangeNum(long num);

    void exchangeNum(String num);
}
