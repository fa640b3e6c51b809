package crash;

/**
 * The handler registered for analytics breadcrumbs; it writes into its log session.
 */
public final class BreadcrumbHandler {
    public final LogSession session;

    /**
     * Every breadcrumb goes into this one session, kept as given.
     */
    public BreadcrumbHandler(LogSession session) {
        this.session = session;
    }
}
