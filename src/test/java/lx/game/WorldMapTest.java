/*
 * Opens the world map twice through system-menu entry 6. The first time, key 7 leaves it for state
 * 2 with wr back at 0 and /b.ms as the script. The second time, DOWN then OK loads /2.ms and
 * leaves wr at 2.
 */
package lx.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WorldMapTest extends PlayTest {
	@Test
	public void theWorldMapPicksAPlaceOrIsLeftWithTheRightSoftKey() {
		newGame();
		systemMenu(6); // 世界地图
		waitFor(9, 20);
		assertEquals(1, Win.getValue("wr"));
		h.key(UP); // up from the first place wraps to the last
		h.waitFrames(2);
		assertEquals(2, Win.getValue("wr"));
		h.key(7);
		h.waitFrames(3);
		assertEquals(2, Win.state);
		assertEquals(0, Win.getValue("wr"));
		assertEquals("/b.ms", Win.scriptFile);
		systemMenu(6);
		waitFor(9, 20);
		h.key(DOWN);
		h.waitFrames(2);
		h.key(OK);
		waitFor(2, 80);
		assertEquals("/2.ms", Win.scriptFile);
		assertEquals(2, Win.getValue("wr"));
	}
}
