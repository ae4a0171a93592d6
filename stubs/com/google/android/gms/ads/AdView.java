/*
 * Stand-in for the banner view of Google's ad service, which is not built here. It is a plain
 * view that layouts can hold; loadAd only keeps the request, nothing is fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdRequest loadedRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		loadedRequest = request;
	}

	/** The request last handed to loadAd, or null before the first one. */
	public AdRequest getLoadedRequest() {
		return loadedRequest;
	}
}
