package net.duohuo.magappx.chat.util;

import android.content.Context;

/**
 * Converts sizes between dp and pixels for the screen of the given context.
 */
public class DimenUtils {

    /**
     * dp to pixels, rounded to the nearest pixel, e.g. 40 dp on a density of 3 gives 120.
     */
    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
