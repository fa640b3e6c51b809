/*
 * TimerTask with two modes chosen by its constructor. Kind 0 posts a TimerDispatchRunnable to a
 * Handler on the creating thread, so a weakly held listener gets rotate-time calls on that thread.
 * Kind 1 runs a given Runnable on an Activity's UI thread. Depending on kind, target and callback
 * hold a Handler and a WeakReference, or an Activity and a Runnable.
 */
package com.socdm.sdk.adgeneration.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public final class UiTimerTask extends TimerTask {
    public final int kind;
    public final Object target;
    public final Object callback;

    public UiTimerTask(ADGNativeInterfaceListener listener) {
        this.kind = 0;
        // Must be constructed on a thread with a looper, because the Handler binds to
        // Looper.myLooper().
        this.target = new Handler(Looper.myLooper());
        this.callback = new WeakReference(listener);
    }

    public UiTimerTask(Activity activity, Runnable runnable) {
        this.kind = 1;
        this.target = activity;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Handler) this.target).post(new TimerDispatchRunnable(this, 0));
                break;
            default:
                Activity target = (Activity) this.target;
                // A null Activity makes each tick do nothing rather than throw.
                if (target != null) {
                    target.runOnUiThread((Runnable) this.callback);
                }
        }

    }
}
