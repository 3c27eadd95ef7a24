/*
 * Holds one shared Resources object behind a lazily created singleton and reads the app code
 * string from it. getInstance() without arguments returns null until getInstance(Resources) has
 * run once, and later calls ignore their argument.
 */
package pl.solsario.urban.manager;

import android.content.res.Resources;

import pl.solsario.urban.R;

public class ResourcesManager {

	private static ResourcesManager instance;

	private Resources resources;

	private ResourcesManager() {
	}

	public void setResources(Resources resources) {
		this.resources = resources;

	}

	public static ResourcesManager getInstance() {
		return instance;
	}

	public static ResourcesManager getInstance(Resources resources) {
		if (instance == null) {
			instance = new ResourcesManager();
			instance.setResources(resources);
		}
		return instance;
	}

	public Resources getResources() {
		return resources;
	}

	public String getAppCode(){
		return getResources().getString(R.string.app_code);
	}
	
	
}
