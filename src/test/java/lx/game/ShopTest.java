/*
 * Opens the merchant with no money: buying fails and the bag stays empty. After the box money, one
 * 小红药 costs 20 and stacks onto the box's potion. With the bag filled to ArmSizeMax, another
 * purchase takes neither money nor space.
 */
package lx.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShopTest extends MenuPlayTest {
	@Test
	public void buyingTakesMoneyAndFillsTheBagUnlessMoneyIsShortOrTheBagFull() {
		newGame();
		shop();
		assertEquals(1, Menu.menuCmdList.size());
		assertEquals(3, Win.vGoodsBuy.size());
		// the short tooltip of a goods for sale (158 type 0): its name and the level it needs
		Win.ins.runCommand("1581,&B,-1,-1,0,1,0", null);
		// The tooltip is the second menu item of the current frame of the menu's play animation.
		MenuItem tip = (MenuItem) Menu.getMenu().play.frame[Menu.getMenu().play.frameID].menuList.elementAt(1);
		assertEquals("铁剑1级", tip.cf.infoStr[0]);
		press(OK, 1);
		waitMessages();
		assertEquals(0, Win.vGoods.size());
		press(BACK, 1);
		assertEquals(0, Menu.menuCmdList.size());
		openBox();
		shop();
		press(OK, 1);
		assertEquals(30, Win.money);
		// 50 - 20 leaves 30, and the bought potion stacks onto the one from the box.
		assertEquals(2, goods(0).num);
		// Adds Arm(2) entries until isGoodsFull reports the bag full.
		while (!Arm.isGoodsFull()) {
			Win.vGoods.addElement(new Arm(2));
		}
		press(RIGHT, 2);
		press(OK, 1);
		waitMessages();
		assertEquals(30, Win.money);
		assertEquals(Arm.ArmSizeMax, Win.vGoods.size());
	}
}
