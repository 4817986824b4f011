/*
 * Opens the debug form from system menu item 7. It checks that the form's 返回 puts the game view
 * back and that pause (state 29) and a tap still return to state 2, then submits the form twice.
 */
package lx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.mainAct6.GameMain;
import game.mainAct6.R;
import org.junit.Test;

public class DebugFormTest extends PlayTest {
	@Test
	public void theFormSetsAValueAndLoadsAMapItsBackReturnsAndPauseStillWorks() {
		newGame();
		systemMenu(7); // 调试
		assertTrue(Win.MyFormShow);
		assertTrue(h.activity.findViewById(R.id.editText1) != null);
		h.click("返回");
		assertFalse(Win.MyFormShow);
		assertTrue(GameMain.gv.getParent() != null);
		h.pause();
		assertEquals(29, Win.state);
		h.resume();
		h.tap(240, 160);
		h.waitFrames(3);
		assertEquals(2, Win.state);
		// a map with no script: the value is set, nothing loads
		systemMenu(7);
		// Map 9 has no script: gs still becomes 3, while state stays 2 and /b.ms stays loaded.
		h.text("editText1", "9").text("editText2", "3").click("确定");
		h.waitFrames(5);
		assertEquals(3, Win.getValue("gs"));
		assertEquals(2, Win.state);
		assertEquals("/b.ms", Win.scriptFile);
		systemMenu(7);
		// Map 2 has a script: the state passes through 5 and comes back to 2 with /2.ms loaded and
		// gs 5.
		h.text("editText1", "2").text("editText2", "5").click("确定");
		waitFor(5, 20);
		waitFor(2, 80);
		assertEquals(5, Win.getValue("gs"));
		assertEquals("/2.ms", Win.scriptFile);
	}
}
