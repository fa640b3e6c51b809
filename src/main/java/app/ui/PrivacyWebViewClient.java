/*
 * A WebViewClient subclass with no overrides, so it keeps the default behaviour.
 */
package app.ui;

import android.webkit.WebViewClient;

public final class PrivacyWebViewClient extends WebViewClient {
}
