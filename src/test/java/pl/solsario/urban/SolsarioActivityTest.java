/*
 * Checks the launcher activity's own screen behaviour beside searching: ad test mode, the search
 * field's speak and clear buttons, voice input, the options menu into SolsarioPreferenceActivity,
 * and LocaleManager. launch is shared with SearchTest and Start; it takes the launcher intent from
 * the manifest and makes AsyncTask run inline, so a search has finished before the next line and
 * only its result waits on the main looper. A test that changes process-wide state, such as the
 * default Locale, puts it back at the end.
 */
package pl.solsario.urban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import com.adwhirl.AdWhirlTargeting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pl.solsario.urban.manager.LocaleManager;
import pl.solsario.urban.manager.SolsarioDialogManager;

@RunWith(RobolectricTestRunner.class)
public class SolsarioActivityTest {

	/** Starts the launcher activity as the manifest names it. */
	static SolsarioActivity launch() {
		// Taking the intent from the package manager, not naming the class, proves the manifest
		// marks SolsarioActivity as the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("pl.solsario.urban");
		assertEquals(SolsarioActivity.class.getName(), launch.getComponent().getClassName());
		// Searches run their task at once; the result waits on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup runs create, start, post-create, resume and visible, so views and listeners are in
		// place on return.
		return Robolectric.buildActivity(SolsarioActivity.class, launch).setup().get();
	}

	@Test
	public void mainScreenSwapsSpeakAndClearButtons() {
		SolsarioActivity activity = launch();
		// The activity sets AdWhirl test mode to the build's debug flag.
		assertEquals(BuildConfig.DEBUG, AdWhirlTargeting.getTestMode());
		for (int id : new int[] { R.id.q, R.id.wordOfDayButton, R.id.random, R.id.related })
			assertTrue(activity.findViewById(id).hasOnClickListeners());
		EditText search = activity.findViewById(R.id.search);
		// Index 2 is the right-hand compound drawable.
		assertNotNull(search.getCompoundDrawables()[2]);
		View speech = activity.findViewById(R.id.speech), clear = activity.findViewById(R.id.clear);

		// Text in the field hides speech and shows clear at once, with no looper idling needed.
		search.setText("bae");
		assertEquals(View.INVISIBLE, speech.getVisibility());
		assertEquals(View.VISIBLE, clear.getVisibility());

		clear.performClick();
		assertEquals("", search.getText().toString());
		assertEquals(View.VISIBLE, speech.getVisibility());
		assertEquals(View.INVISIBLE, clear.getVisibility());
	}

	@Test
	public void voiceInputFillsFieldAndSearches() {
		// With no activity able to answer ACTION_RECOGNIZE_SPEECH, the speech button stays hidden
		// even on an empty field.
		assertEquals(View.INVISIBLE, launch().findViewById(R.id.speech).getVisibility());

		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "speech.recognizer";
		recognizer.activityInfo.name = "Recognizer";
		// Registered before the second launch, which then shows the button.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		SolsarioActivity activity = launch();
		View speech = activity.findViewById(R.id.speech);
		assertEquals(View.VISIBLE, speech.getVisibility());

		speech.performClick();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());

		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("chill", "chilli")));
		// The first of the heard phrases fills the field and starts a search; its progress dialog
		// is still up because the main looper has not been idled.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, heard);
		assertEquals("chill", ((EditText) activity.findViewById(R.id.search)).getText().toString());
		assertTrue(SolsarioDialogManager.getProgressDialog().isShowing());
	}

	@Test
	public void menuOpensPreferencesAndVoiceOptionReloads() {
		SolsarioActivity activity = launch();
		// RoboMenu lets the test fill and pick menu items with no real menu; item 0 is
		// Preferences.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		MenuItem preferences = menu.getItem(0);
		assertEquals("Preferences", preferences.getTitle().toString());
		activity.onOptionsItemSelected(preferences);

		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(SolsarioPreferenceActivity.class.getName(), opened.getComponent().getClassName());
		// The started intent is built into a real SolsarioPreferenceActivity so its check box can
		// be toggled.
		SolsarioPreferenceActivity settings = Robolectric.buildActivity(SolsarioPreferenceActivity.class, opened)
				.setup().get();
		CheckBoxPreference voice = (CheckBoxPreference) settings.findPreference("voiceActive");
		assertEquals("Read words aloud", voice.getTitle().toString());

		View before = activity.findViewById(R.id.search);
		// Checking the box writes voiceActive; the activity reacts by rebuilding its layout, so
		// search becomes a new view.
		voice.setChecked(true);
		assertNotSame(before, activity.findViewById(R.id.search));
	}

	@Test
	public void localeManagerBindsLanguage() {
		SolsarioActivity activity = launch();
		// The default Locale is process-wide and LocaleManager keeps its locale statically, so
		// both are restored lest later tests run in French.
		Locale original = Locale.getDefault();
		LocaleManager.setCurrentLocale(Locale.FRENCH);
		LocaleManager.bindLanguage(activity);
		assertEquals(Locale.FRENCH, Locale.getDefault());
		assertEquals(Locale.FRENCH, activity.getResources().getConfiguration().locale);
		Locale.setDefault(original);
		LocaleManager.setCurrentLocale(null);
	}
}
