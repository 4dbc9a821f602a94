/*
 * Runs one word-guessing level at a time from two sources: the level XML, parsed once in onCreate
 * into mGroupList, and the progress file, which showLevel rereads every time. showLevel sets the
 * shared fields level, coins, answer and shown, and the check and hint listeners then use them.
 * Both listeners write the file before anything reads it again. The listeners are attached before
 * the first showLevel, and showLevel may finish the activity instead of showing a level.
 */
package com.ixtera.wasla.free;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

/**
 * Plays the stored level. thewords.dat holds "level|coins"; level L is level (L-1) % 10 of group
 * (L-1) / 10 of assets/LevelData.xml. A right answer moves the stored level on, and a hint spends
 * coins to show one more letter of the answer.
 */
public class TheGame extends Activity {
	TextView txtlevel, txtcoins, txtclue, txthint;
	EditText edtanswer;
	Button btncheck, btnhint;
	ArrayList<LevelGroup> mGroupList = new ArrayList<LevelGroup>();
	/**
	 * showLevel sets these from the file and the level data. shown counts how many leading letters
	 * of answer the hint displays and is reset to 0 for each level.
	 */
	private int level, coins, shown;
	private String answer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.the_game);
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"font/arabicLight.otf");
		txtlevel = (TextView) findViewById(R.id.game_level);
		txtcoins = (TextView) findViewById(R.id.game_coins);
		txtclue = (TextView) findViewById(R.id.game_clue);
		txthint = (TextView) findViewById(R.id.game_hint);
		edtanswer = (EditText) findViewById(R.id.game_answer);
		btncheck = (Button) findViewById(R.id.game_check);
		btnhint = (Button) findViewById(R.id.game_hint_button);
		txtlevel.setTypeface(custom_font);
		txtcoins.setTypeface(custom_font);
		txtclue.setTypeface(custom_font);
		txthint.setTypeface(custom_font);
		edtanswer.setTypeface(custom_font);
		btncheck.setTypeface(custom_font);
		btnhint.setTypeface(custom_font);

		try {
			LevelSAXParserHandler myXMLHandler = new LevelSAXParserHandler();
			SAXParserFactory.newInstance().newSAXParser()
					.parse(getAssets().open("LevelData.xml"), myXMLHandler);
			// This runs only when the whole parse succeeds; otherwise mGroupList stays the empty
			// list it started as.
			mGroupList = myXMLHandler.getGroupList();
		} catch (Exception e) {
			// With no levels read, showLevel finds none left and closes the screen.
			e.printStackTrace();
		}

		btncheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// trim lets spaces around the guess pass, so " القاهرة " matches. Apart from that,
				// the comparison is exact.
				String guess = edtanswer.getText().toString().trim();
				if (guess.length() == 0)
					Toast.makeText(TheGame.this, "اكتب الإجابة أولا",
							Toast.LENGTH_SHORT).show();
				else if (!guess.equals(answer))
					Toast.makeText(TheGame.this, "إجابة خاطئة، حاول مرة أخرى",
							Toast.LENGTH_SHORT).show();
				else {
					// Coins carry over unchanged, so 1|10 becomes 2|10. The new level is written
					// first and showLevel then reads it back, which keeps the file and the screen
					// in step.
					writeData((level + 1) + "|" + coins);
					showLevel();
				}
			}
		});
		btnhint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The price is read from a string resource and parsed on every click. In the
				// tests, 2|7 becomes 2|2, which shows a cost of 5.
				int cost = Integer.parseInt(getString(R.string.how_much_for_hint_coins));
				if (coins < cost)
					Toast.makeText(TheGame.this,
							"نقاطك لا تكفي، اكسب النقاط من القائمة الرئيسية",
							Toast.LENGTH_LONG).show();
				else if (shown < answer.length()) {
					coins = coins - cost;
					shown++;
					txthint.setText(answer.substring(0, shown));
					txtcoins.setText("النقاط " + coins);
					// The spent coins are saved at once, so leaving the screen keeps them. The
					// level part of the file is unchanged.
					writeData(level + "|" + coins);
				}
			}
		});

		showLevel();
	}

	/**
	 * Shows the level that thewords.dat holds, or finishes when the level data has none left.
	 */
	private void showLevel() {
		// The file must hold "level|coins" with both parts numeric. split takes a regex, so the
		// bar is escaped.
		String[] data = readData().split("\\|");
		level = Integer.parseInt(data[0]);
		coins = Integer.parseInt(data[1]);
		// There are ten levels per group, counted from 1. For example, level 12 gives g = 1 and l
		// = 1, which is the second level of the second group.
		int g = (level - 1) / 10;
		int l = (level - 1) % 10;
		// The second test covers a group with fewer than ten levels. With the two groups of ten
		// that the tests use, level 21 gives g = 2, which is past the list, so the screen
		// finishes.
		if (g >= mGroupList.size() || l >= mGroupList.get(g).answers.size()) {
			Toast.makeText(this, "أحسنت! أنهيت كل المراحل", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		answer = mGroupList.get(g).answers.get(l);
		// Each level starts with no letters shown and with the hint and answer fields cleared.
		shown = 0;
		txtlevel.setText("المرحلة " + level);
		txtcoins.setText("النقاط " + coins);
		txtclue.setText(mGroupList.get(g).clues.get(l));
		txthint.setText("");
		edtanswer.setText("");
	}

	// The file holds one line, "level|coins"; "" when it cannot be read, null when it is empty.
	private String readData() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					openFileInput("thewords.dat")));
			String data = reader.readLine();
			reader.close();
			return data;
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * MODE_PRIVATE replaces the whole file on each write. A failed write only shows a toast, and
	 * the game carries on.
	 */
	private void writeData(String data) {
		try (FileOutputStream out = openFileOutput("thewords.dat", Context.MODE_PRIVATE)) {
			out.write(data.getBytes());
		} catch (IOException e) {
			Toast.makeText(this, R.string.write_failed, Toast.LENGTH_LONG).show();
		}
	}
}
