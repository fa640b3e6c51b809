/*
 * Runnable that the two timer tasks post to a looper thread; kind picks which task it serves. Kind
 * 0 calls onReachRotateTime on the listener a UiTimerTask holds weakly, and cancels the task once
 * that listener has been collected. Kind 1 runs the mediation timeout. If either weak reference is
 * null or cleared, the task is cancelled. Otherwise, if the interface is still processing, its
 * current child is stopped and the listener is told the ad failed.
 */
package com.socdm.sdk.adgeneration.mediation;

import com.socdm.d.adgeneration.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public final class TimerDispatchRunnable implements Runnable {
    public final int kind;
    public final TimerTask task;

    public TimerDispatchRunnable(TimerTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                UiTimerTask uiTask = (UiTimerTask) task;
                ADGNativeInterfaceListener listener = (ADGNativeInterfaceListener) ((WeakReference) uiTask.callback).get();
                if (listener == null) {
                    uiTask.cancel();
                } else {
                    listener.onReachRotateTime();
                }
                break;
            default:
                LogUtils.d("Mediation timeout task is running.");
                MediationTimeoutTask timeoutTask = (MediationTimeoutTask) task;
                if (
                        timeoutTask.interfaceRef == null || timeoutTask.interfaceRef.get() == null
                                ||
                                timeoutTask.listenerRef == null || timeoutTask.listenerRef.get() == null
                        ) {
                    LogUtils.d("Canceled mediation timeout task.");
                    timeoutTask.cancel();
                    return;
                }

                ADGNativeInterface nativeInterface = timeoutTask.interfaceRef.get();
                ADGNativeInterfaceListener outerListener = timeoutTask.listenerRef.get();
                // A request that is no longer processing is left alone, so the timeout fails only
                // work still in progress. This path does not cancel the task.
                if (nativeInterface.isProcessing()) {
                    LogUtils.w("Mediation Error: timeout.");
                    // c(...) may return null, in which case no child is stopped and only the
                    // listener is told.
                    ADGNativeInterfaceChild child = ADGNativeInterface.c(nativeInterface);
                    if (child != null) {
                        child.stopProcess();
                    }

                    outerListener.onFailedToReceiveAd();
                }
        }
    }
}
