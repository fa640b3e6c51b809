package token;

import android.os.Handler;

import com.google.android.gms.common.logging.Logger;

/**
 * Refreshes a token on a handler: the delay grows after each failure, the next time is kept.
 */
public final class TokenRefresher {
    public static final Logger logger = new Logger("TokenRefresher", "FirebaseAuth:");
    public final Handler handler;
    public final Runnable refreshRunnable;
    /**
     * Delay in seconds before the next refresh; 30 is the starting value.
     */
    public long delaySeconds = 30L;
    /**
     * Wall-clock milliseconds of the next planned refresh.
     */
    public long nextRefreshMillis;

    public TokenRefresher(Handler handler, Runnable refreshRunnable) {
        this.handler = handler;
        this.refreshRunnable = refreshRunnable;
    }
}
