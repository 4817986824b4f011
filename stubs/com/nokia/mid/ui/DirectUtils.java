// Stand-in for the Nokia UI DirectUtils API on Android: DirectGraphics over a MIDP Graphics.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils {
	// MIDP transform for a counter-clockwise rotation of 0/90/180/270, without and with a horizontal flip.
	private static final int[][] TRANS = { { 0, 6, 3, 5 }, { 2, 7, 1, 4 } };

	public static DirectGraphics getDirectGraphics(final Graphics g) {
		return new DirectGraphics() {
			// The image is rotated first, then flipped; a vertical flip is a horizontal one plus 180.
			public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
				int rot = manipulation & 0x1FF;
				int flip = (manipulation & FLIP_HORIZONTAL) != 0 ? 1 : 0;
				if ((manipulation & FLIP_VERTICAL) != 0) {
					flip ^= 1;
					rot += 180;
				}
				g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), TRANS[flip][rot % 360 / 90], x, y, anchor);
			}
		};
	}
}
