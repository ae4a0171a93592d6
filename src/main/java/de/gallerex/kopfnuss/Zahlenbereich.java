/*
 * Shows the second screen, where the player picks a difficulty level after choosing an exercise
 * kind. onCreate reads art and both scores from the intent, shows them and the instruction image
 * for that kind. onTouch sets level from the touched button and swaps its pressed image, then
 * onClick passes art, scores and level to Go and closes this screen. As on the start screen, a
 * Timer posts to messageHandler every 250 ms to cycle the high-score text colour.
 */
package de.gallerex.kopfnuss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class Zahlenbereich extends Activity implements View.OnClickListener,View.OnTouchListener {

	private TextView hiScoreText;
	private TextView hiScoreWert;
	private TextView lastScoreText;
	private TextView lastScoreWert;
	private Integer lastScore;
	private Integer hiScore;
	/**
	 * Read once from the intent in onCreate and forwarded to Go.
	 */
	private Integer art;	//ADD 1, MUL 2, QUAD 3
	/**
	 * Null until a button is touched; onTouch sets it to 1, 2 or 3 before onClick runs.
	 */
	private Integer level;
	private Vibrator vib;
	private ImageButton imageButtonANF;
	private ImageButton imageButtonKOE;
	private ImageButton imageButtonPRO;
	private ImageView message;
	/**
	 * The next three fields hold the colour state, with the same ranges and steps as on the start
	 * screen.
	 */
	private int turn=0;

	private int color1=0;
	private int redChannel;
	private int greenChannel;
	private int blueChannel;
	private boolean radd=true;
	private boolean gadd=true;
	private boolean badd=true;
	public int raum=10;
	private Timer timer;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zahlenbereich);

		//Timer für die Textfarbe des HiScore-Werts
		timer=new Timer();
		// Fires every 250 ms on a background thread; posting to messageHandler moves the colour
		// update to the UI thread. onDestroy cancels the timer.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				messageHandler.sendEmptyMessage(0);
			}
		}, 0,250); 

		imageButtonANF=findViewById(R.id.imageButton1);
		imageButtonKOE=findViewById(R.id.imageButton2);
		imageButtonPRO=findViewById(R.id.imageButton3);
		imageButtonANF.setOnClickListener(this);
		imageButtonKOE.setOnClickListener(this);
		imageButtonPRO.setOnClickListener(this);
		imageButtonANF.setOnTouchListener(this);
		imageButtonKOE.setOnTouchListener(this);
		imageButtonPRO.setOnTouchListener(this);

		vib=(Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE); //Handle für Vibrator holen

		//Texte anzeigen!
		hiScoreText=findViewById(R.id.textView1);
		hiScoreWert=findViewById(R.id.textView2);
		lastScoreText=findViewById(R.id.textView3);
		lastScoreWert=findViewById(R.id.textView4);
		message=findViewById(R.id.imageView1);
		
		//Shadows eintragen
		lastScoreText.setShadowLayer(5, 15, 15, 0xAAAAAAAA);
		lastScoreWert.setShadowLayer(5, 15, 15, 0xAAAAAAAA);
		hiScoreText.setShadowLayer(5, 15, 15, 0xAAAAAAAA);
		hiScoreWert.setShadowLayer(5, 15, 15, 0xAAAAAAAA);

		// The defaults of 1 and 0 apply when the screen is started without these extras.
		art = this.getIntent().getIntExtra("ART",1);
		hiScore = this.getIntent().getIntExtra("HISCORE",0);
		lastScore = this.getIntent().getIntExtra("LASTSCORE",0);
		lastScoreWert.setText(lastScore.toString());
		hiScoreWert.setText(hiScore.toString());
		
		//Anweisung einbinden
		if (art==1) message.setImageResource(R.drawable.message_add);
		if (art==2) message.setImageResource(R.drawable.message_mul);
		if (art==3) message.setImageResource(R.drawable.message_quad);

	}



	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Vibrates for 30 ms on every press, whichever button it is.
		if (event.getAction()==MotionEvent.ACTION_DOWN)
			vib.vibrate(30);
		if (v==imageButtonANF) {
			level=1;
			if (event.getAction()==MotionEvent.ACTION_DOWN)
				imageButtonANF.setImageResource(R.drawable.button_anfaenger_neg);
			if (event.getAction()==MotionEvent.ACTION_UP)
				imageButtonANF.setImageResource(R.drawable.button_anfaenger);
		}
		if (v==imageButtonKOE) {
			level=2;
			if (event.getAction()==MotionEvent.ACTION_DOWN)
				imageButtonKOE.setImageResource(R.drawable.button_koenner_neg);
			if (event.getAction()==MotionEvent.ACTION_UP)
				imageButtonKOE.setImageResource(R.drawable.button_koenner);
		}
		if (v==imageButtonPRO){
			level=3;
			if (event.getAction()==MotionEvent.ACTION_DOWN)
				imageButtonPRO.setImageResource(R.drawable.button_profi_neg);
			if (event.getAction()==MotionEvent.ACTION_UP)
				imageButtonPRO.setImageResource(R.drawable.button_profi);	
		}

		// Returning false lets the button's click handling run, so onClick follows ACTION_UP with
		// level already set.
		return false;
	}


	@Override
	public void onClick(View v) {
		Intent myIntent = new Intent(getApplicationContext(),Go.class);
		// art, hiScore and lastScore are Integer here too, so these calls also take the
		// Serializable overload; Go reads them with getIntExtra.
		myIntent.putExtra("ART",art);
		myIntent.putExtra("HISCORE",hiScore);
		myIntent.putExtra("LASTSCORE",lastScore);
		// level is an Integer; passing it picks the Serializable overload. Go's getIntExtra still
		// reads it, because the stored value is an Integer.
		myIntent.putExtra("LEVEL", level);
		// Finishing first keeps this screen off the back stack.
		this.finish();
		startActivity(myIntent);

	}

	//MessageHandler für die Textfarbe des HiScore-Werts
		public Handler messageHandler=new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);

				// One tick, e.g. red 0xFC0000 rising becomes 0x1030000, green 0 becomes 0x500,
				// blue 0 becomes 0x3; the clamps then cut red to 0xFF0000 and mark it falling.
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

				// Lower clamps stop each channel at its floor and switch it back to rising.
				if(redChannel<0x10000){radd=true;redChannel=0x10000;}
				if(greenChannel<0x100){gadd=true;greenChannel=0x100;}
				if(blueChannel<0x0){badd=true;blueChannel=0x0;}

				// The components sit in separate bytes, so the sum is the RGB colour, e.g.
				// 0xFF0000 + 0x500 + 0x3 = 0xFF0503.
				color1=redChannel+greenChannel+blueChannel;

				// Adding 0xFF000000 sets full alpha so the text stays opaque.
				hiScoreWert.setTextColor(0xFF000000+color1);
			}
		};

}
