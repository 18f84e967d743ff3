package com.cymemex.Gifjingling;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes one value into the SharedPreferences file of the given name. commit() writes the file
 * at once, since the callers read the XML back right after.
 */
public class PreferceHelper {
	private SharedPreferences sp;

	public PreferceHelper(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void putValue(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}
