/*
 * Moves the role with keys and with a touch on the pad's right button. It checks that the top wall
 * and the left edge of the map stop it, and that a script move naming an npc id no sprite has
 * moves nothing.
 */
package lx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import org.junit.Test;

public class MoveTest extends PlayTest {
	@Test
	public void keysMoveTheRoleUntilAWallOrTheMapEdgeStopsIt() {
		newGame();
		int x = Win.role.mapx, y = Win.role.mapy;
		hold(RIGHT, 5);
		assertTrue(Win.role.mapx > x);
		x = Win.role.mapx;
		hold(LEFT, 5);
		assertTrue(Win.role.mapx < x);
		// the touch pad's right button (item 3 of touchui.act frame 0, 70,250 on the screen)
		x = Win.role.mapx;
		h.touch(MotionEvent.ACTION_DOWN, 110, 250);
		h.waitFrames(5);
		h.touch(MotionEvent.ACTION_UP, 110, 250);
		assertTrue(Win.role.mapx > x);
		// the top row of the map is wall (blocked tiles): the role stops below it
		hold(UP, 60);
		assertTrue(Win.role.mapy < y);
		assertTrue(Win.role.mapy >= 32);
		int top = Win.role.mapy;
		hold(UP, 5);
		// Five more frames of UP leave mapy unchanged, so the role is blocked, not just slow.
		assertEquals(top, Win.role.mapy);
		// row 1, column 10 is wall; the map has 10 rows and 20 columns
		assertEquals(Win.getMapID(10, 1, 0), Win.ins.getMapData(10, 1, 0));
		// a script move of an npc id that no sprite has moves none
		Win.ins.runCommand("012999,0,0,5,9,0,0", null);
		for (int i = 0; i < Win.vSprite.size(); i++) {
			// The short-circuit || casts to Plays only for sprites whose tp is 0; for those,
			// moveDir must differ from the 9 given in the command.
			assertTrue(((Animation) Win.vSprite.elementAt(i)).tp != 0 || ((Plays) Win.vSprite.elementAt(i)).moveDir != 9);
		}
		// the left edge of the map
		hold(LEFT, 40);
		assertTrue(Win.role.mapx >= 0);
		int left = Win.role.mapx;
		hold(LEFT, 5);
		// Five more frames of LEFT leave mapx unchanged, so the edge holds.
		assertEquals(left, Win.role.mapx);
	}
}
