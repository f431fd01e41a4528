/* Stand-in for AdMob's interstitial API (play-services-ads is served by no registry here); no ad is fetched. */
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
