/*
 * Shows a screen where each of seven buttons awards coins once and then opens a link or a share
 * request. Progress lives in the private file thewords.dat as one "level|coins" string. onCreate
 * creates the file with "1|10" if it is absent, then loads both parts into lvl and coins. Each
 * click handler adds its reward to coins, rewrites the whole record, disables its button and
 * records a flag under a string key. onResume reads those flags back with the same keys to decide
 * which buttons stay enabled.
 */
package com.ixtera.wasla.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class EarnCoinActivity extends Activity {
	ImageButton btnback;
	TextView txtcoin, txttitle;
	/**
	 * Both values are kept as strings. Every handler parses them to int and writes them back
	 * together, so the file always holds both parts.
	 */
	private String lvl = "0";
	private String coins = "0";
	Button btninsta, btntwitter, btnfb, btnyoutube, btnshareapp, btnmoreapp,
			btnwebsite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.earn_coin);
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"font/arabicLight.otf");
		final AdView adView = (AdView) findViewById(R.id.adView); // adView
																	// defined
																	// in layout
																	// xml file
		adView.loadAd(new AdRequest.Builder().build());
		// The banner is shown only once an ad arrives. On failure it is set to GONE so it takes up
		// no layout space.
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.GONE);

			}
		});

		// The layout ids do not follow the field order: button1 is btnfb and button4 is btninsta.
		// Keep this mapping if the layout changes.
		btninsta = (Button) findViewById(R.id.button4);
		btntwitter = (Button) findViewById(R.id.button2);

		btnfb = (Button) findViewById(R.id.button1);
		btnyoutube = (Button) findViewById(R.id.button3);
		btnmoreapp = (Button) findViewById(R.id.button5);
		btnwebsite = (Button) findViewById(R.id.button6);
		btnshareapp = (Button) findViewById(R.id.button7);
		btnback = (ImageButton) findViewById(R.id.button_back);
		txtcoin = (TextView) findViewById(R.id.textView1);
		txttitle = (TextView) findViewById(R.id.textView2);
		btninsta.setTypeface(custom_font);
		btntwitter.setTypeface(custom_font);

		btnfb.setTypeface(custom_font);
		btnyoutube.setTypeface(custom_font);
		btnmoreapp.setTypeface(custom_font);
		btnwebsite.setTypeface(custom_font);
		btnshareapp.setTypeface(custom_font);
		txttitle.setTypeface(custom_font);

		// setStatusBarColor exists only from API 21, so older devices skip this block and keep the
		// default status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();

			// let the window draw the system bar background:
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			// set color
			window.setStatusBarColor(Color.parseColor("#ff12a4a7"));
		}
		txttitle.setText("كسب النقاط");

		// On first run there is no record, so the player starts at level 1 with 10 coins.
		if (!fileExist()) {
			writeData("1|" + 10);

		}
		// split takes a regex, so the pipe is escaped. Index 1 requires the record to contain a
		// '|'. readData runs once for each part and reads the file again each time.
		lvl = readData().split("\\|")[0];
		coins = readData().split("\\|")[1];
		// A negative saved count is shown as 0. The file itself keeps the negative value until the
		// next write.
		if (Integer.parseInt(coins) < 0)
			coins = "0";
		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EarnCoinActivity.this.onBackPressed();

			}
		});

		// The order is: flag recorded, button disabled, coins raised, display updated, record
		// saved, link opened. The reward is saved before the link opens, so it is kept even if the
		// user never comes back. Example: coins "10" and a reward resource of "5" give "15", and
		// the file becomes "1|15". Each reward resource must parse as an integer.
		btnfb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EarnCoin.setIfEarnButtonClicked(EarnCoinActivity.this,
						"Facebook", true);
				btnfb.setEnabled(false);
				coins = "" + (Integer.parseInt(coins)
						+ Integer.parseInt(getString(R.string.how_much_for_facebook_coins)));
				txtcoin.setText(coins);
				// The level goes through parseInt unchanged, so only the coin part of the record
				// changes.
				writeData(Integer.parseInt(lvl) + "|"
						+ Integer.parseInt(coins));
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.facebook_link)));
				startActivity(intent);

			}
		});
		// This handler repeats the Facebook sequence under the key "twitter". Keys are
		// case-sensitive and must match the ones onResume checks exactly.
		btntwitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EarnCoin.setIfEarnButtonClicked(EarnCoinActivity.this,
						"twitter", true);
				btntwitter.setEnabled(false);
				coins = "" + (Integer.parseInt(coins)
						+ Integer.parseInt(getString(R.string.how_much_for_twitter_coins)));
				txtcoin.setText(coins);
				writeData(Integer.parseInt(lvl) + "|"
						+ Integer.parseInt(coins));
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.twitter_link)));
				startActivity(intent);

			}
		});
		btninsta.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EarnCoin.setIfEarnButtonClicked(EarnCoinActivity.this,
						"insta", true);
				btninsta.setEnabled(false);
				coins = "" + (Integer.parseInt(coins)
						+ Integer.parseInt(getString(R.string.how_much_for_insta_coins)));
				txtcoin.setText(coins);
				writeData(Integer.parseInt(lvl) + "|"
						+ Integer.parseInt(coins));
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.insta_link)));
				startActivity(intent);

			}
		});
		btnyoutube.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EarnCoin.setIfEarnButtonClicked(EarnCoinActivity.this,
						"Youtube", true);
				btnyoutube.setEnabled(false);
				coins = "" + (Integer.parseInt(coins)
						+ Integer.parseInt(getString(R.string.how_much_for_youtube_coins)));
				txtcoin.setText(coins);
				writeData(Integer.parseInt(lvl) + "|"
						+ Integer.parseInt(coins));
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.youtube_link)));
				startActivity(intent);
			}
		});
		// The more-apps reward opens the play_more_apps resource as a view link, the same way the
		// social links are opened.
		btnmoreapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EarnCoin.setIfEarnButtonClicked(EarnCoinActivity.this,
						"MoreApp", true);
				btnmoreapp.setEnabled(false);
				coins = "" + (Integer.parseInt(coins)
						+ Integer.parseInt(getString(R.string.how_much_for_moreapp_coins)));
				txtcoin.setText(coins);
				writeData(Integer.parseInt(lvl) + "|"
						+ Integer.parseInt(coins));
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.play_more_apps)));
				startActivity(intent);
			}
		});
		btnwebsite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EarnCoin.setIfEarnButtonClicked(EarnCoinActivity.this,
						"Website", true);
				btnwebsite.setEnabled(false);
				coins = "" + (Integer.parseInt(coins)
						+ Integer.parseInt(getString(R.string.how_much_for_website_coins)));
				txtcoin.setText(coins);
				writeData(Integer.parseInt(lvl) + "|"
						+ Integer.parseInt(coins));
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.website_link)));
				startActivity(intent);

			}
		});
		// The coins are credited and saved before the send intent starts, so the reward does not
		// depend on the user actually sharing.
		btnshareapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EarnCoin.setIfEarnButtonClicked(EarnCoinActivity.this,
						"ShareApp", true);
				btnshareapp.setEnabled(false);
				coins = "" + (Integer.parseInt(coins)
						+ Integer.parseInt(getString(R.string.how_much_for_shareapp_coins)));
				txtcoin.setText(coins);
				writeData(Integer.parseInt(lvl) + "|"
						+ Integer.parseInt(coins));
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"إنضم إلى #لعبة #وصلة "
										+ getString(R.string.app_name)
										+ " متوفرة لأجهزة #أندرويد حملها على جوجل بلاي مجانا\n, \n من هنا https://play.google.com/store/apps/details?id="
										+ getPackageName());
				// With the type set to text/plain, Android offers the apps that accept plain text
				// through ACTION_SEND.
				sendIntent.setType("text/plain");
				startActivity(sendIntent);

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * This runs each time the screen returns. It refreshes the coin text and resets every button
	 * from its stored flag, so a button used earlier stays disabled.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		txtcoin.setText(coins);
		if (!EarnCoin.getIfEarnButtonClicked(this, "Facebook"))
			btnfb.setEnabled(true);
		else
			btnfb.setEnabled(false);
		if (!EarnCoin.getIfEarnButtonClicked(this, "twitter"))
			btntwitter.setEnabled(true);
		else
			btntwitter.setEnabled(false);
		if (!EarnCoin.getIfEarnButtonClicked(this, "insta"))
			btninsta.setEnabled(true);
		else
			btninsta.setEnabled(false);
		if (!EarnCoin.getIfEarnButtonClicked(this, "Youtube"))
			btnyoutube.setEnabled(true);
		else
			btnyoutube.setEnabled(false);
		if (!EarnCoin.getIfEarnButtonClicked(this, "MoreApp"))
			btnmoreapp.setEnabled(true);
		else
			btnmoreapp.setEnabled(false);
		if (!EarnCoin.getIfEarnButtonClicked(this, "Website"))
			btnwebsite.setEnabled(true);
		else
			btnwebsite.setEnabled(false);
		if (!EarnCoin.getIfEarnButtonClicked(this, "ShareApp"))
			btnshareapp.setEnabled(true);
		else
			btnshareapp.setEnabled(false);

	}

	/**
	 * This checks the same directory that openFileOutput writes to, so it reports whether
	 * writeData or an earlier run has created the record.
	 */
	public boolean fileExist() {
		File file = new File(getFilesDir() + File.separator + "thewords.dat");

		return file.exists();
	}

	/**
	 * MODE_PRIVATE replaces any existing content rather than appending. An IOException is
	 * reported to the user with a message that the data was not saved.
	 */
	private void writeData(String data) {
		try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
				openFileOutput("thewords.dat", Context.MODE_PRIVATE))) {
			outputStreamWriter.write(data);
		} catch (IOException e) {
			Toast.makeText(this, R.string.write_failed, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * All lines are joined without separators. The method returns "" when the file is missing or
	 * cannot be read, and callers then fail at split index 1. A record of "1|10" is returned as
	 * "1|10".
	 */
	private String readData() {

		String ret = "";

		try {
			InputStream inputStream = openFileInput("thewords.dat");

			if (inputStream != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();

				while ((receiveString = bufferedReader.readLine()) != null) {
					stringBuilder.append(receiveString);
				}

				inputStream.close();
				ret = stringBuilder.toString();
			}
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}

		return ret;
	}
}
