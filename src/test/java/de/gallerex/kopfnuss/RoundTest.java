/*
 * Drives the three screens under Robolectric as a player would: MainActivity picks the kind,
 * Zahlenbereich picks the level and Go runs the quiz. Tests seed the score file through UserData,
 * press buttons with synthetic touch events, and follow each started intent into the next screen.
 * Along the way they check that ART, LEVEL, HISCORE and LASTSCORE ride along as extras. Answers
 * are worked out from the shown task with Rechner, so the tests need not know which task was
 * drawn.
 */
package de.gallerex.kopfnuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.List;

/** A round as a player taps through it: start screen, level screen, quiz screen and back. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {

	/**
	 * Down time and event time are zero, the touch lands at (1, 1) in the view's own coordinates,
	 * and no meta keys are held.
	 */
	private static void touch(View v, int action) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	/** A finger's press and release; the click follows on the main looper. */
	private static void tap(View v) {
		touch(v, MotionEvent.ACTION_DOWN);
		touch(v, MotionEvent.ACTION_UP);
		// Idling runs whatever the release posted, so the click's effects, such as a started
		// activity, are in place before the caller looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap that checks the pressed image while the finger is down and the vibration it gave. */
	private static void press(Activity a, int id, int pressedImage) {
		View v = a.findViewById(id);
		touch(v, MotionEvent.ACTION_DOWN);
		assertEquals(pressedImage, image(a, id));
		// 30 is the vibration length in milliseconds that the press must give, read from
		// Robolectric's shadow vibrator.
		assertEquals(30, shadowOf(a.getSystemService(Vibrator.class)).getMilliseconds());
		touch(v, MotionEvent.ACTION_UP);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int image(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static <T extends Activity> T follow(Activity from, Class<T> to) {
		// getNextStartedActivity removes the intent it returns, so a later call sees the following
		// one; this is why the ok test peeks first.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), next.getComponent().getClassName());
		// The target screen is built from the real intent, so the extras it was started with reach
		// its onCreate.
		return Robolectric.buildActivity(to, next).setup().get();
	}

	private static Go quiz(int art, int level) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Both choice screens share the three button ids; a kind or level of 1 to 3 picks index 0
		// to 2.
		tap(main.findViewById(new int[] {R.id.imageButton1, R.id.imageButton2, R.id.imageButton3}[art - 1]));
		Zahlenbereich zahlenbereich = follow(main, Zahlenbereich.class);
		tap(zahlenbereich.findViewById(new int[] {R.id.imageButton1, R.id.imageButton2, R.id.imageButton3}[level - 1]));
		return follow(zahlenbereich, Go.class);
	}

	private static void enter(Go go, String antwort) {
		EditText feld = go.findViewById(R.id.editText1);
		feld.setText(antwort);
		// A key-down Enter alone is expected to submit the field's text.
		feld.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void startScreenShowsSavedLastAndHighScore() {
		MainActivity fresh = Robolectric.setupActivity(MainActivity.class);
		assertEquals("0", text(fresh, R.id.textView4));
		// textView4 shows the last score and textView2 the high score; both read 0 while this test
		// has saved nothing.
		assertEquals("0", text(fresh, R.id.textView2));

		// The score file holds one tagged line per value, and a screen set up after this save
		// reads the new values.
		UserData.saveLastScoreHiScore("<LASTSCORE=120>\n<HISCORE=300>\n");
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		assertEquals("120", text(again, R.id.textView4));
		assertEquals("300", text(again, R.id.textView2));
	}

	@Test
	public void kindButtonsVibrateShowPressedImageAndOpenLevelScreen() {
		UserData.saveLastScoreHiScore("<LASTSCORE=40>\n<HISCORE=90>\n");
		int[] buttons = {R.id.imageButton1, R.id.imageButton2, R.id.imageButton3};
		int[] plain = {R.drawable.button_add, R.drawable.button_mul, R.drawable.button_quad};
		int[] pressed = {R.drawable.button_add_neg, R.drawable.button_mul_neg, R.drawable.button_quad_neg};
		for (int i = 0; i < 3; i++) {
			MainActivity main = Robolectric.setupActivity(MainActivity.class);
			press(main, buttons[i], pressed[i]);
			assertEquals(plain[i], image(main, buttons[i]));
			assertTrue(main.isFinishing());
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(Zahlenbereich.class.getName(), next.getComponent().getClassName());
			assertEquals(i + 1, next.getIntExtra("ART", 0));
			// The scores reach the next screen as extras: 90 as the high score and 40 as the last
			// score, taken from the seeded file.
			assertEquals(90, next.getIntExtra("HISCORE", 0));
			assertEquals(40, next.getIntExtra("LASTSCORE", 0));
		}
	}

	@Test
	public void levelScreenShowsScoresAndInstructionAndOpensQuizWithLevel() {
		UserData.saveLastScoreHiScore("<LASTSCORE=40>\n<HISCORE=90>\n");
		int[] messages = {R.drawable.message_add, R.drawable.message_mul, R.drawable.message_quad};
		int[] buttons = {R.id.imageButton1, R.id.imageButton2, R.id.imageButton3};
		int[] pressed = {R.drawable.button_anfaenger_neg, R.drawable.button_koenner_neg, R.drawable.button_profi_neg};
		for (int i = 0; i < 3; i++) {
			MainActivity main = Robolectric.setupActivity(MainActivity.class);
			tap(main.findViewById(buttons[i]));
			Zahlenbereich zahlenbereich = follow(main, Zahlenbereich.class);
			assertEquals("40", text(zahlenbereich, R.id.textView4));
			assertEquals("90", text(zahlenbereich, R.id.textView2));
			assertEquals(messages[i], image(zahlenbereich, R.id.imageView1));

			// the level is the other way round to the kind, so each pairing is its own
			int level = 3 - i;
			// For i = 0 this presses level 3 and for i = 2 it presses level 1, so the kind and
			// level extras cannot be confused.
			press(zahlenbereich, buttons[level - 1], pressed[level - 1]);
			assertTrue(zahlenbereich.isFinishing());
			Intent next = shadowOf(zahlenbereich).getNextStartedActivity();
			assertEquals(Go.class.getName(), next.getComponent().getClassName());
			assertEquals(i + 1, next.getIntExtra("ART", 0));
			assertEquals(level, next.getIntExtra("LEVEL", 0));
			assertEquals(90, next.getIntExtra("HISCORE", 0));
			assertEquals(40, next.getIntExtra("LASTSCORE", 0));
		}
	}

	@Test
	public void quizScreenShowsKindAndLevelAndStartShowsTask() {
		UserData.saveLastScoreHiScore("<LASTSCORE=40>\n<HISCORE=90>\n");
		Go go = quiz(2, 3);
		assertEquals("40", text(go, R.id.textView4));
		assertEquals("90", text(go, R.id.textView2));
		// textView6 is the round's score, which starts at 0.
		assertEquals("0", text(go, R.id.textView6));
		assertEquals(go.getString(R.string.art_2), text(go, R.id.textView7));
		assertEquals(go.getString(R.string.level_3), text(go, R.id.textView9));
		// Before start, only the start button is shown; the answer field, ok and share appear once
		// start is pressed.
		assertEquals(View.INVISIBLE, go.findViewById(R.id.editText1).getVisibility());
		assertEquals(View.INVISIBLE, go.findViewById(R.id.imageButton2).getVisibility());
		assertEquals(View.INVISIBLE, go.findViewById(R.id.imageButton3).getVisibility());

		press(go, R.id.imageButton1, R.drawable.button_start_neg);
		// Kind 2 draws a multiplication or a division of two numbers.
		assertTrue(text(go, R.id.textView10).matches("\\d+ [x:] \\d+ = \\?"));
		assertEquals(View.VISIBLE, go.findViewById(R.id.editText1).getVisibility());
		assertEquals(View.VISIBLE, go.findViewById(R.id.imageButton2).getVisibility());
		assertEquals(View.VISIBLE, go.findViewById(R.id.imageButton3).getVisibility());
		assertEquals(View.INVISIBLE, go.findViewById(R.id.imageButton1).getVisibility());
	}

	@Test
	public void enterScoresRightAnswersOnly() throws Exception {
		UserData.saveLastScoreHiScore("<LASTSCORE=3>\n<HISCORE=15>\n");
		Go go = quiz(1, 1);
		// The private soundPool field is reached by reflection, so renaming it breaks this test.
		Field field = Go.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((SoundPool) field.get(go));
		// Reporting both sounds as loaded mimics the pool finishing its loads before any answer is
		// judged.
		sounds.notifyResourceLoaded(R.raw.haha, true);
		sounds.notifyResourceLoaded(R.raw.beep, true);
		tap(go.findViewById(R.id.imageButton1));

		String task = text(go, R.id.textView10);
		// One more than the right answer is always wrong; the empty entry after it must neither
		// score nor change the task.
		enter(go, String.valueOf(Rechner.loese(task) + 1));
		enter(go, "");
		assertEquals("0", text(go, R.id.textView6));
		assertEquals(task, text(go, R.id.textView10));
		assertTrue(sounds.wasResourcePlayed(R.raw.haha));
		assertFalse(sounds.wasResourcePlayed(R.raw.beep));

		enter(go, String.valueOf(Rechner.loese(task)));
		// Level 1 addition is worth 10 points; the high score stays 15 because 10 does not beat
		// it.
		assertEquals("10", text(go, R.id.textView6));
		assertEquals("15", text(go, R.id.textView2));
		assertEquals("", text(go, R.id.editText1));
		assertTrue(sounds.wasResourcePlayed(R.raw.beep));

		// The second right answer makes 20, which passes 15, so the shown high score follows the
		// round score at once.
		enter(go, String.valueOf(Rechner.loese(text(go, R.id.textView10))));
		assertEquals("20", text(go, R.id.textView6));
		assertEquals("20", text(go, R.id.textView2));
	}

	@Test
	public void okSavesScoresAndStartScreenShowsThem() {
		UserData.saveLastScoreHiScore("<LASTSCORE=3>\n<HISCORE=5>\n");
		// A level 1 square is worth 50 points, so one right answer sets the last score to 50 and
		// beats the seeded high score of 5.
		Go go = quiz(3, 1);
		tap(go.findViewById(R.id.imageButton1));
		enter(go, String.valueOf(Rechner.loese(text(go, R.id.textView10))));

		press(go, R.id.imageButton2, R.drawable.button_okesreicht_neg);
		assertTrue(go.isFinishing());
		assertEquals(50, UserData.readLastScoreHiScore()[0]);
		assertEquals(50, UserData.readLastScoreHiScore()[1]);
		// peek leaves the intent in place for follow to take.
		assertEquals(50, shadowOf(go).peekNextStartedActivity().getIntExtra("LASTSCORE", 0));
		MainActivity main = follow(go, MainActivity.class);
		assertEquals("50", text(main, R.id.textView4));
		assertEquals("50", text(main, R.id.textView2));
	}

	@Test
	public void shareOffersTheScoreAsText() {
		// Level 2 addition gives 20 points, so one right answer puts 20 into the shared text.
		Go go = quiz(1, 2);
		tap(go.findViewById(R.id.imageButton1));
		enter(go, String.valueOf(Rechner.loese(text(go, R.id.textView10))));
		press(go, R.id.imageButton3, R.drawable.teilen_neg);

		Intent chooser = shadowOf(go).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the plain-text send intent that carries the score.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(" 20 Punkte"));
	}

	@Test
	public void highScoreColourChangesWithTheTimerUntilTheScreenIsDestroyed() throws InterruptedException {
		for (Class<? extends Activity> screen : List.of(MainActivity.class, Zahlenbereich.class, Go.class)) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			TextView hiScore = controller.get().findViewById(R.id.textView2);
			int before = hiScore.getCurrentTextColor();
			long until = System.currentTimeMillis() + 3000;
			// The loop sleeps in real time and idles the main looper to run whatever was posted,
			// for at most 3 s or until the colour changes.
			while (hiScore.getCurrentTextColor() == before && System.currentTimeMillis() < until) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertNotEquals(before, hiScore.getCurrentTextColor());

			controller.pause().stop().destroy();
			// The first sample, taken 300 ms after destroy, lets any tick already in flight land;
			// the colour must then stay unchanged for 600 ms more.
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			int destroyed = hiScore.getCurrentTextColor();
			Thread.sleep(600);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screen.getSimpleName(), destroyed, hiScore.getCurrentTextColor());
		}
	}

	@Test
	public void menuInflatesAndBannersGetTheirRequest() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		View banner = main.findViewById(R.id.adView);
		// A PopupMenu supplies a real Menu for the options menu to inflate into.
		assertTrue(main.onCreateOptionsMenu(new PopupMenu(main, banner).getMenu()));
		assertNotNull(((AdView) banner).getLoadedRequest());
		Go go = Robolectric.setupActivity(Go.class);
		assertNotNull(((AdView) go.findViewById(R.id.adView)).getLoadedRequest());
	}
}
