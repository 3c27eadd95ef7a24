/*
 * Declares a search returning a JSON array for a query and type.
 */
package pl.solsario.urban.manager;

import org.json.JSONArray;

public interface SearchManager{
	
	public JSONArray search(String q, String type);

}
