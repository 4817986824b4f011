/*
 * Sets the role's hp to 5, lets the first enemy kill it, follows the death script back to state 1,
 * and starts a new game to check the role returns at full hp and can move.
 */
package lx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeathTest extends PlayTest {
	@Test
	public void theRoleAtZeroHpDiesAndTheGameGoesBackToTheMainMenu() {
		newGame();
		Win.setValue("&hp", 5);
		Plays slime = enemy(1);
		// Each pass moves one frame toward the enemy: sideways while more than 40 px apart
		// horizontally, otherwise up or down to its row, for at most 600 passes.
		for (int i = 0; i < 600 && !Win.role.isDead; i++) {
			int dx = slime.mapx - Win.role.mapx;
			hold(Math.abs(dx) > 40 ? (dx > 0 ? RIGHT : LEFT) : slime.mapy < Win.role.mapy ? UP : DOWN, 1);
		}
		assertTrue(Win.role.isDead);
		assertTrue(Win.role.hp <= 0);
		assertTrue(Win.isScore);
		// /dead.ms, the script of a GameUI entry: the role falls, a message, then the title
		waitFor(1, 150);
		assertEquals(1, Win.state);
		assertFalse(Win.isScore);
		// a new game plays again
		h.key(OK);
		h.waitFrames(3);
		h.key(OK);
		waitFor(2, 80);
		readDialogue();
		assertFalse(Win.role.isDead);
		assertEquals(Win.role.maxHp, Win.role.hp);
		int x = Win.role.mapx;
		hold(RIGHT, 5);
		assertTrue(Win.role.mapx > x);
	}
}
