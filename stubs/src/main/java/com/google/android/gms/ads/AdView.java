/* Stand-in for Google Mobile Ads (ad service, not served here): lets the app code run; serves no ads. */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
