/*
 * Base for tests that play the game through the GameHost h and read the game's static Win fields.
 * newGame goes from the main menu to the first map with its dialogue read, and hold presses a key
 * for a number of frames. enemy finds an enemy by its row. fight, systemMenu and closeMessages
 * build on these, so h must be started before any of them.
 */
package lx.game;

import game.mainAct6.GameTest;

/** Tests that play: a new game from the main menu, keys held and released as a player does. */
public abstract class PlayTest extends GameTest {
	static final int UP = 19, DOWN = 20, LEFT = 21, RIGHT = 22, OK = 23;

	/** Main menu -> 新游戏 -> the first map, its dialogue read. */
	protected void newGame() {
		startToMainMenu();
		h.key(OK);
		waitFor(2, 80);
		readDialogue();
	}

	protected void readDialogue() {
		// Up to 20 OK presses, stopping once both the say list and the script queue are empty.
		for (int i = 0; i < 20 && (Win.ins.sayList.size() > 0 || Win.vScript.size() > 0); i++) {
			h.key(OK);
			h.waitFrames(2);
		}
	}

	protected void hold(int key, int frames) {
		h.down(key);
		h.waitFrames(frames);
		h.up(key);
	}

	/**
	 * Returns the first sprite that is a Plays with npcType 1 and npcID equal to row, or null if
	 * there is none.
	 */
	protected Plays enemy(int row) {
		for (int i = 0; i < Win.vSprite.size(); i++) {
			Object o = Win.vSprite.elementAt(i);
			if (o instanceof Plays && ((Plays) o).npcType == 1 && ((Plays) o).npcID == row) {
				return (Plays) o;
			}
		}
		return null;
	}

	/** Walks up to the enemy and strikes it with OK until it is dead or the frames run out. */
	protected void fight(Plays e, int maxFrames) {
		for (int i = 0; i < maxFrames && !e.isDead; i++) {
			int dx = e.mapx - Win.role.mapx, dy = e.mapy - Win.role.mapy;
			// Rows first: while more than 6 px apart vertically, the role moves only up or down.
			if (Math.abs(dy) > 6) {
				hold(dy < 0 ? UP : DOWN, 1);
			} else if (Math.abs(dx) > 36 || Math.abs(dx) < 16) {
				// Outside 16..36 px horizontally, the role moves toward an enemy that is too far
				// and away from one that is too close. For example, dx 50 gives RIGHT, dx 10 gives
				// LEFT, dx -10 gives RIGHT, and dx -50 gives LEFT.
				hold(dx > 0 == Math.abs(dx) > 36 ? RIGHT : LEFT, 1);
			} else {
				// In range, the role first turns to face the enemy, with dir_lr 0 taken as facing
				// right, then strikes.
				if (dx > 0 != (Win.role.dir_lr == 0)) {
					hold(dx > 0 ? RIGHT : LEFT, 1);
				}
				h.key(OK);
				h.waitFrames(2);
			}
		}
	}

	/** Item i of the system menu (right soft key). */
	protected void systemMenu(int i) {
		// Open messages are cleared first so the keys below go to the system menu.
		closeMessages();
		h.key(7);
		h.waitFrames(3);
		for (int k = 0; k < i; k++) {
			h.key(DOWN);
			h.waitFrames(1);
		}
		h.key(OK);
		h.waitFrames(5);
	}

	protected void closeMessages() {
		// At most 10 OK presses, then four frames whatever remains.
		for (int i = 0; i < 10 && Message.msgList.size() > 0; i++) {
			h.key(OK);
			h.waitFrames(2);
		}
		h.waitFrames(4);
	}
}
