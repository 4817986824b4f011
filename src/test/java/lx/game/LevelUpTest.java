/*
 * Kills both enemies of the first map and checks the exp they give takes the role from level 1 to
 * 2, with exp back to 0, maxHp up by 20 and hp refilled.
 */
package lx.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelUpTest extends PlayTest {
	@Test
	public void expPastTheTableRaisesTheLevelAndTheStats() {
		newGame();
		int maxHp = Win.role.maxHp;
		fight(enemy(1), 400);
		assertEquals(1, Win.role.level);
		fight(enemy(2), 600);
		h.waitFrames(3);
		// 40 + 60 exp reach the 100 of level 1 (data/exp.txt): level 2, the rest kept, +20 hp (186)
		assertEquals(2, Win.role.level);
		assertEquals(0, Win.role.exp);
		assertEquals(maxHp + 20, Win.role.maxHp);
		assertEquals(Win.role.maxHp, Win.role.hp);
	}
}
