/*
 * Wraps one private SharedPreferences file, named by PREFS, that both the instance methods and the
 * static helpers open, so a flag written one way is read the other way. Every write uses commit,
 * which saves to storage before returning.
 */
package com.ixtera.wasla.free;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in SharedPreferences so they outlast a restart: the sound flag and which
 * earn-coins buttons have already paid out.
 */
public class EarnCoin {
	private static final String PREFS = "EarnCoin";
	private SharedPreferences prefs;

	public EarnCoin(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	// Sound is on until the player mutes it.
	public boolean isSoundEnabled() {
		return prefs.getBoolean("sound", true);
	}

	public void setStateSound(boolean state) {
		prefs.edit().putBoolean("sound", state).commit();
	}

	/**
	 * Each button gets its own key, "clicked_" plus the given name. A name that was never stored
	 * reads as false, so every button starts out unpaid.
	 */
	public static void setIfEarnButtonClicked(Context context, String button, boolean clicked) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean("clicked_" + button, clicked).commit();
	}

	public static boolean getIfEarnButtonClicked(Context context, String button) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(
				"clicked_" + button, false);
	}
}
