/*
 * Exercises MainActivity. It checks that progress is seeded on first start but not overwritten
 * later, and that the sound toggle changes the icon, the stored flag and whether clicks make a
 * sound. It also checks that the buttons open other screens or store links, and that the reset
 * dialog either writes or keeps the file.
 */
package com.ixtera.wasla.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Returns the resource id the sound ImageView's drawable was created from, so it can be
	 * compared with R.drawable.sound or R.drawable.mute.
	 */
	private static int icon(MainActivity activity) {
		return shadowOf(((ImageView) activity.findViewById(R.id.sound)).getDrawable())
				.getCreatedFromResId();
	}

	@Test
	public void startSeedsTheFileOnceAndShowsTheStoredSoundState() throws Exception {
		MainActivity first = Robolectric.setupActivity(MainActivity.class);
		// With no file yet, starting writes the first level with 10 coins.
		assertEquals("1|10", DataFile.read());
		assertEquals(R.drawable.sound, icon(first));

		// The file is overwritten before starting again, which checks that the seed does not
		// replace stored progress: 7|40 must survive.
		DataFile.write("7|40");
		// The toggle must outlive the activity, so the new instance shows the mute icon.
		first.findViewById(R.id.sound).performClick();
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		assertEquals("7|40", DataFile.read());
		assertEquals(R.drawable.mute, icon(again));
	}

	@Test
	public void soundToggleFlipsIconAndFlagAndMutesClicks() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.sound).performClick();
		assertEquals(R.drawable.mute, icon(activity));
		// The flag is read through a fresh EarnCoin, so it must have reached SharedPreferences and
		// not just the icon.
		assertFalse(new EarnCoin(activity).isSoundEnabled());
		// Clicking play while muted must not play shortclick; after unmuting, the same click must
		// play it.
		activity.findViewById(R.id.linearplay).performClick();
		assertFalse(shadowOf(activity.sounds).wasResourcePlayed(R.raw.shortclick));

		activity.findViewById(R.id.sound).performClick();
		assertEquals(R.drawable.sound, icon(activity));
		activity.findViewById(R.id.linearplay).performClick();
		assertTrue(shadowOf(activity.sounds).wasResourcePlayed(R.raw.shortclick));
	}

	@Test
	public void playAndEarnOpenTheirScreensAndStoreLinksOpen() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ShadowActivity shadow = shadowOf(activity);
		activity.findViewById(R.id.linearplay).performClick();
		assertEquals(LevelGroupActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.linearearn).performClick();
		assertEquals(EarnCoinActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());

		// The more-apps icon and the more-apps menu row must open the same store link.
		String store = activity.getString(R.string.play_more_apps);
		activity.findViewById(R.id.img_moreapp).performClick();
		assertEquals(store, shadow.getNextStartedActivity().getDataString());
		activity.findViewById(R.id.linearmore).performClick();
		assertEquals(store, shadow.getNextStartedActivity().getDataString());
		activity.findViewById(R.id.img_rateapp).performClick();
		Intent rate = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rate link must point at this app's own package on the store page.
		assertTrue(rate.getDataString().endsWith("details?id=com.ixtera.wasla.free"));
	}

	@Test
	public void resetYesWritesTheStartAndNoKeepsTheFile() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		DataFile.write("7|40");
		activity.findViewById(R.id.linearrestart).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The second dialog button cancels: the dialog closes and the file keeps 7|40.
		dialog.findViewById(R.id.dialogBtn2).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("7|40", DataFile.read());

		activity.findViewById(R.id.linearrestart).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn).performClick();
		// The first button must write exactly the point_give string over the stored progress.
		assertEquals(activity.getString(R.string.point_give), DataFile.read());
	}
}
