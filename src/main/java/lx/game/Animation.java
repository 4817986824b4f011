/*
 * Plays a sprite from a shared ActData and one image. loadAni sets the image, data, shared action
 * table and per-instance frame copies, then resets to action 0. Each tick, update advances
 * actionIndex and syncFrame turns it into frameID; draw then renders frameID at the anchor.
 * setAction switches actions without restarting the current one.
 */
package lx.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite animation: img[0] is the sheet, cut into modules; a frame is a list of module parts
 * placed around the anchor (the feet); an action is a list of frame ids, one per update(),
 * looping. Data comes from a .act file (ActData, shared through Win.loadStaticData); each
 * Animation has its own Frame[] copies, so its MenuItems are its own.
 *
 * For subclasses (Plays):
 * - ActData data: the parsed file (data.module[m] = {x,y,w,h}); null when it is missing.
 * - int actionID: the current action; int actionIndex: the index within it (update() advances
 *   it and wraps to 0; setAction(a) sets it to 0 only when a differs from actionID).
 * - int getFrame(a, i): frame id at index i of action a, -1 when there is none.
 * - void syncFrame(): frameID = getFrame(actionID, actionIndex), kept when that is -1.
 * - void loadAni(png, act, type): loads image and .act (png null = act path with ".png"; type 1
 *   puts Win.IMAGE_PATH_ROLE before both), then action 0, index 0.
 * - void drawFrame(g, x, y, frameID, img, flip): one frame at the anchor x,y (flip = mirrored).
 * - Rection getBodyRect(frameID, id): body rect id of a frame, relative to the anchor, mirrored
 *   when dir_lr == 1; null when there is none.
 */
public class Animation {
	// 0 = Plays, else Praticle
	public int tp;
	public int x, y;
	public short[][] action;
	public Frame[] frame;
	public int frameID;
	public Image[] img;
	// 1 = mirrored (facing left)
	public byte dir_lr;
	public int npcID;
	// -1 back, 0 normal, 1 front
	public byte layer;

	ActData data;
	int actionID;
	int actionIndex;

	public Animation() {
	}

	public Animation(String actFile) {
		loadAni(null, actFile, 0);
	}

	public Animation(String file, int type) {
		loadAni(null, file, type);
	}

	public Animation(String pngFile, String actFile, int type) {
		loadAni(pngFile, actFile, type);
	}

	void loadAni(String pngFile, String actFile, int type) {
		String pre = type == 1 ? Win.IMAGE_PATH_ROLE : "";
		// A path given with or without ".act" ends up the same, so "hero.act" and "hero" load the
		// same files.
		if (actFile.endsWith(".act")) {
			actFile = actFile.substring(0, actFile.length() - 4);
		}
		img = new Image[] { Win.loadStaticImage(pre + (pngFile == null ? actFile + ".png" : pngFile), type) };
		data = Win.loadStaticData(pre + actFile + ".act", type);
		action = null;
		frame = null;
		if (data != null && data.action != null) {
			action = data.action;
			// Frames are copied per instance, so MenuItems changed on one Animation leave others
			// from the same file untouched; the action table stays shared.
			frame = new Frame[data.frame.length];
			for (int i = 0; i < frame.length; i++) {
				frame[i] = data.frame[i].copy();
			}
		}
		actionID = actionIndex = frameID = 0;
		syncFrame();
	}

	int getFrame(int a, int i) {
		// Any bad action id or index answers -1, which callers treat as "no frame".
		if (action == null || a < 0 || a >= action.length || i < 0 || i >= action[a].length) {
			return -1;
		}
		return action[a][i];
	}

	// a new action starts at its first frame; the same action goes on
	public void setAction(int actionID) {
		if (actionID != this.actionID) {
			this.actionID = actionID;
			actionIndex = 0;
		}
		syncFrame();
	}

	public void update() {
		// With action {3,4,5}, indices go 0,1,2; the next step finds no frame at 3 and wraps to 0,
		// showing frame 3 again.
		actionIndex++;
		if (getFrame(actionID, actionIndex) < 0) {
			actionIndex = 0;
		}
		syncFrame();
	}

	// frameID = the frame at actionIndex of actionID (kept when there is none)
	void syncFrame() {
		// A missing action or an empty one keeps the frame shown before rather than blanking the
		// sprite.
		int f = getFrame(actionID, actionIndex);
		if (f >= 0) {
			frameID = f;
		}
	}

	public void draw(Graphics g, int x, int y) {
		drawFrame(g, x, y, frameID, img, dir_lr == 1);
	}

	// mode 0 as drawn, else mirrored (callers pass 2 = Win.TRANS_MIRROR)
	public void draw(Graphics g, int x, int y, int frameID, Image[] img, int mode) {
		drawFrame(g, x, y, frameID, img, mode != 0);
	}

	public void drawAnimation(Graphics g, int x, int y, int actionID, int frameIndex) {
		// An invalid frameIndex draws nothing, because getFrame returns -1 and drawFrame rejects
		// it.
		drawFrame(g, x, y, getFrame(actionID, frameIndex), img, dir_lr == 1);
	}

	void drawFrame(Graphics g, int x, int y, int fid, Image[] img, boolean flip) {
		if (frame == null || fid < 0 || fid >= frame.length) {
			return;
		}
		short[][] p = frame[fid].part;
		for (int i = 0; i < p.length; i++) {
			short[] m = data.module[p[i][0]];
			int t = p[i][3];
			int dx = p[i][1];
			if (flip) {
				// mirror around the anchor; the transform gets a horizontal flip
				dx = -dx - (t < 4 ? m[2] : m[3]);
				t = t < 4 ? t ^ 2 : t ^ 1;
			}
			Win.drawRegion(g, img[0], m[0], m[1], m[2], m[3], x + dx, y + p[i][2], t);
		}
	}

	// one module with its top-left at x,y
	public void drawModule(Graphics g, int x, int y, int moduleID, int trans) {
		short[] m = data.module[moduleID];
		Win.drawRegion(g, img[0], m[0], m[1], m[2], m[3], x, y, trans);
	}

	public int getActionSize(int actionID) {
		// Unlike getFrame, these two accessors do no range checks and throw on a bad id.
		return action[actionID].length;
	}

	public int getActionFrameID(int actionID, int index) {
		return action[actionID][index];
	}

	Rection getBodyRect(int fid, int id) {
		if (frame == null || fid < 0 || fid >= frame.length || id < 0 || id >= frame[fid].body.length) {
			return null;
		}
		short[] b = frame[fid].body[id];
		// The box is mirrored like the parts: x 4, width 10 becomes x -14.
		return new Rection(dir_lr == 1 ? -b[0] - b[2] : b[0], b[1], b[2], b[3]);
	}
}
