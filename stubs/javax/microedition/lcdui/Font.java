// Stand-in for the MIDP Font API on Android: metrics from a Paint with a text size in game pixels.
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8;

	private final Paint paint = new Paint();

	private Font(float size) {
		paint.setTextSize(size);
	}

	// Small 12px, large (16) 16px, anything else medium 14px.
	public static Font getFont(int face, int style, int size) {
		// Face and style are ignored, so bold or italic requests draw as plain text.
		return new Font(size == SIZE_SMALL ? 12 : size == 16 ? 16 : 14);
	}

	public int stringWidth(String str) {
		return Math.round(paint.measureText(str));
	}

	public int charWidth(char ch) {
		return stringWidth(String.valueOf(ch));
	}

	public int getHeight() {
		return (int) Math.ceil(paint.descent() - paint.ascent());
	}

	// Used by Graphics.setFont for the text size.
	Paint paint() {
		return paint;
	}
}
