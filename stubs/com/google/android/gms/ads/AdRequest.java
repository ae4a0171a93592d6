/*
 * Stand-in for the ad request of Google's ad service, which is not built here. It carries
 * nothing; the builder only makes one.
 */
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
