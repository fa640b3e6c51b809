/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.socdm.d.adgeneration.video.view.VastPlayer;

/** Fullscreen video screen: its player, controls and broadcast ids. */
public class ADGPlayerFullscreenActivity extends Activity {
    public VastPlayer player;
    public View skipView;
    public View endFrameView;
    public ImageView unmuteView;
    public ImageView muteView;
    public View replayView;
    public int adId;
    public long broadcastId;

    public static Context a(ADGPlayerFullscreenActivity activity) { return activity; }
    public static VastPlayer b(ADGPlayerFullscreenActivity activity) { return activity.player; }
    public static View c(ADGPlayerFullscreenActivity activity) { return activity.skipView; }
    public static View d(ADGPlayerFullscreenActivity activity) { return activity.endFrameView; }
    public static ImageView e(ADGPlayerFullscreenActivity activity) { return activity.unmuteView; }
    public static ImageView f(ADGPlayerFullscreenActivity activity) { return activity.muteView; }
    public static View g(ADGPlayerFullscreenActivity activity) { return activity.replayView; }
    public static int h(ADGPlayerFullscreenActivity activity) { return activity.adId; }
    public static long i(ADGPlayerFullscreenActivity activity) { return activity.broadcastId; }
}
