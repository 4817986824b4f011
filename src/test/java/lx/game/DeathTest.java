package lx.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeathTest extends PlayTest {
	@Test
	public void theRoleAtZeroHpDies() {
		newGame();
		Win.setValue("&hp", 5);
		Plays slime = enemy(1);
		for (int i = 0; i < 600 && !Win.role.isDead; i++) {
			int dx = slime.mapx - Win.role.mapx;
			hold(Math.abs(dx) > 40 ? (dx > 0 ? RIGHT : LEFT) : slime.mapy < Win.role.mapy ? UP : DOWN, 1);
		}
		assertTrue(Win.role.isDead);
		assertTrue(Win.role.hp <= 0);
		assertTrue(Win.isScore);
	}
}
