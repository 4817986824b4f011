/*
 * Measures and draws text with a bitmap font for printable ASCII and with the system font for
 * everything else. The constructor loads the strip image and scans each cell from its right edge
 * for the last column with a visible pixel to get the glyph widths. charWidth, stringWidth and
 * drawString all use those widths, so measured and drawn text advance by the same amounts.
 */
package lx.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import android.graphics.Bitmap;

/**
 * A bitmap font (opcode 150): image IMAGE_PATH_RES/<picName>.png is one row of 95 equal cells,
 * the chars ' '..'~' (32..126). A glyph's width is its cell up to the last column holding a
 * visible pixel, plus 1. Other chars (Chinese) are drawn with the system font. okbyte holds the
 * widths; it stays null when the image is missing, and Win then drops the font.
 */
public class MyFont {
	private static final int FIRST = 32, COUNT = 95;
	public static byte[] okbyte;
	private Image img;
	private int cellW;

	public MyFont(String picName) {
		// okbyte is static and shared, so it is cleared before loading; a failed load leaves it
		// null.
		okbyte = null;
		img = Win.loadImageRes("/" + picName + ".png");
		if (img == null) {
			return;
		}
		// The cell width comes from dividing the strip evenly by 95; any leftover pixels at the
		// right are ignored.
		cellW = img.getWidth() / COUNT;
		Bitmap b = img.getBitmap();
		byte[] w = new byte[COUNT];
		for (int i = 0; i < COUNT; i++) {
			// A cell with no visible pixel (a space) gets half a cell.
			w[i] = (byte) (cellW / 2);
			for (int cx = cellW - 1; cx >= 0; cx--) {
				if (visible(b, i * cellW + cx)) {
					// cx is a 0-based index, so columns 0..cx make cx + 1 pixels, plus 1 for
					// spacing. For example, with cellW 8 and the last visible column 5, the width
					// is 7.
					w[i] = (byte) (cx + 2);
					break;
				}
			}
		}
		okbyte = w;
	}

	// a column with any non-transparent pixel
	private static boolean visible(Bitmap b, int x) {
		for (int y = 0; y < b.getHeight(); y++) {
			if ((b.getPixel(x, y) >>> 24) != 0) {
				return true;
			}
		}
		return false;
	}

	private static boolean inFont(char c) {
		return c >= FIRST && c < FIRST + COUNT;
	}

	public int charWidth(char c) {
		return inFont(c) ? okbyte[c - FIRST] : Win.font.charWidth(c);
	}

	public int stringWidth(String s) {
		int w = 0;
		for (int i = 0; i < s.length(); i++) {
			w += charWidth(s.charAt(i));
		}
		return w;
	}

	public void drawString(Graphics g, String s, int x, int y) {
		for (int i = 0; i < s.length(); i++) {
			drawString(g, s.charAt(i), x, y);
			x += charWidth(s.charAt(i));
		}
	}

	public void drawString(Graphics g, char c, int x, int y) {
		if (inFont(c)) {
			// The source width is capped at cellW, so a width of cellW + 1 never reads into the
			// next glyph.
			g.drawRegion(img, (c - FIRST) * cellW, 0, Math.min(okbyte[c - FIRST], cellW), img.getHeight(), 0, x, y, 0);
		} else {
			g.drawChar(c, x, y, 0);
		}
	}
}
