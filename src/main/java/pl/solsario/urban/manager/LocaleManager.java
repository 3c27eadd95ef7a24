package pl.solsario.urban.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleManager {
	
	public static Locale currentLocale;

	/**
	 * Sets both the JVM default locale and the resources configuration to the same locale.
	 */
	public static void bindLanguage(Context context){
		Locale.setDefault(getCurrentLocale(context));
		Configuration config = new Configuration();
		config.locale = getCurrentLocale(context);
		Resources resources = context.getResources();
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}

	public static void setCurrentLocale(Locale currentLocale) {
		LocaleManager.currentLocale = currentLocale;
	}

	/**
	 * Returns the static field. The calls made when it is null do not assign it, so it stays null
	 * until setCurrentLocale runs.
	 */
	public static Locale getCurrentLocale(Context context) {
		if(currentLocale == null){
			ResourcesManager.getInstance();
			PreferenceManager.getDefaultSharedPreferences(context);
		}
		return currentLocale;
	}

}
