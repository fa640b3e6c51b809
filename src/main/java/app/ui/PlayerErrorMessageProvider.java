/*
 * Turns a playback error into the message text shown by the player. It uses the generic error
 * string unless the error's direct cause is a decoder initialization failure, in which case one of
 * four more specific strings is picked. The result is always a Pair whose first element is 0 and
 * whose second is the message.
 */
package app.ui;

import android.content.Context;
import android.util.Pair;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import net.beltatro.KiKNetViewPkg.PlayerActivity;
import net.beltatro.KiKNetViewPkg.R;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerErrorMessageProvider implements androidx.media3.common.ErrorMessageProvider {
    public final PlayerActivity activity;

    @Override
    public final Pair getErrorMessage(final Throwable throwable)
    {
        // The throwable is cast without a check, so anything other than a PlaybackException fails
        // with ClassCastException.
        PlaybackException e = (PlaybackException)throwable;

        Intrinsics.checkNotNullParameter(e, "e");

        Context ctx = activity;
        String errorString = ctx.getString(R.string.error_generic);
        Intrinsics.checkNotNullExpressionValue(errorString, "getString(R.string.error_generic)");

        // Only the immediate cause is inspected; a decoder failure nested deeper keeps the generic
        // message.
        Throwable cause = e.getCause();
        if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
            // unit stays null unless a codec name was available, so it marks whether the fallbacks
            // below are needed.
            Unit unit = null;
            // Special case for decoder initialization failures.
            MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException)cause;

            MediaCodecInfo codecInfo = decoderInitializationException.codecInfo;
            if (codecInfo != null) {
                String codecName = codecInfo.name;
                errorString = ctx.getString(R.string.error_instantiating_decoder, new Object[] { (Object)codecName });
                Intrinsics.checkNotNullExpressionValue(errorString, "getString(R.string.error\u2026_decoder, codecInfo.name)");
                unit = Unit.INSTANCE;
            }
            // With no codec info, the fallbacks go in this order: a DecoderQueryException cause
            // gives the querying message; otherwise a required secure decoder gives the
            // secure-decoder message with the MIME type; otherwise the plain no-decoder message
            // with the MIME type is used.
            if (unit == null) {
                if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                    errorString = ctx.getString(R.string.error_querying_decoders);
                    Intrinsics.checkNotNullExpressionValue(errorString, "{\n                      \u2026                        }");
                }
                else if (decoderInitializationException.secureDecoderRequired) {
                    String mimeType = decoderInitializationException.mimeType;
                    errorString = ctx.getString(R.string.error_no_secure_decoder, new Object[] { (Object)mimeType });
                    Intrinsics.checkNotNullExpressionValue(errorString, "{\n                      \u2026                        }");
                }
                else {
                    String mimeType = decoderInitializationException.mimeType;
                    errorString = ctx.getString(R.string.error_no_decoder, new Object[] { (Object)mimeType });
                    Intrinsics.checkNotNullExpressionValue(errorString, "{\n                      \u2026                        }");
                }
            }
        }
        // Every path reaches here with errorString set, at the least to the generic text read at
        // the start.
        Pair res = Pair.create(0, errorString);
        Intrinsics.checkNotNullExpressionValue(res, "create(0, errorString)");

        return res;
    }

    public PlayerErrorMessageProvider(final PlayerActivity act) {
        activity = act;
    }
}
