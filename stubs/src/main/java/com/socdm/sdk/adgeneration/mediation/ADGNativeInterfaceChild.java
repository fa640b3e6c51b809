/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.sdk.adgeneration.mediation;

import android.content.Context;
import android.view.ViewGroup;

/** One mediated ad network: its context, layout, listener and whether it is loading. */
public abstract class ADGNativeInterfaceChild {
    public Context ct;
    public ViewGroup layout;
    public ADGNativeInterfaceChildListener listener;
    public int width;
    public int height;
    public boolean processing;

    public void startProcess() {
        processing = true;
    }

    public void stopProcess() {
        processing = false;
    }
}
