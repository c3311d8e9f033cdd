/*
 * Shows a preference screen loaded from the preferences XML by placing SettingsFragment in the
 * activity's content frame. No layout of its own is set.
 */
package dev.markgroup.miband4.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import dev.markgroup.miband4.R;

/**
 * The settings screen. Its values go to the default preferences, which SolarApplication reads at
 * the next start.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate replaces whatever fragment the frame holds, including one restored after a
        // configuration change. The values survive either way because they live in preferences,
        // not in the fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);
        }
    }
}
