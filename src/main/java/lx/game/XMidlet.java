/*
 * MIDlet entry point: creates the game canvas and shows it, hides the game on pause, and offers
 * exit and URL-opening helpers.
 */
package lx.game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class XMidlet extends MIDlet {
	public static Display display;
	public static Win gameWin;
	
	public static XMidlet instance;
	public boolean pause = false;

	public XMidlet() {
		instance = this;
		
	}

	public void startApp() {
		// The null checks stop a resume from rebuilding the canvas or display.
		if (gameWin == null) {
			gameWin = new Win();
		}
		if (display == null) {
			display = Display.getDisplay(this);
			display.setCurrent(gameWin);
		}
	}

	public void pauseApp() {
		Win.hideGame();
	}

	public void destroyApp(boolean unconditional) {
	}

	/**
	 * Uses the static instance and then clears it.
	 */
	public void exit() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}

	public void openURL(String URL) {
		if( Win.isPrint) System.out.println("url=" + URL);
		try {
			instance.platformRequest(URL);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
