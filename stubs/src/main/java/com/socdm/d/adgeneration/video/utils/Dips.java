/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.video.utils;

import android.content.Context;

public final class Dips {
    public static float dipsToFloatPixels(float dips, Context context) {
        return dips * context.getResources().getDisplayMetrics().density;
    }
}
