/*
 * Forwards reflective calls from dynamic proxies for AdMob interstitial callbacks to the
 * GADAdMobInterstitialMediation listener, and updates the mediation's loading, loaded and ad state
 * along the way. The kind field chooses the callback shape. Kind 0 handles the ad listener, and
 * kind 1 handles the load callback, which also hands over the loaded ad. Any other kind handles
 * the full-screen content callback, where both dismissal and show failure end as a close. Method
 * names that are not listed are logged and ignored.
 */
package com.socdm.sdk.adgeneration.mediation;

import com.socdm.d.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class AdMobInterstitialInvocationHandler implements InvocationHandler {

    /**
     * Callback served by this handler: 0 ad listener, 1 ad load callback, otherwise full screen content callback.
     */
    public int kind;
    public final GADAdMobInterstitialMediation mediation;

    public AdMobInterstitialInvocationHandler(GADAdMobInterstitialMediation mediation) {
        this(mediation, 0);
    }

    public AdMobInterstitialInvocationHandler(GADAdMobInterstitialMediation mediation, int kind) {
        this.kind = kind;
        this.mediation = mediation;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        // Logging happens before the kind switch, so every proxied call leaves a trace with its
        // method name, whether it is handled or not.
        String methodName = method.getName();
        LogUtils.d(String.format("%s called.", methodName));
        switch (kind) {
        case 0:
            switch (methodName) {
            case "onAdLoaded":
                // Marks loading false and loaded true before notifying, so the listener sees these
                // flags already set.
                GADAdMobInterstitialMediation.setLoading(mediation, Boolean.FALSE);
                GADAdMobInterstitialMediation.setInterstitialLoaded(mediation, Boolean.TRUE);
                mediation.listener.onReceiveAd();
                break;
            case "onAdFailedToLoad":
                if (args != null && args.length == 2) {
                    LogUtils.d((String) args[1]);
                }
                // On failure only the loaded flag is cleared; the loading flag is not touched
                // here.
                GADAdMobInterstitialMediation.setInterstitialLoaded(mediation, Boolean.FALSE);
                mediation.listener.onFailedToReceiveAd();
                break;
            case "onAdOpened":
                mediation.listener.onShowInterstitial();
                break;
            case "onAdClosed":
                mediation.listener.onCloseInterstitial();
                break;
            // Only kind 0 maps leaving the application to a click report; kind 1 has no such case.
            case "onAdLeftApplication":
                mediation.listener.onClickAd();
                break;
            default:
                break;
            }
            // Returning null fits these void callbacks; if a proxied method had a primitive return
            // type, the proxy would throw NullPointerException.
            return null;
        case 1:
            switch (methodName) {
            case "onAdLoaded":
                // With exactly one argument, that argument is stored as the mediation's
                // interstitial ad before the flags change; any other count skips the store but
                // still marks the load as done.
                if (args != null && args.length == 1) {
                    GADAdMobInterstitialMediation.setInterstitialAd(mediation, args[0]);
                }
                GADAdMobInterstitialMediation.setLoading(mediation, Boolean.FALSE);
                GADAdMobInterstitialMediation.setInterstitialLoaded(mediation, Boolean.TRUE);
                mediation.listener.onReceiveAd();
                break;
            case "onAdFailedToLoad":
                if (args != null && args.length == 2) {
                    LogUtils.d((String) args[1]);
                }
                GADAdMobInterstitialMediation.setInterstitialLoaded(mediation, Boolean.FALSE);
                mediation.listener.onFailedToReceiveAd();
                break;
            case "onAdOpened":
                mediation.listener.onShowInterstitial();
                break;
            case "onAdClosed":
                mediation.listener.onCloseInterstitial();
                break;
            default:
                break;
            }
            return null;
        default:
            switch (methodName) {
            // A failure to show is passed on as a close, so the listener gets the same
            // end-of-display signal as after a normal dismissal; the message in the second
            // argument is only logged.
            case "onAdFailedToShowFullScreenContent":
                if (args != null && args.length == 2) {
                    LogUtils.d((String) args[1]);
                }
                mediation.listener.onCloseInterstitial();
                break;
            case "onAdDismissedFullScreenContent":
                mediation.listener.onCloseInterstitial();
                break;
            default:
                break;
            }
            return null;
        }
    }

}
