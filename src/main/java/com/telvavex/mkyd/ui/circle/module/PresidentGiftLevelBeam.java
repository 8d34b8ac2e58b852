/*
 * Pairs a gift level label with its level number, both kept as strings.
 */
package com.telvavex.mkyd.ui.circle.module;

public class PresidentGiftLevelBeam {
    public String level;
    public String levelNum;

    public PresidentGiftLevelBeam(String level, String levelNum) {
        this.level = level;
        this.levelNum = levelNum;
    }
}
