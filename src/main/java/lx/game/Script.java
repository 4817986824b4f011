/*
 * Keeps a static list of script areas for the current map. The map loader adds areas, and remove
 * clears them when the map changes. scriptChick(type, mode) tests the role against a range of area
 * types, and each area's in flag makes it fire only on entry; scriptChick(type) runs every area of
 * one type regardless of the role. getInScriptXY and draw place the arrow and the door sprite
 * using the camera offsets.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Script areas of a map (map file and opcode 179): a rectangle in map pixels and the script
 * run through Win.script_loadScript(scriptName), e.g. "/door1.ms". By type:
 *   0 door: runs when the role walks into it while the map is clear (Win.mapIsPass); the door
 *     animation (162) is drawn there then, and the GO arrow points at it
 *   1 trigger: runs when the role walks into it
 *   2 runs when the map is cleared (setDoor), 3 after the map has loaded (010)
 * Walking in = the role's feet (mapx,mapy) inside now and not in the frame before; areas are
 * not checked while a global script runs.
 */
public class Script {
	/**
	 * The door sprite; draw does nothing while it is null.
	 */
	public static Plays door;
	private static Vector list = new Vector();
	private int type, x, y, w, h;
	private String scriptName;
	// the role was inside at the last check
	private boolean in;

	public Script(int type, int x, int y, int w, int h, String scriptName) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.scriptName = scriptName;
	}

	public static void addScript(Script s) {
		list.addElement(s);
	}

	// a new map: no areas, its doors closed until setDoor opens them
	public static void remove() {
		list.removeAllElements();
		Win.mapIsPass = false;
	}

	// runs every script of this type
	public static void scriptChick(int type) {
		for (int i = 0; i < list.size(); i++) {
			Script s = (Script) list.elementAt(i);
			if (s.type == type) {
				// Scripts load in list order, and the in flags are not touched, so these run every
				// time whatever the role's position.
				Win.script_loadScript(s.scriptName);
			}
		}
	}

	// checks the areas of types type..mode against the role (paint: 0..1)
	public static void scriptChick(int type, int mode) {
		Plays r = Win.role;
		if (r == null) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			Script s = (Script) list.elementAt(i);
			if (s.type < type || s.type > mode) {
				continue;
			}
			// Only the role's foot pixel is tested, as a 1x1 box.
			boolean now = Win.collision(r.mapx, r.mapy, 1, 1, s.x, s.y, s.w, s.h);
			// Fires only on entry, only when no global script is queued, only in state 2, and for
			// doors only once the map is clear.
			if (now && !s.in && Win.vScript.size() == 0 && Win.state == 2 && (s.type != 0 || Win.mapIsPass)) {
				s.in = true;
				Win.script_loadScript(s.scriptName);
				// Returns at once, so at most one area fires per check, and the areas after it
				// keep their old in flags until the next check.
				return;
			}
			// Set even when a condition blocked firing, so a role standing in an area while a
			// script runs will not fire it later; the role must leave and walk back in.
			s.in = now;
		}
	}

	public static int getTypeScriptNum(int type) {
		int n = 0;
		for (int i = 0; i < list.size(); i++) {
			if (((Script) list.elementAt(i)).type == type) {
				n++;
			}
		}
		return n;
	}

	// the screen point of the middle of the first area of this type, null when none
	public static Point getInScriptXY(int type) {
		for (int i = 0; i < list.size(); i++) {
			Script s = (Script) list.elementAt(i);
			if (s.type == type) {
				// The map centre plus the camera offsets: an area at 100,40 of size 20x10, with
				// Win.x -60 and Win.y 0, gives 50,45.
				return new Point(s.x + s.w / 2 + Win.x, s.y + s.h / 2 + Win.y);
			}
		}
		return null;
	}

	// the door animation at the foot of each door area once the map is clear; x,y = Win.x,y
	public static void draw(Graphics g, int x, int y) {
		if (door == null || !Win.mapIsPass) {
			return;
		}
		// The action is set only when the door's current action differs from doorActID, not on
		// every frame.
		if (door.drawID != Win.doorActID) {
			door.setAction(Win.doorActID);
		}
		for (int i = 0; i < list.size(); i++) {
			Script s = (Script) list.elementAt(i);
			if (s.type == 0) {
				// One shared sprite is drawn at the bottom centre of every door, so all doors show
				// the same frame.
				door.draw(g, s.x + s.w / 2 + x, s.y + s.h + y);
			}
		}
		// Advanced once after all doors are drawn, not once per door.
		door.update();
	}
}
