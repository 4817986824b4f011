/*
 * Buys two 小红药 and a 强化石, lets the enemy hurt the role, then works the 物品 page. It views an item
 * (state 33), binds the potion to key '1', uses one potion from the menu and the other from the
 * key, and sells the 强化石. Last, it checks that frames still run with Menu.pointList null.
 */
package lx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GoodsTest extends MenuPlayTest {
	@Test
	public void goodsAreViewedSetToAKeyUsedAndSold() {
		newGame();
		openBox();
		shop();
		press(OK, 1);
		press(RIGHT, 2);
		press(OK, 1);
		press(BACK, 1);
		// 2 小红药 and a 强化石; 50 - 20 - 10 money
		assertEquals(20, Win.money);
		Plays slime = enemy(1);
		// Stands 24 px left of the enemy, five frames at a time, until it has hurt the role, at
		// most 60 times.
		for (int i = 0; i < 60 && Win.role.hp == Win.role.maxHp; i++) {
			walkTo(slime.mapx - 24, slime.mapy);
			h.waitFrames(5);
		}
		int hp = Win.role.hp;
		assertTrue(hp < Win.role.maxHp);
		openPage(0);
		press(OK, 1);
		press(DOWN, 2);
		press(OK, 1);
		assertEquals(33, Win.state); // 查看
		press(BACK, 1);
		assertEquals(2, Win.state);
		// One entry in menuCmdList means the page menu is still open after leaving the view.
		assertEquals(1, Menu.menuCmdList.size());
		press(OK, 1);
		press(DOWN, 3);
		press(OK, 1);
		assertSame(goods(0), SetKey.key[0]); // 设置: key '1'
		press(OK, 1);
		press(OK, 1);
		assertTrue(Win.role.hp > hp); // 使用
		assertEquals(1, goods(0).num);
		press(BACK, 1);
		press(BACK, 1);
		assertEquals(0, Menu.menuCmdList.size());
		// This uses the last potion, which empties its slot, so the bag keeps only the 强化石.
		press(8, 1); // '1' uses the potion of the key
		assertEquals(1, Win.vGoods.size());
		openPage(0);
		press(OK, 1);
		press(DOWN, 1);
		press(OK, 1);
		// 20 + 5: the 强化石, bought for 10, sells for 5.
		assertEquals(25, Win.money); // 卖掉 强化石: half its price
		assertEquals(0, Win.vGoods.size());
		// with no cursor frames (144 with one value) the grid is drawn and the game goes on
		Menu.pointList = null;
		int t = Win.gameTimes;
		h.waitFrames(3);
		assertTrue(Win.gameTimes > t);
	}
}
