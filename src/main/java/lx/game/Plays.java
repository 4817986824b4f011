/*
 * Runs one sprite each tick. upData advances the current action's frame counter and switches
 * between stand and walk from the last tick's movement. It then applies scripted drift, waypoint
 * and AI moves pixel by pixel through Win.checkNpcMove, followed by jump and fall physics,
 * projectile flight, grabbing and attack-box hits. initSuffer is the receiving end of hit: it
 * applies damage, knock-back and death. upData2 counts down invulnerability, abnormal states,
 * poison and afterimages, and draw renders them.
 */
package lx.game;

import game.mainAct6.GameMain;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite with a script: the role, enemies, NPCs, merchants, boxes, projectiles (npcType 10),
 * menus (12) and GameUI items. mapx,mapy = its feet on the map (y is depth), fy = height
 * (negative = in the air, fyMax = ground), drawn at Win.x + mapx, Win.y + mapy + fy.
 *
 * Plays table (175 type 5, first name; row 0 = the role), columns:
 * 0 name, 1 type (0 role, 1 enemy, 2 walking NPC, 3 merchant, 4 box), 2 art: IMAGE_PATH_ROLE
 * "/pic.png" + "/pic.act", 3 script (SCRIPT_PATH "/name.ms", "-" none), 4 hp, 5 mp, 6 attack,
 * 7 defence, 8 speed (px a tick), 9 level, 10 exp given when killed, 11 hit, 12 dod (miss %),
 * 13 Attack row of its blows (-1 none), 14 boss (npcType2 1), 15, 16 sight width, height
 * (enemy AI runs only with a width > 0), 17 blocking body rect id + 1 (0 none), 18 portrait
 * (IMAGE_PATH_RES "/name.png", "-" none). Enemy hp and exp are scaled by 168 (percent).
 *
 * Actions of the art: 0 stand, 1 walk, 2.. attacks (070 n plays action n once), 3 hurt,
 * 4 and 5 dying (Win.killNpc sets dir_lr + 4); a box shows action dir (0 closed, 1 open).
 * Body rect 0 = body (hit box); body rect 1 in a frame = attack box: while it is shown, the
 * sprite hits each opposite sprite once per action (role side hits npcType 1, enemy side
 * npcType 0; a projectile's side is attack.actType: 0 enemies, 1 role, 2 both).
 * ExcepState ids with an effect: 0 poison, 1 stun, 2 slow, 3 weak (isPowerDown), 15 power
 * (+attackUP).
 */
public class Plays extends Animation {
	static FinalData data;
	static boolean useHYImg;
	static Animation spriteEffect;

	short actID;
	int actNpcFrame;
	// 0 stand, 1 walk, 2..27 busy (3 hurt, 4 dead, others attacks)
	byte actState;
	byte actType;
	int actionStopFrameID = -1;
	int actionStopTime;
	int aiTime;
	int aiTimeMax = 1;
	int aiTimeMaxA = 5;
	int aiTimeMaxB = 40;
	String aniName;
	String armList;
	int armOpenID;
	Attack attack;
	// ticks of invulnerability (blinks)
	int attackMaxTime;
	int attackP;
	int attackUP;
	int bodyCollisionID = -1;
	int bodyHeight;
	int bodyWidth;
	int boxID;
	// action held by a script (no stand/walk switching)
	boolean chuckPlayOff;
	int collOldSpaceTime;
	// chase stops this far from the role (0 = 40)
	int collSpace;
	int collSpaceTime;
	short collSpaceH;
	short collSpaceW;
	short collSpaceX;
	short collSpaceY;
	int currentID;
	int currentMAX;
	int defineP;
	byte dir;
	int dod;
	int drawID;
	int endProcessNum;
	int ifProcessNum;
	int exp;
	// ticks a dead sprite lies before it goes
	int fallTime;
	int few;
	boolean flyOff;
	int flyPower;
	int flyTime;
	int flyTimeNum;
	int frameFlipID;
	int fy;
	int fyDown;
	byte fyMax;
	int fyUp;
	Image handImg;
	int hit;
	int hp;
	Image[] imgHY;
	String[] imgList;
	String imgName;
	boolean isAbody;
	boolean isAtkMove;
	boolean isAtkOver;
	boolean isAtkStop;
	boolean isAttackS1;
	boolean isAttackS2;
	boolean isAttackS3;
	boolean isAttackS4;
	// held by another sprite
	boolean isContel;
	boolean isDead;
	boolean isDell;
	boolean isFight = true;
	boolean isShadow2;
	int isShadow2Num;
	// damage numbers shown
	boolean isdd = true;
	// ticks a projectile lives (0 = until its action ends)
	int left;
	int level;
	int mapx;
	int mapy;
	int mapyFightH = 20;
	int markId;
	int maxHp;
	int maxMp;
	int mp;
	Menu menu;
	boolean moveAnimationPlay;
	int moveDir;
	int moveNum;
	Vector moveXYList = new Vector();
	boolean npcContel;
	boolean npcContelWait;
	String npcName;
	int npcType;
	int npcType2;
	int numbATime;
	int numbATimeNum;
	int numbBTime;
	int numbBTimeNum;
	Plays objnpc;
	int objx;
	int objy;
	int objx2;
	int objy2;
	int oldScriptPoint;
	int oldSpeed = 3;
	int oldx;
	int oldy;
	String picName;
	int rnd;
	int sayTime;
	String[] scriptList;
	int scriptPoint;
	int scriptState;
	int scriptWait;
	int scriptWhileNum;
	boolean see;
	int seeMaxH;
	int seeMaxW;
	// afterimages {mapx, mapy + fy, frame, dir_lr}
	Vector shadow = new Vector();
	boolean show = true;
	int showHp;
	int speed = 3;
	boolean speedOp = true;
	String sprName;
	Plays srcnpc;
	// frame an action loops back to (>= its length: holds the last frame)
	int startPoint;
	int stopPoint;
	boolean sufferMoveColl;
	boolean sufferMoveLenOff;
	int sufferMoveLen;
	int sufferMoveLenY;
	boolean updata;
	int vx;
	int vy;

	// one-shot action running; frame 0 not yet shown
	private boolean oneShot, fresh, holdAuto;
	/**
	 * Sprites already hit by the current action; setAction clears it when the action changes, so
	 * each target takes one hit per action.
	 */
	private Vector hits = new Vector();
	/**
	 * Ticks left of each abnormal state by id, counted down in upData2 and read through exc[1]
	 * stun, exc[2] slow, exc[3] weak and exc[15] power.
	 */
	private int[] exc = new int[16];
	/**
	 * knock and knockTime give the push per tick and its ticks left; fallV is the fall speed,
	 * growing 2 a tick; jvx and jvy are jump drift; ax and ay are one-shot drift; lastX and lastY
	 * hold the previous tick's position; the hold fields are the grab offsets; windTime counts
	 * afterimage ticks.
	 */
	private int knock, knockTime, fallV, jvx, jvy, ax, ay, lastX, lastY, holdX, holdY, holdFy, windTime;
	private String[] sayLines;

	public Plays() {
	}

	// a sprite from row npcID of the table; the caller adds it to Win.vSprite
	public Plays(int npcID) {
		FinalData d = data;
		this.npcID = npcID;
		npcName = d.getString(0, npcID);
		npcType = d.getValue(npcID, 1);
		picName = d.getString(2, npcID);
		sprName = d.getString(3, npcID);
		maxHp = hp = d.getValue(npcID, 4);
		maxMp = mp = d.getValue(npcID, 5);
		attackP = d.getValue(npcID, 6);
		defineP = d.getValue(npcID, 7);
		speed = oldSpeed = d.getValue(npcID, 8);
		level = d.getValue(npcID, 9);
		exp = d.getValue(npcID, 10);
		hit = d.getValue(npcID, 11);
		dod = d.getValue(npcID, 12);
		setType2(d.getValue(npcID, 14));
		seeMaxW = d.getValue(npcID, 15);
		seeMaxH = d.getValue(npcID, 16);
		see = seeMaxW > 0;
		// The table stores id + 1 so that 0 can mean none, which becomes -1 here.
		bodyCollisionID = d.getValue(npcID, 17) - 1;
		String s = d.getString(18, npcID);
		if (s != null && s.length() > 0 && !s.equals("-")) {
			handImg = Win.loadImageRes("/" + s + ".png");
		}
		if (npcType == 1) {
			// Bosses use the B factors. For example, hp 200 with factor 150 becomes 300; a factor
			// of 0 or less leaves the table value.
			int hu = npcType2 == 1 ? Win.mapLevelHpUPB : Win.mapLevelHpUP;
			int eu = npcType2 == 1 ? Win.mapLevelExpUPB : Win.mapLevelExpUP;
			if (hu > 0) {
				maxHp = hp = hp * hu / 100;
			}
			if (eu > 0) {
				exp = exp * eu / 100;
			}
		}
		if (npcType == 0) {
			// The role gets a wider depth band than the default 20 for hitting and being hit.
			mapyFightH = 45;
		}
		imgList = new String[] { picName + ".png" };
		initAni("/" + picName + ".act", 1);
		if (useHYImg && npcType == 0) {
			// Afterimage copies are darkened versions of the role's own images.
			imgHY = MyUtil.getHYImages(img, 0, 0);
		}
		if (d.getValue(npcID, 13) >= 0) {
			attack = new Attack(d.getValue(npcID, 13), this);
		}
		if (sprName != null && sprName.length() > 0 && !sprName.equals("-")) {
			scriptList = Win.loadStaticScript(Win.SCRIPT_PATH + "/" + sprName + ".ms");
			initScriptPic();
			// Merchants do not start section 0 on creation.
			if (npcType != 3) {
				startScript(0);
			}
		}
	}

	static void initData(String file) {
		data = new FinalData(file);
	}

	public void initAni(String pngFile, String actFile, int type) {
		loadAni(pngFile, actFile, type);
		// Projectiles show the action given by their dir; everything else keeps drawID.
		setAction(npcType == 10 ? dir : drawID);
		Rection r = getBodyRect(0, 0);
		// Without body rect 0 in the first frame, the shadow and bubble use 24 x 40.
		bodyWidth = r == null ? 24 : r.w;
		bodyHeight = r == null ? 40 : r.h;
	}

	public void initAni(String actFile, int type) {
		initAni(null, actFile, type);
	}

	// loads the art of the projectiles (117) the script fires, while the map loads
	public void initScriptPic() {
		for (int i = 0; scriptList != null && i < scriptList.length; i++) {
			// Projectile art named in each 117 line is cached here, so firing does not load files
			// during play.
			if (scriptList[i].startsWith("117")) {
				String n = "/" + Win.getStringParam(scriptList[i], 1);
				Win.loadStaticImage(n + ".png", 0);
				Win.loadStaticData(n + ".act", 0);
			}
		}
	}

	// a new action starts at frame 0; the same one goes on
	public void setAction(int a) {
		// Asking for the running action again keeps its frame counter and its hit list.
		if (a != drawID) {
			currentID = 0;
			fresh = true;
			hits.removeAllElements();
		}
		drawID = a;
		// A missing action counts as one frame, so the frame advance and loop in upData stay in
		// range.
		currentMAX = action != null && a >= 0 && a < action.length ? action[a].length : 1;
		super.setAction(a);
		actionIndex = currentID;
		syncFrame();
	}

	private void restart(int a) {
		// drawID -1 makes setAction treat even the same action as new, restarting it at frame 0.
		drawID = -1;
		setAction(a);
	}

	/**
	 * 105: plays actionID once, moving p2 px forward and p3 px down a tick (not when played in
	 * place), p4 isAtkMove, p5 isAtkStop, p6 stopPoint (<0 last frame), rising p7 px over p8
	 * ticks (p7 0: none), p9 the actState meanwhile (0 lets the role attack again from
	 * stopPoint).
	 */
	public void setAction(int actionID, int p2, int p3, boolean p4, boolean p5, int p6, int p7, int p8, int p9) {
		restart(actionID);
		oneShot = true;
		ax = p2;
		ay = p3;
		isAtkMove = p4;
		isAtkStop = p5;
		// For example, an action of 6 frames with p6 = -1 gives stopPoint 5.
		stopPoint = p6 < 0 ? currentMAX - 1 : p6;
		if (p7 > 0) {
			jump(p7, p8, 0, 0);
		}
		actState = (byte) p9;
	}

	public void resetAction() {
		oneShot = chuckPlayOff = isAtkMove = isAtkStop = false;
		stopPoint = moveNum = actionStopTime = ax = ay = 0;
		actionStopFrameID = -1;
		if (!isDead) {
			actState = 0;
			setAction(0);
		}
	}

	public void upData() {
		// Enemies freeze while Win holds them through npcUpdata or npcUpdataNum.
		if (npcType == 1 && (Win.npcUpdata || Win.npcUpdataNum > 0)) {
			return;
		}
		// 070 set an attack state: play that action once (4 left over from dying: stand up)
		if (actState >= 2 && !oneShot && !isDead) {
			if (actState == 4) {
				resetAction();
			} else {
				restart(actState);
				oneShot = true;
			}
		}
		// On the first tick after a switch, frame 0 is shown instead of being skipped.
		if (fresh) {
			fresh = false;
		} else if (actionStopTime > 0) {
			actionStopTime--;
		} else if (actionStopFrameID >= 0) {
			currentID = actionStopFrameID;
		} else if (++currentID >= currentMAX) {
			// A finished one-shot action clears its drift and flags and returns to standing; the
			// dead keep their action.
			if (oneShot && !isDead) {
				oneShot = isAtkMove = isAtkStop = false;
				actState = 0;
				stopPoint = ax = ay = 0;
				restart(0);
			} else {
				if (npcType == 10 && left <= 0) {
					isDell = true;
				}
				// Looping actions go back to startPoint; a startPoint at or past the end, or a
				// dead sprite, holds the last frame.
				currentID = startPoint < currentMAX && !isDead ? startPoint : currentMAX - 1;
			}
		}
		// stand / walk from the last tick's move
		boolean moved = mapx != lastX || mapy != lastY;
		lastX = mapx;
		lastY = mapy;
		if (npcType >= 0 && npcType <= 2 && !oneShot && !chuckPlayOff && !isDead && !isContel && fy >= fyMax) {
			// Only stand and walk are swapped; any other action the sprite is showing is left
			// alone.
			if (moved ? drawID == 0 : drawID == 1) {
				setAction(moved ? 1 : 0);
			}
			if (actState < 2) {
				actState = (byte) (moved ? 1 : 0);
			}
		}
		// Stun (exc[1]) stops drift, AI and waypoint moves; knock-back and falling below still
		// apply.
		if (!isContel && exc[1] <= 0) {
			if (oneShot && !moveAnimationPlay) {
				step(getRLX(ax), ay);
			}
			if (moveNum > 0) {
				moveAI();
			} else if (moveXYList != null && moveXYList.size() > 0 && !oneShot && !isDead) {
				int[] p = (int[]) moveXYList.elementAt(0);
				int s = getSpeed(), ex = p[0] - mapx, ey = p[1] - mapy, ox = mapx, oy = mapy;
				if (ex != 0) {
					dir_lr = (byte) (ex < 0 ? 1 : 0);
				}
				// Each axis is clamped to speed. For example, with speed 3 and ex -10 the step is
				// -3.
				step(ex < -s ? -s : ex > s ? s : ex, ey < -s ? -s : ey > s ? s : ey);
				// reached, or blocked
				if (mapx == p[0] && mapy == p[1] || ox == mapx && oy == mapy) {
					moveXYList.removeElementAt(0);
				}
			}
		}
		if (knockTime > 0) {
			knockTime--;
			step(knock, 0);
		}
		if (npcType == 10) {
			if (objnpc != null && objx2 != 0) {
				// bound to its owner (117 type 3)
				mapx = objnpc.mapx + getRLX(objx);
				mapy = objnpc.mapy + objy;
				fy = objnpc.fy + objy2;
				if (objnpc.isDead || objnpc.isDell) {
					isDell = true;
				}
			} else {
				mapx += vx;
				mapy += vy;
				fy += fyDown - fyUp;
			}
			// left counts down to deletion; a projectile that leaves the screen is removed at
			// once.
			if (left > 0 && --left == 0 || !Win.isSpriteAtScreen(this)) {
				isDell = true;
			}
		} else if (!isContel && (npcType == 0 || npcType == 1 || flyTime > 0)) {
			// rise flyPower px over flyTime ticks, then fall to fyMax (fighters, or after a jump)
			if (flyPower > 0 && flyTimeNum < flyTime) {
				// Ceiling division. For example, flyPower 10 over 3 ticks rises 4 px a tick, 12 in
				// all.
				fy -= (flyPower + flyTime - 1) / flyTime;
				flyTimeNum++;
				fallV = 0;
			} else if (fy < fyMax) {
				// Gravity adds 2 px a tick to the fall speed, and landing at fyMax clears the
				// jump.
				fallV += 2;
				fy += fallV;
				if (fy >= fyMax) {
					fy = fyMax;
					flyPower = fallV = jvx = jvy = 0;
				}
			}
			flyOff = fy < fyMax || flyPower > 0 && flyTimeNum < flyTime;
			if (flyOff) {
				// the dead fly backwards
				step(getRLX(jvx) + (isDead ? getRLX(-sufferMoveLen) : 0), jvy);
			} else if (isDead && npcType != 0 && fallTime-- <= 0) {
				isDell = true;
			}
		}
		if (npcContel && objnpc != null && holdAuto) {
			hold();
		}
		// A sprite does not hit while in the hurt action.
		if (attack != null && !isDead && drawID != 3) {
			Rection r = getBodyRect(1);
			// A projectile without an attack box hits with its body box.
			if (r == null && npcType == 10) {
				r = getBodyRect(0);
			}
			if (r != null) {
				hit(r);
			}
		}
		if (npcType == 4) {
			// A box shows action dir: 0 closed, 1 open.
			setAction(dir);
		}
		// The Animation frame follows currentID after every change above.
		actionIndex = currentID;
		syncFrame();
	}

	/**
	 * 012 in its own script: vx px forward, vy px down a tick for moveNum ticks. An enemy walks
	 * to the role instead (|vx|, |vy| a tick, stopping collSpace px away) when the role is within
	 * seeMaxW, seeMaxH, else it stands. A global 012 moves it by vx,vy playing action moveDir.
	 */
	private void moveAI() {
		moveNum--;
		int dx = vx, dy = vy;
		Plays r = Win.role;
		// moveDir >= 0 comes from a global 012: that action is played, and the action hold is
		// released on the last tick.
		if (moveDir >= 0) {
			setAction(moveDir);
			if (moveNum == 0) {
				chuckPlayOff = false;
			}
		} else if (npcType == 1 && r != null) {
			int ex = r.mapx - mapx, ey = r.mapy - mapy;
			dx = dy = 0;
			if (Win.abs(ex) <= seeMaxW && Win.abs(ey) <= seeMaxH) {
				setDir(ex < 0 ? 3 : 2);
				// Horizontal chase stops within collSpace (or 40) px of the role.
				dx = Win.abs(ex) <= (collSpace > 0 ? collSpace : 40) ? 0 : getRLX(Win.abs(vx));
				// Vertical chase closes small gaps exactly. For example, with vy 2, a gap of 1
				// moves 1 and a gap of -7 moves -2.
				dy = Win.abs(ey) <= Win.abs(vy) ? ey : ey < 0 ? -Win.abs(vy) : Win.abs(vy);
			}
		} else {
			dx = getRLX(vx);
		}
		step(dx, dy);
	}

	// moves px by px where the map allows (the role through Win, so the camera follows)
	private void step(int dx, int dy) {
		if (dx == 0 && dy == 0) {
			return;
		}
		// Speed is set to 1 and slowing turned off while stepping, so each roleMove moves exactly
		// 1 px; both are restored afterwards.
		int s = speed;
		boolean op = speedOp;
		speed = 1;
		speedOp = false;
		for (int i = 0; i < 2; i++) {
			int n = i == 0 ? dx : dy;
			int d = i == 0 ? (n > 0 ? 2 : 3) : (n > 0 ? 0 : 1);
			// Each pixel is checked against the map, so movement stops at the first blocked pixel.
			// x moves before y.
			for (n = Win.abs(n); n > 0 && Win.checkNpcMove(this, d); n--) {
				if (this == Win.role) {
					// The role moves through Win so the map scrolls with it.
					XMidlet.gameWin.moveMapAndRole(this, d, false);
				} else {
					roleMove(d);
				}
			}
		}
		speed = s;
		speedOp = op;
	}

	// the attack box r (from the anchor) hits each opposite sprite once per action
	private void hit(Rection r) {
		// The box is taken from the anchor at mapx, mapy + fy, and the same is done for each
		// target's body.
		int x1 = mapx + r.x, y1 = mapy + fy + r.y, side = npcType == 10 ? attack.actType : npcType;
		for (int i = 0; i < Win.vSprite.size(); i++) {
			Animation an = (Animation) Win.vSprite.elementAt(i);
			if (an.tp != 0 || an == this) {
				continue;
			}
			Plays p = (Plays) an;
			// Enemies are hit when side is 0 or 2; the role is hit when side is 1 or 2; other
			// sprite types are never hit. Targets must also be alive, fighting, shown, not hit yet
			// this action, and within mapyFightH in depth.
			if ((p.npcType == 1 ? side == 1 : p.npcType != 0 || side == 0) || p.isDead || p.hp <= 0 || !p.isFight
					|| !p.show || hits.contains(p) || Win.abs(p.mapy - mapy) > mapyFightH) {
				continue;
			}
			Rection b = p.getBodyRect();
			if (b != null && Win.collision(x1, y1, r.w, r.h, p.mapx + b.x, p.mapy + p.fy + b.y, b.w, b.h)) {
				hits.addElement(p);
				if (npcType != 10) {
					// Weak attackers deal Win.getRandom(1, 10); power adds attackUP. A projectile
					// keeps the attack value it was given.
					attack.attack = isPowerDown() ? Win.getRandom(1, 10) : attackP + (exc[15] > 0 ? attackUP : 0);
				}
				p.initSuffer(attack, null, this, true);
				// An isAtkOver projectile is removed on its first hit.
				if (isAtkOver) {
					isDell = true;
					return;
				}
			}
		}
	}

	/**
	 * Hit by atk: damage Win.getAttack(atk.attack, defineP) (none at dod % chance), number,
	 * effect, sound; with b the hurt action and a knock-back of the attacker's sufferMoveLen
	 * (3 when 0) and knock-up of its sufferMoveLenY. At 0 hp Win.killNpc.
	 */
	public void initSuffer(Attack atk, Object unknown, Plays attacker, boolean b) {
		// Invulnerable (attackMaxTime), dead or hp 0 sprites take nothing.
		if (isDead || hp <= 0 || attackMaxTime > 0 || atk == null) {
			return;
		}
		int d = Win.getAttack(atk.attack, defineP);
		// Any positive attack deals at least 1; the dodge roll after this can still make it 0.
		if (d < 1 && atk.attack > 0) {
			d = 1;
		}
		if (Win.getRandom(0, 100) < dod) {
			d = 0;
		}
		hp -= d;
		// showHp gathers recent damage, and upData2 lets it decay.
		showHp += d;
		// the attack's abnormal state, by its odds
		if (d > 0 && atk.excepID >= 0 && Win.getRandom(0, 100) < atk.excepOdds) {
			addException(atk.excepID, atk.excepTime);
		}
		if (isdd) {
			Win.addAttackNum(0, mapx, mapy + fy - bodyHeight, d, 0, 0);
		}
		// Effect 1 plays when the role is hit, effect 0 when anything else is hit.
		int e = npcType == 0 ? 1 : 0;
		if (Win.spriteEffect[e] != null) {
			Win.addAttackNum(1, mapx, mapy + fy - bodyHeight / 2, 0, 0, e);
		}
		GameMain.playSound(this, atk);
		// The role shakes the screen and blinks invulnerable for 8 ticks; anything else becomes
		// Win.hpNpc and extends the combo.
		if (npcType == 0) {
			Win.screenShake(2, 2);
			attackMaxTime = 8;
		} else {
			Win.hpNpc = this;
			Win.batterNum++;
			Win.batterTime = 40;
		}
		numbATime = 2;
		if (attacker != null) {
			attacker.numbBTime = 2;
			if (attacker.npcType != 10) {
				// Remembering the target lets a following 116 grab it.
				attacker.objnpc = this;
			}
		}
		if (b && !isContel) {
			scriptState = moveNum = ax = ay = 0;
			knockTime = 3;
			knock = 0;
			if (attacker != null && !attacker.sufferMoveLenOff) {
				knock = attacker.sufferMoveLen > 0 ? attacker.sufferMoveLen : 3;
				// Knock-back pushes away from the attacker. For example, an attacker on the right
				// with sufferMoveLen 0 pushes -3 a tick for 3 ticks, 9 px in all.
				knock = attacker.mapx > mapx ? -knock : knock;
				if (attacker.sufferMoveLenY > 0) {
					jump(attacker.sufferMoveLenY, 3, 0, 0);
				}
			}
			restart(3);
			oneShot = true;
			actState = 3;
		}
		if (hp <= 0) {
			// hp is clamped at 0 before killNpc runs.
			hp = 0;
			XMidlet.gameWin.killNpc(this);
		}
	}

	public void upData2() {
		if (attackMaxTime > 0) {
			attackMaxTime--;
		}
		// The displayed damage decays by an eighth a tick (40, 35, 30, ...) and snaps to 0 at 8 or
		// below.
		showHp = showHp > 8 ? showHp * 7 / 8 : 0;
		for (int i = 0; i < exc.length; i++) {
			if (exc[i] > 0) {
				exc[i]--;
			}
		}
		if (exc[0] > 0 && Win.gameTimes % 10 == 0) {
			// Poison takes maxHp / 50 + 1 every 10 game ticks and never kills. For example, maxHp
			// 500 loses 11.
			hp = Math.max(1, hp - maxHp / 50 - 1);
		}
		if (windTime > 0 && --windTime == 0) {
			isShadow2 = false;
		}
		if (isShadow2) {
			// The newest afterimage goes first, and the list is cut to Win.ShadowNumMax.
			shadow.insertElementAt(new int[] { mapx, mapy + fy, frameID, dir_lr }, 0);
			if (shadow.size() > Win.ShadowNumMax) {
				shadow.setSize(Win.ShadowNumMax);
			}
		}
	}

	public void draw(Graphics g) {
		if (!show) {
			return;
		}
		int sx = Win.x + mapx, sy = Win.y + mapy, hy = sy + fy - bodyHeight;
		if (npcType >= 0 && npcType < 5) {
			g.setColor(0x303030);
			// The ground shadow sits at the feet and does not rise with fy.
			g.fillArc(sx - bodyWidth / 2, sy - 3, bodyWidth, 6, 0, 360);
		}
		// Oldest afterimages are drawn first, so the newer ones and the sprite end up on top.
		for (int i = shadow.size() - 1; isShadow2 && i >= 0; i--) {
			int[] s = (int[]) shadow.elementAt(i);
			drawFrame(g, Win.x + s[0], Win.y + s[1], s[2], imgHY != null ? imgHY : img, s[3] == 1);
		}
		// While invulnerable the sprite is drawn on even ticks only, so it blinks.
		if (attackMaxTime <= 0 || Win.gameTimes % 2 == 0) {
			drawFrame(g, sx, sy + fy, frameID, img, dir_lr == 1);
		}
		if (npcType == 1 && !isDead && maxHp > 0) {
			g.setColor(0);
			g.fillRect(sx - 15, hy - 6, 30, 4);
			g.setColor(few == 3 ? 0xCE00CC : 0xEF0000);
			// The bar is 30 px wide at full hp. For example, hp 50 of 100 fills 15 px.
			g.fillRect(sx - 15, hy - 6, hp * 30 / maxHp, 4);
		}
		// the first status effect running, as an action of spriteEffect
		for (int i = 0; spriteEffect != null && spriteEffect.action != null && i < exc.length; i++) {
			if (exc[i] > 0 && i < spriteEffect.action.length) {
				// The effect's frame cycles with the game tick.
				spriteEffect.drawAnimation(g, sx, hy, i, Win.gameTimes % spriteEffect.getActionSize(i));
				break;
			}
		}
	}

	// the MenuItems of the current frame, layer 0 (or type)
	public void drawData(Graphics g, int x, int y, Plays p) {
		drawData(g, x, y, p, 0);
	}

	public void drawData(Graphics g, int x, int y, Plays p, int type) {
		if (frame == null) {
			return;
		}
		// Items belong to the frame now showing, so touch areas change as the animation plays.
		Vector v = frame[frameID].menuList;
		for (int i = 0; i < v.size(); i++) {
			((MenuItem) v.elementAt(i)).draw(g, x, y, p, type);
		}
	}

	public void drawModule(Graphics g, int x, int y, int moduleID, int trans, Rection clip) {
		// The clip is reset afterwards so later drawing is not clipped.
		g.setClip(clip.x, clip.y, clip.w, clip.h);
		drawModule(g, x, y, moduleID, trans);
		Win.resetClip(g);
	}

	// bubble: '+' = new line; time 0 = 40 ticks
	public void say(String txt, int time) {
		// Lines wrap at a third of the screen width; '+' is handed to Win.getStrings as '|'.
		sayLines = Win.getStrings(txt.replace('+', '|'), Win.gameWidth / 3);
		sayTime = time > 0 ? time : 40;
	}

	public void say(Graphics g) {
		if (sayTime <= 0 || sayLines == null || !show) {
			return;
		}
		sayTime--;
		int w = 0, h = sayLines.length * Win.fontH + 4;
		for (int i = 0; i < sayLines.length; i++) {
			w = Math.max(w, Win.stringWidth(sayLines[i]));
		}
		// The bubble is centred over the sprite, 8 px above its head.
		int bx = Win.x + mapx - w / 2 - 3, by = Win.y + mapy + fy - bodyHeight - h - 8;
		g.setColor(0xffffff);
		g.fillRect(bx, by, w + 6, h);
		g.setColor(0);
		g.drawRect(bx, by, w + 6, h);
		for (int i = 0; i < sayLines.length; i++) {
			Win.drawString(g, sayLines[i], bx + 3, by + 2 + i * Win.fontH, 0);
		}
	}

	// body rect of the current frame, from the anchor (mirrored when facing left)
	public Rection getBodyRect() {
		return getBodyRect(frameID, 0);
	}

	public Rection getBodyRect(int bodyCollisionID) {
		return getBodyRect(frameID, bodyCollisionID);
	}

	public int getMapX() {
		return mapx;
	}

	public int getMapY() {
		return mapy;
	}

	public int getRLX(int x) {
		// Forward offsets flip sign when facing left.
		return dir_lr == 1 ? -x : x;
	}

	public int getSpeed() {
		// Slow halves speed, rounding up. For example, speed 3 becomes 2; step turns speedOp off
		// so its own pixel steps are not slowed.
		return speedOp && exc[2] > 0 ? (speed + 1) / 2 : speed;
	}

	public boolean isMove() {
		// During a one-shot action only isAtkMove actions allow moving.
		return !isDead && !isContel && exc[1] <= 0 && (!oneShot || isAtkMove);
	}

	public boolean isAttack() {
		return !isDead && hp > 0 && exc[1] <= 0;
	}

	public boolean isPowerDown() {
		return exc[3] > 0;
	}

	// being knocked back
	public boolean isCollMove() {
		return knockTime > 0;
	}

	// one step of getSpeed() px: 0 down, 1 up, 2 right, 3 left
	public void roleMove(int dir) {
		int s = getSpeed();
		int dx = dir == 2 ? s : dir == 3 ? -s : 0, dy = dir == 0 ? s : dir == 1 ? -s : 0;
		mapx += dx;
		// The Animation's x and y move with the map position.
		x += dx;
		mapy += dy;
		y += dy;
	}

	public void setDir(int dir) {
		this.dir = (byte) dir;
		if (dir == 2 || dir == 3) {
			// Only the horizontal directions change facing: 2 gives dir_lr 0, 3 gives 1.
			dir_lr = (byte) (dir - 2);
		}
	}

	// 107: rise p1 px over p2 ticks (0: 5), moving p3 px forward and p4 px down a tick in the air
	public void jump(int p1, int p2, int p3, int p4) {
		flyPower = p1;
		flyTime = p2 > 0 ? p2 : 5;
		flyTimeNum = fallV = 0;
		jvx = p3;
		jvy = p4;
		flyOff = true;
	}

	public void downFly(boolean b) {
		actionStopFrameID = -1;
		sufferMoveColl = false;
		flyPower = 0;
		// With b the sprite lands in the hurt action; otherwise it returns to standing.
		if (b && !isDead) {
			restart(3);
			oneShot = true;
			actState = 3;
		} else {
			resetAction();
		}
	}

	/**
	 * 116: holds objnpc (the last sprite it hit) at ox,oy (ox forward), height ofy above it,
	 * showing its action fl (<0 keep) at frame fID, facing as this (objdirlr 0) or back (1);
	 * isauto = follows every tick; !iscoll = it moves through walls.
	 */
	public void setObjNpc(int fID, int ox, int oy, int ofy, int fl, boolean isauto, int objdirlr, boolean iscoll) {
		Plays o = objnpc;
		npcContel = true;
		// The held sprite skips scripts (startScript refuses isContel), its own moves and physics,
		// and it is pinned at frame fID.
		o.isContel = o.npcContelWait = o.chuckPlayOff = true;
		o.sufferMoveColl = !iscoll;
		if (fl >= 0) {
			o.setAction(fl);
		}
		o.currentID = o.actionStopFrameID = fID;
		// objdirlr 1 turns the held sprite to face this one.
		o.dir_lr = (byte) (objdirlr == 0 ? dir_lr : 1 - dir_lr);
		holdX = ox;
		holdY = oy;
		holdFy = ofy;
		holdAuto = isauto;
		hold();
	}

	private void hold() {
		// The offset is mirrored with this sprite's facing.
		objnpc.mapx = mapx + getRLX(holdX);
		objnpc.mapy = mapy + holdY;
		objnpc.fy = fy + holdFy;
	}

	public void setType2(int type2) {
		npcType2 = type2;
		// few 3 gives bosses a purple hp bar.
		few = type2 == 1 ? 3 : 0;
	}

	// 133: afterimages on (p1 != 0), p2 of them, for p3 ticks (0 = until 108 turns them off)
	public void setWind(int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8) {
		isShadow2 = p1 != 0;
		isShadow2Num = p2;
		windTime = p3;
		// Old afterimages are dropped whenever the setting changes.
		shadow.removeAllElements();
	}

	// exID < 0 clears every state
	public void addException(int exID, int time) {
		for (int i = 0; i < exc.length; i++) {
			if (i == exID || exID < 0) {
				// A valid exID sets only that timer; time replaces what was left rather than
				// adding to it.
				exc[i] = exID < 0 ? 0 : time;
			}
		}
	}

	public void autoMoveStop() {
		moveNum = 0;
		// A null list is replaced, so later waypoint checks see an empty list.
		if (moveXYList == null) {
			moveXYList = new Vector();
		}
		moveXYList.removeAllElements();
	}

	// section n: from the line "085n" on
	public void startScript(int scriptID) {
		startScript(scriptID, false);
	}

	// force: also while dead or held
	public void startScript(int scriptID, boolean force) {
		if (scriptList == null || !force && (isDead || isContel)) {
			return;
		}
		// The marker must match the whole trimmed line. For example, section 2 is "0852", so
		// "08512" never matches section 1. Execution starts on the marker line itself.
		String l = "085" + scriptID;
		for (int i = 0; i < scriptList.length; i++) {
			if (scriptList[i].trim().equals(l)) {
				scriptReset();
				scriptPoint = i;
				scriptState = 1;
				return;
			}
		}
	}

	public void scriptPointToNext() {
		scriptPoint++;
	}

	public void scriptReset() {
		// Also clears wait and the if/end nesting counters, so a restarted section does not
		// inherit a half-run branch.
		scriptPoint = scriptState = scriptWait = ifProcessNum = endProcessNum = 0;
	}

	// also ends the action it drives
	public void scriptStop() {
		scriptReset();
		resetAction();
	}
}
