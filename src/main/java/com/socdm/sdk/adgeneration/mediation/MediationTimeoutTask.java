/*
 * A timer task that, when it fires on the Timer's thread, passes the mediation timeout check to a
 * Handler on the looper of the thread that built it, using TimerDispatchRunnable kind 1. The
 * interface and listener are held weakly, so they can be collected before the timeout fires.
 */
package com.socdm.sdk.adgeneration.mediation;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public final class MediationTimeoutTask extends TimerTask {
    public final Handler handler;
    public final WeakReference<ADGNativeInterface> interfaceRef;
    public final WeakReference<ADGNativeInterfaceListener> listenerRef;

    public MediationTimeoutTask(ADGNativeInterface adgni, ADGNativeInterfaceListener listener) {
        // The Handler binds to Looper.myLooper(), so the task must be constructed on a thread that
        // has a looper, such as the main thread.
        this.handler = new Handler(Looper.myLooper());
        this.interfaceRef = new WeakReference(adgni);
        this.listenerRef = new WeakReference(listener);
    }

    @Override
    public final void run() {
        this.handler.post(new TimerDispatchRunnable(this, 1));
    }
}
