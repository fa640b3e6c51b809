/*
 * Tests how PlayerActivity's helpers react to playback errors. PlayerErrorMessageProvider turns a
 * failure's cause into the text shown to the user, and PlayerEventListener decides whether the
 * controls overlay appears.
 */
package net.beltatro.KiKNetViewPkg;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.PlayerErrorMessageProvider;
import app.ui.PlayerEventListener;

@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
    private static String message(PlayerActivity a, Throwable cause) {
        // Wraps the cause in a decoder-init playback failure and returns the message part of the
        // provider's pair.
        PlaybackException e = new PlaybackException("failed", cause, PlaybackException.ERROR_CODE_DECODER_INIT_FAILED);
        return (String) new PlayerErrorMessageProvider(a).getErrorMessage(e).second;
    }

    @Test
    public void errorMessagesAndRecovery() {
        Intent intent = new Intent("net.beltatro.KiKNetViewPkg.action.VIEW", Uri.parse("https://history-video.example/eew_history_hls/0/kiknetview_hls.m3u8"));
        try (ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class, intent).setup()) {
            PlayerActivity a = c.get();
            Format audio = new Format.Builder().setSampleMimeType("audio/mp4a-latm").build();
            // A cause that is not a decoder initialization failure gets the generic text. A
            // decoder failure names the MIME type with no decoder, and adds "secure" when the
            // secure flag is set.
            assertEquals("Playback failed", message(a, new RuntimeException()));
            assertEquals("This device does not provide a decoder for audio/mp4a-latm",
                    message(a, new MediaCodecRenderer.DecoderInitializationException(audio, null, false, 0)));
            assertEquals("This device does not provide a secure decoder for audio/mp4a-latm",
                    message(a, new MediaCodecRenderer.DecoderInitializationException(audio, null, true, 0)));

            PlayerEventListener listener = new PlayerEventListener(a);
            View overlay = a.findViewById(R.id.controls_root);
            // Falling behind the live window leaves the overlay hidden, while an unexpected error
            // makes it visible.
            listener.onPlayerError(new PlaybackException("behind", null, PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW));
            assertEquals(View.GONE, overlay.getVisibility());
            listener.onPlayerError(ExoPlaybackException.createForUnexpected(new RuntimeException(), PlaybackException.ERROR_CODE_UNSPECIFIED));
            assertEquals(View.VISIBLE, overlay.getVisibility());
        }
    }
}
