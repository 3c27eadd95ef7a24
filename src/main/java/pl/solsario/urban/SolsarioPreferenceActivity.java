/*
 * Builds its whole screen from the preferences XML resource, which holds the voiceActive check box
 * titled Read words aloud.
 */
package pl.solsario.urban;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Preference screen opened from the main menu. Its values land in the default shared
 * preferences, which SolsarioActivity watches.
 */
public class SolsarioPreferenceActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
