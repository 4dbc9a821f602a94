// Stand-in for the ad service's banner view: the ad service is not rebuilt here. It serves no
// ad; every load fails and tells the listener, so the screens hide the banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library AdView, which is a ViewGroup, this stub is a plain View and ignores adSize
 * and adUnitId.
 */
public class AdView extends View {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	// The failure is posted, so a listener set right after loadAd still hears of it.
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onAdFailedToLoad(3); // no ad to fill the slot
			}
		});
	}
}
