package token;

/**
 * Owns the refresher that schedules token refreshes.
 */
public final class TokenRefreshManager {
    /**
     * Failures reported through the manager update this refresher's delay and next refresh time.
     */
    public final TokenRefresher refresher;

    public TokenRefreshManager(TokenRefresher refresher) {
        this.refresher = refresher;
    }
}
