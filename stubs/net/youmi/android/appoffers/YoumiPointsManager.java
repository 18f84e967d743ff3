/*
 * Stand-in for the Youmi offers SDK's YoumiPointsManager (an ad and points service that is not
 * rebuilt here). No offer can be taken, so no points are earned: queryPoints answers 0 unless a
 * test's own call to setPoints gave another balance.
 */
package net.youmi.android.appoffers;

import android.content.Context;

public class YoumiPointsManager {
	private static int points = 0;

	public static int queryPoints(Context context) {
		return points;
	}

	/** For tests only: the balance that queryPoints answers. */
	public static void setPoints(int balance) {
		points = balance;
	}
}
