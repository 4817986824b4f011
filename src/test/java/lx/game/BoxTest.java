/*
 * Opens the first map's box and checks it pays 50 money and one item (ID 0), that the 02620
 * command adds 20 more, and that a second OK changes neither the money nor the bag.
 */
package lx.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BoxTest extends MenuPlayTest {
	@Test
	public void theBoxOpensAndGivesItsGoodsOnce() {
		newGame();
		openBox();
		assertEquals(50, Win.money);
		Win.ins.runCommand("02620", null); // 金币添入
		assertEquals(70, Win.money);
		assertEquals(1, Win.vGoods.size());
		assertEquals(0, goods(0).ID);
		assertEquals(0, Win.getTreasure(0));
		press(OK, 1);
		waitMessages();
		assertEquals(70, Win.money);
		assertEquals(1, Win.vGoods.size());
		assertEquals(1, goods(0).num);
	}
}
