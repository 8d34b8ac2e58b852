/*
 * Receives an exchange amount either as a number or as a string.
 */
package com.dravitro.mochareader.ui.mine.view;

/**
 * @Description:兑换咖啡
 */
public interface IExchangeCoffee {

    void exchangeNum(long num);

    void exchangeNum(String coffees);
}
