// Stand-in for the ad service's listener: the ad service is not rebuilt here. The screens
// override both callbacks.
package com.google.android.gms.ads;

/**
 * Unlike the library class, this stub has no onAdOpened, onAdClosed or other callbacks.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
