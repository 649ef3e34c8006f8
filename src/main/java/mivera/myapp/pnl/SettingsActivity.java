package mivera.myapp.pnl;

import android.os.Bundle;
import android.preference.PreferenceActivity;

// The settings screen: its NUMBER_FORMAT list is stored in the default shared preferences, where
// MainActivity reads it.
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
