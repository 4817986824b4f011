/*
 * Queues short coloured lines and draws them one font row apart from (x, y), each with a black
 * shadow one pixel down and right. Every draw call takes one tick off each line's life and drops
 * the line at zero. Adding a line beyond MAX drops the oldest.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Small lines at (x,y) (from setGameConfig), newest at the bottom, at most MAX of them. Each
 * lasts TIME ticks and fades to grey in its last FADE ticks.
 */
public class MinMessage {
	private static final int MAX = 5, TIME = 40, FADE = 10;
	public static int x, y;
	private static Vector list = new Vector();
	private String txt;
	private int color;
	private int time = TIME;

	private MinMessage(String txt, int color) {
		this.txt = txt;
		this.color = color;
	}

	public static void addMessage(String txt) {
		addMessage(txt, 0xFFFFFF);
	}

	public static void addMessage(String txt, int color) {
		list.addElement(new MinMessage(txt, color));
		if (list.size() > MAX) {
			list.removeElementAt(0);
		}
	}

	public static void draw(Graphics g) {
		for (int i = 0; i < list.size(); i++) {
			MinMessage m = (MinMessage) list.elementAt(i);
			int c = m.color;
			if (m.time < FADE) {
				c = fade(c, m.time);
			}
			int ly = y + i * Win.fontC;
			g.setColor(0);
			Win.drawString(g, m.txt, x + 1, ly + 1, 0);
			g.setColor(c);
			Win.drawString(g, m.txt, x, ly, 0);
			// removeElementAt followed by i-- keeps the next line from being skipped; the lines
			// below move up a row on the next draw.
			if (--m.time <= 0) {
				list.removeElementAt(i--);
			}
		}
	}

	// c faded toward grey 0x404040 as t goes from FADE to 0
	private static int fade(int c, int t) {
		int r = 0;
		for (int s = 0; s <= 16; s += 8) {
			int a = (c >> s) & 0xff;
			// Per channel, with t = 5 a 0xFF channel becomes 0x40 + 0xBF * 5 / 10 = 0x9F, half-way
			// to grey.
			r |= (0x40 + (a - 0x40) * t / FADE) << s;
		}
		return r;
	}
}
