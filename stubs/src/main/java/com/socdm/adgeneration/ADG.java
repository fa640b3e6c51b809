/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.adgeneration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Banner view: its timer actions arrive through its handler on the main thread. */
public class ADG extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Integer> actions = new ArrayList<>();
    public int startCount;

    public ADG(Context context) {
        super(context);
    }

    public static Handler getHandler(ADG adg) {
        return adg.handler;
    }

    public void start() {
        startCount++;
    }
}
