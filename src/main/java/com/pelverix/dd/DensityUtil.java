/*
 * Converts dip to pixels with the system display density, rounded to nearest.
 */
package com.pelverix.dd;

import android.content.res.Resources;

public class DensityUtil {

    public static int dipToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
