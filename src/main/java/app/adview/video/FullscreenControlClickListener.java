/*
 * Click handler for the fullscreen ad's controls; the constructor used fixes which action every
 * click performs. The constructors taking Object, CtaControlKey, MuteControlKey or
 * UnmuteControlKey use only the argument's type, picking codes 1 to 4. The single-argument
 * constructor picks 0. onClick then broadcasts a click-through, finishes the activity, replays, or
 * toggles mute together with the two mute icons.
 */
package app.adview.video;

import android.view.View;
import android.widget.ImageView;

import com.socdm.d.adgeneration.video.ADGPlayerFullscreenActivity;
import com.socdm.d.adgeneration.video.broadcast.AdManagerBroadcastReceiver;
import com.socdm.d.adgeneration.video.view.VastPlayer;

public final class FullscreenControlClickListener implements View.OnClickListener {

    public final ADGPlayerFullscreenActivity activity;
    // 0: click-through, 1: close, 2: replay, 3: mute, other: unmute
    public int action;

    /**
     * Overload resolution uses the argument's static type, so passing null cast to one of the key
     * types still selects that type's code.
     */
    public FullscreenControlClickListener(ADGPlayerFullscreenActivity activity, Object key) {
        this(activity, 1);
    }

    public FullscreenControlClickListener(ADGPlayerFullscreenActivity activity, CtaControlKey videoCTAKey) {
        this(activity, 2);
    }

    public FullscreenControlClickListener(ADGPlayerFullscreenActivity activity, MuteControlKey muteKey) {
        this(activity, 3);
    }

    public FullscreenControlClickListener(ADGPlayerFullscreenActivity activity, UnmuteControlKey unmuteKey) {
        this(activity, 4);
    }

    public FullscreenControlClickListener(ADGPlayerFullscreenActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public FullscreenControlClickListener(ADGPlayerFullscreenActivity activity) {
        this(activity, 0);
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        ADGPlayerFullscreenActivity activity = this.activity;
        // Any code other than 0 to 3 falls to default and unmutes; the 4 set by the
        // UnmuteControlKey constructor ends up there.
        switch (action) {
            case 0:
                AdManagerBroadcastReceiver.broadcastAction(ADGPlayerFullscreenActivity.a(activity), ADGPlayerFullscreenActivity.i(activity), "com.socdm.d.adgeneration.video.action.clickthrough");
                return;
            case 1:
                activity.finish();
                return;
            case 2:
                VastPlayer videoView = ADGPlayerFullscreenActivity.b(activity);
                // Replay runs only while the player is in a playback state, and only then is g's
                // view set INVISIBLE.
                if (videoView != null && videoView.isInPlaybackState()) {
                    ADGPlayerFullscreenActivity.b(activity).replay();
                    ADGPlayerFullscreenActivity.g(activity).setVisibility(View.INVISIBLE);
                }
                return;
            case 3:
                ImageView unmute = ADGPlayerFullscreenActivity.e(activity);
                // The icons swap so the unmute icon shows while muted; mute() is called whether or
                // not either icon exists.
                if (unmute != null) {
                    unmute.setVisibility(View.VISIBLE);
                }
                ImageView mute = ADGPlayerFullscreenActivity.f(activity);
                if (mute != null) {
                    mute.setVisibility(View.INVISIBLE);
                }
                ADGPlayerFullscreenActivity.b(activity).mute();
                return;
            default:
                ImageView unmute2 = ADGPlayerFullscreenActivity.e(activity);
                if (unmute2 != null) {
                    unmute2.setVisibility(View.INVISIBLE);
                }
                ImageView mute2 = ADGPlayerFullscreenActivity.f(activity);
                if (mute2 != null) {
                    mute2.setVisibility(View.VISIBLE);
                }
                ADGPlayerFullscreenActivity.b(activity).unmute();
        }
    }
}
