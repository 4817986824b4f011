/*
 * From the main menu, opens help (fourth item, state 17) and checks its scrolling is clamped at
 * both ends. It then opens about (state 6). Each one is left with a key back to state 1.
 */
package lx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpAboutTest extends PlayTest {
	@Test
	public void helpAndAboutAreShownScrolledAndLeft() {
		startToMainMenu();
		for (int i = 0; i < 3; i++) {
			h.key(DOWN);
			h.waitFrames(2);
		}
		h.key(OK); // 帮助
		waitFor(17, 20);
		Info help = Win.helpInfo;
		assertTrue(help.infoStr.length > help.showMax);
		h.key(UP); // already at the top
		h.waitFrames(2);
		assertEquals(0, help.index);
		for (int i = 0; i < 20; i++) { // past the end: stays on the last page
			h.key(DOWN);
			h.waitFrames(1);
		}
		h.waitFrames(2);
		// The last page starts at infoStr.length - showMax, so it still shows showMax full lines.
		assertEquals(help.infoStr.length - help.showMax, help.index);
		h.key(7);
		h.waitFrames(2);
		assertEquals(1, Win.state);
		h.key(DOWN);
		h.waitFrames(2);
		h.key(OK); // 关于
		waitFor(6, 20);
		assertEquals("版本 1.0", Win.aboutInfo.infoStr[1]);
		h.key(45);
		h.waitFrames(2);
		assertEquals(1, Win.state);
	}
}
