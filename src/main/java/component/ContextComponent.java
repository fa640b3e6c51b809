package component;

import android.content.Context;

/**
 * A component built around the application context.
 */
public final class ContextComponent {
    public final Context context;

    /**
     * Keeps the reference exactly as given; nothing here checks it for null.
     */
    public ContextComponent(Context context) {
        this.context = context;
    }
}
