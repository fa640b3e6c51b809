/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.video.view;

import android.content.Context;

import com.socdm.d.adgeneration.Measurement.MeasurementConsts;
import com.socdm.d.adgeneration.video.ADGPlayerError;
import com.socdm.d.adgeneration.video.vast.VastAd;

/** Plays a VAST ad: keeps its playback, mute and replay state; reports to the manager's listener. */
public class VastPlayer extends VideoView {
    public interface VastMediaEventListenerForManager {
        void onVideoLoadEvent(VideoView videoView);

        void onVideoTrackingEvent(MeasurementConsts.mediaEvents event, VideoView videoView);

        void onError(ADGPlayerError error);

        void onBuffering(int percent, VideoView videoView);

        void onChangeAudioVolume(boolean unMuted, VideoView videoView);

        void onSeekTo(VideoView videoView);
    }

    private VastMediaEventListenerForManager listener;
    private VastAd vastAd;
    public boolean playing;
    public boolean muted;
    public int replays;

    public VastPlayer(Context context) {
        super(context);
    }

    public void setVastMediaEventListenerForManger(VastMediaEventListenerForManager listener) {
        this.listener = listener;
    }

    public VastMediaEventListenerForManager getVastMediaEventListenerForManager() {
        return listener;
    }

    public void setVastAd(VastAd vastAd) {
        this.vastAd = vastAd;
    }

    public VastAd getVastAd() {
        return vastAd;
    }

    public boolean isInPlaybackState() {
        return playing;
    }

    public void replay() {
        replays++;
        setCurrentPosition(0);
    }

    public void mute() {
        muted = true;
    }

    public void unmute() {
        muted = false;
    }
}
