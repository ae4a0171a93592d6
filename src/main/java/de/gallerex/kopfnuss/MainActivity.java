/*
 * Shows the start screen: it loads an ad banner, reads the last and high score through UserData,
 * and lets the player pick one of three exercise kinds with image buttons. onTouch records the
 * kind in art and swaps each button's pressed image, then onClick passes art and both scores to
 * Zahlenbereich and closes this screen. A Timer posts to messageHandler every 250 ms, which shifts
 * the high-score text colour a step each time.
 */
package de.gallerex.kopfnuss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements View.OnClickListener,View.OnTouchListener {
	//1 ADD, 2 MUL, 3 QUAD
	public int art=1;
	/**
	 * Both scores come from UserData in onCreate and are only forwarded as extras here.
	 */
	public Integer lastScore=0;
	public Integer hiScore=0;
	private int color1=0;
	/**
	 * Each channel keeps its component already shifted into its byte, so after every tick red
	 * stays within 0x10000..0xFF0000, green within 0x100..0xFF00 and blue within 0..0xFF.
	 */
	private int redChannel;
	private int greenChannel;
	private int blueChannel;
	private ImageButton imageButtonADD;
	private ImageButton imageButtonMUL;
	private ImageButton imageButtonQUAD;
	private TextView hiScoreText;
	private TextView hiScoreWert;
	private TextView lastScoreText;
	private TextView lastScoreWert;
	private Vibrator vib;
	/**
	 * Direction flags: true means the matching channel is rising, false means it is falling; the
	 * clamps in handleMessage flip them.
	 */
	private boolean radd=true;
	private boolean gadd=true;
	private boolean badd=true;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
				AdView mAdView = findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);

		// Fires every 250 ms on a background thread; only posting to messageHandler keeps the
		// colour change on the UI thread. onDestroy cancels the timer.
		timer=new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				messageHandler.sendEmptyMessage(0);
			}
		}, 0,250); 

		imageButtonADD=findViewById(R.id.imageButton1);
		imageButtonMUL=findViewById(R.id.imageButton2);
		imageButtonQUAD=findViewById(R.id.imageButton3);
		imageButtonADD.setOnClickListener(this);
		imageButtonMUL.setOnClickListener(this);
		imageButtonQUAD.setOnClickListener(this);
		imageButtonADD.setOnTouchListener(this);
		imageButtonMUL.setOnTouchListener(this);
		imageButtonQUAD.setOnTouchListener(this);

		vib=(Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE); //Handle für Vibrator holen

		//Texte anzeigen!
		hiScoreText=findViewById(R.id.textView1);
		hiScoreWert=findViewById(R.id.textView2);
		lastScoreText=findViewById(R.id.textView3);
		lastScoreWert=findViewById(R.id.textView4);
		lastScoreText.setShadowLayer(5, 15, 15, 0xAAAAAAAA);
		lastScoreWert.setShadowLayer(5, 15, 15, 0xAAAAAAAA);
		hiScoreText.setShadowLayer(5, 15, 15, 0xAAAAAAAA);
		hiScoreWert.setShadowLayer(5, 15, 15, 0xAAAAAAAA);
		// Index 0 is the last score and index 1 the high score; both are 0 when the file is
		// missing or holds no matching line.
		int [] scores=UserData.readLastScoreHiScore();
		lastScore=scores[0];
		hiScore=scores[1];
		lastScoreWert.setText(lastScore.toString());
		hiScoreWert.setText(hiScore.toString());

	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Vibrates for 30 ms on every press, before the touched button is identified.
		if (event.getAction()==MotionEvent.ACTION_DOWN)
			vib.vibrate(30);
		if (v==imageButtonADD) {
			art=1;
			if (event.getAction()==MotionEvent.ACTION_DOWN)
				imageButtonADD.setImageResource(R.drawable.button_add_neg);
			if (event.getAction()==MotionEvent.ACTION_UP)
				imageButtonADD.setImageResource(R.drawable.button_add);
		}
		if (v==imageButtonMUL) {
			art=2;
			if (event.getAction()==MotionEvent.ACTION_DOWN)
				imageButtonMUL.setImageResource(R.drawable.button_mul_neg);
			if (event.getAction()==MotionEvent.ACTION_UP)
				imageButtonMUL.setImageResource(R.drawable.button_mul);
		}
		if (v==imageButtonQUAD) {
			art=3;
			if (event.getAction()==MotionEvent.ACTION_DOWN)
				imageButtonQUAD.setImageResource(R.drawable.button_quad_neg);
			if (event.getAction()==MotionEvent.ACTION_UP)
				imageButtonQUAD.setImageResource(R.drawable.button_quad);
		}

		// Returning false leaves the event unconsumed, so the button's own click handling still
		// runs and onClick fires after ACTION_UP, by which time art holds the touched button's
		// kind.
		return false;
	}

	//Bei Klick auf einen Button
	@Override
	public void onClick(View v) {
		Intent myIntent = new Intent(getApplicationContext(),Zahlenbereich.class);
		myIntent.putExtra("ART",art);
		// hiScore and lastScore are Integer, so these two calls pick the Serializable overload;
		// Zahlenbereich's getIntExtra still reads them back as ints.
		myIntent.putExtra("HISCORE", hiScore);
		myIntent.putExtra("LASTSCORE", lastScore);
		// Finishing first keeps the start screen off the back stack, so going back from the next
		// screen does not return here.
		MainActivity.this.finish();
		startActivity(myIntent);

	}

	//MessageHandler für Zeitsteuerung der Textfarbe des HiScore-Werts
	public Handler messageHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			// Red rises by 0x70000 per tick: starting from 0, it reaches 0xFC0000 after 36 ticks
			// and 0x1030000 on the 37th, which the clamp below cuts to 0xFF0000 before turning it
			// downward by 0x30000 per tick.
			if(radd)redChannel+=0x70000;
			else redChannel-=0x30000; 
			if(gadd)greenChannel+=0x500;
			else greenChannel-=0x700;
			if(badd)blueChannel+=0x3;
			else blueChannel-=0x5;

			// Upper clamps cap each channel at its byte maximum and switch it to falling.
			if(redChannel>0xFF0000){radd=false;redChannel=0xFF0000;}
			if(greenChannel>0xFF00){gadd=false;greenChannel=0xFF00;}
			if(blueChannel>0xFF){badd=false;blueChannel=0xFF;}

			// Lower clamps stop each channel at its floor and switch it back to rising; red
			// falling from 0x30000 to 0 is raised to 0x10000.
			if(redChannel<0x10000){radd=true;redChannel=0x10000;}
			if(greenChannel<0x100){gadd=true;greenChannel=0x100;}
			if(blueChannel<0x0){badd=true;blueChannel=0x0;}

			// The channels occupy separate bytes, so adding them combines them, e.g. 0xFF0000 +
			// 0x500 + 0x3 = 0xFF0503.
			color1=redChannel+greenChannel+blueChannel;

			// Adding 0xFF000000 sets the alpha byte to full, so the text is always opaque.
			hiScoreWert.setTextColor(0xFF000000+color1);
		}
	};


}
