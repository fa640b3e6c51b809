/*
 * Proxy handler with three modes over one AudienceNetworkNativeMediation, chosen by kind. Kind 0
 * forwards load, click and error callbacks for a single native ad to the adapter's listener. Kind
 * 1 answers createView by building and rendering a NativeAdView, and destroyView by unregistering
 * the ad. Kind 2 handles onAdError and onAdsLoaded. All com.facebook.ads types are reached only by
 * class name and reflection. The constructor overload picks the kind: the one-argument form gives
 * 0, an Object marker gives 1 and a CtaControlKey marker gives 2.
 */
package com.socdm.sdk.adgeneration.mediation;

import android.content.Context;

import app.adview.video.CtaControlKey;

import com.socdm.d.adgeneration.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class NativeMediationHandler implements InvocationHandler {
    public int kind;
    public final AudienceNetworkNativeMediation audienceNetworkNativeMediation;

    public NativeMediationHandler(AudienceNetworkNativeMediation m) {
        this(m, 0);
        this.kind = 0;
    }

    /**
     * kind is not final because each marker constructor assigns it again after delegating, with
     * the same value.
     */
    public NativeMediationHandler(AudienceNetworkNativeMediation m, int type) {
        kind = type;
        audienceNetworkNativeMediation = m;
    }

    /**
     * The marker is used only to select this overload, and so kind 2; it is not stored.
     */
    public NativeMediationHandler(AudienceNetworkNativeMediation m, CtaControlKey marker) {
        this(m, 2);
        this.kind = 2;
    }

    /**
     * A second argument not statically typed as CtaControlKey lands here and gives kind 1. Its
     * value is discarded.
     */
    public NativeMediationHandler(AudienceNetworkNativeMediation m, Object marker) {
        this(m, 1);
        this.kind = 1;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String result;
        Object loadedAd;
        Class<?> errorClass;
        int errorCode;
        String errorMessage;
        switch (kind) {
            case 0:
                result = method.getName();
                LogUtils.d(String.format("%s called.", result));
                if (AudienceNetworkNativeMediation.a(audienceNetworkNativeMediation) != null) {
                    if (result.equals("onAdLoaded")) {
                        LogUtils.i("ad control has loaded an ad.");
                        loadedAd = null;

                        if (args.length > 0) {
                            loadedAd = args[0];
                        }

                        // The listener receives the ad only when the first argument equals the
                        // object a(...) holds. Any other ad, or no argument at all, is dropped
                        // silently.
                        if (loadedAd != null && loadedAd.equals(AudienceNetworkNativeMediation.a(audienceNetworkNativeMediation))) {
                            audienceNetworkNativeMediation.listener.onReceiveAd(loadedAd);
                        }
                    } else if (result.equals("onAdClicked")) {
                        LogUtils.i("ad control is clicked and user is redirected to the link in the ad.");
                        audienceNetworkNativeMediation.listener.onClickAd();
                    } else if (result.equals("onError")) {
                        LogUtils.i("error happened while the ad control is attempting to load an ad.");
                        // AdError details come from the second argument and are read only when its
                        // class name matches exactly. The failure is reported regardless.
                        if (1 < args.length && args[1].getClass().getName().equals("com.facebook.ads.AdError")) {
                            try {
                                errorClass = args[1].getClass();
                                errorCode = (int) errorClass.getMethod("getErrorCode").invoke(args[1]);
                                errorMessage = (String) errorClass.getMethod("getErrorMessage").invoke(args[1]);
                                LogUtils.d(String.format("Code:%s, Message:%s", errorCode, errorMessage));
                            } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                        audienceNetworkNativeMediation.listener.onFailedToReceiveAd();
                    } else if (result.equals("onMediaDownloaded")) {
                        LogUtils.i("NativeAd has succesfully downloaded all media.");
                    } else if (result.equals("onLoggingImpression")) {
                        LogUtils.i("immediately before an impression is logged.");
                    }
                }
                break;
            case 1:
                // Both view callbacks need the ad as their first argument. With none, a warning is
                // logged and null is returned.
                if (args == null || args.length < 1) {
                    LogUtils.w("not enough arguments.");
                } else {
                    try {
                        loadedAd = args[0];
                        result = method.getName();
                        switch (result) {
                            case "createView":
                                // onReceiveAd() is signalled before the view is built. If the
                                // reflection below fails, the listener has still been told of an
                                // ad, while createView returns null.
                                audienceNetworkNativeMediation.listener.onReceiveAd();
                                Class<?> nativeAdViewClass = Class.forName("com.facebook.ads.NativeAdView");
                                Constructor<?> nativeAdViewConstructor = nativeAdViewClass.getConstructor();
                                Object audienceNetworkNativeAdView = nativeAdViewConstructor.newInstance();
                                // render is looked up by its four parameter types and invoked on a
                                // newly constructed NativeAdView. Its return value is what
                                // createView hands back to the proxy caller.
                                Method renderMethod = audienceNetworkNativeAdView.getClass().getMethod("render", Context.class, Class.forName("com.facebook.ads.NativeAd"), Class.forName("com.facebook.ads.NativeAdView$Type"), Class.forName("com.facebook.ads.NativeAdViewAttributes"));
                                // The view type comes from c(...) applied to the adapter's height
                                // field, and the attributes come from d(...).
                                Enum<?> nativeAdViewType = AudienceNetworkNativeMediation.c(audienceNetworkNativeMediation, audienceNetworkNativeMediation.height);
                                return renderMethod.invoke(audienceNetworkNativeAdView, audienceNetworkNativeMediation.ct, loadedAd, nativeAdViewType, AudienceNetworkNativeMediation.d(audienceNetworkNativeMediation));
                            case "destroyView":
                                // destroyView unregisters the ad's view by reflection, then falls
                                // through to default, so null is returned.
                                Method unregisterAdMethod = loadedAd.getClass().getMethod("unregisterView");
                                unregisterAdMethod.invoke(loadedAd);
                            default:
                        }

                    } catch (InstantiationException | IllegalAccessException | InvocationTargetException | ClassNotFoundException | NoSuchMethodException e) {
                        // reflection failures are ignored and null is returned
                    }
                }
                break;
            default:
                // Kind 2 acts only while b(...) is non-null. Here the AdError is the first
                // argument, not the second as in kind 0.
                if (AudienceNetworkNativeMediation.b(audienceNetworkNativeMediation) != null) {
                    switch (method.getName()) {
                        case "onAdError":
                            LogUtils.i("error happened while the ad control is attempting to load an ad.");
                            if (args.length > 0 && args[0].getClass().getName().equals("com.facebook.ads.AdError")) {
                                try {
                                    errorClass = args[0].getClass();
                                    errorCode = (int) errorClass.getMethod("getErrorCode").invoke(args[0]);
                                    errorMessage = (String) errorClass.getMethod("getErrorMessage").invoke(args[0]);
                                    LogUtils.d(String.format("Code:%s, Message:%s", errorCode, errorMessage));
                                } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }

                            audienceNetworkNativeMediation.listener.onFailedToReceiveAd();
                            break;
                        case "onAdsLoaded":
                            LogUtils.i("ad control has loaded an ad.");
                            // On onAdsLoaded the adapter's e(...) is called; this handler does not
                            // signal the listener itself.
                            AudienceNetworkNativeMediation.e(audienceNetworkNativeMediation);
                            break;
                        default:
                    }
                }
                break;
        }

        // Every path except a successful createView returns null.
        return null;
    }
}
