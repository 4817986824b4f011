// Stand-in for the MIDP Displayable API on Android: its size is the 480x320 game buffer of GameView.
package javax.microedition.lcdui;

import game.mainAct6.GameView;

public abstract class Displayable {
	public int getWidth() {
		return GameView.gameWidth;
	}

	public int getHeight() {
		return GameView.gameHeight;
	}
}
