/*
 * Wraps an ADGListener, forwarding and logging each callback while counting consecutive failures.
 * Any success callback resets the counter. Failures are reported as EXCEED_LIMIT once the limit
 * taken from the wrapped listener is reached. It also keeps every ADGNativeAd it receives in
 * nativeAds and, when stopPreviousAds is set, stops each one before passing it on.
 */
package com.socdm.adgeneration;

import com.socdm.d.adgeneration.nativead.ADGNativeAd;
import com.socdm.d.adgeneration.utils.LimitCounter;
import com.socdm.d.adgeneration.utils.LogUtils;

import java.util.ArrayList;

public final class LimitedADGListener extends ADGListener {
    public final ADGListener listener;
    public final LimitCounter failCounter;
    public final ArrayList nativeAds;
    public boolean stopPreviousAds;

    public LimitedADGListener(ADGListener listener) {
        // With a null listener the limit is 0 and callbacks go nowhere, but failures are still
        // counted and successes still reset the count.
        int i = 0;
        stopPreviousAds = false;
        if (listener != null) {
            i = listener.getFailedLimit();
        }
        this.listener = listener;
        this.failCounter = new LimitCounter(i);
        nativeAds = new ArrayList();
    }

    @Override
    public final void onClickAd() {
        if (listener != null) {
            listener.onClickAd();
            // Each click is reported twice: first as onClickAd, then as onOpenUrl.
            listener.onOpenUrl();
            LogUtils.d("listener.onClickAd()");
        }
    }

    @Override
    public final void onReceiveAd() {
        failCounter.reset();
        if (listener != null) {
            listener.onReceiveAd();
            LogUtils.d("listener.onReceiveAd()");
        }
    }

    @Override
    public final void onReceiveAd(Object mediationNativeAd) {
        failCounter.reset();
        if (listener != null) {
            if (mediationNativeAd instanceof ADGNativeAd) {
                if (stopPreviousAds) {
                    ((ADGNativeAd) mediationNativeAd).stop();
                }
                // Native ads are recorded only while a listener is present, and this class never
                // removes them from the list.
                nativeAds.add((ADGNativeAd) mediationNativeAd);
            }
            listener.onReceiveAd(mediationNativeAd);
            LogUtils.d("listener.onReceiveAd(mediationNativeAd)");
        }
    }

    @Override
    public final void onReceiveAd(Object[] mediationNativeAds) {
        failCounter.reset();
        if (listener != null) {
            // Array entries that are not ADGNativeAd are passed on but are neither recorded nor
            // stopped.
            for (Object mediationNativeAd : mediationNativeAds) {
                if (mediationNativeAd instanceof ADGNativeAd) {
                    if (stopPreviousAds) {
                        ((ADGNativeAd) mediationNativeAd).stop();
                    }
                    nativeAds.add((ADGNativeAd) mediationNativeAd);
                }
            }
            listener.onReceiveAd(mediationNativeAds);
            LogUtils.d("listener.onReceiveAd(mediationNativeAds)");
        }
    }

    @Override
    public final void onReadyMediation(Object mediation) {
        failCounter.reset();
        if (listener != null) {
            listener.onReadyMediation(mediation);
            LogUtils.d("listener.onReadyMediation(mediation)");
        }
    }

    @Override
    public final void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
        failCounter.count();
        if (listener != null) {
            // The failure is counted before this check, so the failure that makes isLimit() true
            // is itself reported as EXCEED_LIMIT, while earlier failures keep their own code.
            if (failCounter.isLimit()) {
                errorCode = ADGConsts.ADGErrorCode.EXCEED_LIMIT;
            }
            listener.onFailedToReceiveAd(errorCode);
            LogUtils.d("listener.onFailedToReceiveAd(" + errorCode.toString() + ")");
        }
    }
}
