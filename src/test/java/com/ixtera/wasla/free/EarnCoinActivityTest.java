/*
 * Drives EarnCoinActivity through all seven earn buttons in one run. Each click must add that
 * button's coin resource to the stored coins while keeping the level, and must open its link or a
 * share intent. The test then checks that the paid state survives a pause and resume and also a
 * fresh activity, so the flags outlive one instance, and that the back button finishes the screen.
 */
package com.ixtera.wasla.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EarnCoinActivityTest {
	/**
	 * These three arrays run in parallel: index i gives a button, the coins it should pay and the
	 * link it should open.
	 */
	private static final int[] BUTTONS = { R.id.button1, R.id.button2, R.id.button3,
			R.id.button4, R.id.button5, R.id.button6 };
	private static final int[] COINS = { R.string.how_much_for_facebook_coins,
			R.string.how_much_for_twitter_coins, R.string.how_much_for_youtube_coins,
			R.string.how_much_for_insta_coins, R.string.how_much_for_moreapp_coins,
			R.string.how_much_for_website_coins };
	private static final int[] LINKS = { R.string.facebook_link, R.string.twitter_link,
			R.string.youtube_link, R.string.insta_link, R.string.play_more_apps,
			R.string.website_link };

	@Test
	public void eachButtonPaysOnceOpensItsLinkAndStaysDisabled() throws Exception {
		DataFile.write("3|10");
		ActivityController<EarnCoinActivity> controller = Robolectric
				.buildActivity(EarnCoinActivity.class).setup();
		EarnCoinActivity activity = controller.get();
		ShadowActivity shadow = shadowOf(activity);
		// A running total that mirrors the file. It starts from the 10 seeded above and grows by
		// each reward; with a reward of 5, the first click would expect 3|15.
		int coins = 10;
		for (int i = 0; i < BUTTONS.length; i++) {
			activity.findViewById(BUTTONS[i]).performClick();
			coins += Integer.parseInt(activity.getString(COINS[i]));
			assertEquals("3|" + coins, DataFile.read());
			// getNextStartedActivity hands back started intents one at a time, so each check reads
			// the intent this click started.
			assertEquals(activity.getString(LINKS[i]), shadow.getNextStartedActivity().getDataString());
		}
		activity.findViewById(R.id.button7).performClick();
		coins += Integer.parseInt(activity.getString(R.string.how_much_for_shareapp_coins));
		assertEquals("3|" + coins, DataFile.read());
		Intent share = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.ixtera.wasla.free"));

		// The pause and resume, followed by a second instance, check that the coin label is
		// refreshed from the file and that no button can pay twice.
		controller.pause().resume();
		assertEquals("" + coins, ((TextView) activity.findViewById(R.id.textView1)).getText());
		EarnCoinActivity again = Robolectric.setupActivity(EarnCoinActivity.class);
		for (int id : BUTTONS)
			assertFalse(activity.findViewById(id).isEnabled() || again.findViewById(id).isEnabled());
		assertFalse(again.findViewById(R.id.button7).isEnabled());
		assertEquals("" + coins, ((TextView) again.findViewById(R.id.textView1)).getText());

		again.findViewById(R.id.button_back).performClick();
		assertTrue(again.isFinishing());
	}
}
