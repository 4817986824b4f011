/*
 * Fights the first enemy and checks its hp fell and it died, that the role gained 40 exp, and that
 * Achieve.killNpc counts one kill.
 */
package lx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FightTest extends PlayTest {
	@Test
	public void strikesLowerTheEnemyHpUntilItDiesAndGivesExp() {
		newGame();
		Plays slime = enemy(1);
		int hp = slime.hp, exp = Win.role.exp;
		fight(slime, 400);
		assertTrue(slime.hp < hp);
		assertTrue(slime.isDead);
		assertEquals(exp + 40, Win.role.exp);
		assertEquals(1, Achieve.killNpc);
	}
}
