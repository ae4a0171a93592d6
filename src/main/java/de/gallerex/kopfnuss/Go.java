/*
 * Android screen for one game round. It reads kind, level and scores from the starting Intent and,
 * after Start, shows a task from Aufgaben. On Enter it checks the typed answer, adds points and
 * fetches the next task. A Timer posts a message every 250 ms so the handler can cycle the
 * high-score text colour on the UI thread. The Ok button saves last score and high score through
 * UserData and returns to MainActivity, while Teilen shares the score as plain text.
 */
package de.gallerex.kopfnuss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class Go extends Activity implements View.OnClickListener, View.OnTouchListener {
	private RelativeLayout layout;
	private EditText userAntwort;
	private TextView hiScoreText;
	private TextView hiScoreWert;
	private TextView lastScoreText;
	private TextView lastScoreWert;
	private TextView actualScoreText;
	private TextView actualScoreWert;
	/**
	 * Running score, re-read from the text of actualScoreWert on each correct answer, so that view
	 * must hold a number.
	 */
	private Integer score = 0;
	private Integer art;
	private Integer hiScore;
	private Integer lastScore;
	private Integer level;
	private TextView artText;
	private TextView levelText;
	private TextView aufgabenText;
	private ImageButton imageButtonStart;
	private ImageButton imageButtonOk;
	private ImageButton imageButtonTeilen;
	private Vibrator vib;
	private SoundPool soundPool;
	private int hahaSoundID;
	private int beepSoundID;
	/**
	 * Set by the SoundPool load callback once a sample has loaded, and checked before every play
	 * call.
	 */
	boolean loaded = false;
	private String antwort;
	private String saveText;
	private int turn = 0;
	/**
	 * Direction flags per colour channel: true counts up, false counts down.
	 */
	private boolean radd = true;
	private boolean gadd = true;
	private boolean badd = true;
	/**
	 * Channel values kept already shifted into place (red in units of 0x10000, green in units of
	 * 0x100), so summing them gives an RGB value.
	 */
	private int red;
	private int green;
	private int blue;
	private int color1;
	private Timer timer;
	/**
	 * Current task from Aufgaben: index 0 is the text, 1 the expected result, 2 the points.
	 */
	Object[] duty = new Object[3];

	/**
	 * Runs on the UI thread for each timer message and moves each channel one step, bouncing
	 * between its bounds.
	 */
	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each channel uses its own up and down step (red +7/-3, green +5/-7, blue +3/-5), so
			// the three drift out of phase.
			if (radd) {
				red = red + (7 * 0x10000);

			} else {
				red = red - (3 * 0x10000);
			}

			if (gadd) {
				green = green + (5 * 0x100);

			} else {
				green = green - (7 * 0x100);
			}
			if (badd) {
				blue = blue + 3;

			} else {
				blue = blue - 5;
			}

			// Overshoot is clamped and the direction flips: red at 252 plus 7 gives 259, which
			// becomes 255 and then starts counting down.
			if (red > 0xff0000) {
				radd = false;
				red = 0xff0000;
			}
			if (green > 0xff00) {
				gadd = false;
				green = 0xff00;
			}
			if (blue > 0xff) {
				badd = false;
				blue = 0xff;
			}
			// Lower bounds are 1 for red and green and 0 for blue, and the direction flips back to
			// counting up.
			if (red < 0x10000) {
				radd = true;
				red = 0x10000;
			}
			if (green < 0x100) {
				gadd = true;
				green = 0x100;
			}
			if (blue < 0) {
				badd = true;
				blue = 0;
			}
			color1 = red + green + blue;
			// Adding 0xff000000 makes the colour fully opaque, since setTextColor takes ARGB.
			hiScoreWert.setTextColor(0xff000000 + color1);

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_go);
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The timer thread must not touch views, so it only posts a message, and the handler
		// changes the colour on the UI thread. onDestroy cancels the timer.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				messageHandler.sendEmptyMessage(0);
			}
		}, 0, 250); // schedule every 250 ms

		// Lets the volume keys control the music stream, which both sounds play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Up to 10 streams may play at once.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundPool
				.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool,
							int sampleId, int status) {
						loaded = true;
					}
				});
		// Loading runs asynchronously, and loaded turns true only when the callback fires.
		hahaSoundID = soundPool.load(this, R.raw.haha, 1);
		beepSoundID = soundPool.load(this, R.raw.beep, 1);
		vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		layout = findViewById(R.id.rl);
		layout.requestFocus();
		hiScoreText = findViewById(R.id.textView1);
		hiScoreWert = findViewById(R.id.textView2);
		lastScoreText = findViewById(R.id.textView3);
		lastScoreWert = findViewById(R.id.textView4);
		actualScoreText = findViewById(R.id.textView5);
		actualScoreWert = findViewById(R.id.textView6);
		artText = findViewById(R.id.textView7);
		levelText = findViewById(R.id.textView9);
		aufgabenText = findViewById(R.id.textView10);
		imageButtonStart = findViewById(R.id.imageButton1);
		imageButtonOk = findViewById(R.id.imageButton2);
		imageButtonTeilen = findViewById(R.id.imageButton3);

		userAntwort = findViewById(R.id.editText1);
		userAntwort.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean hook = false;
				// if enter is pressed start calculating
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					hook = true;
					antwort = userAntwort.getText().toString();
					// The typed text must equal the decimal form of the result, including a
					// leading minus sign, as in "-35". Empty input is rejected.
					if (antwort.equals(String.valueOf(duty[1]))
							&& userAntwort.getText().toString().length() != 0) {
						score = Integer.valueOf(actualScoreWert.getText()
								.toString());
						score = score + (Integer) duty[2];
						actualScoreWert.setText(String.valueOf(score));
						// The high score is raised as soon as the running score passes it, so the
						// share text and the saved data see the new value.
						if (score > hiScore) {
							hiScore = score;
							hiScoreWert.setText(String.valueOf(hiScore));
						}
						userAntwort.setText("");
						// A correct answer fetches the next task at once with the same kind and
						// level.
						Aufgaben aufgaben = new Aufgaben();
						duty = aufgaben.getAufgabe(art, level);
						aufgabenText.setText((String) duty[0]);
						AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						float actualVolume = audioManager
								.getStreamVolume(AudioManager.STREAM_MUSIC);
						float maxVolume = audioManager
								.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						// Scales playback by the current share of maximum volume: 10 of 15 gives
						// about 0.67, and a wrong answer divides that by 10 to about 0.067.
						float volume = actualVolume / maxVolume;
						if (loaded) {
						soundPool.play(beepSoundID, volume, volume, 1, 0, 1.75f);
						}
					} else {
						AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						float actualVolume = audioManager
								.getStreamVolume(AudioManager.STREAM_MUSIC);
						float maxVolume = audioManager
								.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
						float volume = actualVolume / maxVolume;
						volume = volume / 10;
						if (loaded) {
							soundPool.play(hahaSoundID, volume, volume, 1, 0, 1.25f);
						}
					}
				}
				// Only Enter key-down events are consumed; all other keys reach the EditText
				// normally.
				return hook;
			}
		});

		imageButtonStart.setOnClickListener(this);
		imageButtonStart.setOnTouchListener(this);
		imageButtonOk.setOnClickListener(this);
		imageButtonOk.setOnTouchListener(this);
		imageButtonTeilen.setOnClickListener(this);
		imageButtonTeilen.setOnTouchListener(this);

		lastScoreText.setShadowLayer(5, 15, 15, 0xaaaaaaaa);
		lastScoreWert.setShadowLayer(5, 15, 15, 0xaaaaaaaa);
		hiScoreText.setShadowLayer(5, 15, 15, 0xaaaaaaaa);
		hiScoreWert.setShadowLayer(5, 15, 15, 0xaaaaaaaa);
		actualScoreText.setShadowLayer(5, 15, 15, 0xaaaaaaaa);
		actualScoreWert.setShadowLayer(5, 15, 15, 0xaaaaaaaa);

		Intent intent = getIntent();
		// Missing extras default to kind 1, level 1 and scores of 0.
		art = intent.getIntExtra("ART", 1);
		hiScore = intent.getIntExtra("HISCORE", 0);
		lastScore = intent.getIntExtra("LASTSCORE", 0);
		level = intent.getIntExtra("LEVEL", 1);

		lastScoreWert.setText(lastScore.toString());
		hiScoreWert.setText(hiScore.toString());
		if (art == 1)
			artText.setText(R.string.art_1);
		if (art == 2)
			artText.setText(R.string.art_2);
		if (art == 3)
			artText.setText(R.string.art_3);

		if (level == 1)
			levelText.setText(R.string.level_1);
		if (level == 2)
			levelText.setText(R.string.level_2);
		if (level == 3)
			levelText.setText(R.string.level_3);

	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops messages that would restyle views after the screen is gone,
		// and release frees the loaded sounds.
		timer.cancel();
		soundPool.release();
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Any button press vibrates for 30 ms, and each button swaps to its pressed image until
		// release.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			vib.vibrate(30);
		}
		if (v == imageButtonStart) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				imageButtonStart.setImageResource(R.drawable.button_start_neg);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				imageButtonStart.setImageResource(R.drawable.button_start);
			}
		}

		if (v == imageButtonOk) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				imageButtonOk
						.setImageResource(R.drawable.button_okesreicht_neg);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				imageButtonOk.setImageResource(R.drawable.button_okesreicht);
			}
		}

		if (v == imageButtonTeilen) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				imageButtonTeilen.setImageResource(R.drawable.teilen_neg);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				imageButtonTeilen.setImageResource(R.drawable.teilen);
			}
		}

		// Returning false leaves the event unconsumed, so onClick still fires.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Start shows the first task, hides itself and reveals the answer field plus the Share and
		// Ok buttons.
		if (v == imageButtonStart) {
			Aufgaben aufgaben = new Aufgaben();
			duty = aufgaben.getAufgabe(art, level);
			aufgabenText.setText((String) duty[0]);
			userAntwort.setVisibility(EditText.VISIBLE);
			imageButtonStart.setVisibility(ImageButton.INVISIBLE);
			imageButtonTeilen.setVisibility(ImageButton.VISIBLE);
			imageButtonOk.setVisibility(ImageButton.VISIBLE);
		}

		if (v == imageButtonTeilen) {
			// Opens the system chooser with a plain-text message that contains the current score.
			Intent n = new Intent(android.content.Intent.ACTION_SEND);
			n.setType("text/plain");
			n.putExtra(
					Intent.EXTRA_TEXT,
					"Yessss...\n" + "ich habe " + score
							+ " Punkte in 'Kopfnuss' erreicht!\n"
							+ "'Das Spiel fuer Schlaukoepfe!");
			n.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Kopfnuss, nur fuer kluge Koepfe!");
			Intent chooser = Intent
					.createChooser(n, "Wer");
			startActivity(chooser);
		}

		if (v == imageButtonOk) {
			// The saved text has the form "<LASTSCORE=n>\n<HISCORE=m>\n".
			saveText = "<LASTSCORE=" + score + ">\n" + "<HISCORE="
					+ hiScore + ">\n";
			UserData.saveLastScoreHiScore(saveText);
			Intent myIntent = new Intent(getApplicationContext(),
					MainActivity.class);
			myIntent.putExtra("HISCORE", hiScore);
			myIntent.putExtra("LASTSCORE", score);
			// finish ends this screen, and MainActivity is started with the scores as extras.
			finish();
			startActivity(myIntent);
		}
	}

}
