// Stand-in for the MIDP Display API on Android: one Display that remembers the current Displayable.
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public class Display {
	private static final Display display = new Display();
	private Displayable current;

	private Display() {
	}

	public static Display getDisplay(MIDlet m) {
		return display;
	}

	public void setCurrent(Displayable nextDisplayable) {
		// The Displayable is only remembered and never read back; unlike MIDP, setting it makes
		// nothing visible.
		current = nextDisplayable;
	}
}
