/*
 * Runs the home screen. onCreate hides the title and status bar, creates the data file
 * thewords.dat if it is absent, sets a bundled font on the labels, and gives each tap target its
 * action: start another screen, open a store link, or open a reset dialog. Every click sound goes
 * through playSound, which uses one SoundPool and the sound flag read from the EarnCoin object.
 * The pool is released in onDestroy. showAlertDialog builds the reset dialog but leaves the
 * listeners and show() to the caller, and the confirm button passes a string to writeData, which
 * overwrites the data file.
 */
package com.ixtera.wasla.free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class MainActivity extends Activity {

	TextView LetsPlay, resButton, earnButton, WorkApp;
	ImageView Sound, GooglePlayApps, RateApps;
	Context context;
	EarnCoin coin;
	LinearLayout linearPlay, linearEarn, linearRestart, linearMore;
	SoundPool sounds;
	/**
	 * Sound ID returned by SoundPool.load in initSounds and passed to playSound on each click.
	 */
	private int shortSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// This must run before setContentView, because Android throws if a window feature is
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		// The application context keeps this object from holding a reference to the activity.
		coin = new EarnCoin(getApplicationContext());
		// Writes "1|10" only when the file is missing, so an existing file is never overwritten at
		// launch.
		if (!fileExist())
			writeData("1|10");

		linearPlay = (LinearLayout) findViewById(R.id.linearplay);
		linearEarn = (LinearLayout) findViewById(R.id.linearearn);
		linearRestart = (LinearLayout) findViewById(R.id.linearrestart);
		linearMore = (LinearLayout) findViewById(R.id.linearmore);

		LetsPlay = (TextView) findViewById(R.id.letsPlay);
		GooglePlayApps = (ImageView) findViewById(R.id.img_moreapp);
		RateApps = (ImageView) findViewById(R.id.img_rateapp);
		resButton = (TextView) findViewById(R.id.resetAppButton);
		Sound = (ImageView) findViewById(R.id.sound);
		earnButton = (TextView) findViewById(R.id.earncoin);
		WorkApp = (TextView) findViewById(R.id.sendApp);

		// The rate listener reads the package name through this field, and that listener cannot
		// fire until onCreate has returned.
		context = this;

		initSounds();

		// The font is loaded once here and shared by four labels, while showAlertDialog loads it
		// again for each dialog.
		Typeface custom_font = Typeface.createFromAsset(getAssets(), "font/arabicLight.otf");
		LetsPlay.setTypeface(custom_font);
		resButton.setTypeface(custom_font);
		earnButton.setTypeface(custom_font);
		WorkApp.setTypeface(custom_font);

		// The icon starts out matching the sound flag that EarnCoin reports.
		if (coin.isSoundEnabled())
			Sound.setImageResource(R.drawable.sound);
		else
			Sound.setImageResource(R.drawable.mute);

		linearPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, LevelGroupActivity.class);
				startActivity(intent);
				playSound(shortSound);
			}
		});

		GooglePlayApps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(shortSound);
				// Opens the same URI from the play_more_apps resource as the linearMore row.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_more_apps))));
			}
		});

		RateApps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(shortSound);
				// Builds the store web link from this app's own package name.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
			}
		});

		linearRestart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(shortSound);
				Dialog dialog = showAlertDialog(getString(R.string.reset_title), getString(R.string.reset_msg), 0,
						getString(R.string.reset_yes), getString(R.string.reset_no));

				// Looks up the buttons by the same IDs that showAlertDialog labelled, so the
				// actions can be attached here.
				Button pos_btn = (Button) dialog.findViewById(R.id.dialogBtn);
				Button nag_btn = (Button) dialog.findViewById(R.id.dialogBtn2);

				pos_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						playSound(shortSound);
						// Replaces the whole data file with the point_give string resource.
						writeData(getString(R.string.point_give));
						dialog.dismiss();
					}
				});

				nag_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();

						playSound(shortSound);
					}
				});

				dialog.show();
			}
		});

		Sound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Changes the flag and the icon together, and no click sound is played for this
				// button.
				if (coin.isSoundEnabled()) {
					Sound.setImageResource(R.drawable.mute);
					coin.setStateSound(false);
				} else {
					Sound.setImageResource(R.drawable.sound);
					coin.setStateSound(true);
				}
			}
		});

		linearEarn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(shortSound);
				Intent intent = new Intent(MainActivity.this, EarnCoinActivity.class);
				startActivity(intent);
			}
		});
		
		linearMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(shortSound);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_more_apps))));
			}
		});
		

	}

	// =====================================================================
	// Initialize sounds
	// =====================================================================
	private void initSounds() {
		// While this screen is in front, the hardware volume keys adjust the music stream that the
		// pool plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Allows up to four sounds to play at once, and the last argument is the sample-rate
		// quality, which the platform ignores.
		sounds = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		shortSound = sounds.load(this, R.raw.shortclick, 1);
	}

	// =====================================================================
	// Play a certain sound
	// =====================================================================
	private void playSound(int sound) {
		// Plays at full left and right volume, priority 0, with no loop and at normal speed.
		if (coin.isSoundEnabled())
			sounds.play(sound, 1, 1, 0, 0, 1);
	}

	@Override
	protected void onDestroy() {
		// Frees the pool's native resources, so playSound must not be called after this.
		sounds.release();
		super.onDestroy();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

	// =====================================================================
	// Check if file exist
	// =====================================================================
	public boolean fileExist() {
		// This builds the same path under getFilesDir that openFileOutput writes to in writeData.
		File file = new File(getFilesDir() + File.separator + "thewords.dat");
		return file.exists();
	}

	// =====================================================================
	// Write data file
	// =====================================================================
	private void writeData(String dataStr) {
		// MODE_PRIVATE replaces the file's contents rather than appending, and try-with-resources
		// closes and flushes the writer.
		try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput("thewords.dat",
				Context.MODE_PRIVATE))) {
			outputStreamWriter.write(dataStr);
		} catch (IOException e) {
			// On a write failure the user sees a toast, and the exception is not passed on.
			Toast.makeText(this, R.string.write_failed, Toast.LENGTH_LONG).show();
		}
	}
	
	// ===========================================================================
		// Basic Dialog
		// ===========================================================================
		private Dialog showAlertDialog(String title, String msg, int icon, String positive_string, String nagative_string) {
			// Returns the dialog without showing it, so the caller must call show() after adding
			// its listeners.
			final Dialog dialog = new Dialog(MainActivity.this, R.style.dialogStyle);
			dialog.setContentView(R.layout.dialog2);

			dialog.getWindow().getDecorView().setBackgroundResource(R.drawable.dialog_bg);

			// A tap outside the dialog does not close it, but the Back key still can.
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			ImageView image = (ImageView) dialog.findViewById(R.id.dialogIcon);
			Button pos_btn = (Button) dialog.findViewById(R.id.dialogBtn);
			Button nag_btn = (Button) dialog.findViewById(R.id.dialogBtn2);
			TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
			TextView dialog_msg = (TextView) dialog.findViewById(R.id.dialog_msg);

			// An icon of 0 hides the image view, and the reset caller always passes 0.
			if (icon != 0) {
				image.setImageResource(icon);
			} else {
				image.setVisibility(View.GONE);
			}

			// A null label hides that button, and the reset caller passes labels for both buttons.
			if (positive_string == null) {
				pos_btn.setVisibility(View.GONE);
			} else {
				pos_btn.setText(positive_string);
			}
			if (nagative_string == null) {
				nag_btn.setVisibility(View.GONE);
			} else {
				nag_btn.setText(nagative_string);
			}
			dialog_title.setText(title);
			dialog_msg.setText(msg);

			// text style set...
			final String fontPath = "font/arabicLight.otf";

			Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
			dialog_title.setTypeface(tf);
			dialog_msg.setTypeface(tf);
			pos_btn.setTypeface(tf);
			nag_btn.setTypeface(tf);

			return dialog;
		}
}
