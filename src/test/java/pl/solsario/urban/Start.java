/*
 * Prints the screen rather than asserting: after one lookup through SolsarioActivityTest.launch it
 * writes the search field in brackets, every TextView of the table depth first, and the message of
 * a showing alert other than the progress dialog.
 */
package pl.solsario.urban;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dictionary.DictionarySite;

import java.net.BindException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import pl.solsario.urban.manager.SolsarioDialogManager;

/**
 * The app's start here, with Robolectric standing for the device: the launcher activity opens,
 * looks up -Dword (the word of the day when none is given) and prints its screen. The dictionary
 * site's stand-in is brought up unless it already runs.
 * mvn -q test -Dtest=Start -Dword=bae
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		DictionarySite site = null;
		try {
			// A BindException means port 80 is taken, treated here as the site already running;
			// site stays null so this test doesn't stop it.
			site = DictionarySite.start(DictionarySite.WORDS);
		} catch (BindException alreadyUp) {
		}
		SolsarioActivity activity = SolsarioActivityTest.launch();
		String word = System.getProperty("word", "");
		((TextView) activity.findViewById(R.id.search)).setText(word);
		// An empty word picks the word-of-the-day button instead of search.
		activity.findViewById(word.isEmpty() ? R.id.wordOfDayButton : R.id.q).performClick();
		ShadowLooper.idleMainLooper();

		System.out.println("[" + ((TextView) activity.findViewById(R.id.search)).getText() + "]");
		print(activity.findViewById(R.id.table));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The progress dialog is also an AlertDialog, so it is skipped to print only a real
		// message such as no results.
		if (alert != SolsarioDialogManager.getProgressDialog() && alert.isShowing())
			System.out.println("alert: " + shadowOf(alert).getMessage());
		if (site != null)
			site.stop();
	}

	/**
	 * Only TextViews print; an ImageView like the speaker icon adds nothing.
	 */
	private static void print(View view) {
		if (view instanceof TextView)
			System.out.println(((TextView) view).getText());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
