/*
 * Interpolates two packed ARGB colors linearly, channel by channel.
 */
package com.ixlevio.util;

public class ColorUtils {

    // Return the color obtained with a given progression.
    // ratio 0 returns pColor1
    // ratio 1 returns pColor2
    public static int blendColors(float ratio, int pColor1, int pColor2){
        // Each channel is shifted and then masked to 0..255, so an opaque color's sign bit does
        // not leak into the channel.
        int a1 = (pColor1 >> 24) & 0xff;
        int r1 = (pColor1 >> 16) & 0xff;
        int g1 = (pColor1 >> 8) & 0xff;
        int b1 =  pColor1        & 0xff;

        int a2 = (pColor2 >> 24) & 0xff;
        int r2 = (pColor2 >> 16) & 0xff;
        int g2 = (pColor2 >> 8) & 0xff;
        int b2 =  pColor2        & 0xff;

        // The cast truncates, so ratio 0.5 with red 0 and red 200 gives 100.
        int a = a1 + (int)( ratio * (a2-a1) );
        int r = r1 + (int)( ratio * (r2-r1) );
        int g = g1 + (int)( ratio * (g2-g1) );
        int b = b1 + (int)( ratio * (b2-b1) );

        return (a << 24)|(r << 16)|(g << 8)|b;
    }
}
