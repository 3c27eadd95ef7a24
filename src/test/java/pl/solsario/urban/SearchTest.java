package pl.solsario.urban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import dictionary.DictionarySite;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import pl.solsario.urban.manager.UrbanSearchManager;

/** Every search job, from the launcher activity, against the dictionary site's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private DictionarySite site;

	@Before
	public void startSite() throws Exception {
		site = DictionarySite.start(DictionarySite.WORDS);
	}

	@After
	public void stopSite() {
		site.stop();
	}

	/**
	 * A null typed keeps whatever the field already holds.
	 */
	private static TableLayout tap(SolsarioActivity activity, int button, String typed) {
		if (typed != null)
			((TextView) activity.findViewById(R.id.search)).setText(typed);
		activity.findViewById(button).performClick();
		// The search task has already run inline, but its result is queued on the main looper;
		// without idling, the table would still show the earlier state.
		ShadowLooper.idleMainLooper();
		return activity.findViewById(R.id.table);
	}

	private static View cell(TableLayout table, int row) {
		View cell = ((ViewGroup) table.getChildAt(row)).getChildAt(0);
		// A row's first child is either the TextView itself or a group holding it first, as the
		// word row does, with the speaker icon second.
		return cell instanceof TextView ? cell : ((ViewGroup) cell).getChildAt(0);
	}

	private static String text(TableLayout table, int row) {
		return ((TextView) cell(table, row)).getText().toString();
	}

	private void assertEntries(SolsarioActivity activity, TableLayout table, String word) {
		List<String[]> definitions = site.definitions(word);
		// The field must end up with the word as the site spells it, so a typed BAE comes back as
		// bae.
		assertEquals(word, ((TextView) activity.findViewById(R.id.search)).getText().toString());
		// Four rows per definition: word, definition, example and a fourth this check skips; bae's
		// two definitions give 8 rows.
		assertEquals(4 * definitions.size(), table.getChildCount());
		for (int i = 0; i < definitions.size(); i++) {
			// Word rows read the 1-based number, a dot, two non-breaking spaces and the word.
			assertEquals((i + 1) + ".\u00a0\u00a0" + word, text(table, 4 * i));
			assertEquals(definitions.get(i)[1], text(table, 4 * i + 1));
			assertEquals(definitions.get(i)[2], text(table, 4 * i + 2));
		}
	}

	@Test
	public void searchShowsNumberedDefinitions() {
		SolsarioActivity activity = SolsarioActivityTest.launch();
		TableLayout table = tap(activity, R.id.q, "BAE");
		// Makes sure the data gives bae more than one entry, so the numbering and row count are
		// really exercised.
		assertEquals(2, site.definitions("bae").size());
		assertEntries(activity, table, "bae");
	}

	@Test
	public void wordOfTheDayAndRandomShowEntries() {
		SolsarioActivity activity = SolsarioActivityTest.launch();
		assertEntries(activity, tap(activity, R.id.wordOfDayButton, null), site.wordOfTheDay());

		TableLayout table = tap(activity, R.id.random, null);
		// A random word can't be known ahead, so it is read back from the field and only checked
		// against the site's word list.
		String word = ((TextView) activity.findViewById(R.id.search)).getText().toString();
		assertTrue(site.words().contains(word));
		assertEntries(activity, table, word);
	}

	@Test
	public void relatedWordsAreRowsThatSearch() {
		SolsarioActivity activity = SolsarioActivityTest.launch();
		TableLayout table = tap(activity, R.id.related, "bae");
		// Related words take two rows each, not four: boo at row 0 and sweetheart at row 2, in the
		// order of bae's related column.
		assertEquals(4, table.getChildCount());
		assertEquals("1.\u00a0\u00a0boo", text(table, 0));
		assertEquals("2.\u00a0\u00a0sweetheart", text(table, 2));

		// Tapping a related word runs a full search for it into the same table.
		cell(table, 0).performClick();
		ShadowLooper.idleMainLooper();
		assertEntries(activity, table, "boo");
	}

	@Test
	public void unknownWordOrSiteDownShowsNoResultsAlert() {
		SolsarioActivity activity = SolsarioActivityTest.launch();
		assertEquals(0, tap(activity, R.id.q, "nosuchword").getChildCount());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("No results found.", shadowOf(alert).getMessage().toString());
		alert.dismiss();

		// With the site down the request fails, and the alert dismissed above is showing again, so
		// the activity reuses that one dialog.
		site.stop();
		assertEquals(0, tap(activity, R.id.q, "bae").getChildCount());
		assertTrue(alert.isShowing());
	}

	@Test
	public void speakerIconReadsWordAloud() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("voiceActive", true).commit();
		// Speech comes from this address with the URL-encoded word; the media info lets
		// ShadowMediaPlayer prepare it with no delay and a 1000 ms length.
		String address = "http://translate.google.com/translate_tts?tl=en&ie=UTF8&q=" + Uri.encode("lit");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

		SolsarioActivity activity = SolsarioActivityTest.launch();
		ViewGroup wordRow = (ViewGroup) ((ViewGroup) tap(activity, R.id.q, "lit").getChildAt(0)).getChildAt(0);
		ImageView speaker = (ImageView) wordRow.getChildAt(1);
		speaker.performClick();

		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying());
		assertEquals(DataSource.toDataSource(address), shadowOf(players.get(0)).getDataSource());
		assertEquals("speaking: lit", ShadowToast.getTextOfLatestToast());

		// One second plays the 1000 ms clip out; the next click makes a second player, and the
		// first has been released into END.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		speaker.performClick();
		assertEquals(2, players.size());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
	}

	@Test
	public void tappingDefinitionSharesIt() {
		SolsarioActivity activity = SolsarioActivityTest.launch();
		cell(tap(activity, R.id.q, "lit"), 1).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Definition", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// Shared text: the word's define page address, the word, a blank line, the definition, a
		// blank line, the example.
		assertEquals("http://www.urbandictionary.com/define.php?term=lit\nlit\n\nExciting, lively or excellent.\n\n"
				+ "That concert was lit!", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void urbanSearchManagerReadsJson() throws Exception {
		// Uses the manager with no activity: search and related give the arrays under list and
		// related, the day and random types take an empty term, and a stopped site makes search
		// give null.
		UrbanSearchManager manager = new UrbanSearchManager();
		JSONArray define = manager.search("bae", SolsarioConstants.SEARCH_TYPE);
		assertEquals(2, define.length());
		assertEquals(site.definitions("bae").get(1)[1], define.getJSONObject(1).getString("definition"));
		assertEquals(site.wordOfTheDay(),
				manager.search("", SolsarioConstants.DAY_TYPE).getJSONObject(0).getString("word"));
		String random = manager.search("", SolsarioConstants.RANDOM_TYPE).getJSONObject(0).getString("word");
		assertTrue(site.words().contains(random));
		assertEquals("[\"boo\",\"sweetheart\"]", manager.search("bae", SolsarioConstants.RELATED_TYPE).toString());

		site.stop();
		assertNull(manager.search("bae", SolsarioConstants.SEARCH_TYPE));
	}
}
