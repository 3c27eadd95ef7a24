/*
 * Receives the AdWhirl generic callback and only logs it at error level.
 */
package pl.solsario.urban.listener;

import android.util.Log;

import com.adwhirl.AdWhirlLayout;

public class SolsarioAdWhirlListener implements AdWhirlLayout.AdWhirlInterface{

	@Override
	public void adWhirlGeneric() {
		Log.e("AdWhirl SDK", "In adWhirlGeneric()");
	}

}
