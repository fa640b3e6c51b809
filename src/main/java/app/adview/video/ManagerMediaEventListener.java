/*
 * Forwards the attached player's media events to the ad manager reached through the
 * AdViewAttachTask that created this listener. Loads become sendLoadedForNonSkippableVideo,
 * tracking events pass through unchanged, and volume changes map to volumeChangeOn or
 * volumeChangeOff. Errors, buffering and seeks are not forwarded.
 */
package app.adview.video;

import com.socdm.d.adgeneration.Measurement.MeasurementConsts;
import com.socdm.d.adgeneration.video.ADGPlayerError;
import com.socdm.d.adgeneration.video.view.VastPlayer;
import com.socdm.d.adgeneration.video.view.VideoView;

public final class ManagerMediaEventListener implements VastPlayer.VastMediaEventListenerForManager {

    /**
     * Holds the task rather than the manager, so every event goes to the task's adManager field.
     */
    public final AdViewAttachTask attachTask;

    public ManagerMediaEventListener(AdViewAttachTask attachTask) {
        this.attachTask = attachTask;
    }

    @Override
    public final void onVideoLoadEvent(final VideoView videoView) {
        attachTask.adManager.sendLoadedForNonSkippableVideo();
    }

    @Override
    public final void onVideoTrackingEvent(final MeasurementConsts.mediaEvents event, VideoView videoView) {
        // The event is passed on as received, with no null check here.
        attachTask.adManager.sendMediaEvent(event, videoView);
    }

    @Override
    public void onError(ADGPlayerError error) {

    }

    @Override
    public void onBuffering(int percent, VideoView videoView) {

    }

    @Override
    public void onChangeAudioVolume(boolean unMuted, VideoView videoView) {
        if (unMuted) {
            attachTask.adManager.sendMediaEvent(MeasurementConsts.mediaEvents.volumeChangeOn, videoView);
        } else {
            attachTask.adManager.sendMediaEvent(MeasurementConsts.mediaEvents.volumeChangeOff, videoView);

        }
    }

    @Override
    public void onSeekTo(VideoView videoView) {

    }
}
