/*
 * Checks mission 0 goes from state 1 to 2 when the first enemy dies. OK on the 任务 page then pays
 * 100 money, 50 exp and a first bag item, and the next mission of the group, not yet done, pays
 * nothing.
 */
package lx.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MissionTest extends MenuPlayTest {
	@Test
	public void killingTheTargetCompletesTheMissionAndItsRewardIsGiven() {
		newGame();
		assertEquals(1, Mission.getMissionState(0));
		fight(enemy(1), 400);
		assertEquals(2, Mission.getMissionState(0));
		waitMessages();
		int money = Win.money, exp = Win.role.exp;
		openPage(3);
		press(OK, 1);
		assertEquals(money + 100, Win.money);
		assertEquals(exp + 50, Win.role.exp);
		assertEquals(0, goods(0).ID);
		// the group's next mission is taken; not done, it gives nothing
		assertEquals(1, Mission.vMission.size());
		assertEquals(1, Mission.getMissionState(1));
		press(OK, 1);
		assertEquals(money + 100, Win.money);
	}
}
