/*
 * Passes info messages straight to Android's Log.i under the given tag.
 */
package com.cymemex.Gifjingling;

import android.util.Log;

public class AbenLog {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
