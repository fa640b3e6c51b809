/*
 * Shows a fixed web page in a WebView with JavaScript enabled and closes when the up arrow is
 * pressed. The web view is looked up by hand after inflation, and a missing web_view stops
 * creation with an exception naming it.
 */
package net.beltatro.KiKNetViewPkg;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import databinding.ActivityPrivacyBinding;

import app.ui.PrivacyWebViewClient;
import app.ui.PushHelper;

public final class PrivacyActivity extends AppCompatActivity {
    public ActivityPrivacyBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        FirebaseAnalytics.getInstance(this);

        View view = getLayoutInflater().inflate(R.layout.activity_privacy, null, false);
        RelativeLayout layout = (RelativeLayout) view;
        // Only web_view is checked; the root is cast directly, so a layout with another root type
        // fails with ClassCastException.
        WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.web_view);
        if (webView == null) {
            String resourceName = view.getResources().getResourceName(R.id.web_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = new ActivityPrivacyBinding(layout, layout, webView, 15, 0);
        RelativeLayout root = (RelativeLayout) this.binding.root;
        // Throws if the binding's root is null, before setContentView could receive it.
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        setContentView(root);

        ((WebView) this.binding.webView).getSettings().setJavaScriptEnabled(true);
        ((WebView) this.binding.webView).setWebViewClient(new PrivacyWebViewClient());
        ((WebView) this.binding.webView).loadUrl("https://www.sample-site.example/pages/privacy_ka");

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        PushHelper.applyKeepScreenOn(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Any item other than home is handled by the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Up closes this screen rather than navigating to a parent.
        finish();
        return true;
    }
}
