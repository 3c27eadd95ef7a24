/*
 * Keeps one alert dialog and one progress dialog in static fields shared across the process, so
 * the create methods must run with an Activity before the show or get methods are useful. Every
 * show resets the alert's title and message from the arguments or the static defaults. This lets
 * network code record an error text with setMessage, which the next argument-less show displays in
 * place of the localized text set at creation.
 */
package pl.solsario.urban.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import pl.solsario.urban.R;

public class SolsarioDialogManager {
	
	private static ProgressDialog progressDialog;
	private static AlertDialog alertDialog;
	private static String title = "Solsario Exception";
	private static String message = "No results found.";

	public static void createAlertDialog(Activity activity){
		alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setTitle(activity.getResources().getString(R.string.solsario_error));
		alertDialog.setMessage(activity.getResources().getString(R.string.no_results_found));
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
	}

	public static void createProgressDialog(Activity activity){
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(activity.getResources().getString(R.string.searching));
		progressDialog.setCancelable(false);
	}
	
	/**
	 * Does nothing when createAlertDialog has not run yet.
	 */
	public static void showAlertDialog(String title, String message){
		if(alertDialog!=null){
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);
			alertDialog.show();
		}
	}
	
	public static void showAlertDialog(){
		showAlertDialog(title, message);
	}
	
	public static void setMessage(String msg){
		message = msg;
	}

	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}
	
}
