/*
 * Breaks marked-up text into lines with a colour per char, once, in the constructor. Marker chars
 * change the colour of the chars that follow, and lines break at '|', '\n' or the width. draw then
 * paints each line char by char, and can scroll a clipped window when setScroll is on. height is
 * lines times Win.fontC, and width is the widest line measured.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Multi-line coloured text. Lines end at '|' or '\n', and (with a width) where the next char
 * would pass width pixels (Win's font metrics). Marker chars take no room:
 *   keywordTga[0] '{' + a digit d: colour COLOR[d] from here (text "{4name}")
 *   keywordTga[1] '}'            : back to the default colour (white)
 *   keywordTga[2] '`'            : key colour (yellow) on / off
 * infoStr holds the lines without markers, keyColor[i][j] the colour of char j of line i.
 */
public class ColorFont {
	public static char[] keywordTga = { '{', '}', '`' };
	// colours of "{0".."{9"
	private static final int[] COLOR = { 0xFFFFFF, 0xFF4040, 0x77FE1E, 0x29AAFF, 0xFFFF00, 0xFF9900, 0xCC66FF,
			0x00FFFF, 0xAAAAAA, 0x000000 };

	public int width;
	public int height;
	public String[] infoStr;
	public int[][] keyColor;

	// setScroll: show h pixels of the text, scrolling it up when it is taller
	private boolean scroll;
	private int scrollW, scrollH, scrollTime;

	public ColorFont(String txt) {
		this(txt, -1);
	}

	// width <= 0: no wrapping
	public ColorFont(String txt, int width) {
		Vector lines = new Vector(), colors = new Vector();
		StringBuffer sb = new StringBuffer();
		int color = COLOR[0], lw = 0;
		boolean key = false;
		if (txt == null) {
			txt = "";
		}
		// colours of the chars of the current line
		int[] lc = new int[txt.length() + 1];
		for (int i = 0; i <= txt.length(); i++) {
			// One extra '\n' past the end flushes the last line; so text ending in '|' adds no
			// blank line, and "" gives one empty line.
			char c = i < txt.length() ? txt.charAt(i) : '\n';
			if (c == keywordTga[0]) {
				// A '{' with no digit after it is dropped and leaves the colour as it was.
				if (i + 1 < txt.length() && Character.isDigit(txt.charAt(i + 1))) {
					color = COLOR[txt.charAt(++i) - '0'];
				}
				continue;
			}
			if (c == keywordTga[1]) {
				color = COLOR[0];
				continue;
			}
			if (c == keywordTga[2]) {
				key = !key;
				continue;
			}
			int cw = c == '|' || c == '\n' ? 0 : Win.charWidth(c);
			// A break needs at least one char on the line, so a char wider than width still gets a
			// line of its own.
			if (c == '|' || c == '\n' || (width > 0 && lw + cw > width && sb.length() > 0)) {
				int[] kc = new int[sb.length()];
				System.arraycopy(lc, 0, kc, 0, kc.length);
				lines.addElement(sb.toString());
				colors.addElement(kc);
				// Width is computed only from wrapped or ended lines, so it is the widest real
				// line, at most width when wrapping.
				if (lw > this.width) {
					this.width = lw;
				}
				sb = new StringBuffer();
				lw = 0;
				if (c == '|' || c == '\n') {
					continue;
				}
			}
			// Inside a key pair every char is yellow, whatever '{' colour is set.
			lc[sb.length()] = key ? COLOR[4] : color;
			sb.append(c);
			lw += cw;
		}
		infoStr = new String[lines.size()];
		keyColor = new int[infoStr.length][];
		for (int i = 0; i < infoStr.length; i++) {
			infoStr[i] = (String) lines.elementAt(i);
			keyColor[i] = (int[]) colors.elementAt(i);
		}
		height = infoStr.length * Win.fontC;
	}

	public void setScroll(boolean scroll, int w, int h) {
		this.scroll = scroll;
		scrollW = w;
		scrollH = h;
		scrollTime = 0;
	}

	public void draw(Graphics g, int x, int y) {
		int dy = 0;
		if (scroll && height > scrollH) {
			// rests 20 frames at the top, goes up 1 px a frame, rests 20 frames at the end, again
			g.setClip(x, y, scrollW, scrollH);
			// With height 100 and scrollH 60, dy stays 0 for ticks 0..20, reaches -40 at tick 60,
			// stays there until tick 80, then restarts.
			dy = -Math.max(0, Math.min(scrollTime - 20, height - scrollH));
			if (++scrollTime > height - scrollH + 40) {
				scrollTime = 0;
			}
		}
		for (int i = 0; i < infoStr.length; i++) {
			int ly = y + dy + i * Win.fontC;
			// Lines fully above the screen or below gameHeight are skipped.
			if (ly + Win.fontC < 0 || ly > Win.gameHeight) {
				continue;
			}
			drawLine(g, i, x, ly);
		}
		if (scroll && height > scrollH) {
			Win.resetClip(g);
		}
	}

	// line i, each char in its colour, from x,y
	void drawLine(Graphics g, int i, int x, int y) {
		for (int j = 0; j < infoStr[i].length(); j++) {
			char c = infoStr[i].charAt(j);
			g.setColor(keyColor[i][j]);
			Win.drawChar(g, c, x, y, 0);
			x += Win.charWidth(c);
		}
	}
}
