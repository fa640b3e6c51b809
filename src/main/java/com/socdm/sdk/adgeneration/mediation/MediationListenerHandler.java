/*
 * Receives proxied listener calls for one mediation adapter and turns them, by method name, into
 * calls on that adapter's listener: onReceiveAd, onFailedToReceiveAd, onClickAd and
 * onCloseInterstitial. Each typed constructor ties the handler to one adapter and records a
 * mediationType code: 0 for AudienceNetworkInterstitialMediation, 1 for AudienceNetworkMediation,
 * 2 for AudienceNetworkNativeBannerMediation, 3 for GADAdMobExpressMediation and 4 for
 * GADAdMobMediation. invoke switches on that code and casts child back to the matching adapter
 * class. For codes 0 to 2 it acts only while the adapter's a(...) returns non-null. A failure
 * while reading error details is printed, and the failure callback still fires.
 */
package com.socdm.sdk.adgeneration.mediation;

import com.socdm.d.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MediationListenerHandler implements InvocationHandler {
    /**
     * Selects the branch taken in invoke. It is not final because each typed constructor writes it
     * again after delegating, with the same value the delegate already set.
     */
    public int mediationType;
    /**
     * The adapter that receives the translated events, stored under its common type. invoke casts
     * it back according to mediationType, so the code and the runtime class must agree or that
     * cast throws ClassCastException.
     */
    public final ADGNativeInterfaceChild child;

    public MediationListenerHandler(AudienceNetworkInterstitialMediation m) {
        this((ADGNativeInterfaceChild) m, 0);
        this.mediationType = 0;
    }

    /**
     * General constructor. type must match the runtime class of m. Any value other than 0 to 3
     * falls to the GADAdMobMediation branch in invoke.
     */
    public MediationListenerHandler(ADGNativeInterfaceChild m, int type) {
        this.mediationType = type;
        this.child = m;
    }

    public MediationListenerHandler(GADAdMobMediation m) {
        this((ADGNativeInterfaceChild) m, 4);
        this.mediationType = 4;
    }

    public MediationListenerHandler(GADAdMobExpressMediation m) {
        this((ADGNativeInterfaceChild) m, 3);
        this.mediationType = 3;
    }

    public MediationListenerHandler(AudienceNetworkNativeBannerMediation m) {
        this((ADGNativeInterfaceChild) m, 2);
        this.mediationType = 2;
    }

    public MediationListenerHandler(AudienceNetworkMediation m) {
        this((ADGNativeInterfaceChild) m, 1);
        this.mediationType = 1;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Cases 0 to 2 read com.facebook.ads callbacks, case 3 reads GADAdMobExpressMediation
        // events, and default (4 or any other value) reads GADAdMobMediation events.
        switch (this.mediationType) {
            case 0:
                AudienceNetworkInterstitialMediation audienceNetworkInterstitialMediation = (AudienceNetworkInterstitialMediation) this.child;
                String result = method.getName();
                // While a(...) returns null for this adapter, calls are neither logged nor
                // forwarded.
                if (AudienceNetworkInterstitialMediation.a(audienceNetworkInterstitialMediation) != null) {
                    LogUtils.d(String.format("%s called.", result));
                    if (result.equals("onAdLoaded")) {
                        LogUtils.i("ad control has loaded an ad.");
                        audienceNetworkInterstitialMediation.listener.onReceiveAd();
                        // c(...) runs only after the listener has been told of the ad. b(...) is
                        // checked after c(...), so it sees any change c makes. When b is true, the
                        // adapter's startProcess() is called.
                        AudienceNetworkInterstitialMediation.c(audienceNetworkInterstitialMediation);
                        if (AudienceNetworkInterstitialMediation.b(audienceNetworkInterstitialMediation)) {
                            audienceNetworkInterstitialMediation.startProcess();
                        }
                    } else if (result.equals("onError")) {
                        LogUtils.i("error happened while the ad control is attempting to load an ad.");
                        // onError is read as (ad, error). Error details are read by reflection
                        // only when a second argument exists and its class name is exactly
                        // com.facebook.ads.AdError, so a subclass is skipped. onFailedToReceiveAd
                        // fires in either case.
                        if (1 < args.length && args[1].getClass().getName().equals("com.facebook.ads.AdError")) {
                            try {
                                Class<?> clazz = args[1].getClass();
                                int errorCode = (int) clazz.getMethod("getErrorCode").invoke(args[1]);
                                String errorMessage = (String) clazz.getMethod("getErrorMessage").invoke(args[1]);
                                LogUtils.d(String.format("Code:%s, Message:%s", errorCode, errorMessage));
                            } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                        audienceNetworkInterstitialMediation.listener.onFailedToReceiveAd();
                    } else if (result.equals("onAdClicked")) {
                        LogUtils.i("ad control is clicked and user is redirected to the link in the ad.");
                        audienceNetworkInterstitialMediation.listener.onClickAd();
                    } else if (result.equals("onInterstitialDisplayed")) {
                        // Display is only logged; no listener callback is made for it.
                        LogUtils.i("interstitial ad control is displayed.");
                    } else if (result.equals("onInterstitialDismissed")) {
                        LogUtils.i("interstitial ad control is dismissed.");
                        // Of all the events here, only dismissal of the interstitial is mapped to
                        // onCloseInterstitial.
                        audienceNetworkInterstitialMediation.listener.onCloseInterstitial();
                    } else if (result.equals("onLoggingImpression")) {
                        LogUtils.i("immediately before an impression is logged.");
                    }
                }
                break;
            case 1:
                AudienceNetworkMediation audienceNetworkMediation = (AudienceNetworkMediation) this.child;
                String resultAudienceNetworkMediation = method.getName();
                // The banner branch uses the same a(...) gating and event handling as case 0. It
                // has no display or dismiss events and no c/b/startProcess step.
                if (AudienceNetworkMediation.a(audienceNetworkMediation) != null) {
                    LogUtils.d(String.format("%s called.", resultAudienceNetworkMediation));
                    if (resultAudienceNetworkMediation.equals("onAdLoaded")) {
                        LogUtils.i("ad control has loaded an ad.");
                        audienceNetworkMediation.listener.onReceiveAd();
                    } else if (resultAudienceNetworkMediation.equals("onError")) {
                        LogUtils.i("error happened while the ad control is attempting to load an ad.");
                        if (1 < args.length && args[1].getClass().getName().equals("com.facebook.ads.AdError")) {
                            try {
                                Class<?> clazz = args[1].getClass();
                                int errorCode = (int) clazz.getMethod("getErrorCode").invoke(args[1]);
                                String errorMessage = (String) clazz.getMethod("getErrorMessage").invoke(args[1]);
                                LogUtils.d(String.format("Code:%s, Message:%s", errorCode, errorMessage));
                            } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                        audienceNetworkMediation.listener.onFailedToReceiveAd();
                    } else if (resultAudienceNetworkMediation.equals("onAdClicked")) {
                        LogUtils.i("ad control is clicked and user is redirected to the link in the ad.");
                        audienceNetworkMediation.listener.onClickAd();
                    } else if (resultAudienceNetworkMediation.equals("onLoggingImpression")) {
                        LogUtils.i("immediately before an impression is logged.");
                    }
                }
                break;
            case 2:
                AudienceNetworkNativeBannerMediation audienceNetworkNativeBannerMediation = (AudienceNetworkNativeBannerMediation) this.child;
                String resultAudienceNetworkNativeBannerMediation = method.getName();
                // Unlike cases 0 and 1, the method name is logged before the a(...) check, so
                // calls are logged even when they are then ignored.
                LogUtils.d(String.format("%s called.", resultAudienceNetworkNativeBannerMediation));
                if (AudienceNetworkNativeBannerMediation.a(audienceNetworkNativeBannerMediation) != null) {
                    if (resultAudienceNetworkNativeBannerMediation.equals("onAdLoaded")) {
                        LogUtils.i("ad control has loaded an ad.");
                        Object ad = null;
                        if (args.length > 0) {
                            ad = args[0];
                        }
                        // The ad is forwarded only when the first argument equals the object
                        // a(...) returns, so a load callback for any other object is dropped. For
                        // example, onAdLoaded with no arguments leaves ad null, and nothing is
                        // reported.
                        if (ad != null && ad.equals(AudienceNetworkNativeBannerMediation.a(audienceNetworkNativeBannerMediation))) {
                            audienceNetworkNativeBannerMediation.listener.onReceiveAd(ad);
                        }
                    } else if (resultAudienceNetworkNativeBannerMediation.equals("onAdClicked")) {
                        LogUtils.i("ad control is clicked and user is redirected to the link in the ad.");
                        audienceNetworkNativeBannerMediation.listener.onClickAd();
                    } else if (resultAudienceNetworkNativeBannerMediation.equals("onError")) {
                        LogUtils.i("error happened while the ad control is attempting to load an ad.");
                        if (1 < args.length && args[1].getClass().getName().equals("com.facebook.ads.AdError")) {
                            try {
                                Class<?> clazz = args[1].getClass();
                                int errorCode = (int) clazz.getMethod("getErrorCode").invoke(args[1]);
                                String errorMessage = (String) clazz.getMethod("getErrorMessage").invoke(args[1]);
                                LogUtils.d(String.format("Code:%s, Message:%s", errorCode, errorMessage));
                            } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                        audienceNetworkNativeBannerMediation.listener.onFailedToReceiveAd();
                    } else if (resultAudienceNetworkNativeBannerMediation.equals("onMediaDownloaded")) {
                        // Media download is only logged; the listener is not told.
                        LogUtils.i("NativeBannerAd has succesfully downloaded all media.");
                    } else if (resultAudienceNetworkNativeBannerMediation.equals("onLoggingImpression")) {
                        LogUtils.i("immediately before an impression is logged.");
                    }
                }
                break;
            case 3:
                GADAdMobExpressMediation gadAdMobExpressMediation = (GADAdMobExpressMediation) this.child;
                String resultGADAdMobExpressMediation = method.getName();
                LogUtils.d(String.format("%s called.", resultGADAdMobExpressMediation));
                // The GAD branches have no a(...) gating. Every call is logged and then dispatched
                // by name.
                switch (resultGADAdMobExpressMediation) {
                    case "onAdFailedToLoad":
                        // The second argument is logged as a message only when exactly two
                        // arguments arrive. The failure is reported in every case, including when
                        // args is null.
                        if (args != null && args.length == 2) {
                            String message = (String) args[1];
                            LogUtils.d(message);
                        }
                        gadAdMobExpressMediation.listener.onFailedToReceiveAd();
                        break;
                    case "onAdLeftApplication":
                        // In this branch only onAdLeftApplication counts as a click. onAdOpened
                        // falls to default and is ignored.
                        gadAdMobExpressMediation.listener.onClickAd();
                        break;
                    case "onAdLoaded":
                        gadAdMobExpressMediation.listener.onReceiveAd();
                        break;
                    default:
                }
                break;
            default:
                // Also reached for any mediationType other than 0 to 3. The cast succeeds only if
                // child really is a GADAdMobMediation.
                GADAdMobMediation gadAdMobMediation = (GADAdMobMediation) this.child;
                String resultGADAdMobMediation = method.getName();
                LogUtils.d(String.format("%s called.", resultGADAdMobMediation));
                switch (resultGADAdMobMediation) {
                    case "onAdFailedToLoad":
                        if (args != null && args.length == 2) {
                            String message = (String) args[1];
                            LogUtils.d(message);
                        }
                        gadAdMobMediation.listener.onFailedToReceiveAd();
                        break;
                    case "onAdLeftApplication":
                    // Either event counts as a click. If both arrive, onClickAd is called once for
                    // each of them.
                    case "onAdOpened":
                        gadAdMobMediation.listener.onClickAd();
                        break;
                    case "onAdLoaded":
                        gadAdMobMediation.listener.onReceiveAd();
                        break;
                    default:
                }
        }

        // Every branch returns null to the proxy caller.
        return null;
    }
}
