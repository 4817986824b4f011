/*
 * Plays through both save slots of the system menu. It saves slot one, changes money and position,
 * saves slot two, clears values and loads each slot. It then deletes slot two and checks that
 * loading it leaves the game untouched. Finally, a fresh activity loads slot one from the main
 * menu, so saves outlive the activity.
 */
package lx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.mainAct6.GameHost;
import org.junit.Test;

public class SaveLoadTest extends PlayTest {
	@Test
	public void twoSlotsSaveAndLoadAlsoInANewActivityAndADeletedSlotIsEmpty() {
		// 读取游戏 with no save: "没有存档!", the main menu stays
		startToMainMenu();
		h.key(DOWN);
		h.waitFrames(2);
		h.key(OK);
		h.waitFrames(3);
		assertTrue(Message.msgList.size() > 0);
		closeMessages();
		assertEquals(1, Win.state);
		h.key(UP);
		h.waitFrames(2);
		h.key(OK);
		waitFor(2, 80);
		readDialogue();
		hold(RIGHT, 5);
		int x = Win.role.mapx;
		// Money, gs, one goods item, exp 30 and level 2 are set directly so the load can show each
		// value came back.
		Win.money = 1234;
		Win.setValue("gs", 7);
		Arm.addGoods(0);
		Win.role.exp = 30;
		Win.role.level = 2;
		systemMenu(0); // 保存一
		assertTrue(Win.saveOK[0]);
		closeMessages();
		// The role moves before the second save so its mapx differs from slot one's.
		hold(RIGHT, 5);
		Win.money = 99;
		systemMenu(1); // 保存二
		assertTrue(Win.saveOK[1]);
		// Each value is cleared before slot one is loaded, so every assertion below shows the load
		// restored it.
		Win.setValue("gs", 0);
		Win.vGoods.removeAllElements();
		Win.role.exp = 0;
		Win.role.level = 1;
		systemMenu(2); // 读取一
		waitFor(2, 80);
		readDialogue();
		assertEquals(x, Win.role.mapx);
		assertEquals(1234, Win.money);
		assertEquals(7, Win.getValue("gs"));
		assertEquals(1, Win.vGoods.size());
		assertEquals(30, Win.role.exp);
		assertEquals(2, Win.role.level);
		systemMenu(3); // 读取二
		waitFor(2, 80);
		readDialogue();
		assertEquals(99, Win.money);
		// Slot two was saved after the extra walk, so mapx is past slot one's.
		assertTrue(Win.role.mapx > x);
		// 删除二, then 读取二: the slot shows as empty and nothing loads
		systemMenu(4);
		assertFalse(Win.saveOK[1]);
		Win.money = 5;
		systemMenu(3);
		assertTrue(Message.msgList.size() > 0);
		closeMessages();
		assertEquals(2, Win.state);
		assertEquals(5, Win.money);
		h.key(7); // the menu stays open: the right soft key closes it
		h.waitFrames(3);
		assertEquals(0, Menu.menuCmdList.size());
		// a new activity, to the title, and 读取游戏 of the main menu loads slot one
		h.controller.pause().stop().destroy();
		h = new GameHost().start();
		h.waitFrames(3);
		h.tap(240, 160);
		systemMenu(9); // 回主菜单
		waitFor(1, 40);
		h.key(OK);
		h.waitFrames(3);
		h.key(DOWN);
		h.waitFrames(2);
		h.key(OK);
		waitFor(2, 80);
		readDialogue();
		assertEquals(1234, Win.money);
		assertEquals(x, Win.role.mapx);
	}
}
