/*
 * Turns touch-screen pointer events into the game's key input and draws the touch overlay from one
 * shared animation, which init must load before draw or any hit test does anything. pointerPressed
 * finds the touched item on overlay frame 0, presses the matching keypad keys and checks the
 * soft-key corners. pointerDragged only sets direction flags. pointerReleased handles the main
 * menu and the shortcut bar, releases the keys and starts a short countdown. draw runs that
 * countdown and then clears the highlighted item, so touchUIID is shared between the input
 * handlers and the render loop.
 */
package lx.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class TouchGame {

	/**
	 * Overlay animation whose frames hold both the drawn touch controls and the hit rectangles
	 * (menuList) that getTouchUIID tests; null until init runs.
	 */
	public static Animation touchAni;
	public static int olduid = -99;
	/**
	 * Index of the overlay item under the pointer, or -1 for none; draw uses it to highlight the
	 * matching control.
	 */
	public static int touchUIID = -1;
	/**
	 * Draw calls left before touchUIID is cleared after a release; 0 means no countdown is
	 * running.
	 */
	public static int actionUpTime = 0;

	public static void init() {
		touchAni = new Animation("/touchui.act");
		// Item rectangles are stored relative to this anchor, so every hit test adds touchAni.x
		// and touchAni.y to them.
		touchAni.x = Win.gameWidth / 2;
		touchAni.y = Win.gameHeight;
	}

	public static void draw(Graphics g, int ox, int oy) {
		if (touchAni != null) {
			if (Menu.menuCmdList.size() >= 0
					&& Win.state == Win.GAME_NORMAL && Win.state != Win.GAME_MAINMENU
					|| Win.scriptMenu != null || Menu.menuCmdList.size() == 2) {
				// Frame 1 is drawn only when no menu is open and state is 2.
				if(Menu.menuCmdList.size() == 0 && Win.state == 2){
					touchAni.drawAnimation(g, ox, oy, 1, 0);
					if(Win.ins.getValue("sms7") == 0)
						touchAni.drawAnimation(g, Win.gameWidth - 50, 120, 12, 0);
				}
				
				touchAni.drawAnimation(g, ox, oy, 0, 0);
				
				// Highlight frames follow the item index: items 0 to 3 use frames 4 to 7 (item 2
				// draws frame 6), and diagonals 7 to 10 use frames 8 to 11.
				if (touchUIID != -1) {
					if (touchUIID >= 0 && touchUIID <= 3) {
						touchAni.drawAnimation(g, ox, oy, touchUIID + 4, 0);
					}
					if (touchUIID >= 7 && touchUIID <= 10) {
						touchAni.drawAnimation(g, ox, oy, touchUIID + 1, 0);
					}
				}
				
				if (Win.kOK) {
					touchAni.drawAnimation(g, ox, oy, 3, 0);
				}
				
				if ((Menu.menuCmdList.size() > 0
						&& Win.state == Win.GAME_NORMAL || Win.state == Win.GAME_MAINMENU
						&& Menu.menuCmdList.size() == 2)) {
					touchAni.drawAnimation(g, ox, oy, 2, 0);
				}
			}
			// The countdown runs whenever the animation is loaded, even when the overlay itself is
			// hidden. After a release sets 3, the third draw call reaches 0 and resets touchUIID.
			if (actionUpTime > 0) {
				actionUpTime--;
				if (actionUpTime == 0) {
					touchUIID = -1;
				}
			}
		}
	}

	

	/**
	 * Stores in Win.touchNpc the on-screen sprite of type 0 whose body rectangle overlaps a 20 by
	 * 20 box centred on the touch. The loop does not break, so if several sprites overlap, the
	 * last one in vSprite wins.
	 */
	public static void touchSpriteAttack(int keyPointX, int keyPointY) {
		if (Win.ins.sayList.size() != 0 || Win.vScript.size() != 0
				|| Win.state != Win.GAME_NORMAL) {
			return;
		}
		for (int i = 0; i < Win.vSprite.size(); i++) {
			Animation an = (Animation) Win.vSprite.elementAt(i);
			if (an.tp == 0) {
				Plays spr = (Plays) an;
				if (!Win.isSpriteAtScreen(spr)) {
					continue;
				}
				Rection body = spr.getBodyRect();
				if (body != null) {
					int touchSize = 20;
					if (MyUtil.collision(spr.mapx + body.x + Win.x, spr.mapy
							+ body.y + spr.fy + Win.y, body.w,
							body.h, keyPointX - touchSize / 2, keyPointY
									- touchSize / 2, touchSize, touchSize)) {
						Win.touchNpc = spr;
					}
				}
			}
		}
	}

	
	/**
	 * Returns the index of the item in the given frame whose rectangle overlaps a 10 by 10 box
	 * centred on the point, or -1. There is no break, so the highest overlapping index wins. Frame
	 * 0 is tested only while the overlay is visible and no info box is shown.
	 */
	static public int getTouchUIID(int x, int y, int frameID) {
		int tid = -1;

		if (frameID == 0) {
			if (Info.infoList.size() == 0
					&& (Menu.menuCmdList.size() >= 0
							&& Win.state == Win.GAME_NORMAL
							&& Win.state != Win.GAME_MAINMENU || Win.scriptMenu != null || Menu.menuCmdList
							.size() == 2) && touchAni != null) {
			} else
				return tid;
		} else if (touchAni == null)
			return tid;

		int tsize = 10;
		for (int i = 0; i < touchAni.frame[frameID].menuList.size(); i++) {
			MenuItem mi = (MenuItem) touchAni.frame[frameID].menuList
					.elementAt(i);
			if (MyUtil.collision(x - tsize / 2, y - tsize / 2, tsize, tsize,
					mi.rect.x + touchAni.x, mi.rect.y + touchAni.y,
					mi.rect.w, mi.rect.h)) {
				// on the main touch frame, item 5 only counts when no menu is open
				if (frameID == 0 && i == 5) {
					if (Menu.menuCmdList.size() == 0) {
						tid = i;
					}
				} else {
					tid = i;
				}
			}
		}
		return tid;
	}

	public static void touchGame(int x, int y) {
		
	}

	public static void pointerPressed(int x, int y) {
		// Setting touchUIID here also gives draw the item to highlight until release.
		touchUIID = getTouchUIID(x, y, 0);
		touchLogicKey(touchUIID);
		touchGameState(x, y);

		// Any touch dismisses the notify screen: the previous state is restored and the music
		// restarts.
		if(Win.state == Win.GAME_NOTIFY){
			Win.state = (byte)Win.oldGameState;
			if(Win.gameMusic != null) Win.gameMusic.start(-1);
		}
	}

	public static void pointerDragged(int x, int y) {
		touchUIID = getTouchUIID(x, y, 0);
		touchLogicMove(touchUIID);
	}

	public static void pointerReleased(int x, int y) {
		// Keeps the released control highlighted for three more draw calls.
		actionUpTime = 3;
		
		touchMainMenu(x, y);
		keyTouchUI(x, y);
		// Releases the keypad keys the pressed handlers may have sent, so no key stays held after
		// the finger lifts.
		Win.ins.keyReleased(Canvas.KEY_NUM2);
		Win.ins.keyReleased(Canvas.KEY_NUM8);
		Win.ins.keyReleased(Canvas.KEY_NUM4);
		Win.ins.keyReleased(Canvas.KEY_NUM6);
		Win.ins.keyReleased(Canvas.KEY_NUM0);
		Win.ins.keyReleased(Canvas.KEY_NUM5);
		releaseWay();
		Win.kOK = false;
		Win.doubleOK = false;
		
	}

	/**
	 * In text and settings screens, while aniKey is off or while an info box is shown, a 100 by
	 * 100 square in each bottom corner acts as a soft key. The left corner is checked first.
	 */
	public static void touchGameState(int x, int y) {
		if (Win.state == Win.GAME_MUSIC
				|| Win.state == Win.GAME_ABOUT
				|| Win.state == Win.GAME_SETUP
				|| Win.state == Win.GAME_HELP
				|| Win.state == Win.GAME_STORY
				|| Win.state == Win.GAME_SHOWTXT
				|| !Win.aniKey
				|| Info.infoList.size() > 0) {
			int tsize = 10;
			int smallSize = 100;
			// bottom-left and bottom-right corners act as the two soft keys
			if (MyUtil.collision(x - tsize / 2, y - tsize / 2,
					tsize, tsize, 0, Win.gameHeight
							- smallSize, smallSize, smallSize)) {
				Win.ins.keyPressed(MCanvas.K_LEFTSOFT);
			} else if (MyUtil.collision(x - tsize / 2, y - tsize / 2,
					tsize, tsize, Win.gameWidth - smallSize, Win.gameHeight
							- smallSize, smallSize, smallSize)) {
				Win.ins.keyPressed(MCanvas.K_RIGHTSOFT);
			}
		}
	}

	/**
	 * Checks the shortcut bar (UI menu 9997) against a 50 by 50 box around the touch, using the
	 * item rectangles of its frame 8. The first hit wins: items 0 to 5 fire the matching set key,
	 * and item 6 starts the bar's script 1. This is skipped while a script, dialogue, SMS menu or
	 * key lock is active.
	 */
	public static void keyTouchUI(int keyPointX, int keyPointY) {
		if (Win.role != null && !Win.role.show) {
			return;
		}
		if (Win.scriptMenu != null) {
			return;
		}
		if (Win.ins.sayList.size() > 0) {
			return;
		}
		if (Win.ins.scriptWait == true) {
			return;
		}
		if (Win.keyLock) {
			return;
		}
		if (Win.ins.smsMenu != null) {
			return;
		}
		if (Info.infoList.size() == 0 && Win.keyLock == false
				&& !(Menu.menuCmdList.size() >= 0
				&& Win.state == Win.GAME_NORMAL && Win.state != Win.GAME_MAINMENU)
				&& Win.scriptMenu == null) {
			Menu.menuCmdList.size();
		}
		
		Plays keyBar = GameUI.getUIMenu(9997);
		if (keyBar != null) {
			int id = -1;
			keyBar.actNpcFrame = 0;
			for (int i = 0; i < keyBar.frame[8].menuList.size(); i++) {
				MenuItem mi = (MenuItem) keyBar.frame[8].menuList
						.elementAt(i);
				int fsize = 50;
				if (MyUtil.collision(keyBar.x + mi.rect.x, keyBar.y
						+ mi.rect.y, mi.rect.w, mi.rect.h,
						keyPointX - fsize / 2, keyPointY - fsize / 2, fsize,
						fsize)) {
					id = i;
					break;
				}
			}
			if (id >= 0 && id <= 5) {
				SetKey.useSetKey(id);
			} else if (id == 6) {
				keyBar.startScript(1);
			}
		}
	}

	/**
	 * Clears the directions first, so a drag always replaces the held direction. Diagonal items
	 * set two flags, and an uncovered point (-1) leaves none. kOK is not cleared here;
	 * pointerReleased clears it.
	 */
	public static void touchLogicMove(int uid) {
		if (Win.scriptMenu != null) {
			return;
		}
		if (Win.ins.sayList.size() > 0) {
			return;
		}
		if (Win.ins.scriptWait) {
			return;
		}
		if (Win.keyLock) {
			return;
		}
		if (Win.ins.smsMenu != null) {
			return;
		}
		if (Win.lockTime > 0) {
			return;
		}
		if (Message.msgList.size() > 0) {
			return;
		}
		releaseWay();
		switch (uid) {
		case 0:
			Win.kUP = true;
			break;
		case 1:
			Win.kDOWN = true;
			break;
		case 2:
			Win.kLEFT = true;
			break;
		case 3:
			Win.kRIGHT = true;
			break;
		case 4:
			Win.kOK = true;
			break;
		case 7:
			Win.kUP = true;
			Win.kLEFT = true;
			break;
		case 8:
			Win.kUP = true;
			Win.kRIGHT = true;
			break;
		case 9:
			Win.kDOWN = true;
			Win.kRIGHT = true;
			break;
		case 10:
			Win.kDOWN = true;
			Win.kLEFT = true;
			break;
		}
	}

	/**
	 * Unlike touchLogicMove, this has no guards. Diagonals press two keys in turn, for example
	 * item 7 sends 4 and then 2 for up-left.
	 */
	public static void touchLogicKey(int uid) {
		releaseWay();
		switch (uid) {
		case 0:
			Win.ins.keyPressed(Canvas.KEY_NUM2);
			break;
		case 1:
			Win.ins.keyPressed(Canvas.KEY_NUM8);
			break;
		case 2:
			Win.ins.keyPressed(Canvas.KEY_NUM4);
			break;
		case 3:
			Win.ins.keyPressed(Canvas.KEY_NUM6);
			break;
		case 4:
			Win.ins.keyPressed(Canvas.KEY_NUM5);
			break;
		case 5:
			Win.ins.keyPressed(MCanvas.K_LEFTSOFT);
			break;
		case 6:
			Win.ins.keyPressed(MCanvas.K_RIGHTSOFT);
			break;
		case 7:
			Win.ins.keyPressed(Canvas.KEY_NUM4);
			Win.ins.keyPressed(Canvas.KEY_NUM2);
			break;
		case 8:
			Win.ins.keyPressed(Canvas.KEY_NUM6);
			Win.ins.keyPressed(Canvas.KEY_NUM2);
			break;
		case 9:
			Win.ins.keyPressed(Canvas.KEY_NUM6);
			Win.ins.keyPressed(Canvas.KEY_NUM8);
			break;
		case 10:
			
			Win.ins.keyPressed(Canvas.KEY_NUM4);
			Win.ins.keyPressed(Canvas.KEY_NUM8);
			break;
		case 11:
			if(Menu.menuCmdList.size() == 0 && Win.state == 2 && Win.ins.getValue("sms7") == 0)
				Win.script_loadScript("/buyDLB.ms");
			break;
		}
	}

	/**
	 * Clears only the four direction flags; kOK is left unchanged.
	 */
	public static void releaseWay() {
		Win.kRIGHT = false;
		Win.kLEFT = false;
		Win.kDOWN = false;
		Win.kUP = false;
	}

	/**
	 * Works only on the main menu with at most one menu entry. Item index i maps to action i + 1.
	 * Tapping the item that matches the current objx runs script 5. Tapping another item selects
	 * it, so tapping item 2 gives action 3 and a second tap on it confirms.
	 */
	static public void touchMainMenu(int x, int y) {
		int muid = getTouchUIID(x, y, 4);
		if (Win.state == Win.GAME_MAINMENU && Win.ins.testMenu != null
				&& Win.ins.testMenu.play != null && Menu.menuCmdList.size() <= 1) {
			if (muid != -1) {
				muid = muid + 1;
				if (Menu.menuCmdList.size() > 0) {
					Menu tm = (Menu) Menu.menuCmdList.elementAt(0);
					if (muid == tm.play.objx) {
						tm.play.startScript(5);
					} else if (muid >= 1 && muid <= 7) {
						tm.play.setAction(muid);
						tm.play.objx = muid;
					}
				}
			}
		}
	}
}
