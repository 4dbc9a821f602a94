/*
 * Plays TheGame against the bundled level data using seeded progress files. It covers a right
 * answer, empty and wrong answers, buying hints, and finishing the last level. The expected clues
 * come from assets/LevelData.xml, which holds twenty levels in two groups.
 */
package com.ixtera.wasla.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TheGameTest {

	/**
	 * Types the text into the answer box, presses check and returns the game so calls can chain.
	 */
	private static TheGame answer(TheGame game, String text) {
		((EditText) game.findViewById(R.id.game_answer)).setText(text);
		game.findViewById(R.id.game_check).performClick();
		return game;
	}

	private static String text(TheGame game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	@Test
	public void rightAnswerMovesTheLevelAndTheGridShowsIt() throws Exception {
		DataFile.write("1|10");
		// The spaces around the answer check that TheGame trims the guess.
		TheGame game = answer(Robolectric.setupActivity(TheGame.class), " القاهرة ");
		assertEquals("2|10", DataFile.read());
		assertEquals("عاصمة السعودية", text(game, R.id.game_clue));
		// A new group screen reads the same file, so one finished level shows as 1.
		assertEquals("1", ((TextView) Robolectric.setupActivity(LevelGroupActivity.class)
				.findViewById(R.id.level_count)).getText());
	}

	@Test
	public void emptyOrWrongAnswerLeavesTheFile() throws Exception {
		// Level 12 maps to group 2, level 2 through TheGame's (level - 1) / 10 rule.
		DataFile.write("12|30");
		TheGame game = Robolectric.setupActivity(TheGame.class);
		assertEquals("عاصمة لبنان", text(game, R.id.game_clue));
		answer(game, "  ");
		assertEquals("اكتب الإجابة أولا", ShadowToast.getTextOfLatestToast());
		answer(game, "دمشق");
		assertEquals("إجابة خاطئة، حاول مرة أخرى", ShadowToast.getTextOfLatestToast());
		// Neither toast path writes, so the file is unchanged.
		assertEquals("12|30", DataFile.read());
	}

	@Test
	public void hintSpendsCoinsForALetterUntilTooFewAreLeft() throws Exception {
		// With 7 coins and a cost of 5, the first hint leaves 2 coins. The second click then lacks
		// coins, so the hint and the file stay the same and the toast points to earning coins.
		DataFile.write("2|7");
		TheGame game = Robolectric.setupActivity(TheGame.class);
		game.findViewById(R.id.game_hint_button).performClick();
		assertEquals("ا", text(game, R.id.game_hint));
		assertEquals("2|2", DataFile.read());
		game.findViewById(R.id.game_hint_button).performClick();
		assertEquals("ا", text(game, R.id.game_hint));
		assertEquals("2|2", DataFile.read());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("اكسب النقاط"));
	}

	@Test
	public void lastLevelAnsweredFinishesTheGame() throws Exception {
		// Level 20 is the last. Answering it writes 21, which showLevel finds past the data, so
		// the game ends with a toast.
		DataFile.write("20|10");
		TheGame game = answer(Robolectric.setupActivity(TheGame.class), "الفهد");
		assertEquals("21|10", DataFile.read());
		assertTrue(game.isFinishing());
		assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
	}
}
