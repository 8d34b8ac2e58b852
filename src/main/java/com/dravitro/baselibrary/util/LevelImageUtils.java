/*
 * Three parallel tables of drawable resource ids with ten entries each, where index n holds the
 * picture for digit n. The digit of a level part selects the entry, so a digit outside 0-9 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.dravitro.baselibrary.util;

import com.dravitro.baselibrary.R;

/**
 * Pictures of a member's level "front-after" (e.g. "3-2"): the badge background and the picture
 * of the front part, and the picture of the after part, each indexed by its number 0-9.
 */
public class LevelImageUtils {

    /**
     * Badge background chosen by the front digit; for level "3-2" this is LEVEL_FRONT_BG[3], used
     * together with LEVEL_FRONT[3].
     */
    public static final int[] LEVEL_FRONT_BG = {
            R.drawable.icon_level_front_bg_0,
            R.drawable.icon_level_front_bg_1,
            R.drawable.icon_level_front_bg_2,
            R.drawable.icon_level_front_bg_3,
            R.drawable.icon_level_front_bg_4,
            R.drawable.icon_level_front_bg_5,
            R.drawable.icon_level_front_bg_6,
            R.drawable.icon_level_front_bg_7,
            R.drawable.icon_level_front_bg_8,
            R.drawable.icon_level_front_bg_9
    };

    /**
     * Front-digit picture; its index must match the one used for LEVEL_FRONT_BG.
     */
    public static final int[] LEVEL_FRONT = {
            R.drawable.icon_level_front_0,
            R.drawable.icon_level_front_1,
            R.drawable.icon_level_front_2,
            R.drawable.icon_level_front_3,
            R.drawable.icon_level_front_4,
            R.drawable.icon_level_front_5,
            R.drawable.icon_level_front_6,
            R.drawable.icon_level_front_7,
            R.drawable.icon_level_front_8,
            R.drawable.icon_level_front_9
    };

    /**
     * Picture of the after digit, so "3-2" takes LEVEL_AFTER[2].
     */
    public static final int[] LEVEL_AFTER = {
            R.drawable.icon_level_after_0,
            R.drawable.icon_level_after_1,
            R.drawable.icon_level_after_2,
            R.drawable.icon_level_after_3,
            R.drawable.icon_level_after_4,
            R.drawable.icon_level_after_5,
            R.drawable.icon_level_after_6,
            R.drawable.icon_level_after_7,
            R.drawable.icon_level_after_8,
            R.drawable.icon_level_after_9
    };
}
