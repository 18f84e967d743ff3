/*
 * Stand-in for the Youmi offers SDK's YoumiOffersManager (an ad and points service that is not
 * rebuilt here). init keeps nothing; showOffers, which on a phone opens the offers wall, only
 * counts its calls, so that the app runs on.
 */
package net.youmi.android.appoffers;

import android.content.Context;

public class YoumiOffersManager {
	/** How often showOffers was called. */
	public static int offersShown = 0;

	public static void init(Context context, String appId, String appSecret) {
	}

	public static void showOffers(Context context, int type) {
		offersShown++;
	}
}
