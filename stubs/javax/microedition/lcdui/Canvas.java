// Stand-in for the MIDP Canvas API on Android: GameView's thread paints every frame and forwards input.
package javax.microedition.lcdui;

public abstract class Canvas extends Displayable {
	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_STAR = 42;
	public static final int KEY_POUND = 35;

	protected Canvas() {
	}

	// The game always fills the screen.
	public void setFullScreenMode(boolean mode) {
	}

	// No-ops: GameView paints each frame itself.
	public final void repaint() {
	}

	public final void serviceRepaints() {
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}
}
