/*
 * Scrapes Urban Dictionary HTML pages with Jsoup into JSON arrays, choosing the page by a numeric
 * type string. Definitions come from parseTerms, which pairs each word row with the next text row.
 * Related words come from getRelated as distinct link texts. The word of the day is first read
 * from the home page, then defined. Network and JSON errors are logged or swallowed and give an
 * empty or partial array.
 */
package pl.solsario.urban.manager;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlSearchManager implements SearchManager {

	private static final String HTML_SEARCH_MANAGER = "HtmlSearchManager";

	public JSONArray search(String q, String type) {
		String url = "http://www.urbandictionary.com/";
		JSONArray result = null;
		// type must parse as an integer, or NumberFormatException propagates; values outside 0 to
		// 3 return null.
		switch (Integer.parseInt(type)) {
		case 0:
			// define
			url += "define.php?term=" + Uri.parse(Uri.encode(q));
			result = parseTerms(url, type);
			break;
		case 1:
			// word of the day
			String wotd = getWordOfTheDay(url);
			// An empty word means the home page fetch failed or had no .word link, so result stays
			// null rather than an empty array.
			if (wotd.length() == 0)
				break;
			url += "define.php?term=" + Uri.parse(Uri.encode(wotd));
			result = parseTerms(url, type);
			break;
		case 2:
			// random word
			url += "random.php";
			result = parseTerms(url, type);
			break;
		case 3:
			// related
			url += "define.php?term=" + Uri.parse(Uri.encode(q));
			result = getRelated(url);
			break;
		}

		return result;
	}

	/**
	 * Returns the text of the first link under .word, or an empty string.
	 */
	private String getWordOfTheDay(String url) {
		String result = "";
		try {
			Document doc = Jsoup.connect(url).get();
			Element el = doc.select(".word a").first();
			if (el != null) {
				result = el.text();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	private JSONArray getRelated(String url) {
		JSONArray result = new JSONArray();
		// Used as a set: the first occurrence of each link text is kept, in page order.
		Map<String, Short> repeatingWords = new HashMap<String, Short>();

		try {
			Document doc = Jsoup.connect(url).get();
			Elements els = doc.select(".greenery a");
			for (Element el : els) {
				String word = el.text();
				if (repeatingWords.get(word) == null && !word.equals("share this") && !word.equals("add a video")) {
					// no repeating words
					repeatingWords.put(word, (short) 1);
					System.out.println(word);
					result.put(word);
				}
			}
		} catch (IOException e) {
			// no related words found
		}
		return result;
	}

	private JSONArray parseTerms(String url, String type) {
		JSONArray result = new JSONArray();
		JSONObject definition = null;
		try {
			Document doc = Jsoup.connect(url).get();
			Elements trs = doc.select("#entries tr");
			for (Element el : trs) {
				Elements wordEls = el.select("td.word");
				Elements textEls = el.select("td.text");
				// A row with td.word starts a new entry and drops any entry still waiting for its
				// text row; a following td.text row completes it. For example, a word row "foo"
				// followed by a text row with .definition gives one object holding the word and
				// the definition HTML.
				if (wordEls.size() > 0) {
					definition = new JSONObject();
					String word = wordEls.first().text();
					definition.put("word", word);
				} else if (textEls.size() > 0 && definition != null) {
					Element defEl = textEls.select(".definition").first();
					Element exampleEl = textEls.select(".example").first();
					if (defEl != null)
						definition.put("definition", defEl.html());
					if (exampleEl != null)
						definition.put("example", exampleEl.html());
					if (defEl != null || exampleEl != null)
						result.put(definition);
					// Reset so that a second text row with no new word row before it adds nothing.
					definition = null;
				}
			}
		} catch (IOException e) {
			Log.e(HTML_SEARCH_MANAGER, "no data found for: http://www.urbandictionary.com/");
		} catch (JSONException e) {
			Log.e(HTML_SEARCH_MANAGER, "no data found for: http://www.urbandictionary.com/");
		}
		return result;
	}

}
