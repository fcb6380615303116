/*
 * Stand-in for MaterialDateRangePicker's Utils (com.borax12, not served here): the colour helper
 * the app calls.
 */
package com.borax12.materialdaterangepicker;

import android.graphics.Color;

public class Utils {
    /** The colour with its brightness lowered by a fifth, as for a status bar under a toolbar. */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] * 0.8f;
        return Color.HSVToColor(hsv);
    }
}
