/*
 * Handles a change to a list preference by refreshing its summary through
 * PushHelper.setServerSummary and switching two pairs of preferences on or off according to the
 * new value. When the value exactly equals the kmoni URL, kmoniOnlyPrefA and B are enabled and
 * otherOnlyPrefA and B are disabled; any other value does the reverse. Preferences passed in as
 * null are skipped.
 */
package app.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        FragmentActivity act = activity;
        Intrinsics.checkNotNullParameter(act, "$activity");
        Intrinsics.checkNotNullParameter(preference, "preference");
        ListPreference listPreference;
        // A change from a preference that is not a ListPreference does nothing beyond returning
        // false.
        if (preference instanceof ListPreference) {
            listPreference = (ListPreference) preference;
        } else {
            listPreference = null;
        }
        if (listPreference != null) {
            PushHelper.setServerSummary(act, listPreference, newValue.toString());
            // This is an exact string match, so a value without the trailing slash counts as
            // another server.
            boolean b = Intrinsics.areEqual(newValue.toString(), "http://www.kmoni.bosai.go.jp/");
            if (b) {
                if (kmoniOnlyPrefA != null) {
                    kmoniOnlyPrefA.setEnabled(true);
                }
                if (kmoniOnlyPrefB != null) {
                    kmoniOnlyPrefB.setEnabled(true);
                }
                if (otherOnlyPrefA != null) {
                    otherOnlyPrefA.setEnabled(false);
                }
                if (otherOnlyPrefB != null) {
                    otherOnlyPrefB.setEnabled(false);
                }
            } else {
                if (otherOnlyPrefA != null) {
                    otherOnlyPrefA.setEnabled(true);
                }
                if (otherOnlyPrefB != null) {
                    otherOnlyPrefB.setEnabled(true);
                }
                if (kmoniOnlyPrefA != null) {
                    kmoniOnlyPrefA.setEnabled(false);
                }
                if (kmoniOnlyPrefB != null) {
                    kmoniOnlyPrefB.setEnabled(false);
                }
            }
        }
        // Returning false tells the preference framework not to store newValue, even though the
        // summary and the enabled states above have already been updated.
        return false;
    }

    public final FragmentActivity activity;
    /**
     * These two pairs are toggled in opposite directions by the change handler, and any of them
     * may be null.
     */
    public final ListPreference kmoniOnlyPrefA;
    public final ListPreference kmoniOnlyPrefB;
    public final ListPreference otherOnlyPrefA;
    public final ListPreference otherOnlyPrefB;

    public PreferenceChangeListener(FragmentActivity activity, ListPreference kmoniOnlyPrefA, ListPreference kmoniOnlyPrefB, ListPreference otherOnlyPrefA, ListPreference otherOnlyPrefB) {
        super();
        this.activity = activity;
        this.kmoniOnlyPrefA = kmoniOnlyPrefA;
        this.kmoniOnlyPrefB = kmoniOnlyPrefB;
        this.otherOnlyPrefA = otherOnlyPrefA;
        this.otherOnlyPrefB = otherOnlyPrefB;
    }
}
