/*
 * Shows a grid of level groups built from LevelData.xml in assets. Each group is marked unlocked
 * or locked, with stars based on the level stored in thewords.dat. onResume reads the level,
 * stores it minus one in lvl, works out which group holds the current progress, then reparses the
 * XML and sets a fresh adapter. Tapping an unlocked cell starts TheGame and plays a click sound if
 * sound is enabled.
 */
package com.ixtera.wasla.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class LevelGroupActivity extends Activity {
	/**
	 * This is the grid index of the group holding the current progress. getView gives that cell
	 * partial stars, fills every earlier cell, and leaves later cells blank.
	 */
	private int group = 0;
	GridView mGridview;
	ArrayList<LevelGroup> mGroupList;
	private int shortSound;
	TextView txtlevel;
	private String lvl = "0";

	ImageButton btnback;
	SoundPool sounds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_group_level);
		final AdView adView = (AdView) findViewById(R.id.adView); // adView
																	// defined
																	// in layout
																	// xml file
		adView.loadAd(new AdRequest.Builder().build());
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.GONE);

			}
		});
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"font/arabicLight.otf");
		txtlevel = (TextView) findViewById(R.id.txtview1);
		txtlevel.setTypeface(custom_font);
		mGridview = (GridView) findViewById(R.id.gridView1);
		btnback = (ImageButton) findViewById(R.id.button1);
		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LevelGroupActivity.this.onBackPressed();

			}
		});

		// The pool is created here, before the grid can be tapped, because the item click listener
		// plays through it.
		initSounds();

		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Here lvl holds the stored level minus one (set in onResume), so lvl + 1 is the
				// stored level again. For example, stored 15 gives g = 1, so positions 0 and 1 open.
				// This rule must match getView.
				int g = (Integer.parseInt(lvl) + 1) / 10;
				if (position <= g) {

					Intent intgame = new Intent(LevelGroupActivity.this,
							TheGame.class);
					startActivity(intgame);
					playSound(shortSound);
				}

			}
		});

	}

	private void initSounds() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Up to 4 sounds can play at once on the music stream, which matches the stream the volume
		// keys control after the call above.
		sounds = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

		shortSound = sounds.load(this, R.raw.shortclick, 1);

	}

	private void playSound(int i) {
		// A new EarnCoin is made on each call to read the sound setting. Playback uses full volume
		// on both channels, no loop and normal rate.
		if (new EarnCoin(this).isSoundEnabled())
			sounds.play(i, 1, 1, 0, 0, 1);

	}

	@Override
	protected void onDestroy() {
		// After release the pool can no longer play sounds, so this runs only as the activity is
		// destroyed.
		sounds.release();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Example: a stored level of 21 gives lvl 20 and group 2, which the multiple-of-ten check
		// drops to 1. A stored 15 gives lvl 14 and group 1. A stored 1 gives lvl 0 and group -1,
		// so no cell gets partial stars.
		lvl = readData().split("\\|")[0];
		lvl = String.valueOf(Integer.parseInt(lvl) - 1);
		group = Integer.parseInt(lvl) / 10;
		
		if (Integer.parseInt(lvl) % 10 == 0)
			group = group-1;

		TextView level_count = (TextView) findViewById(R.id.level_count);
		level_count.setText(lvl);
		// Parsing again on every resume rebuilds the adapter, so the cells reflect the latest lvl
		// and group.
		parseXML();

	}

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

	/**
	 * The handler collects groups from the SAX events. Any exception is printed and the current
	 * adapter is kept. An empty list also leaves the adapter unchanged.
	 */
	private void parseXML() {
		AssetManager assetManager = getBaseContext().getAssets();

		try {
			InputStream is = assetManager.open("LevelData.xml");

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			XMLReader xr = sp.getXMLReader();
			LevelSAXParserHandler myXMLHandler = new LevelSAXParserHandler();
			xr.setContentHandler(myXMLHandler);

			InputSource inStream = new InputSource(is);

			xr.parse(inStream);

			mGroupList = myXMLHandler.getGroupList();
			if (mGroupList.size() > 0) {
				CustomAdapter adapter = new CustomAdapter(mGroupList);
				mGridview.setAdapter(adapter);
			}
			is.close();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * getView reads lvl and group from the enclosing activity, so cells reflect whatever onResume
	 * last computed.
	 */
	class CustomAdapter extends BaseAdapter {

		ArrayList<LevelGroup> mGroupList;

		public CustomAdapter(ArrayList<LevelGroup> mGroupList) {
			this.mGroupList = mGroupList;

		}

		@Override
		public int getCount() {

			return mGroupList.size();
		}

		@Override
		public LevelGroup getItem(int position) {

			return mGroupList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Each new cell is inflated once, and its child views are cached in the tag so
			// recycled cells skip findViewById.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.levelgroup_items, parent, false);
				holder = new ViewHolder();
				holder.group_image = (FrameLayout) convertView
						.findViewById(R.id.group_image);
				holder.star_root = (LinearLayout) convertView
						.findViewById(R.id.star_root);
				holder.group_number = (TextView) convertView
						.findViewById(R.id.group_number);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// Unlocked cells show position + 1 with the count background. Locked cells blank the
			// number. For example, lvl "14" gives g = 1, so the first two cells are unlocked.
			int g = (Integer.parseInt(lvl) + 1) / 10;
			if (position <= g) {
				holder.group_number.setText("" + (position + 1));
				holder.group_image
						.setBackgroundResource(R.drawable.groupl_count_bg);
			} else {
				holder.group_image
						.setBackgroundResource(R.drawable.groupl_locked_bg);
				holder.group_number.setText("");
			}
			// A recycled row may still show another group's stars, so every star starts blank.
			for (int i = 0; i < holder.star_root.getChildCount(); i++) {
				((ImageView) holder.star_root.getChildAt(i))
						.setBackgroundResource(R.color.star_blank);
			}
			// The stars for the current group come from s = lvl / 2, drawing s % 5 of them. For
			// example, lvl 13 gives s = 6 and 1 star, lvl 14 gives s = 7 and 2 stars, and lvl 20
			// gives s = 10, which fills every star. star_root must hold at least four children,
			// all of them ImageViews.
			if (position == group) {
				if (Integer.parseInt(lvl) % 2 == 1) {
					int s = Integer.parseInt(lvl) / 2;
					for (int i = 0; i < s % 5; i++) {
						((ImageView) holder.star_root.getChildAt(i))
								.setBackgroundResource(R.drawable.star_colored);
					}

				} else {
					int s = Integer.parseInt(lvl) / 2;
					if (s % 5 == 0)
						for (int i = 0; i < holder.star_root.getChildCount(); i++) {
							((ImageView) holder.star_root.getChildAt(i))
									.setBackgroundResource(R.drawable.star_colored);
						}
					else
						for (int i = 0; i < s % 5; i++) {
							((ImageView) holder.star_root.getChildAt(i))
									.setBackgroundResource(R.drawable.star_colored);
						}
				}
			} else if (position < group) {
				// Groups before the current one are complete, so every star is drawn colored.
				for (int i = 0; i < holder.star_root.getChildCount(); i++) {
					((ImageView) holder.star_root.getChildAt(i))
							.setBackgroundResource(R.drawable.star_colored);
				}
			}
			return convertView;
		}

		/**
		 * Holds the three child views of one grid cell so they can be reused when the cell is
		 * recycled.
		 */
		class ViewHolder {
			private TextView group_number;
			private LinearLayout star_root;
			private FrameLayout group_image;

		}

	}

}
