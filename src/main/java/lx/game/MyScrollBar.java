/*
 * Draws a vertical track with a thumb whose size and offset come from the item count and the
 * current index.
 */
package lx.game;

import javax.microedition.lcdui.Graphics;

/**
 * A thin vertical scroll bar: a track of the given height and a thumb for index 0..max.
 */
public class MyScrollBar {
	private int x, y, height, max;

	public MyScrollBar(int x, int y, int height, int max) {
		this.x = x;
		this.y = y;
		this.height = height;
		this.max = max;
	}

	public void draw(Graphics g, int index) {
		// For example, height 100 and max 4 give a thumb of 20; index 2 gives 2 * 80 / 4 = 40 px
		// down.
		int th = height / (max + 1);
		if (th < 8) {
			th = 8;
		}
		if (index > max) {
			index = max;
		}
		int ty = max <= 0 ? 0 : index * (height - th) / max;
		g.setColor(0x084D8C);
		g.fillRect(x, y, 3, height);
		g.setColor(0x29AAFF);
		g.fillRect(x - 1, y + ty, 5, th);
	}
}
