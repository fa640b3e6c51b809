package com.socdm.d.adgeneration.mediation.admob;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.socdm.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.interstitial.ADGInterstitial;
import com.socdm.d.adgeneration.interstitial.ADGInterstitialListener;

/**
 * <p>
 * The extended class of ADGInterstitial.ADGInterstitialListener
 * </p>
 *
 */
public final class InterstitialCallback extends ADGInterstitialListener implements MediationInterstitialAd {

    private ADGInterstitial interstitial;
    /**
     * The load callback for a mediation ad.
     */
    private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback;
    /**
     * The ad callback for a mediation ad.
     */
    private MediationInterstitialAdCallback adCallback;
    /**
     * Determines whether to inform google.
     */
    private boolean reported = false;

    /**
     * <p>
     * Constructor designating super class's constructor, and assigning members.
     * </p>
     * @param interstitial
     * ADGInterstitial
     * @param loadCallback
     * The load callback for a mediation ad.
     */
    public InterstitialCallback(ADGInterstitial interstitial, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback) {
        super();
        this.interstitial = interstitial;
        this.loadCallback = loadCallback;
    }

    /**
     * <p>
     * Override method of ADGInterstitial.ADGInterstitialListener.
     * </p>
     *
     * <p>
     * Calls ad callback#reportAdClicked() and ad callback#onAdLeftApplication().
     * </p>
     */
    @Override
    public void onClickAd() {
        if (adCallback != null) {
            adCallback.reportAdClicked();
            adCallback.onAdLeftApplication();
        }
    }

    /**
     * <p>
     * Override method of ADGInterstitial.ADGInterstitialListener.
     * </p>
     *
     * <p>
     * Calls ad callback#onAdClosed().
     * </p>
     */
    @Override
    public void onCloseInterstitial() {
        if (adCallback != null) {
            adCallback.onAdClosed();
        }
        reported = false;
    }

    /**
     * <p>
     * Override method of ADGInterstitial.ADGInterstitialListener.
     * </p>
     *
     * <p>
     * Calls load callback#onFailure().
     * </p>
     *
     * @param errorCode
     * Error codes.
     */
    @Override
    public void onFailedToReceiveAd(final ADGConsts.ADGErrorCode errorCode) {
        // Failures after a success or an earlier failure are ignored until the next close.
        if(!reported) {
            reported = true;
            final String message = "onFailedToReceiveAd : ADGErrorCode = " + errorCode;
            if (loadCallback != null) {
                loadCallback.onFailure(Utility.getAdError(3, message));
            }
        }
    }

    /**
     * <p>
     * Override method of ADGInterstitial.ADGInterstitialListener.
     * </p>
     *
     * <p>
     * Calls load callback#onSuccess().
     * </p>
     *
     */
    @Override
    public void onReceiveAd() {
        if (!reported) {
            reported = true;
            if (loadCallback != null) {
                // adCallback stays null if loadCallback is null, and the later show or click paths
                // then depend on it.
                adCallback = loadCallback.onSuccess(this);
            }
        }
    }

    /**
     * <p>
     * Override method of MediationInterstitialAd.
     * </p>
     *
     * <p>
     * Calls interstitial#show(), and open the interstitial window.
     * </p>
     *
     * @param context
     * The context of the ad.
     */
    @Override
    public void showAd(@NonNull Context context) {
        // True means the window opened: it leads to the opened and impression reports, false to
        // the show-failure report.
        final boolean isShow = interstitial.show();
        if (isShow) {
            // adCallback is used without a null check, so showing before a successful load throws.
            adCallback.onAdOpened();
            adCallback.reportAdImpression();
        } else {
            final String message = "Failed to open the interstitial window.";
            adCallback.onAdFailedToShow(Utility.getAdError(3, message));
        }
    }
}
