package lx.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AchieveTest extends MenuPlayTest {
	@Test
	public void aCountedAchievementIsShownAndItsRewardTakenOnce() {
		newGame();
		openPage(4);
		press(OK, 1); // not reached
		waitMessages();
		assertEquals(0, Win.money);
		press(BACK, 2);
		fight(enemy(1), 400);
		waitMessages();
		openPage(4);
		MenuItem list = (MenuItem) Menu.getMenu().play.frame[Menu.getMenu().play.frameID].menuList.elementAt(0);
		assertEquals("初出茅庐(达成)", list.menu.menuItem[0]);
		press(OK, 1);
		waitMessages();
		assertEquals(100, Win.money);
		assertEquals("初出茅庐(已领取)", list.menu.menuItem[0]);
		press(OK, 1);
		waitMessages();
		assertEquals(100, Win.money);
	}
}
