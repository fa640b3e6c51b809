/*
 * Acts as the java.lang.reflect.InvocationHandler behind dynamic proxies for AdMob advanced ad
 * callbacks, and forwards each proxied call to the mediation's listener. The kind field, set at
 * construction, picks the role. Kind 0 dispatches by method name to click or failure reports.
 * Every other kind treats the call as a load event and passes its first argument to onReceiveAd.
 */
package com.socdm.sdk.adgeneration.mediation;

import com.socdm.d.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class AdMobAdvancedInvocationHandler implements InvocationHandler {

	/**
	 * Callback served by this handler: 0 ad listener, 1 onAppInstallAdLoaded, 2 onContentAdLoaded,
	 * 3 onNativeAdLoaded, otherwise onUnifiedNativeAdLoaded.
	 */
	public int kind;
	public final GADAdMobAdvancedMediation mediation;

	public AdMobAdvancedInvocationHandler(GADAdMobAdvancedMediation mediation) {
		this(mediation, 0);
	}

	public AdMobAdvancedInvocationHandler(GADAdMobAdvancedMediation mediation, int kind) {
		this.kind = kind;
		this.mediation = mediation;
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		switch (kind) {
		case 0: {
			String methodName = method.getName();
			LogUtils.d(String.format("%s called.", methodName));
			// The leave-application callback and the click callback both report a click.
			switch (methodName) {
			case "onAdLeftApplication":
			case "onAdClicked":
				mediation.listener.onClickAd();
				break;
			case "onAdFailedToLoad":
				// The second argument is cast to String and logged only when exactly two arguments
				// arrive; otherwise the failure is reported with no message.
				if (args != null && args.length == 2) {
					LogUtils.d((String) args[1]);
				}
				mediation.listener.onFailedToReceiveAd();
				break;
			default:
				break;
			}
			return null;
		}
		case 1:
			LogUtils.d("onAppInstallAdLoaded called.");
			// The loaded ad object is passed on unchanged, so args must hold at least one element
			// or this throws.
			mediation.listener.onReceiveAd(args[0]);
			return null;
		case 2:
			LogUtils.d("onContentAdLoaded called.");
			mediation.listener.onReceiveAd(args[0]);
			return null;
		case 3:
			LogUtils.d("onNativeAdLoaded called.");
			mediation.listener.onReceiveAd(args[0]);
			return null;
		default:
			LogUtils.d("onUnifiedNativeAdLoaded called.");
			mediation.listener.onReceiveAd(args[0]);
			return null;
		}
	}
}
