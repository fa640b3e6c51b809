/*
 * Plays media handed to it by an intent with ExoPlayer, inside an activity whose views are looked
 * up by hand at creation. Only one player exists at a time: preparePlayer builds it from the
 * current intent when the field is null, and releasePlayer frees it and empties the item list.
 * Lifecycle callbacks pair these two by API level: above API 23 the player is made in onStart and
 * released in onStop, and at or below it in onResume and onPause. A new intent releases the old
 * player, so the next resume rebuilds it from the new intent.
 */
package net.beltatro.KiKNetViewPkg;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;

import databinding.ActivityPlayerBinding;

import app.ui.PlayerErrorMessageProvider;
import app.ui.PlayerEventListener;
import app.ui.PushHelper;

public final class PlayerActivity extends AppCompatActivity implements PlayerView.ControllerVisibilityListener {
    public static final int UNSET = 0;

    static {
        // Runs once when the class loads and installs the manager as the default cookie handler.
        CookieManager cookieManager = new CookieManager();
        // Cookies are accepted only from the host that served the response, for every connection
        // that consults the default handler.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(cookieManager);
    }

    /**
     * Set in onCreate; the view casts in the other methods assume onCreate finished without
     * throwing.
     */
    public ActivityPlayerBinding binding;
    /**
     * Null whenever no player is live: before the first prepare, after release, or when the intent
     * gave no items.
     */
    public ExoPlayer player;
    /**
     * Items for the current intent; rebuilt in preparePlayer and reset to an empty list on
     * release.
     */
    public ArrayList<MediaItem> mediaItems = new ArrayList<>();

    // Activity lifecycle
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only obtaining the instance matters here; the returned object is not kept.
        FirebaseAnalytics.getInstance(this);

        View view = getLayoutInflater().inflate(R.layout.activity_player, null, false);
        // missingId tracks which lookup is running, so the exception after the nested checks names
        // the first view not found; a layout lacking only player_view reports player_view.
        int missingId = R.id.controls_root;
        LinearLayout controlsRoot = (LinearLayout) ViewBindings.findChildViewById(view, R.id.controls_root);
        if (controlsRoot != null) {
            missingId = R.id.debug_text_view;
            TextView debugTextView = (TextView) ViewBindings.findChildViewById(view, R.id.debug_text_view);
            if (debugTextView != null) {
                missingId = R.id.player_view;
                PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(view, R.id.player_view);
                if (playerView != null) {
                    // The inflated root serves both as the binding's root and as its last view
                    // argument.
                    FrameLayout root = (FrameLayout) view;
                    this.binding = new ActivityPlayerBinding(root, controlsRoot, debugTextView, playerView, root, 10);
                    this.setContentView((FrameLayout) this.binding.root);
                    ((PlayerView) this.binding.playerView).setControllerVisibilityListener(this);
                    ((PlayerView) this.binding.playerView).setErrorMessageProvider(new PlayerErrorMessageProvider(this));
                    ((PlayerView) this.binding.playerView).requestFocus();
                    PushHelper.applyKeepScreenOn(this);

                    ActionBar supportActionBar = getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setDisplayHomeAsUpEnabled(true);
                    }
                    // An optional title from the intent replaces the activity title; without it
                    // the default stays.
                    String title = getIntent().getStringExtra("prefer_extension_name");
                    if (title != null) {
                        setTitle(title);
                    }
                    return;
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The player is dropped before the intent is swapped, leaving player null so the next
        // resume rebuilds from the new intent.
        releasePlayer();
        setIntent(intent);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            preparePlayer();
            ((PlayerView) this.binding.playerView).onResume();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // At or below API 23 this is where the player is made. Above it, this only catches a null
        // player, for example after onNewIntent released it while the activity stayed started, or
        // after an earlier prepare found no items.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || this.player == null) {
            preparePlayer();
            ((PlayerView) this.binding.playerView).onResume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Mirrors onResume: at or below API 23 the player is torn down on every pause.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            ((PlayerView) this.binding.playerView).onPause();
            releasePlayer();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Above API 23 the player survives pauses and is released only here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            ((PlayerView) this.binding.playerView).onPause();
            releasePlayer();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Media keys go to the player view first; only keys it does not consume reach the normal
        // dispatch.
        return ((PlayerView) this.binding.playerView).dispatchMediaKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    /**
     * Builds a player only when none exists; otherwise it reloads the current mediaItems into the
     * existing player and prepares it again.
     */
    public final void preparePlayer() {
        if (this.player == null) {
            Intent intent = getIntent();
            // Only this action is accepted; its data URI becomes the single item, and an intent
            // without data gives an empty list.
            if ("net.beltatro.KiKNetViewPkg.action.VIEW".equals(intent.getAction())) {
                ArrayList<MediaItem> items = new ArrayList<>();
                Uri dataUri = intent.getData();
                if (dataUri != null) {
                    MediaItem mediaItem = new MediaItem.Builder().setUri(dataUri).build();
                    items.add(mediaItem);
                }
                this.mediaItems = items;
            } else {
                // Any other action shows its name in a toast and finishes the activity with no
                // items.
                Toast.makeText(getApplicationContext(), getString(R.string.unexpected_intent_action, intent.getAction()), Toast.LENGTH_LONG).show();
                finish();
                this.mediaItems = new ArrayList<>();
            }
            // With no items no player is built and clearControls is skipped, so player stays null
            // and the next onResume tries again.
            if (mediaItems.isEmpty()) {
                return;
            }
            this.player = new ExoPlayer.Builder(this).build();
            if (this.player != null) {
                this.player.addListener(new PlayerEventListener(this));
            }
            if (this.player != null) {
                // Playback starts by itself as soon as prepare completes.
                this.player.setPlayWhenReady(true);
            }
            ((PlayerView) this.binding.playerView).setPlayer(this.player);
        }
        // Runs for a new or an existing player, replacing whatever items it held.
        if (this.player != null) {
            this.player.setMediaItems(mediaItems);
        }
        if (this.player != null) {
            this.player.prepare();
        }
        clearControls();
    }

    public final void clearControls() {
        ((LinearLayout) this.binding.controlsRoot).removeAllViews();
    }

    /**
     * With no player this only resets the list.
     */
    public final void releasePlayer() {
        if (this.player != null) {
            this.player.release();
        }
        this.player = null;
        this.mediaItems = new ArrayList<>();
    }

    /**
     * controlsRoot shows and hides together with the player's controller.
     */
    @Override
    public final void onVisibilityChanged(int visibility) {
        ((LinearLayout) this.binding.controlsRoot).setVisibility(visibility);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as for a cancelled request, is ignored.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first permission's result counts: granted retries preparePlayer, denied shows a
        // message and closes.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            preparePlayer();
        } else {
            int messageId = R.string.storage_permission_denied;
            Toast.makeText(getApplicationContext(), getString(messageId), Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
