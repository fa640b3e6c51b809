package com.socdm.d.adgeneration.mediation.admob;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.socdm.adgeneration.ADG;
import com.socdm.adgeneration.ADGConsts;
import com.socdm.adgeneration.ADGListener;

/**
 * <p>
 * The extended class of {@link com.socdm.adgeneration.ADGListener ADGListener}.
 * </p>
 *
 */
public final class BannerCallback extends ADGListener implements MediationBannerAd {

    private ADG adg;
    /**
     * The load callback for a mediation ad.
     */
    private final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;
    /**
     * The ad callback for a mediation ad.
     */
    private MediationBannerAdCallback adCallback;

    /**
     * <p>
     * Constructor designating super class's constructor, and assigning members.
     * </p>
     * @param adg
     * {@link com.socdm.adgeneration.ADG ADG}
     * @param loadCallback
     * The load callback for a mediation ad.
     */
    public BannerCallback(ADG adg, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback) {
        super();
        this.adg = adg;
        this.loadCallback = loadCallback;
    }

    /**
     * <p>
     * Override method of MediationBannerAd.
     * </p>
     * <p>
     * Get view.
     * </p>
     * <ul>
     *      <li>a view.</li>
     * </ul>
     *
     * @return View.
     */
    @NonNull
    @Override
    public View getView() {
        return adg;
    }

    /**
     * <p>
     * Override method of {@link com.socdm.adgeneration.ADGListener#onClickAd() ADGListener}.
     * </p>
     *
     * <p>
     * Calls ad callback#reportAdClicked() and ad callback#onAdLeftApplication().
     * </p>
     */
    @Override
    public void onClickAd() {
        // Clicks before a successful load are dropped because no ad callback exists yet.
        if (adCallback != null) {
            adCallback.reportAdClicked();
            adCallback.onAdLeftApplication();
        }
    }

    /**
     * <p>
     * Override method of {@link com.socdm.adgeneration.ADGListener#onFailedToReceiveAd(ADGConsts.ADGErrorCode) ADGListener}.
     * </p>
     *
     * <p>
     * Calls load callback#onFailure(adError), or adg#start() for other error codes.
     * </p>
     *
     * @param errorCode
     * Error codes.
     */
    @Override public void onFailedToReceiveAd(final ADGConsts.ADGErrorCode errorCode) {
        // Throws NullPointerException for a null error code.
        switch(errorCode) {
        case NEED_CONNECTION:
        case NO_AD:
        case EXCEED_LIMIT:
        case RECEIVED_FILLER:
            final String message = "onFailedToReceiveAd : ADGErrorCode = " + errorCode;
            // These four codes end the load as a failure; any other code retries through
            // adg.start(), so repeated failures can restart it again.
            loadCallback.onFailure(Utility.getAdError(3, message));
            break;
        default:
            if (adg != null) {
                adg.start();
            }
            break;
        }
    }

    /**
     * <p>
     * Override method of {@link com.socdm.adgeneration.ADGListener#onReceiveAd(Object) ADGListener}.
     * </p>
     *
     * <p>
     * Calls load callback#onFailure(), as native ads are not supported.
     * </p>
     *
     * @param nativeAd
     * Native ad instance.
     */
    @Override public void onReceiveAd(final Object nativeAd) {
        // A null ad gives the message "Not implemented native ad []"; for example, an ad of class
        // Foo gives "[(Foo)]".
        final String className = nativeAd != null ? nativeAd.getClass().getSimpleName() : "";
        final String nativeAdClassName = "(" + className + ")";
        final String message = "Not implemented native ad [" + (nativeAd != null ? nativeAdClassName : "") + "]";
        if (loadCallback != null) {
            loadCallback.onFailure(Utility.getAdError(0, message));
        }
    }

    /**
     * <p>
     * Override method of {@link com.socdm.adgeneration.ADGListener#onReceiveAd() ADGListener}.
     * </p>
     *
     * <p>
     * Calls load callback#onFailure() or adCallback#reportAdImpression().
     * </p>
     */
    @Override public void onReceiveAd() {
        // A missing view fails the load; loadCallback is not null-checked on this path.
        if (adg == null) {
            // adg is null so Use an empty AdError.
            final AdError adError = new AdError(0, null, null);
            loadCallback.onFailure(adError);
        } else if (loadCallback != null) {
            // Impressions are reported at load time, and every later receive calls onSuccess again
            // and replaces adCallback.
            adCallback = loadCallback.onSuccess(this);
            adCallback.reportAdImpression();
        }
    }

}
