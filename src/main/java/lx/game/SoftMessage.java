/*
 * Messages wait in a queue. addMessage adds to the end, draw shows and counts down only the first
 * message, and keyPressed removes the first, so the messages behind it wait and do not count down.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Short messages over the game, one at a time in order (msgList). Each shows for time ticks
 * (draw counts them; a time below 0 stays until a key). A key closes the one shown.
 * type 0: middle of the screen, white; 1: top, yellow; others: bottom, green.
 */
public class SoftMessage {
	public static Vector msgList = new Vector();
	private String txt;
	private int time;
	private int type;

	public SoftMessage(String txt, int time, int type) {
		this.txt = txt == null ? "" : txt;
		this.time = time;
		this.type = type;
	}

	public static void addMessage(String txt) {
		// The default is 30 ticks, in the middle of the screen, in white.
		addMessage(new SoftMessage(txt, 30, 0));
	}

	public static void addMessage(SoftMessage msg) {
		msgList.addElement(msg);
	}

	public static void keyPressed(int keyCode) {
		if (msgList.size() > 0) {
			msgList.removeElementAt(0);
		}
	}

	public static void draw(Graphics g) {
		if (msgList.size() == 0) {
			return;
		}
		SoftMessage m = (SoftMessage) msgList.elementAt(0);
		int w = Win.stringWidth(m.txt) + Win.fontW * 2, h = Win.fontC + 8;
		// Centred both ways by default; type 1 and the other types only move it up or down.
		int x = (Win.gameWidth - w) / 2, y = (Win.gameHeight - h) / 2, c = 0xFFFFFF;
		if (m.type == 1) {
			y = 30;
			c = 0xFFFF00;
		} else if (m.type != 0) {
			y = Win.gameHeight - h - 60;
			c = 0x77FE1E;
		}
		Win.drawBaseRect(g, x, y, w, h);
		g.setColor(c);
		Win.drawString(g, m.txt, x + Win.fontW, y + 4, 0);
		// Only positive times count down, so 30 removes the message on its 30th draw; a time of 0
		// or below never counts, and the message waits for a key.
		if (m.time > 0 && --m.time == 0) {
			msgList.removeElement(m);
		}
	}
}
