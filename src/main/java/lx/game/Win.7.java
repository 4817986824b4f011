package lx.game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Win extends MCanvas implements Runnable {

	static Plays role;
	static Image mapImg;
	static int cellWidth;
	static int cellHeight;
	static byte[][] mapFront;
	static byte[][] mapBreak;
	static boolean mapIsPass;
	static int mapWidth;
	static int mapHeight;
	static int mapWidthPx;
	static int mapHeightPx;
	static int mapPoint;
	public static int killNpcNum;
	public static int killSkillNum;
	public static byte state = -100;
	static Vector vSprite = new Vector();
	static int mapShowWidth;
	static int mapShowHeight;
	static byte[] mapTmpData;
	static String IMAGE_PATH_MAP = "/map";
	static boolean doubleBuffer = false;
	static String doorName = "";
	static int doorActID;
	static boolean midpDraw=true;
	static String backScript;
	static boolean isShowScriptOK;
	static int oldNpcNum;
	static int script_state;
	static boolean showGo;
	static int[] treasure;
	int screenEffectID;
	
	static boolean screenShake = false;
	static int shakeTime;
	static int shakeMaxTime;
	static int shakeOffset;
	static int breakColorTime = 0;
	static int breakColotType;
	public static int getTreasure(int ID){
		// Flags are packed 30 per int, so ID 65 reads bit 5 of treasure[2]. The result is the
		// masked bit (32 there), not 0 or 1, and -1 when ID is out of range.
		if(ID>=0&&ID<treasure.length*30){
			int id1 =ID%30;
			int id = ID/30;
			int value = treasure[id]&(1<<id1);
		 
			return value;
		}else return -1;
	}
	static boolean mapOkScriptOff;
	public static int getSpriteNum(int sType) {
		int scriptNum = 0;
		for (int i = 0; i < vSprite.size(); i++) {
			Animation an = (Animation) vSprite.elementAt(i);
			if (an != null && an.tp == 0) {
				Plays p = (Plays) an;
				if (p.npcType == sType) {
					scriptNum++;
				}
			}
		}
		return scriptNum;
	}

	public static Plays getSprite(int nId) {
		for (int i = 0; i < vSprite.size(); i++) {
			Animation an = (Animation) vSprite.elementAt(i);
			if (an.tp == 0) {
				Plays p = (Plays) an;
				if (p.npcID == nId)
					return p;
			}
		}
		return null;
	}

	CarmackMapBuffer cmb;
	int cmbX, cmbY, cmbMX, cmbMY;

	public int getShowMapH() {
		int mh = (mapHeight * Win.cellHeight + Win.y == gameHeight ? 1 : 1);
		return mapShowHeight+mh;
	}

	public void drawMap(Graphics g) {
		isShowScriptOK=false;
		if(mapImg==null||mapFront==null) return;
		if (cmb == null) {
			int mX = getShowMapX();
			int mY = getShowMapY();
			int mW = getShowMapW();
			int mH = getShowMapH();
			int h1 = mX + mW;
			int h2 = mY + mH;
			for (int i = mY; i < h2; i++)
				for (int j = mX; j < h1; j++) {
					// Tile ids are 1-based and the sign is dropped here, so 0 becomes -1 after the
					// decrement and is skipped.
					int k = Math.abs(getMapID(j, i, 0));
					k--;
					if(mapImg==null) return;
					// With a 64 px wide sheet and 16 px cells there are 4 columns, so k = 5 draws
					// from source (16, 16).
					int mx = k % (mapImg.getWidth() / cellWidth);
					int my = k / (mapImg.getWidth() / cellWidth);
					int i1 = mx * cellWidth;
					int i2 = my * cellHeight;
					if (k >= 0) {
						int flip = getMapID(j, i, 1);
						drawRegion(g, mapImg, mx * cellWidth, my * cellHeight,
								cellWidth, cellHeight, x + j * cellWidth, y
										+ i * cellHeight, flip);
					}
				}

		} else {
			int ty=0;
			if(screenShake){
				// The shake offset flips sign on every tick, using the parity of shakeTime.
				if(shakeTime%2==0) ty+=shakeOffset;
				else ty-=shakeOffset;
			}
			cmb.darwMap(g, 0 , -ty);
			cmbMX = cmb.mapOffx ;
			cmbMY = cmb.mapOffy ;
			cmbX = cmb.carx ;
			cmbY = cmb.cary ;
		}
	}
	public boolean showScript(){
		return backScript!=null;
	}
	/**
	 * Any cell outside the grid, or any layer other than 0 or 1, reads as 0. Layer 1 returns the
	 * transform stored in mapBreak.
	 */
	static byte getMapID(int dx, int dy, int layer) {
		byte b = 0;
		if (mapFront != null && dy >= 0 && dy < mapFront.length)
			if (dx >= 0 && dx < mapFront[0].length) {
				switch (layer) {
				case 0:
					b = mapFront[dy][dx];
					break;
				case 1:
					b = mapBreak[dy][dx];
					break;
				}
			}
		return b;
	}

	/**
	 * Scales value from 0..valueMax onto 0..size, capped at size: (3, 4, 100) gives 75. A zero
	 * valueMax yields 0 instead of dividing by zero.
	 */
	static int getLoadIndex(int value, int valueMax, int size) {
		int clipW;
		if (valueMax == 0) {
			clipW = 0;
		} else {
			clipW = (value * size) / valueMax;
			if (clipW > size)
				clipW = size;
		}
		return clipW;
	}

	public static boolean collision(int x1, int y1, int w1, int h1, int x2,
			int y2, int w2, int h2) {
		// Edges are half-open, so rectangles that only touch do not collide.
		if (y2 + h2 <= y1 || y2 >= y1 + h1)
			return false;
		if (x2 + w2 <= x1 || x2 >= x1 + w1)
			return false;
		return true;
	}

	public static Point collisionPoint(int ax, int ay, int aw, int ah, int bx,
			int by, int bw, int bh) {
		// Unlike collision(), touching edges count here.
		if (by + bh < ay || by > ay + ah)
			return null;
		if (bx + bw < ax || bx > ax + aw)
			return null;

		return getCollisionPoint(ax, ay, aw, ah, bx, by, bw, bh);
	}


	/**
	 * Per-map state is reset before loading, so a failed load leaves an empty map rather than the
	 * previous one.
	 */
	public void script_loadMap(String mapFile, String imgFile) {
		breakColorTime=0;
		breakColotType=0;
		shakeOffset=0;
		screenShake = false;
		shakeTime=0;
		shakeMaxTime = 0;
		SoftMessage.msgList.removeAllElements();
		oldNpcNum=0;
		killSkillNum =0;		
		killNpcNum = 0;
		showGo=false;
		if (role != null)
			role.show = true;
		mapFile = IMAGE_PATH_MAP + mapFile;
		mapImg = null;
		mapFront = null;
		mapPoint = 0;
		Script.remove();
		mapFront = null;
		mapBreak = null;
		try {
			DataInputStream dis = loadRess(mapFile);
			if (dis != null) {
				// The read order below must match the map file layout exactly: two skipped shorts,
				// the image name, the size, the cell size, the front layer, the break layer, the
				// scripts, then the NPCs.
				dis.readShort();
				dis.readShort();
				String mapLinkPng = dis.readUTF();
				mapImg = loadImageMap("/" + mapLinkPng);

				mapWidth = dis.readShort();
				mapHeight = dis.readShort();
				cellWidth = dis.readByte();
				cellHeight = dis.readByte();

				mapWidthPx = mapWidth * cellWidth;
				mapHeightPx = mapHeight * cellHeight;
				// The byte cast wraps counts above 127. A 240 px width with 16 px cells gives 16
				// visible tiles, one spare for partial scroll.
				mapShowWidth = (byte) (gameWidth / cellWidth + 1);
				mapShowHeight = (byte) (gameHeight / cellHeight + 1);

				mapFront = new byte[mapWidth][mapHeight]; // [w][h]
				mapBreak = new byte[mapWidth][mapHeight]; // [w][h]

				for (int i = 0; i < mapWidth; i++)
					for (int j = 0; j < mapHeight; j++)
						mapFront[i][j] = dis.readByte();
				for (int i = 0; i < mapWidth; i++)
					for (int j = 0; j < mapHeight; j++)
						mapBreak[i][j] = dis.readByte();
				int scriptCount = dis.readShort();
				for (int i = 0; i < scriptCount; i++) {
					int tx, ty, tw, th, type;
					String scriptID = dis.readUTF(), scriptName = dis.readUTF();
					String[] scrxy = getStrings(scriptID, ',');
					// Script entries with fewer than five comma fields are dropped silently.
					if (scrxy.length >= 5) {
						type = toInt(scrxy[0]);
						tx = toInt(scrxy[1]);
						ty = toInt(scrxy[2]);
						tw = toInt(scrxy[3]);
						th = toInt(scrxy[4]);
						Script scr = new Script(type, tx, ty, tw, th, scriptName);
						Script.addScript(scr);
					}

				}
				int npcCount = dis.readShort();
				for (int i = 0; i < npcCount; i++) {
					int tx = dis.readShort();
					int ty = dis.readShort();
					String npcStr = dis.readUTF();
					String[] npc = getStrings(npcStr, '+');
					int npcID = toInt(npc[0]), npcWay = 0;
					if (npc.length > 1)
						npcWay = toInt(npc[1]);

					// This id marks an inline NPC whose name, picture, script and flags come from
					// the '+' fields. A missing field keeps its default.
					if (npcID != 9898998) {
						int nType = Plays.data.getValue(npcID, 1);
						// Type 4 entries are boxes. Field 1 is reused as the box id instead of the
						// facing.
						if (nType == 4) {
							int boxID=0,openID=0;
							String armList="";
							if(npc.length>1)boxID= toInt(npc[1]);
							if(npc.length>2)armList =(npc[2]);
							if(npc.length>3)openID =toInt(npc[3]);
							script_addBox(npcID, boxID, tx, ty,armList,openID);
						} else
							script_addNpc(npcID, tx, ty, npcWay);
					} else {
						String npcName = npc[0];
						String npcPic = "";
						String npcScript = "";
						int npcLay = 0;
						int npcMID =0,cID=0,isC=0,npcfy=0;
						if (npc.length > 2)
							npcPic = npc[2];
						if (npc.length > 3)
							npcScript = npc[3];
						if (npc.length > 4)
							npcLay = toInt(npc[4]);
						if (npc.length > 5)
							npcMID = toInt(npc[5]);
						if (npc.length > 6)
							cID = toInt(npc[6]);
						if (npc.length > 7)
							isC = toInt(npc[7]);
						if (npc.length > 8)
							npcfy = toInt(npc[8]);
						
						script_addNpc2(npcName, tx, ty, npcWay, npcPic,
								npcScript, npcLay, npcMID,cID,isC,null,npcfy);
					}

				}
				mapTmpData = null;
				dis.close();

			}
		} catch (Exception e) {
			// On a read error, whatever was parsed so far stays loaded.
			e.printStackTrace();
		}
		if (doubleBuffer) {
			// The buffer is created once and then reused for every later map.
			if (cmb == null)
				cmb = new CarmackMapBuffer(Win.gameWidth, 320,
						Win.cellWidth);

			cmb.setMap(mapImg, mapFront, mapBreak);
		}
		mapOkScript = null;
		mapOkScriptOff = false;
		setScreenEffect(false, screenEffectID);
	}

	static String mapOkScript;

	public static void setDoor() {
		// Once no type 1 sprite remains, the map becomes passable and type 2 scripts are fired.
		if (getSpriteNum(1) == 0) {
			mapIsPass = true;
			Script.scriptChick(2);
		}
	}

	public static void addDoor(int x, int y) {
		// An empty doorName means no door is added.
		if (doorName.length() > 0)
			script_addNpc2(doorName, x, y, doorActID, doorName, "", 0, 9991,0,0,null,0);
	}

	static Animation wordMap;
	static int x, y;
	int wordMapID;

	public void script_loadWordMap(String mapFile, String imgFile) {
		Win.wordMap = new Animation(imgFile, mapFile, 1);
		if (Win.wordMap != null) {
			Win.wordMap.x = Win.gameWidth / 2;
			Win.wordMap.y = Win.gameHeight / 2;

		}
		wordMapID=0;
		Win.setValue("wr", 1);
		Win.state = 9;
		script_state = 1;
	}

	public void drawWordMap(Graphics g) {
		wordMap.setAction(wordMapID);
		wordMap.draw(g, wordMap.x, wordMap.y);
	}

	public void wordMapKey(int keyCode) {
		switch (keyCode) {
		case 50:
		case 1:
			wordMapID--;
			// Selection wraps at both ends. "wr" holds it 1-based, and 0 is stored when the map is
			// left with key 7.
			if (wordMapID < 0)
				wordMapID = wordMap.action.length - 1;
			setValue("wr", wordMapID+1);
			break;
		case 56:
		case 2:
			wordMapID++;
			if (wordMapID > wordMap.action.length - 1)
				wordMapID = 0;
			setValue("wr", wordMapID+1);
			break;
		case 53:
		case 5:
		case 6:
			Win.wordMap = null;
			Win.role.sayTime = 0;
			realeasedRes();
			Win.script_state = 0;
			break;
		case 7:
			Win.setValue("wr", 0);
			Win.script_state = 0;
			Win.role.sayTime = 0;
			Win.state = 2;
			break;
		}
	}

	public int getMapData(int x, int y,int lay) {
		if (mapFront != null && x >= 0 && x < mapFront[0].length && y >= 0
				&& y < mapFront.length) {
			int rID = mapFront[x][y];
			return rID;
		} else
			return -1;

	}

	static boolean mapChack(int tx, int ty) {
		// Pixel coordinates become cells by integer division. A negative tile id marks a blocked
		// cell.
		return getMapID(tx / cellWidth, ty / cellHeight, 0) < 0;
	}

	public static boolean checkNpcMove(int mx, int my, int speed, int dir) {
		boolean move = true;
		int tx, ty;
		switch (dir) {
		case 0:
			// The path is stepped one pixel at a time for speed + 1 pixels, and the first blocked
			// step stops the whole move. An unknown dir always returns true.
			for (int i = 0; i < speed + 1; i++) {
				tx = mx;
				ty = my + i;
				if (mapChack(tx, ty) || my + speed > mapWidth * cellHeight - 10) {
					move = false;
					break;
				}
				if (!collSpriteRect(mx, my + i + 1)) {
					move = false;
					break;
				}
			}
			break;
		case 1:
			for (int i = 0; i < speed + 1; i++) {
				tx = mx;
				ty = my - i;
				if (mapChack(tx, ty) || my - speed < (0)) {
					move = false;
					break;
				}
				if (!collSpriteRect(mx, my - i - 1)) {
					move = false;
					break;
				}
			}
			break;
		case 2:
			for (int i = 0; i < speed + 1; i++) {
				tx = mx + i;
				ty = my;
				if (mapChack(tx, ty) || mx + speed + 4 > mapHeight * cellWidth) {
					move = false;
					break;
				}
				if (!collSpriteRect(mx + i + 1, my)) {
					move = false;
					break;
				}
			}
			break;
		case 3:
			for (int i = 0; i < speed + 1; i++) {
				tx = mx - i;
				ty = my;
				if (mapChack(tx, ty) || mx - speed < 4) {
					move = false;
					break;
				}
				if (!collSpriteRect(mx - i - 1, my)) {
					move = false;
					break;
				}
			}
			// Direction 3 also checks the pixel just beyond the full step.
			if (!collSpriteRect(mx - speed - 1, my))
				move = false;
			break;
		}
		return move;
	}

	/**
	 * Only sprites with tp 0, an npcType other than 0 or 1, and a body rect can block. The test is
	 * a 1x1 point, and the x, y offset is added to both sides, so it cancels out.
	 */
	public static boolean collSpriteRect(int mx, int my) {
		boolean z = true;
		for (int i = 0; i < vSprite.size(); i++) {
			Animation an = (Animation) vSprite.elementAt(i);
			if (an != null && an.tp == 0) {
				Plays p = (Plays) an;
				if (p.npcType != 0 && p.npcType != 1)
					if (p.bodyCollisionID != -1) {
						Rection r = p.getBodyRect(p.bodyCollisionID);
						if (r != null) {

							if (collision(x + mx, y + my, 1, 1, r.x + x + p.mapx,
									r.y + y + p.mapy, r.w, r.h)) {
								return false;
							}
						}
					}
			}
		}
		return z;
	}

	public static boolean checkNpcMove(Plays npc, int dir) {
		// Sprites with sufferMoveColl skip all map and sprite checks.
		return npc.sufferMoveColl?true:checkNpcMove(npc.mapx, npc.mapy, npc.getSpeed(), dir);
	}

	public static boolean checkNpcMove(Plays npc, int dir, int speed) {
		return npc.sufferMoveColl?true:checkNpcMove(npc.mapx, npc.mapy, speed, dir);
	}

	public static void drawImageClip(Graphics g, Image img, int cx, int cy,
			int cw, int ch, int index, int type) {
		g.setClip(cx, cy, cw, ch);
		// Type 0 steps through a vertical strip and type 1 through a horizontal strip.
		switch (type) {
		case 0:
			g.drawImage(img, cx, cy - index * ch, 0);
			break;
		case 1:
			g.drawImage(img, cx - index * cw, cy, 0);
			break;
		}
		g.setClip(0, 0, gameWidth, gameHeight);
	}

	public static void drawImage(Graphics g, Image img, int x, int y, int type) {
		drawRegion(g, img, 0, 0, img.getWidth(), img.getHeight(), x, y, type,
				false);
	}

	public static void drawImage(Graphics g, Image i, int x, int y) {
		if (i != null)
			g.drawImage(i, x, y, 0);

	}

	public static boolean transWH(int flipType) {
		// Types follow the MIDP Sprite transform numbering. Types 4 to 7 rotate by 90 degrees, so
		// width and height swap on screen.
		return (flipType < 4);
	}

	public static void drawRegion(Graphics g, Image image, int x_src,
			int y_src, int width, int height, int x_dest, int y_dest, int type,
			Rection r) {
		{
			int tx = x_dest, ty = y_dest, tw = width, th = height;
			if (transWH(type)) {
				tw = width;
				th = height;
				// Only the right and bottom edges are trimmed to r.
				if(r!=null){
				if (tx + tw > r.x + r.w)
					tw -= (tx + tw) - (r.x + r.w);
				if (ty + th > r.y + r.h)
					th -= (ty + th) - (r.y + r.h);
				}
				g.setClip(tx, ty, tw, th);
			} else {
				tw = height;
				th = width;
				if(r!=null){
				if (tx + tw > r.x + r.w)
					tw -= (tx + tw) - (r.x + r.w);
				if (ty + th > r.y + r.h)
					th -= (ty + th) - (r.y + r.h);
				}
				g.setClip(tx, ty, tw, th);
			}

			drawRegion(g, image, x_src, y_src, width, height, x_dest, y_dest,
					type);

			// The clip is always restored to the full screen, and later drawing relies on this.
			g.setClip(0, 0, Win.gameWidth, Win.gameHeight);
		}
	}

	public static void drawRegion(Graphics g, Image image, int x_src,
			int y_src, int width, int height, int x_dest, int y_dest, int type,
			boolean clip) {
		if (clip) {
			if (type < 4) {
				g.setClip(x_dest, y_dest, width, height);
				// clipRect intersects with the clip just set, so the result equals that rectangle.
				g.clipRect(x_dest, y_dest, width, height);
			} else {

				g.setClip(x_dest, y_dest, height, width);
				g.clipRect(x_dest, y_dest, height, width);
			}
		}
		drawRegion(g, image, x_src, y_src, width, height, x_dest, y_dest, type);
		if (clip)
			g.setClip(0, 0, Win.gameWidth, Win.gameHeight);
	}

	public static void drawRegion(Graphics g, Image image, int x_src,
			int y_src, int width, int height, int x_dest, int y_dest, int type) {

		try {
			if (midpDraw) {
				g.drawRegion(image, x_src, y_src, width, height, type,
						x_dest, y_dest, 0);
			} else {
				// The Nokia API has no source region, so the whole image is offset until the
				// region lands at the destination. Only the caller's clip limits what shows.
				DirectGraphics dg = DirectUtils.getDirectGraphics(g);

				switch (type) {
				case 1:
					dg.drawImage(image, x_dest - x_src, y_dest
							- (image.getHeight() - height - y_src), 0,
							DirectGraphics.FLIP_VERTICAL);
					break;
				case 2:
					dg.drawImage(image, x_dest
							- (image.getWidth() - width - x_src), y_dest - y_src,
							0, DirectGraphics.FLIP_HORIZONTAL);
					break;
				case 3:
					dg.drawImage(image, x_dest
							- (image.getWidth() - width - x_src), y_dest
							- (image.getHeight() - height - y_src), 0,
							DirectGraphics.ROTATE_180);
					break;
				case 4:
					dg.drawImage(image, x_dest - (y_src), y_dest - x_src, 0,
							DirectGraphics.ROTATE_270
									| DirectGraphics.FLIP_HORIZONTAL);
					break;
				case 5:
					dg.drawImage(image, x_dest
							- (image.getHeight() - height - y_src), y_dest
							- (x_src), 0, DirectGraphics.ROTATE_270);
					break;
				case 6:
					dg.drawImage(image, x_dest - (y_src), y_dest
							- (image.getWidth() - width - x_src), 0,
							DirectGraphics.ROTATE_90);
					break;
				case 7:
					dg.drawImage(image, x_dest
							- (image.getHeight() - height - y_src), y_dest
							- (image.getWidth() - width - x_src), 0,
							DirectGraphics.ROTATE_90
									| DirectGraphics.FLIP_HORIZONTAL);
					break;
				default:
					dg.drawImage(image, x_dest - x_src, y_dest - y_src, 0, 0);
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	static Image num1, num2,num3,num4;

	public static void drawImageNum(Graphics g, String str, int x, int y,
			int type) {
		switch (type) {
		// Types 0 and 1 share num1. Other types draw nothing.
		case 0:
		case 1:
			drawImageNum(g, num1, str, x, y, 10, 0);
			break;
		case 2:
			drawImageNum(g, num2, str, x, y, 5, 0);
			break;
		case 3:
			drawImageNum(g, num3, str, x, y, 9, 0);
			break;
		case 4:
			drawImageNum(g, num4, str, x, y, 11, 0);
			break;
		
		}
	}

	/**
	 * img is a strip of glyphs: digits 0-9 at their own index, then '+' at 10, '-' at 11, '*' at
	 * 12, '/' at 13 and '.' at 14.
	 */
	public static void drawImageNum(Graphics g, Image img, String Str, int X,
			int Y, int fontWidth, int fontOffSet) {
		if (img != null) {
			int offX = 0;
			if(fontOffSet>0){
				// A positive fontOffSet shifts the text left by 5 px per character.
				offX=(Str.length()*5);
			}
			for (int i = 0; i < Str.length(); i++) {
				int asc = Str.charAt(i);
				int x =  (i * fontWidth + (X ));
				int y = Y;
				int offset = asc - 48;
				switch (asc) {
				case 42:
					offset = 12;
					break;
				case 43:
					offset = 10;
					break;
				case 45:
					offset = 11;
					break;
				case 46:// '.'
					offset = 14;
					break;
				case 47:// '/'
					offset = 13;
					break;
				}
				// Each glyph is clipped to one cell, and the strip is shifted left so the glyph
				// lands there. For "12" at X 0 with width 10, '2' clips at x 10 and the strip is
				// drawn at -10.
				g.setClip(x-offX, y, fontWidth, img.getHeight());
				drawImage(g, img, x - offset * fontWidth-offX, y);
			}
			g.setClip(0, 0, Win.gameWidth, Win.gameHeight);
		}
	}
}
