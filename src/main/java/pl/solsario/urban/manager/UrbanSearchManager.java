/*
 * Fetches Urban Dictionary JSON endpoints through RestClientService and returns their list or
 * related arrays, with the endpoint chosen by a numeric type string. For word of the day and
 * random, the word of the first entry fetched is looked up again through define. Any failure,
 * including a missing response, yields null.
 */
package pl.solsario.urban.manager;

import android.net.Uri;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.solsario.urban.service.RestClientService;

public class UrbanSearchManager implements SearchManager {

	private static final String URBAN_SEARCH_MANAGER = "UrbanSearchManager";

	public JSONArray search(String q, String type) {
		String url = "http://www.urbandictionary.com/";
		JSONArray result = null;
		// type must parse as an integer; values outside 0 to 3 return null.
		switch (Integer.parseInt(type)) {
		case 0:
			// define
			url += "define?term=" + Uri.parse(Uri.encode(q));
			result = parseTerms(url, type);
			break;
		case 1:
			// word of the day
			url += "words_of_the_day";
			result = parseTerms(url, type);
			break;
		case 2:
			// random word
			url += "random";
			result = parseTerms(url, type);
			break;
		case 3:
			// related
			url += "related?term=" + Uri.parse(Uri.encode(q));
			result = getRelated(url);
			break;
		}

		return result;
	}

	private JSONArray getRelated(String url) {
		JSONArray result = null;
		String jsonResult = RestClientService.retrieve(url);
		if (jsonResult != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonResult);
				result = jsonObject.getJSONArray("related");
				Log.i(URBAN_SEARCH_MANAGER, result.toString());
			} catch (Exception e) {
				Log.e(URBAN_SEARCH_MANAGER, "no data found for: http://www.urbandictionary.com/");
			}
		}
		return result;
	}

	private JSONArray parseTerms(String url, String type) {
		JSONArray result = null;

		String jsonResult = RestClientService.retrieve(url);
		if (jsonResult != null) {
			try {
				// Types 1 and 2 take the word of the first list entry and fetch its definitions;
				// an empty list throws, and the catch leaves result null.
				if (Integer.parseInt(type) == 1 || Integer.parseInt(type) == 2) {
					JSONObject jsonObject = new JSONObject(jsonResult);
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					String word = jsonArray.getJSONObject(0).getString("word");
					if (word != null) {
						// This relative path becomes the request target against the host fixed in
						// RestClientService, so no host is needed here.
						url = "/define?term=" + Uri.parse(Uri.encode(word));
						jsonResult = RestClientService.retrieve(url);
						jsonObject = new JSONObject(jsonResult);
						result = jsonObject.getJSONArray("list");
					}
				} else {
					JSONObject jsonObject = new JSONObject(jsonResult);
					result = jsonObject.getJSONArray("list");
				}
			} catch (Exception e) {
				Log.e(URBAN_SEARCH_MANAGER, "no data found for: http://www.urbandictionary.com/");
			}
		}
		return result;
	}
}
