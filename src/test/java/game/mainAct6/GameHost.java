/*
 * Test driver for the Android build. start builds and sets up the activity, then calls
 * surfaceCreated with the view's holder so the game starts drawing. Input methods send keys,
 * touches or clicks through the activity or the view and then idle the main looper, so posted work
 * runs before the test goes on. It follows the game only through GameView's frame counter and
 * buffer and Win.state, and most methods return this so calls can be chained.
 */
package game.mainAct6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import lx.game.Win;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part, as Android does it: builds GameMain through the manifest, reports the surface,
 * lets the game's own render thread run, idles the main looper, and dispatches keys, taps and
 * dialog clicks. It holds no class, layout or data of the game.
 */
public class GameHost {
	public ActivityController<GameMain> controller;
	public GameMain activity;

	public GameHost start() {
		// Robolectric's MediaPlayer plays no file: it is told that every source is a one-second clip.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(GameMain.class).setup();
		activity = controller.get();
		// Called directly with the view's own holder so the game's render path starts as it does
		// once Android reports the surface.
		GameMain.gv.surfaceCreated(GameMain.gv.getHolder());
		return this;
	}

	/** Waits until the render thread has drawn n more frames, running the main looper meanwhile. */
	public GameHost waitFrames(int n) {
		int end = GameView.gameRunTime + n;
		// Gives up after 200 ms a frame plus 5 s, so a stalled render thread cannot hang the test;
		// 3 frames allow 5.6 s.
		long limit = System.currentTimeMillis() + 200L * n + 5000;
		while (GameView.gameRunTime < end && System.currentTimeMillis() < limit) {
			idle();
			// Short sleeps let the render thread run between drains of the main looper.
			sleep(5);
		}
		// A last pause and idle let work posted by the last frame reach the main thread.
		sleep(30);
		idle();
		return this;
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public GameHost key(int code) {
		// Down and then up, each followed by an idle, as one full key press.
		return down(code).up(code);
	}

	public GameHost down(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle();
		return this;
	}

	public GameHost up(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle();
		return this;
	}

	/** A tap at game coordinates (the 480x320 buffer), scaled to the view. */
	public GameHost tap(int x, int y) {
		return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y);
	}

	public GameHost touch(int action, int x, int y) {
		View v = GameMain.gv;
		long t = SystemClock.uptimeMillis();
		// Game coordinates are scaled to view pixels: x 240 on a view 960 pixels wide becomes 480.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x * v.getWidth() / (float) GameView.gameWidth,
				y * v.getHeight() / (float) GameView.gameHeight, 0));
		idle();
		return this;
	}

	public GameHost back() {
		return key(KeyEvent.KEYCODE_BACK);
	}

	/** Clicks the button with this text on the shown dialog, or else on the shown form. */
	public GameHost click(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a showing AlertDialog is searched, by the positive, negative and then neutral
		// button text; a dismissed dialog falls through to the form.
		if (d instanceof android.app.AlertDialog && d.isShowing()) {
			android.app.AlertDialog ad = (android.app.AlertDialog) d;
			int[] ids = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL };
			for (int i = 0; i < ids.length; i++) {
				Button b = ad.getButton(ids[i]);
				if (b != null && text.equals(b.getText().toString())) {
					b.performClick();
					idle();
					return this;
				}
			}
		}
		// Otherwise searches the window's views depth first for a Button with exactly this text,
		// and throws if none is found.
		View b = find(activity.getWindow().getDecorView(), text);
		if (b == null) {
			throw new IllegalArgumentException("no button " + text);
		}
		b.performClick();
		idle();
		return this;
	}

	private View find(View v, String text) {
		// Matches exact text only; the first match in child order wins.
		if (v instanceof Button && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = find(g.getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** Types into the EditText with this id name on the shown form. */
	public GameHost text(String idName, String value) {
		// The id is resolved by name at run time; a name with no view gives nothing to type into.
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		((EditText) activity.findViewById(id)).setText(value);
		return this;
	}

	public GameHost pause() {
		controller.pause();
		idle();
		return this;
	}

	public GameHost resume() {
		controller.resume();
		idle();
		return this;
	}

	/** Writes the game's buffer to target/play/NAME.png. */
	public File shot(String name) throws Exception {
		File f = new File("target/play/" + name + ".png");
		f.getParentFile().mkdirs();
		// Copied first, so the PNG is written from a snapshot rather than from the buffer the game
		// keeps drawing into.
		Bitmap b = GameView.buffImg.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	public static int state() {
		return Win.state;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// An interruption is rethrown as an unchecked exception, so callers need no throws
			// clause.
			throw new RuntimeException(e);
		}
	}
}
