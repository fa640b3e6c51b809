/*
 * Sets up and loads a banner ad when the activity's layout pass completes: for a HistoryActivity
 * when kind is 0, and for a SplashActivity for any other kind. Both branches take the same steps
 * on the activity's adView. They set the activity's flag so later passes return at once, set the
 * ad unit id from a string resource and the size from getAdSize(), reserve that height as the
 * minimum, then load a fresh AdRequest. adView must be assigned before the first layout pass, or
 * an UninitializedPropertyAccessException is thrown.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

import net.beltatro.KiKNetViewPkg.HistoryActivity;
import net.beltatro.KiKNetViewPkg.R;
import net.beltatro.KiKNetViewPkg.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AppCompatActivity activity;

    @Override
    public final void onGlobalLayout() {
        // kind decides which cast runs below, so it must match the concrete activity; kind 0 with
        // a SplashActivity, for example, fails with ClassCastException.
        switch (kind) { 
            case 0: 
            {
                HistoryActivity historyAct = (HistoryActivity)activity;

                Intrinsics.checkNotNullParameter(historyAct, "this$0");
                // Global layout callbacks fire on every layout pass, so adReady limits the setup
                // and ad load to once per activity instance; the flag is set before any ad call.
                if (historyAct.adReady) {
                    return;
                }
                historyAct.adReady = true;
                BaseAdView bannerView = historyAct.adView;
                if (bannerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adView");
                    throw null;
                }
                String adUnitId = historyAct.getString(R.string.banner_history_ad_unit_id);
                // The unit id and size are both set before loadAd further down, since the ad view
                // needs them before a request can be issued.
                bannerView.setAdUnitId(adUnitId);
                BaseAdView bannerView2 = historyAct.adView;
                if (bannerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adView");
                    throw null;
                }
                AdSize adSize = historyAct.getAdSize();
                bannerView2.setAdSize(adSize);
                View bannerView3 = historyAct.adView;
                if (bannerView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adView");
                    throw null;
                }
                AdSize adSize2 = historyAct.getAdSize();

                // Converts the ad size to pixels for this activity's display and uses it as the
                // view's minimum height, so the space is held before ad content arrives.
                int heightInPixels = adSize2.getHeightInPixels(historyAct);
                bannerView3.setMinimumHeight(heightInPixels);
                BaseAdView adView = historyAct.adView;
                if (adView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adView");
                    throw null;
                }
                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);
                return;
            }
            default:
            {
                SplashActivity splashAct = (SplashActivity)activity;
                Intrinsics.checkNotNullParameter(splashAct, "this$0");
                if (splashAct.isResumed) {
                    return;
                }
                // This is the same once-only guard as the history branch, with isResumed as the
                // flag; the unit id comes from banner_ad_unit_id instead of
                // banner_history_ad_unit_id.
                splashAct.isResumed = true;
                BaseAdView adView = splashAct.adView;
                if (adView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adView");
                    throw null;
                }
                String adUnitId = splashAct.getString(R.string.banner_ad_unit_id);
                adView.setAdUnitId(adUnitId);
                BaseAdView adView2 = splashAct.adView;
                if (adView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adView");
                    throw null;
                }
                AdSize adSize = splashAct.getAdSize();
                adView2.setAdSize(adSize);
                View adView3 = splashAct.adView;
                if (adView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adView");
                    throw null;
                }

                AdSize adSize2 = splashAct.getAdSize();

                int heightInPixels = adSize2.getHeightInPixels(splashAct);
                adView3.setMinimumHeight(heightInPixels);
                BaseAdView adView4 = splashAct.adView;
                if (adView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adView");
                    throw null;
                }

                AdRequest request = new AdRequest.Builder().build();
                adView4.loadAd(request);
                return;
            }
        }
    }

    public final int kind;

    public LayoutListener(AppCompatActivity context, int kind) {
        super();
        this.kind = kind;
        activity = context;
    }
}
