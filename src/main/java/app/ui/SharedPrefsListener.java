/*
 * Runs whenever a stored setting changes while the settings fragment is attached. It refreshes the
 * summary of the changed preference, applies the keep-screen-on flag to the window, then reloads
 * every setting into PushHelper's static fields. It also records the changed key in the fragment's
 * entries list and hands that list back through the activity's intent as the CHANGED_PREFERENCES
 * extra, with RESULT_OK. Nothing happens for a key that has no preference in this fragment, or
 * when the fragment has no activity.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;

import net.beltatro.KiKNetViewPkg.R;
import net.beltatro.KiKNetViewPkg.SettingsViewActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * One instance serves the whole fragment; the only state it keeps is the fragment reference, while
 * changed keys live in the fragment's own entries list.
 */
public final class SharedPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences preferences, final String key) {
        SettingsViewActivity.SettingsFragment settingsFragment = fragment;
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        // findPreference returns null for a key this fragment does not show, and in that case even
        // the reload further down is skipped.
        Preference p = settingsFragment.findPreference(key);
        if (p != null) {
            FragmentActivity act = settingsFragment.getActivity();
            if (act != null) {
                // These defaults are used by the reload block further down, and each is
                // overwritten only by a non-null stored value.
                String syncOffset = "-2";
                String subMapKind = "1";
                String defaultServerUrl = "http://www.kmoni.bosai.go.jp/";
                String baseMapKind = "0";
                // The key is compared in turn against the resource-defined keys, and the first
                // match decides which summary helper runs; each helper gets the stored value or
                // the same default that the reload uses.
                boolean b = Intrinsics.areEqual(key, settingsFragment.getString(R.string.BASE_MAP_KIND_KEY));
                if (b) {
                    String str = preferences.getString(key, "0");
                    if (str == null) {
                        str = "0";
                    }
                    // The preference is cast to ListPreference, so the preference under this key
                    // must be one or a ClassCastException is thrown; the notification tone key
                    // below is the only case passed as a plain Preference.
                    PushHelper.setThemeSummary(act, (ListPreference)p, str);
                } else {
                    b = Intrinsics.areEqual(key, settingsFragment.getString(R.string.SERVER_KIND_PREFS_KEY));
                    if (b) {
                        String str = preferences.getString(key, "http://www.kmoni.bosai.go.jp/");
                        if (str == null) {
                            str = "http://www.kmoni.bosai.go.jp/";
                        }
                        PushHelper.setServerSummary(act, (ListPreference)p, str);
                    } else {
                        b = Intrinsics.areEqual(key, settingsFragment.getString(R.string.MAIN_MAP_KIND_KEY));
                        if (b) {
                            String str = preferences.getString(key, "0");
                            if (str == null) {
                                str = "0";
                            }
                            PushHelper.setMapTypeSummary(act, (ListPreference)p, str);
                        } else {
                            b = Intrinsics.areEqual(key, settingsFragment.getString(R.string.SUB_MAP_KIND_KEY));
                            if (b) {
                                String str = preferences.getString(key, "1");
                                if (str == null) {
                                    str = "1";
                                }
                                PushHelper.setMapTypeSummary(act, (ListPreference)p, str);
                            } else {
                                b = Intrinsics.areEqual(key, settingsFragment.getString(R.string.NEW_MAIN_MAP_KIND_KEY));
                                if (b) {
                                    String str = preferences.getString(key, "0");
                                    if (str == null) {
                                        str = "0";
                                    }
                                    PushHelper.setMapTypeSummary(act, (ListPreference)p, str);
                                } else {
                                    b = Intrinsics.areEqual(key, settingsFragment.getString(R.string.NEW_SUB_MAP_KIND_KEY));
                                    if (b) {
                                        String str = preferences.getString(key, "1");
                                        if (str == null) {
                                            str = "1";
                                        }
                                        PushHelper.setMapTypeSummary(act, (ListPreference)p, str);
                                    } else {
                                        b = Intrinsics.areEqual(key, settingsFragment.getString(R.string.SYNCHRO_OFFSET_PREFS_KEY));
                                        if (b) {
                                            String str = preferences.getString(key, "-2");
                                            if (str == null) {
                                                str = "-2";
                                            }
                                            // The synchro offset default is "-2", matching the
                                            // syncOffset default used when refreshIndex is
                                            // reloaded.
                                            PushHelper.setSyncSummary(act, (ListPreference)p, str);
                                        } else {
                                            b = Intrinsics.areEqual(key, settingsFragment.getString(R.string.SERVER_KIND_PREFS_KEY));
                                            if (b) {
                                                String str = preferences.getString(key, "http://www.kmoni.bosai.go.jp/");
                                                if (str == null) {
                                                    str = "http://www.kmoni.bosai.go.jp/";
                                                }
                                                PushHelper.setServerSummary(act, (ListPreference)p, str);
                                            } else {
                                                b = Intrinsics.areEqual(key, settingsFragment.getString(R.string.NOTIFICATION_TONE_KEY));
                                                if (b) {
                                                    String str = preferences.getString(key, "DEFAULT");
                                                    if (str == null) {
                                                        str = "DEFAULT";
                                                    }
                                                    PushHelper.setNotificationToneSummary(act, p, str);
                                                } else {
                                                    b = Intrinsics.areEqual(key, settingsFragment.getString(R.string.DISABLE_SLEEP_KEY));
                                                    if (b) {
                                                        // An absent value counts as true, so the screen is
                                                        // kept on by default; the flag is added to or
                                                        // cleared from the settings activity's own window at
                                                        // once.
                                                        boolean keepOn = preferences.getBoolean(key, true);
                                                        if (keepOn) {
                                                            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                                        } else {
                                                            act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // PushHelper.settingsPrefs is created lazily from this activity's default
                // preferences and shared through the static field; the reads below still test it
                // for null and fall back to defaults.
                if (PushHelper.settingsPrefs == null) {
                    PushHelper.settingsPrefs = PreferenceManager.getDefaultSharedPreferences(act);
                }
                SharedPreferences settingsPrefs = PushHelper.settingsPrefs;
                // isKnownServer() picks the keys for the two map indices: NEW_MAIN_MAP_KIND_KEY
                // and NEW_SUB_MAP_KIND_KEY when it returns true, and MAIN_MAP_KIND_KEY and
                // SUB_MAP_KIND_KEY otherwise.
                if (PushHelper.isKnownServer()) {
                    String mainMapKind;
                    if (settingsPrefs == null
                            || (mainMapKind = settingsPrefs.getString(act.getString(R.string.NEW_MAIN_MAP_KIND_KEY), "0")) == null) {
                        mainMapKind = "0";
                    }
                    // parseInt turns the stored string into the index, so "0" gives an
                    // intensityIndex of 0; a stored value that is not a decimal integer throws
                    // NumberFormatException here.
                    PushHelper.intensityIndex = Integer.parseInt(mainMapKind);
                    if (settingsPrefs != null) {
                        String str = settingsPrefs.getString(act.getString(R.string.NEW_SUB_MAP_KIND_KEY), "1");
                        if (str != null) {
                            subMapKind = str;
                        }
                    }
                    // subMapKind keeps "1" unless a stored string exists, so an absent sub-map
                    // setting gives a channelIndex of 1.
                    PushHelper.channelIndex = Integer.parseInt(subMapKind);
                } else {
                    String mainMapKind;
                    if (settingsPrefs == null
                            || (mainMapKind = settingsPrefs.getString(act.getString(R.string.MAIN_MAP_KIND_KEY), "0")) == null) {
                        mainMapKind = "0";
                    }
                    PushHelper.intensityIndex = Integer.parseInt(mainMapKind);
                    if (settingsPrefs != null) {
                        String str = settingsPrefs.getString(act.getString(R.string.SUB_MAP_KIND_KEY), "1");
                        if (str != null) {
                            subMapKind = str;
                        }
                    }
                    PushHelper.channelIndex = Integer.parseInt(subMapKind);
                }
                if (settingsPrefs != null) {
                    String str = settingsPrefs.getString(act.getString(R.string.BASE_MAP_KIND_KEY), "0");
                    if (str != null) {
                        baseMapKind = str;
                    }
                }
                // baseMapKind feeds displayIndex; with no stored value this becomes 0.
                PushHelper.displayIndex = Integer.parseInt(baseMapKind);
                // keepScreenOn defaults to true, the same default the window-flag handling above
                // uses.
                PushHelper.keepScreenOn = settingsPrefs != null ? settingsPrefs.getBoolean(act.getString(R.string.DISABLE_SLEEP_KEY), true) : true;
                if (settingsPrefs != null) {
                    String str = settingsPrefs.getString(act.getString(R.string.SYNCHRO_OFFSET_PREFS_KEY), "-2");
                    if (str != null) {
                        syncOffset = str;
                    }
                }
                // With nothing stored, refreshIndex becomes -2.
                PushHelper.refreshIndex = Integer.parseInt(syncOffset);
                String servUri;
                if (settingsPrefs != null) {
                    servUri = settingsPrefs.getString(act.getString(R.string.SERVER_KIND_PREFS_KEY),
                            "http://www.kmoni.bosai.go.jp/");
                } else {
                    servUri = null;
                }
                // serverUrl falls back to the kmoni URL when there are no preferences or they hold
                // no string for the server key.
                PushHelper.serverUrl = servUri != null ? servUri : defaultServerUrl;
                PushHelper.notificationEnabled = settingsPrefs != null ? settingsPrefs.getBoolean(act.getString(R.string.IS_NOTIFICATION_KEY), true) : true;
                // endpointArn has no default and stays null until a value is stored.
                PushHelper.endpointArn = settingsPrefs != null ? settingsPrefs.getString(act.getString(R.string.ENDPOINT_ARN_KEY), null) : null;
                // entries collects distinct changed keys across calls: changing A, then B, then A
                // again leaves [A, B].
                ArrayList entries = settingsFragment.entries;
                if (!entries.contains(key)) {
                    entries.add(key);
                }
                if (!entries.isEmpty()) {
                    // The whole list is put again on every change and replaces the earlier extra
                    // of the same name; it travels as a Serializable ArrayList.
                    act.getIntent().putExtra("CHANGED_PREFERENCES", entries);
                }
                // RESULT_OK with the activity's own intent, so the changed-key list travels
                // back with the result.
                act.setResult(Activity.RESULT_OK, act.getIntent());
            }
        }
    }

    /**
     * The settings fragment whose preferences, activity and entries list the handler uses.
     */
    public final SettingsViewActivity.SettingsFragment fragment;

    public SharedPrefsListener(SettingsViewActivity.SettingsFragment sf) {
        super();
        fragment = sf;
    }
}
