/*
 * Runs the launch through the inherited startToMainMenu, then checks that Win.state is 1 and that
 * Menu.menuCmdList holds one menu of six items, the first being 新游戏.
 */
package lx.game;

import static org.junit.Assert.assertEquals;

import game.mainAct6.GameTest;
import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void launchShowsLogoThenSoundPromptThenMainMenu() {
		startToMainMenu();
		assertEquals(1, Win.state);
		assertEquals(1, Menu.menuCmdList.size());
		Menu main = (Menu) Menu.menuCmdList.elementAt(0);
		assertEquals("新游戏", main.menuItem[0]);
		assertEquals(6, main.menuItem.length);
	}
}
