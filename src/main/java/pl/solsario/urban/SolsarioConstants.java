/*
 * Holds shared constants: search type codes passed to the search managers, service URIs, JSON
 * keys, limits on results and request codes, and the version tag used in analytics labels.
 */
package pl.solsario.urban;

/**
 * This class will carry the constants we will need.
 */
public class SolsarioConstants {
	public static final String DEFAULT_MESSAGE = "No results found.";

	public static final String URBAN_DICTIONARY_HOST = "www.urbandictionary.com";

	public static final String GOOGLE_TRANSLATE_URI = "http://translate.google.com/translate_tts?tl=";

	public static final String URBAN_DICTIONARY_URI = "http://" + URBAN_DICTIONARY_HOST + "/";

	public static final String URBAN_DICTIONARY_SEARCH = "/";

	/**
	 * The type codes are strings because they travel as AsyncTask String parameters along with the
	 * query and the manager class name.
	 */
	public static final String SEARCH_TYPE = "0";

	public static final String DAY_TYPE = "1";

	public static final String RANDOM_TYPE = "2";

	public static final String RELATED_TYPE = "3";

	public static final String LANGUAGE_LIST = "languageList";

	public static final String LANGUAGE_PRON_LIST = "languagePronList";

	public static final String RESPONSE_DATA_KEY = "responseData";
	
	public static final String RESPONSE_STATUS_KEY = "responseStatus";
	
	/**
	 * renderDefinitions draws at most this many entries from one response.
	 */
	public static final int MAX_RESULTS = 50;
	
	public static final String LANGUGE_KEY = "language";

	public static final String SOLSARIO_VERSION = "UrbanDictionary-1.0";

	public static final String GOOGLE_ANALYTICS_CODE = "UA-00000000-0";

	/**
	 * Request code used when starting the Preference Activity
	 */
	public static final int PREF_DONE_CODE = 1001;

	public static final String PREF_FILE_NAME = "preferences";

	public static final String CONFIDENCE_KEY = "confidence";
}
