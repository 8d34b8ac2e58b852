/*
 * Carries a single int num, set by the only constructor and changeable through setNum.
 */
package com.telvavex.mkyd.event.challenge;

public class ChallengeRankingListTitleEven {

    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public ChallengeRankingListTitleEven(int num) {
        this.num = num;
    }
}
