package com.telvavex.mkyd.ui.mine.beans;

/**
 * One amount on the recharge or withdrawal page: num in fen, price in yuan, and whether it is the
 * chosen one.
 */
public class MyRechargeBean {
    private int num;
    private int price;
    private boolean check;

    public MyRechargeBean(int num, int price, boolean check) {
        this.num = num;
        this.price = price;
        this.check = check;
    }

    public int getNum() {
        return num;
    }

    public int getPrice() {
        return price;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Only the chosen flag changes after construction; num and price stay as they were built.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
