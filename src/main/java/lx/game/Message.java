/*
 * Animates a centred message box for the head of the shared static msgList. The box grows open,
 * stays for dialogTimeMax frames, then shrinks and is removed. drawMessage must run every frame
 * with dialogStr set and diaSpeed nonzero, because diaSpeed is a divisor. hideDialog clears the
 * state and, once the queue is empty, restores Win.script_state and sets Win.lockTime.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Message {
	int dialogTime;
	// 在等待多少帧以后关闭信息窗口
	int dialogTimeMax;
	// 信息窗口即将出现时的移动逐渐变快
	int diaSpeed;
	int dlogHT;
	int dlogH;
	int dlogW;
	int dlogX;
	int dlogY;
	String[] dialogStr;
	String txt;
	int maxW;

	static Vector msgList = new Vector();

	public void drawMessage(Graphics g) {
		// 游戏界面显示消息
		int openTime;
		int timeMax;
		if (msgList.size() > 0) {
			openTime = dialogTimeMax;
			timeMax = dialogTimeMax;
			// -1 opens for 40 frames, and because timeMax stays -1 the box never closes by itself.
			if (openTime == -1) {
				openTime = 40;
			}
			dlogW = Win.gameWidth + Win.fontW * 3;
			dlogH = (dialogStr.length + 1) * Win.fontC;
			if (dlogW > Win.gameWidth) {
				dlogW = Win.gameWidth;
			}
			if (dlogH > Win.gameHeight) {
				dlogH = Win.gameHeight;
			}
			dlogX = (Win.gameWidth - dlogW) / 2;
			dlogY = Win.gameHeight / 2;
			// 在最大等待时间内
			if (dialogTime < openTime) {
				// Growth per frame is dlogH/diaSpeed, and diaSpeed doubles up to 32. With dlogH 64
				// the steps are 32, 16, 8 and so on.
				dlogHT += dlogH / diaSpeed;
			} else if (timeMax != -1) {
				if (dialogTime == openTime) {
					diaSpeed = 2;
				}
				dlogHT -= dlogH / diaSpeed;
				// 如果信息关闭则清除信息
				if (dialogTime > openTime && dlogHT <= 0) {
					hideDialog();
					return;
				}
			}
			diaSpeed *= 2;
			if (diaSpeed >= 32) {
				diaSpeed = 32;
			}
			if (dlogHT >= dlogH) {
				dlogHT = dlogH;
			}
			if (dlogHT <= 1) {
				dlogHT = 1;
			}
			int tx = dlogX;
			int ty = dlogY - dlogHT / 2;
			int tw = dlogW;
			// Height is rounded down to an even number so the box stays centred on dlogY.
			int th = dlogHT / 2 * 2;
			// 绘画消息框
			Win.drawRect(g, tx, ty, tw, th);
			int sw = Win.stringWidth(dialogStr[0]);
			int sh = (dialogStr.length) * Win.fontC;
			int sx = tx + (tw - sw) / 2;
			int sy = ty + (th - sh) / 2 - Win.fontH / 4;
			g.setColor(0xaaa987);
			//消息框文字
			g.setClip(tx, ty + 7, tw, th - 14);
			for (int i = 0; i < dialogStr.length; i++) {
				Win.drawString(g, dialogStr[i], sx, sy + 5 + (i) * Win.fontC, 0);
			}
			dialogTime++;
			g.setClip(0, 0, Win.gameWidth, Win.gameHeight);
		}
	}

	public void hideDialog() {

		dialogTime = 0;
		diaSpeed = 2;
		dlogHT = 0;
		dialogStr = null;
		txt = null;
		// Requires a non-empty queue; this removes the first entry.
		msgList.removeElementAt(0);
		if (msgList.size() == 0) {
			Win.script_state = 0;
			Win.lockTime = 3;
		}

	}

}
