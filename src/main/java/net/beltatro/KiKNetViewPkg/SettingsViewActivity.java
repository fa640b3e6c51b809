/*
 * Shows a settings screen built from a preference XML, filling each preference's summary from the
 * stored value and wiring click and change handlers. The activity only hosts the fragment, sets up
 * the up arrow and asks Firebase Messaging for a token, which lands in tag asynchronously.
 * Summaries read the default SharedPreferences at creation, the ringtone picker result writes to
 * them, and prefListener watches the screen's preferences between onResume and onPause. Depending
 * on PushHelper.isKnownServer, either the main and sub map lists or the new main and sub lists are
 * disabled.
 */
package net.beltatro.KiKNetViewPkg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.jvm.internal.Intrinsics;

import databinding.ActivitySettingsViewBinding;

import java.util.ArrayList;

import app.ui.PushHelper;
import app.ui.PreferenceChangeListener;
import app.ui.SharedPrefsListener;

/**
 * Hosts SettingsFragment; its own inflated layout is set as the content view before the fragment
 * is placed.
 */
public final class SettingsViewActivity extends AppCompatActivity {
    public static final int UNSET = 0;

    /**
     * Created anew in each onCreate, so a recreated activity gets a new fragment instance.
     */
    public SettingsFragment fragment;
    /**
     * Messaging token, null until getToken completes successfully; a failed task leaves it unset.
     */
    public String tag;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets the device lock while this window keeps the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        View view = getLayoutInflater().inflate(R.layout.activity_settings_view, null, false);
        // Throws NullPointerException naming rootView if inflation returned nothing.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        RelativeLayout layout = (RelativeLayout) view;
        RelativeLayout root = new ActivitySettingsViewBinding(layout, layout).root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        setContentView(root);

        this.fragment = new SettingsFragment();
        // The fragment goes into the window's content container; commit is asynchronous, so its
        // preferences are not built when onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        FirebaseAnalytics.getInstance(this);

        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        Task<String> task = messaging.getToken();
        // Runs later, on completion; only a successful task sets tag.
        task.addOnCompleteListener(completed -> {
            if (completed.isSuccessful()) {
                this.tag = completed.getResult();
            }
        });

        PushHelper.applyKeepScreenOn(this);
    }

    // Event methods
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Up finishes the screen; every other item goes to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    /**
     * Preference screen whose summaries mirror stored values and whose tone preference launches
     * the system ringtone picker.
     */
    public static final class SettingsFragment extends PreferenceFragmentCompat {
        public static final int UNSET = 0;
        public final ArrayList entries = new ArrayList();
        /**
         * Registered in onResume and unregistered in onPause, so it hears changes only while the
         * fragment is resumed.
         */
        public final SharedPrefsListener prefListener = new SharedPrefsListener(this);

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            final FragmentActivity appCompatActivity = getActivity();
            Uri ringtoneUri = null;

            // Only request code 1 with data and an attached activity is handled; anything else,
            // including a cancelled pick with no intent, goes to the superclass.
            if (requestCode != 1 || intent == null || appCompatActivity == null) {
                super.onActivityResult(requestCode, resultCode, intent);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ringtoneUri = (Uri) intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                } else {
                    ringtoneUri = (Uri) intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                }

                // A null URI, which the picker returns when silent is chosen, leaves both the
                // summary and the stored tone unchanged.
                if (ringtoneUri != null) {
                    Preference preference = findPreference(getString(R.string.NOTIFICATION_TONE_KEY));
                    if (preference != null) {
                        PushHelper.setNotificationToneSummary(appCompatActivity, preference, ringtoneUri.toString());
                    }
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appCompatActivity.getApplicationContext());
                    // apply queues the write in the background, so this callback does not block.
                    preferences.edit().putString(getString(R.string.NOTIFICATION_TONE_KEY), ringtoneUri.toString()).apply();
                }
            }
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Preferences must be loaded from XML before any findPreference call below can find
            // them.
            addPreferencesFromResource(R.xml.settingsview);

            FragmentActivity appCompatActivity = getActivity();
            // Without an attached activity only the XML is loaded; no summaries or listeners are
            // set.
            if (appCompatActivity == null) {
                return;
            }

            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(appCompatActivity);
            Preference preference = null;
            Preference uToDestV = null;

            // Each list below takes its summary from the stored value, with a default when the key
            // was never saved: base and main maps use "0", sub maps "1", sync offset "-2", and
            // server kind a fixed URL.
            ListPreference baseMap = (ListPreference) findPreference(getString(R.string.BASE_MAP_KIND_KEY));
            if (baseMap != null) {
                String value = defaultPrefs.getString(getString(R.string.BASE_MAP_KIND_KEY), "0");
                PushHelper.setThemeSummary(
                    appCompatActivity,
                    baseMap,
                        value == null ? "0" : value
                );
            }

            ListPreference mainMap = (ListPreference) findPreference(getString(R.string.MAIN_MAP_KIND_KEY));
            if (mainMap != null) {
                String value = defaultPrefs.getString(getString(R.string.MAIN_MAP_KIND_KEY), "0");
                PushHelper.setMapTypeSummary(
                    appCompatActivity,
                        mainMap,
                        value == null ? "0" : value
                );
            }

            ListPreference subMap = (ListPreference) findPreference(getString(R.string.SUB_MAP_KIND_KEY));
            if (subMap != null) {
                String value = defaultPrefs.getString(getString(R.string.SUB_MAP_KIND_KEY), "1");
                PushHelper.setMapTypeSummary(
                    appCompatActivity,
                        subMap,
                        value == null ? "1" : value
                );
            }

            ListPreference newMainMap = (ListPreference) findPreference(getString(R.string.NEW_MAIN_MAP_KIND_KEY));
            if (newMainMap != null) {
                String value = defaultPrefs.getString(getString(R.string.NEW_MAIN_MAP_KIND_KEY), "0");
                PushHelper.setMapTypeSummary(
                    appCompatActivity,
                        newMainMap,
                        value == null ? "0" : value
                );
            }

            ListPreference newSubMap = (ListPreference) findPreference(getString(R.string.NEW_SUB_MAP_KIND_KEY));
            if (newSubMap != null) {
                String value = defaultPrefs.getString(getString(R.string.NEW_SUB_MAP_KIND_KEY), "1");
                PushHelper.setMapTypeSummary(
                        appCompatActivity,
                        newSubMap,
                        value == null ? "1" : value
                );
            }
            ListPreference preference5 = (ListPreference) findPreference(getString(R.string.SYNCHRO_OFFSET_PREFS_KEY));
            if (preference5 != null) {
                String value = defaultPrefs.getString(getString(R.string.SYNCHRO_OFFSET_PREFS_KEY), "-2");
                PushHelper.setSyncSummary(appCompatActivity, preference5, value == null ? "-2" : value);
            }

            ListPreference uToDest = (ListPreference) findPreference(getString(R.string.SERVER_KIND_PREFS_KEY));
            if (uToDest != null) {
                String value = defaultPrefs.getString(getString(R.string.SERVER_KIND_PREFS_KEY), "http://www.kmoni.bosai.go.jp/");
                PushHelper.setServerSummary(appCompatActivity, uToDest, value == null ? "http://www.kmoni.bosai.go.jp/" : value);
                uToDestV = uToDest;
            }

            if (uToDestV != null) {
                // The listener receives all four map lists; any of them is null if the XML lacks
                // it.
                uToDestV.setOnPreferenceChangeListener(new PreferenceChangeListener(appCompatActivity, newMainMap, newSubMap, mainMap, subMap));
            }

            // The stored tone is read once here for the summary; the click handler reads it again
            // so it picks up choices made since.
            String toneUri = PushHelper.getNotificationTone(appCompatActivity);

            Preference tone = findPreference(getString(R.string.NOTIFICATION_TONE_KEY));
            if (tone != null) {
                PushHelper.setNotificationToneSummary(appCompatActivity, tone, toneUri);
                preference = tone;
            }

            if (preference != null) {
                // Opens the ringtone picker; the choice comes back in onActivityResult with request code 1
                preference.setOnPreferenceClickListener(clicked -> {
                    Intent picker = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    picker.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                    // When a tone is already saved, the picker opens with the one saved now selected.
                    String savedTone = PushHelper.getNotificationTone(appCompatActivity);
                    if (savedTone != null) {
                        picker.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(savedTone));
                    }
                    startActivityForResult(picker, 1);
                    return true;
                });
            }

            // Known server disables the main and sub lists; otherwise the new main and sub lists
            // are disabled, leaving the other pair editable.
            if (PushHelper.isKnownServer()) {
                if (mainMap != null) {
                    mainMap.setEnabled(false);
                }
                if (subMap != null) {
                    subMap.setEnabled(false);
                }
            } else {
                if (newMainMap != null) {
                    newMainMap.setEnabled(false);
                }
                if (newSubMap != null) {
                    newSubMap.setEnabled(false);
                }
            }

            try {
                PackageManager packageManager = appCompatActivity.getPackageManager();
                // API 33 (TIRAMISU) and later take the flags wrapped in PackageInfoFlags; older
                // levels take the int.
                PackageInfo packageInfo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? packageManager.getPackageInfo(appCompatActivity.getPackageName(),
                        PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA))
                        : packageManager.getPackageInfo(appCompatActivity.getPackageName(), PackageManager.GET_META_DATA);
                Preference appVersion = findPreference(getString(R.string.VERSION_KEY));
                if (appVersion != null) {
                    appVersion.setSummary(packageInfo.versionName);
                    // Returning true consumes the click, so tapping the version does nothing
                    // further.
                    appVersion.setOnPreferenceClickListener(clicked -> true);
                }
            } catch (Exception e) {
                // Any failure, such as the package not being found, leaves the version summary
                // unchanged.
                e.toString();
            }

            Preference officialSite = findPreference(getString(R.string.OFFICIAL_SITE_KEY));
            if (officialSite != null) {
                officialSite.setSummary(getString(R.string.official_site_url));
                officialSite.setOnPreferenceClickListener(clicked -> {
                    // The link string is parsed on each click and handed to whatever app handles
                    // ACTION_VIEW.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.official_site_url))));
                    return true;
                });
            }
        }

        @Override
        public void onPause() {
            // Unregisters before super.onPause; when getSharedPreferences returns null, onResume
            // registered nothing either.
            SharedPreferences sharedPreferences = getPreferenceScreen().getSharedPreferences();
            if (sharedPreferences != null) {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(this.prefListener);
            }
            super.onPause();
        }

        @Override
        public void onResume() {
            // Registers after super.onResume, pairing with the unregister in onPause.
            super.onResume();
            SharedPreferences sharedPreferences = getPreferenceScreen().getSharedPreferences();
            if (sharedPreferences != null) {
                sharedPreferences.registerOnSharedPreferenceChangeListener(this.prefListener);
            }
        }
    }
}
