/*
 * Starts a new game from the main menu and checks /b.ms loads in state 2 with the role and both
 * enemies. It checks that dialogue appears and readDialogue empties the list, and that two stacked
 * script texts close back to the map with one key.
 */
package lx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest extends PlayTest {
	@Test
	public void newGameLoadsTheFirstMapWithRoleEnemiesAndDialogue() {
		startToMainMenu();
		h.key(OK);
		waitFor(2, 80);
		assertEquals(2, Win.state);
		assertEquals("/b.ms", Win.currentScriptFile);
		assertNotNull(Win.role);
		assertNotNull(enemy(1));
		assertNotNull(enemy(2));
		h.waitFrames(3);
		assertTrue(Win.ins.sayList.size() > 0);
		readDialogue();
		// readDialogue's OK presses leave the say list empty.
		assertEquals(0, Win.ins.sayList.size());
		// a script text shown while a text is open: closing returns to the map
		Win.ins.runCommand("041甲", null);
		Win.ins.runCommand("041乙", null);
		h.key(7);
		h.waitFrames(2);
		assertEquals(2, Win.state);
	}
}
