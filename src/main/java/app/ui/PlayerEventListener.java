/*
 * Reacts to player events for a PlayerActivity. Reaching the ended state or hitting an error shows
 * the overlay layout, and state or track changes call clearControls(). A BEHIND_LIVE_WINDOW error
 * is handled differently: the player seeks to its default position and prepares again, and no
 * overlay is shown.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;

import net.beltatro.KiKNetViewPkg.PlayerActivity;

import databinding.ActivityPlayerBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerEventListener implements Player.Listener {
    public final PlayerActivity activity;

    @Override
    public final void onPlaybackStateChanged(final int state) {
        if (state == Player.STATE_ENDED) {
            // binding must be set before playback ends, or the uninitialized-property exception is
            // thrown.
            ActivityPlayerBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) binding.overlayLayout).setVisibility(View.VISIBLE);
        }
        // This runs on every state change, including STATE_ENDED after the overlay is shown.
        activity.clearControls();
    }

    @Override
    public final void onTracksChanged(final Tracks tracks) {
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        activity.clearControls();
    }

    @Override
    public final void onPlayerError(final PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            // Behind the live window: go back to the default position and prepare again.
            if (activity.player != null) {
                // Each call is guarded separately because player may be null; if it is, the error
                // is ignored and no overlay appears.
                activity.player.seekToDefaultPosition();
            }
            if (activity.player != null) {
                activity.player.prepare();
            }
        } else {
            activity.clearControls();
            ActivityPlayerBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) binding.overlayLayout).setVisibility(View.VISIBLE);
        }
    }

    public PlayerEventListener(PlayerActivity context) {
        super();
        activity = context;
    }
}
