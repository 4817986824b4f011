/*
 * Kills both enemies of the first map, checks mapIsPass turns on, then walks through the door and
 * checks /2.ms loads with a live first enemy.
 */
package lx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DoorTest extends PlayTest {
	@Test
	public void theDoorOpensWhenTheMapIsClearAndLeadsToTheSecondMap() {
		newGame();
		assertFalse(Win.mapIsPass);
		fight(enemy(1), 400);
		fight(enemy(2), 600);
		h.waitFrames(30);
		assertTrue(Win.mapIsPass);
		for (int i = 0; i < 200 && "/b.ms".equals(Win.scriptFile); i++) {
			// Keeps the role between mapy 200 and 230 and otherwise goes right, in two-frame
			// holds, until the script file changes or 200 tries pass.
			hold(Win.role.mapy < 200 ? DOWN : Win.role.mapy > 230 ? UP : RIGHT, 2);
		}
		waitFor(2, 80);
		assertEquals("/2.ms", Win.scriptFile);
		readDialogue();
		assertTrue(enemy(1) != null && !enemy(1).isDead);
	}
}
