/*
 * Stand-in for the AdWhirl ad SDK's layout, which no registry serves. It keeps the listener it is
 * given and shows no ads.
 */
package com.adwhirl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout {

	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	private AdWhirlInterface adWhirlInterface;

	public AdWhirlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Never calls the listener, unlike AdWhirl, which calls adWhirlGeneric for generic ads.
	 */
	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
		this.adWhirlInterface = adWhirlInterface;
	}
}
