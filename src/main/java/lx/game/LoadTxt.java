/*
 * Keeps a list of loading-screen tips and draws one of them each frame. The tip is picked at
 * random the first time draw runs after a reset and wrapped to the game width minus 40.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Tips of the loading screen (opcode 178). 009 clears them; the loading script adds its own;
 * draw shows one of them, picked at random once, centred above the loading bar.
 */
public class LoadTxt {
	private static Vector txtList = new Vector();
	// the tip shown, made when first drawn
	private static ColorFont show;

	public static void addTxt(String txt) {
		if (txt != null) {
			txtList.addElement(txt);
		}
	}

	public static void resetTxt() {
		txtList.removeAllElements();
		show = null;
	}

	public static void draw(Graphics g) {
		if (txtList.size() == 0) {
			return;
		}
		if (show == null) {
			// show is cached, so the same tip stays on screen every frame; resetTxt clears it so
			// the next draw picks again.
			show = new ColorFont((String) txtList.elementAt(Win.getRandom(0, txtList.size())), Win.gameWidth - 40);
		}
		show.draw(g, (Win.gameWidth - show.width) / 2, Win.gameHeight - Win.fontC * 2 - 8 - show.height);
	}
}
