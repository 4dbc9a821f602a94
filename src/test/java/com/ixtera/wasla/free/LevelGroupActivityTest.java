/*
 * Checks the group grid of LevelGroupActivity against a seeded progress file: how many groups are
 * unlocked, how each cell is drawn, which cells start TheGame, and how stars reflect finished
 * levels. The cells are built straight from the adapter, not from the laid-out grid.
 */
package com.ixtera.wasla.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LevelGroupActivityTest {

	/**
	 * Returns the resource id the background was created from, or 0 when there is no background,
	 * so assertions can compare it with R.drawable ids.
	 */
	private static int background(View view) {
		return view.getBackground() == null ? 0
				: shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Counts the children of star_root whose background is the coloured star.
	 */
	private static int stars(View item) {
		ViewGroup root = (ViewGroup) item.findViewById(R.id.star_root);
		int n = 0;
		for (int i = 0; i < root.getChildCount(); i++)
			if (background(root.getChildAt(i)) == R.drawable.star_colored)
				n++;
		return n;
	}

	@Test
	public void gridOpensTheFirstGroupOnlyAndBackReturns() throws Exception {
		DataFile.write("1|10");
		// Clicking the sound button on the main screen turns sound off before this screen opens,
		// so the later check that no click sound played tests the muted path.
		Robolectric.setupActivity(MainActivity.class).findViewById(R.id.sound).performClick();
		LevelGroupActivity activity = Robolectric.setupActivity(LevelGroupActivity.class);
		ShadowActivity shadow = shadowOf(activity);
		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		assertEquals(2, grid.getAdapter().getCount());
		// With level 1 stored, no level is finished yet, so the count reads 0.
		assertEquals("0", ((TextView) activity.findViewById(R.id.level_count)).getText());
		View open = grid.getAdapter().getView(0, null, grid);
		View locked = grid.getAdapter().getView(1, null, grid);
		assertEquals("1", ((TextView) open.findViewById(R.id.group_number)).getText());
		assertEquals(R.drawable.groupl_count_bg, background(open.findViewById(R.id.group_image)));
		assertEquals("", ((TextView) locked.findViewById(R.id.group_number)).getText());
		assertEquals(R.drawable.groupl_locked_bg, background(locked.findViewById(R.id.group_image)));

		// A locked cell starts nothing, while the open cell starts TheGame.
		grid.performItemClick(locked, 1, 1);
		assertNull(shadow.getNextStartedActivity());
		grid.performItemClick(open, 0, 0);
		assertEquals(TheGame.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		assertFalse(shadowOf(activity.sounds).wasResourcePlayed(R.raw.shortclick));

		activity.findViewById(R.id.button1).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void finishedGroupIsFullyStarredAndOpensTheNext() throws Exception {
		// Level 11 means ten levels are done, the whole first group. Group 1 should therefore show
		// all five stars, and group 2 should open with none.
		DataFile.write("11|0");
		LevelGroupActivity activity = Robolectric.setupActivity(LevelGroupActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		assertEquals("10", ((TextView) activity.findViewById(R.id.level_count)).getText());
		View done = grid.getAdapter().getView(0, null, grid);
		assertEquals(5, stars(done));
		// Passing done as the recycled view checks that the adapter resets the stars and the
		// number when it reuses a cell.
		View next = grid.getAdapter().getView(1, done, grid);
		assertEquals(0, stars(next));
		assertEquals("2", ((TextView) next.findViewById(R.id.group_number)).getText());
	}
}
