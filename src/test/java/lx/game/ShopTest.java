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
		press(OK, 1);
		waitMessages();
		assertEquals(0, Win.vGoods.size());
		press(BACK, 1);
		assertEquals(0, Menu.menuCmdList.size());
		openBox();
		shop();
		press(OK, 1);
		assertEquals(30, Win.money);
		assertEquals(2, goods(0).num);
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
