/*
 * Buys a 铁剑 and a 强化石 with the box money, then uses the 装备 page to equip, strengthen and take off
 * the sword. attackP is checked at each step: +10, then +1 more, then back to the start.
 */
package lx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EquipTest extends MenuPlayTest {
	@Test
	public void equippingStrengtheningAndTakingOffChangeTheAttack() {
		newGame();
		openBox();
		shop();
		press(RIGHT, 1);
		press(OK, 1);
		press(RIGHT, 1);
		press(OK, 1);
		press(BACK, 1);
		assertEquals(0, Win.money);
		// Slot 0 of this array is read after each menu action to see which arm is worn.
		Arm[] worn = RoleData.getRoleData(RoleData.roleSelectID).roleArm;
		int atk = Win.role.attackP;
		openPage(1);
		press(RIGHT, 1);
		press(OK, 1);
		press(OK, 1); // 装备 铁剑
		assertEquals(atk + 10, Win.role.attackP);
		assertEquals(2, worn[0].ID);
		press(OK, 1);
		press(DOWN, 1);
		press(OK, 1); // 强化武器 with the 强化石
		// levelUP 1 adds one point of attack on top of the sword's 10.
		assertEquals(1, worn[0].levelUP);
		assertEquals(atk + 11, Win.role.attackP);
		press(OK, 1);
		press(DOWN, 3);
		press(OK, 1); // 卸下武器
		assertNull(worn[0]);
		assertEquals(atk, Win.role.attackP);
		// The removed sword goes back into the bag as its second item, after the 小红药.
		assertEquals(2, goods(1).ID);
	}
}
