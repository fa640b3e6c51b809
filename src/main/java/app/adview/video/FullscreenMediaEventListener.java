/*
 * Relays the fullscreen player's media events as broadcasts through AdManagerBroadcastReceiver,
 * each built from values given by the activity's a, i and h accessors. Load, tracking, volume and
 * seek events are forwarded; errors and buffering send nothing.
 */
package app.adview.video;

import com.socdm.d.adgeneration.Measurement.MeasurementConsts;
import com.socdm.d.adgeneration.video.ADGPlayerError;
import com.socdm.d.adgeneration.video.ADGPlayerFullscreenActivity;
import com.socdm.d.adgeneration.video.broadcast.AdManagerBroadcastReceiver;
import com.socdm.d.adgeneration.video.view.VastPlayer;
import com.socdm.d.adgeneration.video.view.VideoView;

public final class FullscreenMediaEventListener implements VastPlayer.VastMediaEventListenerForManager {

    public final ADGPlayerFullscreenActivity activity;

    public FullscreenMediaEventListener(ADGPlayerFullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoLoadEvent(VideoView videoView) {
        ADGPlayerFullscreenActivity activity = this.activity;
        // The load broadcast also passes the VideoView, which the other broadcasts in this
        // listener do not.
        AdManagerBroadcastReceiver.broadcastAction(ADGPlayerFullscreenActivity.a(activity), ADGPlayerFullscreenActivity.i(activity), "com.socdm.d.adgeneration.video.action.load", ADGPlayerFullscreenActivity.h(activity), videoView);
    }

    @Override
    public final void onVideoTrackingEvent(final MeasurementConsts.mediaEvents event, VideoView videoView) {
        // Null events are dropped here, so a tracking broadcast always carries an event.
        if (event == null) {
            return;
        }
        ADGPlayerFullscreenActivity activity = this.activity;
        AdManagerBroadcastReceiver.broadcastAction(ADGPlayerFullscreenActivity.a(activity), ADGPlayerFullscreenActivity.i(activity), ADGPlayerFullscreenActivity.h(activity), event);
    }

    @Override
    public void onError(ADGPlayerError error) {

    }

    @Override
    public void onBuffering(int percent, VideoView videoView) {

    }

    @Override
    public void onChangeAudioVolume(boolean unMuted, VideoView videoView) {
        // Each volume change sends exactly one broadcast: unmute when unMuted is true, mute
        // otherwise.
        if (unMuted) {
            AdManagerBroadcastReceiver.broadcastAction(ADGPlayerFullscreenActivity.a(activity), ADGPlayerFullscreenActivity.i(activity), "com.socdm.d.adgeneration.video.action.unmute", ADGPlayerFullscreenActivity.h(activity));
        } else {
            AdManagerBroadcastReceiver.broadcastAction(ADGPlayerFullscreenActivity.a(activity), ADGPlayerFullscreenActivity.i(activity), "com.socdm.d.adgeneration.video.action.mute", ADGPlayerFullscreenActivity.h(activity));
        }
    }

    @Override
    public void onSeekTo(VideoView videoView) {
        if (videoView == null) return;
        int position = videoView.getCurrentPosition();
        // Only a seek that leaves the position above 0 is broadcast; a seek to position 0, or a
        // null view, sends nothing.
        if (position > 0) {
            ADGPlayerFullscreenActivity activity = this.activity;
            AdManagerBroadcastReceiver.broadcastAction(ADGPlayerFullscreenActivity.a(activity), ADGPlayerFullscreenActivity.i(activity), "com.socdm.d.adgeneration.video.action.seek", ADGPlayerFullscreenActivity.h(activity));

        }
    }
}
