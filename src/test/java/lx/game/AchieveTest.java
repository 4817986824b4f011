/*
 * Works the 成就 page of the game menu. Before any kill, OK on the first achievement pays nothing.
 * After one enemy dies, its label shows reached, OK pays 100 money, and a second OK pays nothing
 * more. The test then checks that the page opens again after Menu.delMenu() and that a list given
 * another name still lets frames run.
 */
package lx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
		// The list is the first menu item of the current frame of the menu's play animation, and
		// its menu.menuItem array holds the achievement labels.
		MenuItem list = (MenuItem) Menu.getMenu().play.frame[Menu.getMenu().play.frameID].menuList.elementAt(0);
		assertEquals("初出茅庐(达成)", list.menu.menuItem[0]);
		press(OK, 1);
		waitMessages();
		assertEquals(100, Win.money);
		assertEquals("初出茅庐(已领取)", list.menu.menuItem[0]);
		press(OK, 1);
		waitMessages();
		assertEquals(100, Win.money);
		// all menus closed at once (返回游戏) while the list is active: the game menu opens pages again
		Menu.delMenu();
		openPage(4);
		list = (MenuItem) Menu.getMenu().play.frame[Menu.getMenu().play.frameID].menuList.elementAt(0);
		assertEquals("成就菜单", list.menuName);
		// a text list of another name is drawn with the items it holds
		list.menuName = "列表";
		int t = Win.gameTimes;
		h.waitFrames(3);
		// gameTimes growing shows that frames kept running while the renamed list was drawn.
		assertTrue(Win.gameTimes > t);
	}
}
