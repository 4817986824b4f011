/*
 * Helpers for menu tests built on PlayTest's hold and key calls. walkTo steers the role with
 * one-frame holds, press gives each key three frames, and openPage, openBox and shop chain these
 * into fixed routes. They read Win.role and the open menu, so each test starts with newGame.
 */
package lx.game;

/** Play through the in-game menus: walking to a spot, keys given time to run, the box, the shop. */
public abstract class MenuPlayTest extends PlayTest {
	static final int MENU = 45, BACK = 7;

	protected void walkTo(int x, int y) {
		// Stops within 3 px on both axes or after 300 steps. The vertical gap is closed first:
		// from (100,100) to (200,280) the role goes down 180 px, then right 100 px.
		for (int i = 0; i < 300 && (Math.abs(x - Win.role.mapx) > 3 || Math.abs(y - Win.role.mapy) > 3); i++) {
			int dx = x - Win.role.mapx, dy = y - Win.role.mapy;
			hold(Math.abs(dy) > 3 ? (dy < 0 ? UP : DOWN) : dx < 0 ? LEFT : RIGHT, 1);
		}
	}

	/** The key n times, each followed by the frames its script needs. */
	protected void press(int key, int n) {
		for (int i = 0; i < n; i++) {
			h.key(key);
			h.waitFrames(3);
		}
	}

	/** Page i of the game menu: 0 物品, 1 装备, 2 技能, 3 任务, 4 成就. */
	protected void openPage(int i) {
		press(MENU, 1);
		press(DOWN, i);
		press(OK, 1);
		// Three more frames after OK let the chosen page open before the caller's next key.
		h.waitFrames(3);
	}

	/** Until the messages are gone and keys are taken again. */
	protected void waitMessages() {
		// Gives up after 100 frames, so a message that never clears can't hang the test.
		for (int i = 0; i < 100 && (Message.msgList.size() > 0 || Win.lockTime > 0); i++) {
			h.waitFrames(1);
		}
	}

	/** The box of the first map: 小红药 and 50 money. */
	protected void openBox() {
		walkTo(200, 280);
		press(OK, 1);
		waitMessages();
	}

	/** The merchant's shop: 小红药 20, 铁剑 40, 强化石 10. */
	protected void shop() {
		walkTo(100, 140);
		press(OK, 1);
	}

	protected Arm goods(int i) {
		// Throws if index i is past the end of the bag.
		return (Arm) Win.vGoods.elementAt(i);
	}
}
