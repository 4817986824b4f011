/*
 * Covers pause and resume around the game. A pause right after launch does no harm. A pause in
 * play switches to state 29 and stops the music, and a tap resumes at the same spot with music.
 * Then it tests the Back dialog: 取消 logs an exit event, 反馈 logs a feedback dialog, and 确定 finishes
 * the activity and calls System.exit(0), which a SecurityManager turns into an exception.
 */
package lx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.widget.TextView;
import game.mainAct6.GameHost;
import java.security.Permission;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class PauseExitTest extends PlayTest {
	@Test
	public void pauseShowsTouchToReturnATapResumesAndBackAsksBeforeTheGameEnds() {
		h = new GameHost().start();
		h.pause().resume(); // right after the launch, before the game has set itself up
		waitFor(-1, 80);
		h.key(45);
		waitFor(1, 20);
		h.key(OK);
		h.waitFrames(3);
		h.key(OK);
		waitFor(2, 80);
		readDialogue();
		hold(RIGHT, 5);
		int x = Win.role.mapx;
		// The MediaPlayer is read from the private mp field of the music player so isPlaying can
		// be checked.
		MediaPlayer mp = ReflectionHelpers.getField(Win.gameMusic.player, "mp");
		assertTrue(mp.isPlaying());
		h.pause();
		assertEquals(29, Win.state);
		assertFalse(mp.isPlaying());
		// The tap below must still reach state 2, so the second pause must not save 29 as the
		// state to return to.
		h.resume().pause().resume(); // a second pause keeps the state to return to
		h.tap(240, 160);
		h.waitFrames(3);
		assertEquals(2, Win.state);
		// The role hasn't moved, so no frames of play ran while paused.
		assertEquals(x, Win.role.mapx);
		assertTrue(mp.isPlaying());
		// Back: 取消 goes on, 反馈 opens the analytics feedback, 确定 ends the game
		h.back();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("退出游戏吗?", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
		h.click("取消");
		assertFalse(d.isShowing());
		assertTrue(logged("event exit"));
		h.back().click("反馈");
		assertTrue(logged("feedback dialog"));
		h.back();
		SecurityManager sm = System.getSecurityManager();
		// checkPermission allows everything, so installing the manager changes only exit.
		// checkExit turns System.exit into a SecurityException that carries the status.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			h.click("确定");
			// Reached only if 确定 returned without calling System.exit.
			throw new AssertionError("no System.exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The previous manager is restored in finally, so later code can exit normally even if
			// an assertion failed.
			System.setSecurityManager(sm);
		}
		// The exception ended the click, so the activity was finished before System.exit was
		// called.
		assertTrue(h.activity.isFinishing());
	}

	boolean logged(String text) {
		// Matches by prefix against messages logged under the MobileAgent tag, so any text after
		// the event name is ignored.
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("MobileAgent")) {
			if (l.msg.startsWith(text)) {
				return true;
			}
		}
		return false;
	}
}
