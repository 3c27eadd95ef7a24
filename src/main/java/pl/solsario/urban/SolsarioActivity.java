/*
 * Runs a dictionary lookup screen. Buttons, related-word taps and voice input all call search,
 * which starts a SearchTask that loads a search manager class by name and runs the query off the
 * main thread. The JSON array that comes back is drawn into the table by buildTable, which either
 * lists related words or renders definition entries. The rendered array is kept in a field so
 * onStart can redraw it. Null responses are counted against getMaxSearch before the alert is
 * shown, and any change to a shared preference rebuilds the screen through reload.
 */
package pl.solsario.urban;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlTargeting;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.solsario.urban.listener.SolsarioAdWhirlListener;
import pl.solsario.urban.manager.SolsarioDialogManager;
import pl.solsario.urban.manager.SolsarioPlayerManager;
import pl.solsario.urban.manager.ResourcesManager;
import pl.solsario.urban.manager.SearchManager;

public class SolsarioActivity extends Activity {

	/**
	 * With a limit of one, the first null response for a search is enough to trigger the
	 * empty-results alert in SearchTask.onPostExecute.
	 */
	public static final int MAX_SEARCHES = 1;

	private static final String SOLSARIO_ACTIVITY = "SolsarioActivity";

	/**
	 * Prefix of the link that opens shared text; the word is appended exactly as the record holds
	 * it.
	 */
	private static final String SOLSARIO_SHORT_URL = "http://www.urbandictionary.com/define.php?term=";

	/**
	 * onActivityResult matches this code to pick out the speech recognizer's result from other
	 * sub-activity results.
	 */
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	/**
	 * Set in onCreate; used as the Context for row layouts and by SearchTask to reach
	 * getMaxSearch.
	 */
	private SolsarioActivity activity;

	/**
	 * Shown only while the search field holds text, in place of speakButton.
	 */
	private ImageView clearButton;
	/**
	 * Drawn at the right end of the search field; setCompoundDrawables needs bounds, so they are
	 * set from the intrinsic size.
	 */
	private Drawable emptyDrawable;
	
	/**
	 * speak starts playback only when this player reports it is not already playing.
	 */
	private SolsarioPlayerManager playerManager;
	
	/**
	 * Read for the "voiceActive" flag while definitions render, and observed so that any change
	 * calls reload.
	 */
	private SharedPreferences prefs;
	
	private ResourcesManager rm;
	
	private ImageView speakButton;

	private GoogleAnalyticsTracker tracker;
	/**
	 * Screen width in pixels, measured in onCreate before any row exists; text views take this
	 * width and example boxes 20 less, matching their 10-pixel margins on each side.
	 */
	private int width = 0;
	
	/* number of empty responses received for the current search */
	protected AtomicInteger emptyResponses = new AtomicInteger(0);

	/** Have we used up our allotted searches? **/
	protected AtomicBoolean expended = new AtomicBoolean(false);

	/**
	 * Last array that rendered without error, or null; cleared when a new search starts and
	 * replayed by onStart.
	 */
	private JSONArray results = null;
	
	/**
	 * Search query used
	 */
	protected String searchQuery = null;

	
	// Create an anonymous implementation of OnClickListener
	private View.OnClickListener searchListener = new View.OnClickListener() {
		public void onClick(View v) {
			SolsarioActivity.this.search(SolsarioConstants.SEARCH_TYPE);
		}
	};

	private View.OnClickListener searchRelatedListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The tag holds the word set in renderRelated; it is copied into the search field
			// because search reads its query from there.
			String word = (String) v.getTag();
			TextView text = (TextView) findViewById(R.id.search);
			text.setText(word);

			SolsarioActivity.this.search(SolsarioConstants.SEARCH_TYPE);
		}
	};

	private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

		// Reacts to every key, not only the voice option, by rebuilding through reload.
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			reload();
		}
	};

	// Create an anonymous implementation of OnClickListener
	private View.OnClickListener voiceListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The tag is the entry's word with each CRLF replaced by a space, as set in
			// renderDefinitions.
			SolsarioActivity.this.speak(v.getTag().toString());
		}
	};

	private View.OnClickListener wordDayListener = new View.OnClickListener() {
		public void onClick(View v) {
			SolsarioActivity.this.search(SolsarioConstants.DAY_TYPE);
		}
	};

	// Create an anonymous implementation of OnClickListener
	private View.OnClickListener randomListener = new View.OnClickListener() {
		public void onClick(View v) {
			SolsarioActivity.this.search(SolsarioConstants.RANDOM_TYPE);
		}
	};

	// Create an anonymous implementation of OnClickListener
	private View.OnClickListener relatedListener = new View.OnClickListener() {
		public void onClick(View v) {
			SolsarioActivity.this.search(SolsarioConstants.RELATED_TYPE);
		}
	};

	private View.OnClickListener speechListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Fire an intent to start the speech recognition activity.
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			// The recognizer's result comes back in onActivityResult under
			// VOICE_RECOGNITION_REQUEST_CODE.
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
		}
	};

	// Create an anonymous implementation of OnClickListener
	private View.OnClickListener shareListener = new View.OnClickListener() {
		public void onClick(View v) {

			TextView tv = (TextView) v;

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");

			// Views built by createTextView carry their JSONObject record as the tag; a view
			// without a tag starts no share.
			if (tv.getTag() != null) {

				JSONObject tag = (JSONObject) tv.getTag();

				try {

					// The text is the link line, the word, a blank line, the definition, a blank
					// line and the example; for word "foo" it begins with the link ending
					// "term=foo" and then "foo". A missing key makes getString throw, and no
					// chooser opens.
					String txt = SOLSARIO_SHORT_URL + tag.getString("word") + "\n"
							+ tag.getString("word") + "\n\n" + tag.getString("definition") + "\n\n"
							+ tag.getString("example");
					share.putExtra(Intent.EXTRA_TEXT, txt);

					startActivity(Intent.createChooser(share, "Share Definition"));

				} catch (JSONException e) {

				}
			}
		}
	};

	/**
	 * The maximum number of search allowed
	 * 
	 * @return the maximum number of search allows
	 */
	protected int getMaxSearch() {

		// SearchTask compares its empty-response count against this value, so overriding it
		// changes how many null responses pass before the alert.
		return SolsarioActivity.MAX_SEARCHES;
	}

	/**
	 * The heart of the search engine which runs the expensive search action on
	 * a background thread
	 */
	protected void search(String type) {

		// The progress dialog stays up until onPostExecute hides it after a result, or after the
		// empty-response limit is reached.
		SolsarioDialogManager.getProgressDialog().show();
		
		TextView text = (TextView) findViewById(R.id.search);
		// Collapses the field back to a single line before results load.
		text.setLines(1);

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(text.getWindowToken(), 0);

		// Every search type reads the query from the field's current text; the type argument is
		// one of the SolsarioConstants type codes.
		searchQuery = text.getText().toString();

		TableLayout tl = (TableLayout) findViewById(R.id.table);
		// Old rows and results are cleared, and the empty-response count and alert message are reset
		// before the task starts, so failures of a previous search never count toward this one's
		// alert. The third task argument is a class name loaded by reflection in doInBackground.
		tl.removeAllViewsInLayout();
		results = null;

		/* reset empty responses */
		this.emptyResponses.set(0);
		SolsarioDialogManager.setMessage(SolsarioConstants.DEFAULT_MESSAGE);

		/* launch the asyn search */
		(new SearchTask()).execute(searchQuery, type, "pl.solsario.urban.manager.HtmlSearchManager");

	}

	/**
	 * Speak the given text
	 * 
	 * @param text
	 *            text to speak
	 */

	private void speak(String text) {
		try {
			// Taps that arrive while speech is already playing are ignored; an exception from the
			// player or the tracker ends the method with no message.
			if (!playerManager.isPlaying()) {
				playerManager.playText(text, "en");

				Toast.makeText(this, "speaking: " + text, Toast.LENGTH_SHORT).show();
				tracker.trackEvent("Clicks", "TextToSpeach-" + rm.getAppCode() + "-"
						+ SolsarioConstants.SOLSARIO_VERSION, text, 1);

			}
		} catch (Exception e) {
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fetched first, because its app code goes into every analytics event label.
		rm = ResourcesManager.getInstance(getResources());
		
		// Setting the content if layout
		setContentView(R.layout.main);

		activity = this;

		playerManager = new SolsarioPlayerManager();
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		prefs.registerOnSharedPreferenceChangeListener(this.prefListener);

		tracker = GoogleAnalyticsTracker.getInstance();

		tracker.start(SolsarioConstants.GOOGLE_ANALYTICS_CODE, 20, this);
		tracker.trackPageView("/SolsarioActivityOnCreate");

		/* Create the AlertDialog here so we can reuse it */
		SolsarioDialogManager.createAlertDialog(this);
		// Both dialogs are created once here and reached later through static accessors in search
		// and SearchTask, so they must exist before any search runs.
		SolsarioDialogManager.createProgressDialog(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Measured before any row is built, since createTextView and renderDefinitions size views
		// from it.
		width = dm.widthPixels;

		// Find your buttons
		ImageButton q = (ImageButton) findViewById(R.id.q);
		Button wordDayButton = (Button) findViewById(R.id.wordOfDayButton);
		Button randomButton = (Button) findViewById(R.id.random);
		Button relatedButton = (Button) findViewById(R.id.related);

		// Register the onClick listener with the implementation above
		q.setOnClickListener(searchListener);
		// Word of the day, random and related map to DAY_TYPE, RANDOM_TYPE and RELATED_TYPE; each
		// goes through search with the current field text.
		wordDayButton.setOnClickListener(wordDayListener);
		randomButton.setOnClickListener(randomListener);
		relatedButton.setOnClickListener(relatedListener);

		/**
		 * Setup the search input filed
		 */
		setupSearchInput();

		try {
			// Ads run in test mode whenever BuildConfig.DEBUG is true, as it is here.
			AdWhirlTargeting.setTestMode(BuildConfig.DEBUG);
			AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.adwhirl_layout);

			adWhirlLayout.setAdWhirlInterface(new SolsarioAdWhirlListener());

			/** AdWhirl Configurations **/
			RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

			adWhirlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

			adWhirlLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			// A failure during ad setup is logged, and the rest of the screen still works.
			Log.e(SOLSARIO_ACTIVITY, "Unable to create AdWhirlLayout", e);
		}
	}

	public void setupSearchInput() {
		final EditText searchInput = (EditText) findViewById(R.id.search);
		
		emptyDrawable = getResources().getDrawable(R.drawable.clear);

		emptyDrawable.setBounds(0, 0, emptyDrawable.getIntrinsicWidth(),
				emptyDrawable.getIntrinsicHeight());

		searchInput.setCompoundDrawables(null, null, emptyDrawable, null);

		speakButton = (ImageView) findViewById(R.id.speech);
		clearButton = (ImageView) findViewById(R.id.clear);
		
		// Clearing sets the button states directly; onTextChanged reaches the same states for
		// empty text.
		clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchInput.setText("");
				speakButton.setEnabled(true);
				speakButton.setVisibility(View.VISIBLE);

				clearButton.setEnabled(false);
				clearButton.setVisibility(View.INVISIBLE);
			}
		});

		// Check to see if a recognition activity is present
		PackageManager pm = getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		// When no activity handles the speech recognition intent, the speak button is hidden,
		// disabled and never gets speechListener.
		if (activities.size() != 0) {
			speakButton.setOnClickListener(speechListener);
		} else {
			// Disable Voice Input
			speakButton.setEnabled(false);
			speakButton.setVisibility(View.INVISIBLE);
		}

		searchInput.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable editable) {

			}

			public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

			}

			public void onTextChanged(CharSequence cs, int start, int before, int count) {

				// The two buttons swap: any text shows the clear button, and empty text shows the
				// speak button.
				if (cs.length() > 0) {
					speakButton.setEnabled(false);
					speakButton.setVisibility(View.INVISIBLE);

					clearButton.setEnabled(true);
					clearButton.setVisibility(View.VISIBLE);
				} else {
					speakButton.setEnabled(true);
					speakButton.setVisibility(View.VISIBLE);

					clearButton.setEnabled(false);
					clearButton.setVisibility(View.INVISIBLE);
				}

			}
		});
	}

	// this creates the menu that shows up when pressing the physical menu
	// button
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

		inflater.inflate(R.layout.solsario_menu, menu);

		return true;
	}

	/**
	 * Handle the menu and what is clicked
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// No item is checked, so any menu item opens the preferences screen.
		Intent settingsActivity = new Intent(getBaseContext(), SolsarioPreferenceActivity.class);

		startActivityForResult(settingsActivity, SolsarioConstants.PREF_DONE_CODE);

		return true;
	}

	/**
	 * returning from the sub-activities
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Fill the search field with the first string the recognizer thought it could
		// have heard
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK) {

			// A null or empty match list throws here; the exception is logged and no search runs.
			try {
				ArrayList<String> matches = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

				TextView text = (TextView) findViewById(R.id.search);
				text.setText(matches.get(0));

				search(SolsarioConstants.SEARCH_TYPE);

			} catch (Exception e) {
				// service failed
				Log.e(SolsarioActivity.SOLSARIO_ACTIVITY, "Unable to access service");
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Redraws saved results whenever the activity starts again; results stays null until a
		// search has rendered.
		if (results != null) {

			((TableLayout) findViewById(R.id.table)).removeAllViewsInLayout();
			buildTable(results);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// No managed dialogs are used; SolsarioDialogManager owns the alert and progress dialogs.
		return null;
	}

	/**
	 * Build the master table all dynamically
	 */
	private synchronized void buildTable(JSONArray results) {

		try {
			// Element 0 picks the renderer: a String means a related-word list, and anything else
			// is treated as definition objects. An empty array makes get(0) throw, which shows the
			// alert with the default message and leaves results unchanged.
			Object first = results.get(0);
			
			if (first instanceof String) {
				renderRelated(results);
			} else {
				renderDefinitions(results);
			}
			this.results = results;
				
		} catch (JSONException e) {

			Log.i("Error", e.getMessage());
			SolsarioDialogManager.showAlertDialog("Solsario Error", SolsarioConstants.DEFAULT_MESSAGE);
		}

	}

	private synchronized void renderRelated(JSONArray results) throws JSONException {
		TableLayout tl = (TableLayout) findViewById(R.id.table);
		
		int len = results.length();
		for (int i = 0; i < len; i++) {

			String word = results.getString(i);

			// Row ids are the index plus 100, so the first word's row gets id 100.
			TableRow tr1 = createRow(i);

			/* word Row */
			TextView wordView = new TextView(this);
			wordView.setGravity(android.view.Gravity.CENTER_VERTICAL);
			// Numbering starts at 1, so index 2 with word "abc" displays as "3.  abc" in big text.
			wordView.setText(Html.fromHtml("<big>" + Integer.toString(i + 1) + ".&nbsp;&nbsp;" + word
					+ "</big>"));
			wordView.setWidth(width);
			wordView.setTextColor(Color.BLACK);
			// Tapping a related word fills the search field with it and runs a normal search.
			wordView.setOnClickListener(searchRelatedListener);
			wordView.setTag(word);
			wordView.setTextSize(22);
			wordView.setPadding(5, 10, 5, 5);

			RelativeLayout wordRow = new RelativeLayout(activity);
			wordRow.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT));
			tr1.addView(wordRow);
			wordRow.addView(wordView);

			tl.addView(tr1);
			tl.addView(createSpacer(this));

		}
	}

	private synchronized void renderDefinitions(JSONArray results) throws JSONException {

		TableLayout tl = (TableLayout) findViewById(R.id.table);
		
		// maxResults is the smaller of MAX_RESULTS and the array length: 80 entries render 50, and
		// 12 render 12.
		int maxResults = 0;

		if (SolsarioConstants.MAX_RESULTS > results.length()) {

			maxResults = results.length();

		} else {
			maxResults = SolsarioConstants.MAX_RESULTS;
		}

		// The field is overwritten with the first entry's word, so random and word-of-day searches
		// show what was found; an empty array throws here.
		JSONObject first = results.getJSONObject(0);
		TextView text = (TextView) findViewById(R.id.search);
		text.setText(first.getString("word"));
		
		for (int i = 0; i < maxResults; i++) {

			final JSONObject rec = results.getJSONObject(i);

			String example = rec.getString("example");
			String word = rec.getString("word");
			String definition = rec.getString("definition");

			TableRow tr1, tr2, tr3;
			TextView wordHtml;

			/* word Row */
			tr1 = createRow(i);

			/* word Row */
			wordHtml = createTextView(
					Html.fromHtml(
					"<big>" + Integer.toString(i + 1) + ".&nbsp;&nbsp;" + word + "</big>"),
					rec);
			wordHtml.setTextSize(22);
			wordHtml.setPadding(5, 10, 5, 5);

			RelativeLayout wordRow = new RelativeLayout(activity);
			wordRow.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT));
			tr1.addView(wordRow);
			wordRow.addView(wordHtml);

			/* voice ? */

			if (prefs.getBoolean("voiceActive", false)) {

				// The speaker icon is added only when the "voiceActive" preference is true, which
				// it is not by default.
				ImageView b = new ImageView(this);
				b.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
				b.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				b.setTag(word.replaceAll("\r\n", " "));
				b.setOnClickListener(voiceListener);
				b.setPadding(0, 15, 10, 0);

				wordRow.addView(b);

				/* Setting buttons layout */
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) b
						.getLayoutParams();
				// addView gave the icon RelativeLayout params, so they can be cast and given rules
				// that pin it to the right of the word row.
				params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params1.addRule(RelativeLayout.LEFT_OF, wordHtml.getId());
				b.setLayoutParams(params1);
			}

			/* Definition row */
			tr2 = createRow(i);

			/* <br /> = \n */
			TextView definitionHtml = createTextView(
					Html.fromHtml(definition.replaceAll("\r\n", "<br />")), rec);
			// Each CRLF in the definition became <br /> above because Html.fromHtml treats plain
			// line breaks as spaces.
			definitionHtml.setTextSize(17);
			definitionHtml.setPadding(10, 10, 10, 10);

			/* Adding rows to the table */
			tr2.addView(definitionHtml);

			/* Example word Row */
			tr3 = createRow(i);

			// The example goes through the same line-break conversion and is wrapped in italics.
			TextView exampleHtml = createTextView(Html.fromHtml("<i>"
					+ example.replaceAll("\r\n", "<br />") + "</i>"), rec);

			TableRow.LayoutParams params = new TableRow.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

			params.setMargins(10, 10, 10, 10);
			exampleHtml.setPadding(10, 10, 10, 10);
			exampleHtml.setTextSize(17);
			// Width minus 20 matches the 10-pixel margins set on the left and right.
			exampleHtml.setWidth(width - 20);
			exampleHtml.setBackgroundColor(0xFFF5E180);

			/* Adding rows to the table */
			tr3.addView(exampleHtml, params);

			// Rows are appended as word, definition, example, spacer, so each entry adds four
			// children to the table.
			tl.addView(tr1);
			tl.addView(tr2);
			tl.addView(tr3);
			tl.addView(createSpacer(this));
		}
	}

	private TableRow createRow(int id) {
		TableRow tr1 = new TableRow(this);

		// All three rows of one entry get the same id, index plus 100.
		tr1.setId(id + 100);
		tr1.setBackgroundColor(Color.WHITE);
		tr1.setLayoutParams(new TableRow.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT));

		return tr1;
	}

	/**
	 * Every view made here carries the whole record as its tag and uses shareListener, so tapping
	 * the word, definition or example shares the full entry.
	 */
	private TextView createTextView(Spanned spanned, JSONObject obj) {
		/* word Row */
		TextView wordHtml = new TextView(this);
		wordHtml.setGravity(android.view.Gravity.CENTER_VERTICAL);
		wordHtml.setText(spanned);
		wordHtml.setWidth(width);
		wordHtml.setTextColor(Color.BLACK);
		wordHtml.setOnClickListener(shareListener);
		wordHtml.setTag(obj);

		return wordHtml;
	}

	private static View createSpacer(Context activity) {
		/*
		 * Spacing between words by creating an empty line
		 */
		View spacer = new View(activity);
		// A one-pixel line with a translucent grey background separates entries.
		spacer.setMinimumHeight(1);
		spacer.setBackgroundColor(Color.argb(200, 226, 226, 226));

		return spacer;
	}

	@Override
	protected void onDestroy() {
		// Stops the tracker started in onCreate.
		super.onDestroy();

		/**
		 * Close Google Analytics
		 */
		tracker.stop();
	}

	public void reload() {
		// Runs onStop and then onCreate on this same instance with the intent extras as the saved
		// state, which re-inflates the layout and rewires every listener; the table stays empty
		// until buildTable runs again.
		onStop();
		onCreate(getIntent().getExtras());
	}

	/**
	 * Network Search task runs in background
	 */
	protected class SearchTask extends AsyncTask<String, JSONArray, JSONArray> {

		@Override
		protected JSONArray doInBackground(String... params) {
			// A null return tells onPostExecute the search failed.
			JSONArray searchResponse = null;

			String query = params[0];
			String type = params[1];
			String className = params[2];
			
			try {
				// The class named by the third execute argument must implement SearchManager and
				// have a public no-argument constructor; any failure while loading it or searching
				// is logged and yields null.
				SearchManager sm = (SearchManager) Class.forName(
					className).newInstance();
					
				searchResponse = sm.search(query, type);
			} catch (Exception e) {
				Log.e(SolsarioActivity.SOLSARIO_ACTIVITY, "className " + className);
			}
			
			return searchResponse;
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			
			// A non-null result is rendered, logged as a server-response event and closes the
			// progress dialog.
			if (result != null) {
				/* build result list */
				SolsarioActivity.this.buildTable(result);

				tracker.trackEvent("Clicks", "ServerResponse-" + rm.getAppCode() + "-"
						+ SolsarioConstants.SOLSARIO_VERSION, searchQuery, 1);
				SolsarioDialogManager.getProgressDialog().hide();

			} else {
				// Each null response adds one; with MAX_SEARCHES at 1, the first null gives 1 >=
				// 1, so the table is cleared, the alert is shown, the count is reset and the
				// progress dialog is hidden. Below the limit the progress dialog stays up.
				SolsarioActivity.this.emptyResponses.addAndGet(1);
				if (SolsarioActivity.this.emptyResponses.get() >= SolsarioActivity.this.activity
						.getMaxSearch()) {
					tracker.trackEvent("Clicks", "EmptyResults" + "-" + rm.getAppCode() + "-"
							+ SolsarioConstants.SOLSARIO_VERSION, searchQuery, 1);
					TableLayout tl = (TableLayout) findViewById(R.id.table);
					tl.removeAllViewsInLayout();

					/* show toast message/alert */
					SolsarioDialogManager.showAlertDialog();

					/* reset our counter we are good for now... */
					SolsarioActivity.this.emptyResponses.set(0);
					SolsarioDialogManager.getProgressDialog().hide();
				}
			}
		}
	}
}
