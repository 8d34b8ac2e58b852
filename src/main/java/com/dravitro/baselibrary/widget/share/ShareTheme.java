/*
 * Text colour choice for share rows; anything but LIGHT gets the second colour.
 */
package com.dravitro.baselibrary.widget.share;

public enum  ShareTheme {
    LIGHT,DARK;
}
