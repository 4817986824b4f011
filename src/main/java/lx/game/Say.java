/*
 * Holds the wrapped text of one dialogue and the index of its page. keyPressed moves the index
 * forward until isOver is true, and draw lays out the box, the name tab, the lines of the current
 * page and the arrow that shows more text, all from Win's screen and font sizes.
 */
package lx.game;

import javax.microedition.lcdui.Graphics;

/**
 * One dialogue of opcode 001 (Win.sayList): a box at the bottom of the screen, the speaker's
 * name in a tab above it (left for mode 0, right for others), and the text ('|' = new line,
 * ColorFont colour markers) wrapped to the box, LINES lines a page. Each key shows the next
 * page; isOver() once the last page is shown, and the next key removes the dialogue.
 * handID (a portrait) is not drawn: there are no portraits.
 */
public class Say {
	private static final int LINES = 3;
	private String name;
	private ColorFont cf;
	private int mode;
	private int page;

	public Say(String txt) {
		// Narration: no name tab, mode 0 and handID 0.
		this(null, txt, 0, 0);
	}

	public Say(String name, String txt, int mode, int handID) {
		this.name = name;
		this.mode = mode;
		// The wrap width is the box width (the screen less 8) minus one font width of padding on
		// each side.
		cf = new ColorFont(txt, Win.gameWidth - 8 - Win.fontW * 2);
	}

	private int pages() {
		// Ceiling division with a floor of one page: 7 lines give (7+2)/3 = 3 pages, and 0 lines
		// give 1.
		return Math.max(1, (cf.infoStr.length + LINES - 1) / LINES);
	}

	public boolean isOver() {
		return page >= pages() - 1;
	}

	public void keyPressed(int keyCode) {
		// The index never passes the last page, so keys sent after that leave the page as it is.
		if (!isOver()) {
			page++;
		}
	}

	public void draw(Graphics g) {
		// The box fits three lines plus 12 pixels of padding and sits 4 pixels above the bottom
		// edge.
		int bh = LINES * Win.fontC + 12, bw = Win.gameWidth - 8;
		int bx = 4, by = Win.gameHeight - bh - 4;
		Win.drawImageRect(g, bx, by, bw, bh, 0);
		if (name != null) {
			int nw = Win.stringWidth(name) + Win.fontW;
			int nx = mode == 0 ? bx : bx + bw - nw;
			Win.drawBaseRect(g, nx, by - Win.fontC - 4, nw, Win.fontC + 4);
			g.setColor(0xFFFF00);
			Win.drawString(g, name, nx + Win.fontW / 2, by - Win.fontC - 1, 0);
		}
		for (int i = 0; i < LINES && page * LINES + i < cf.infoStr.length; i++) {
			cf.drawLine(g, page * LINES + i, bx + Win.fontW, by + 6 + i * Win.fontC);
		}
		// more to read: a blinking arrow at the bottom right
		if (!isOver() && Win.gameTimes / 4 % 2 == 0) {
			g.setColor(0xFFFF00);
			for (int i = 0; i < 5; i++) {
				// Five rows, each one pixel shorter at both ends, make a downward triangle that
				// narrows from 11 pixels wide to 3.
				g.drawLine(bx + bw - 18 + i, by + bh - 10 + i, bx + bw - 8 - i, by + bh - 10 + i);
			}
		}
	}

	// the talk marker of an NPC near the role: a pulsing ring at its feet (x,y = its centre - 10)
	public static void drawPoint(Graphics g, int x, int y) {
		// s cycles 0, 1, 2, changing every 3 ticks; the ring grows 2s wider and s taller while its
		// corner moves left and up so it stays about centred.
		int s = Win.gameTimes / 3 % 3;
		g.setColor(0xFFFF00);
		g.drawArc(x - s, y + 6 - s / 2, 20 + s * 2, 8 + s, 0, 360);
	}
}
