package lx.game;

import game.mainAct6.GameMain;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Win extends MCanvas implements Runnable {

	public static boolean aniKey;// 动画速度标记

	public static int gameTimes = 0;
	static int gameLevel;
	static int expMax;// 升级所需经验
	static FilePack packMusic;// 音乐包
	static FilePack packMap;// 地图包
	static FilePack packSprite;// 精灵包
	static FilePack packImage;// 图片包
	static FilePack packData;// 数据包
	static FilePack packScript;// 脚本包
	static Plays role;// 当前角色
	static Vector vSprite = new Vector();// 精灵容器
	static Vector vScriptVar = new Vector();// 全局脚本变量
	static Menu goodsMenu;// 背包物品菜单
	static Menu goodsUseMenu;// 物品使用选择菜单
	static Menu gameMenu;
	static Menu systemMenu;
	static Vector vGoods = new Vector();// 物品容器 Arm
	static Info skillInfo;
	public static byte state = -100;// 画面状态
	static byte oldState;
	static Info missionInfo;// 任务详细状态
	static Animation gameSkill;// 游戏技能
	static Plays gameArm;// 游戏部件
	static boolean screenShake = false;
	static int shakeOffset;// 屏幕抖动偏移量
	static int shakeTime;// 屏幕抖动时间计数
	static int shakeMaxTime;// 抖动周期
	static int breakColorTime = 0;
	static int breakColor = -1;
	static int breakColotType = 0;
	static int money;// 游戏金钱
	static Info aboutInfo;// 关于画面
	static Info helpInfo;// 帮助画面
	static Vector vGoodsBuy = new Vector();// 购买物品或获取物品
	static Animation backAni;

	static Image actEffImg;
	static Image effsufferImg;
	static Image bjImg;
	static Image effectImg;

	static int roleType;
	static int roleProPoint;
	static Menu mainMenu;// 主菜单
	int startGameTm;// 主菜单图片移动开始计时
	int startGameID;// 开始游戏后破场选择
	Image mainImg;// 主菜单图片
	Animation maintMenuB;
	Image[] logo;
	Menu testMenu;
	Menu smsMenu;
	boolean loadGame;

	static int script_state;
	static Menu scriptMenu;// 脚本选择菜单
	static String scriptFile = "/1.ms";

	static String roleSelectName = "";
	static String roleSelectScript = "";
	static String roleSelectScriptName = "";

	static int mapLevel = 1;
	static int mapLevelAtkUP = 1;
	static int mapLevelDefUP = 30;
	static int mapLevelExpUP = 100;

	static PicLoad picLoadImg = new PicLoad();
	static PicLoad picLoadActData = new PicLoad();

	static String IMAGE_PATH_RES = "/image";
	static String IMAGE_PATH_ROLE = "/sprite";
	static String IMAGE_PATH_MAP = "/map";
	static String SCRIPT_PATH = "/script";
	static String MUSIC_PATH = "/music";
	static String DATA_PATH = "/data";

	static int[] treasure;// 获得的宝物倍攻 '无' 为Integer.MAX_VALUE

	Info armInfo;// 装备详细信息

	Menu powerArmMenu;// 强化装备菜单

	static int roleArmPackID = -1;// 脚本指定加入背包的装备ID号，-1则随机

	static int[] imageRect;

	static int lockTime;// 键盘锁定 开始游戏
	int loadID;// 载入游戏记录ID

	boolean screenEffOff;
	int screenEffectID;
	Vector screenEffect = new Vector();

	public void startGame(int startID) {
		logo = null;
		GameUI.removeMainUI();
		RoleData.initRoleData();// 重置角色数据
		mapLevel = 0;// 当前攻打关卡设置
		mapLevelAtkUP = 0;
		mapLevelDefUP = 0;
		mapLevelExpUP = 0;
		Arm.exMoneyGet = 0;
		Arm.exExpGet = 0;
		Arm.exAtkGet = 0;
		gameLevel = 0;// 游戏级别
		roleType = 0;// 角色类型
		money = 0;// 游戏金钱
		Skill.skillPoint = 0;// 技能点数
		roleProPoint = 0;// 角色属性点数
		roleArmPackID = -1;
		expMax = 0;
		Arm.roleOverDefine = 0;
		Arm.roleOverAttack = 0;// 过载

		for (int i = 0; i < SetKey.key.length; i++) {
			SetKey.key[i] = null;
		}
		for (int i = 0; i < Skill.skillSetKey.length; i++) {
			Skill.skillSetKey[i] = -1;
		}
		vGoods.removeAllElements();
		Mission.vMission.removeAllElements();// 重置任务
		for (int i = 0; i < Skill.skillTimeMax.length; i++) {
			// Skill rows in data start at 1, so skill i reads row i+1, column 3.
			Skill.skillTimeMax[i] = Skill.data.getValue(i + 1, 3);
			Skill.skillLevel[i] = 1;
		}
		Achieve.resetAllData();// 重置成就数据
		treasure = new int[5];
		for (int i = 0; i < treasure.length; i++) {
			// Integer.MAX_VALUE marks an empty treasure slot.
			treasure[i] = Integer.MAX_VALUE;
		}

		picLoadImg.releasedPic();
		picLoadActData.releasedPic();

		testMenu = null;
		Menu.delMenuID(-1);
		loadGame = false;

		// The role is created and added to vSprite only after all counters and containers above
		// are reset.
		role = new Plays(0);
		role.show = true;
		spriteAddElement(role);
		for (int i = 0; i < vScriptVar.size(); i++) {
			Var sv = (Var) vScriptVar.elementAt(i);
			// Script variables return to their initial values for the new run.
			sv.value = sv.oldValue;
			sv.state = 0;
		}

		if (startID >= 0) {
			// If loading the save fails, the opening script "/b.ms" runs as for a new game.
			loadGame = load();
			if (loadGame) {
				maintMenuB = null;
				mainMenu = null;
				mainImg = null;
				script_loadScript(scriptFile);
			} else {
				// 获取破场部分
				script_loadScript("/b.ms");
			}
		} else {
			maintMenuB = null;
			mainMenu = null;
			// 获取破场部分
			script_loadScript("/b.ms");
		}
		// The selected role replaces the default one only when a name is set.
		if (roleSelectName != null && roleSelectName.length() > 0) {
			resetMainRole(roleSelectName, roleSelectScript,
					RoleData.roleSelectID, roleSelectScriptName);
		}
	}

	public static void spriteAddElement(Object obj) {
		vSprite.addElement(obj);
	}

	public static void drawBackImg(Graphics g, Image backRect, int rx, int ry,
			int rw, int rh, boolean clip) {
		if (clip) {
			// 缩小范围
			g.setClip(rx + 4, ry + 2, rw - 8, rh - 6);
		}
		for (int i = 0; i < rh / backRect.getHeight() + 1; i++)
			for (int j = 0; j < rw / backRect.getWidth() + 1; j++) {
				// The transform passed to drawImage follows row and column parity: 0 and 2 on even
				// rows, 1 and 3 on odd rows.
				if (i % 2 == 0) {
					if (j % 2 == 0) {
						drawImage(g, backRect, backRect.getWidth() * j
								+ rx, backRect.getHeight() * i + ry,
								0);
					} else {
						drawImage(g, backRect, backRect.getWidth() * j
								+ rx, backRect.getHeight() * i + ry,
								2);
					}
				} else {
					if (j % 2 == 0) {
						drawImage(g, backRect, backRect.getWidth() * j
								+ rx, backRect.getHeight() * i + ry,
								1);
					} else {
						drawImage(g, backRect, backRect.getWidth() * j
								+ rx, backRect.getHeight() * i + ry,
								3);
					}
				}
			}
	}

	// 底框加四角小方块
	public static void drawImageRect(Graphics g, int x, int y, int w, int h,
			int type) {
		drawBaseRect(g, x, y, w, h);
		int asize = 4;
		// Four 4x4 squares, each centred on a corner of the frame.
		drawBaseRect(g, x - 2, y - 2, asize, asize);
		drawBaseRect(g, x + w - 2, y - 2, asize, asize);
		drawBaseRect(g, x + w - 2, y + h - 2, asize, asize);
		drawBaseRect(g, x - 2, y + h - 2, asize, asize);
	}

	public static void drawRect(Graphics g, int x, int y, int w, int h) {
		drawImageRect(g, x, y, w, h, 0);
	}

	// 半透明底色平铺后描边
	public static void drawBaseRect(Graphics g, int x, int y, int w, int h) {
		int iw = 50;
		int ih = 50;
		if (imageRect == null) {
			// One 50x50 ARGB buffer (2500 pixels) of a single fixed colour is built once and
			// reused by every call.
			imageRect = new int[2500];
			for (int i = 0; i < imageRect.length; i++) {
				imageRect[i] = -1157621719;
			}
		}
		int om = 1;
		int i1 = w - om;
		int i2 = h - om;
		if (imageRect != null && imageRect.length > 0) {
			// The clip is one pixel short of w and h. Tiles are counted as size/50+1, e.g. w=121
			// gives i1=120 and 3 columns, so the remainder is covered and the clip trims the
			// overflow.
			g.setClip(x, y, i1, i2);
			int tw = i1 / iw + 1;
			int th = i2 / ih + 1;
			for (int i = 0; i < tw; i++) {
				for (int j = 0; j < th; j++) {
					int tx = x + i * iw;
					int ty = y + j * ih;
					if (tx < 0) {
						tx = 0;
					}
					if (ty < 0) {
						ty = 0;
					}
					g.drawRGB(imageRect, 0, iw, tx, ty, iw, ih, true);
				}
			}
			// The clip is reset to the whole screen, so any clip the caller had set is lost.
			g.setClip(0, 0, gameWidth, gameHeight);
		}
		g.setColor(14033961);
		g.drawLine(x + om, y, x + i1 - om, y);
		g.drawLine(x + om, y + i2, x + i1 - om, y + i2);
		g.drawLine(x, y + om, x, y + i2 - om);
		g.drawLine(x + i1, y + om, x + i1, y + i2 - om);
		g.setColor(9705505);
		g.drawRect(x + om, y + om, i1 - 2, i2 - 2);
	}

	public void menuMessage(Menu m, int menuIndex) {
		// 主菜单事件
		if (m.equals(mainMenu)) {
			switch (menuIndex) {
			case 0:// 载入游戏
				gameLoad(0);
				break;
			case 1:// 开始游戏
				gameStart();
				break;
			case 2:// 帮助
				gameHelp();
				break;
			case 3:// 关于
				gameAbout();
				break;
			case 4:// 设置
				gameSetup();
				break;
			case 5:// 结束游戏
				gameExit();
				break;

			default:
				break;
			}
		}// 脚本菜单
		else if (m.equals(scriptMenu)) {
			// The chosen index is handed to the script as "menuid", then the screen returns to
			// where the menu was opened.
			setValue("menuid", (int) menuIndex);// 选择后返回值
			state = scriptMenu.oldState;
			scriptMenu = null;
			script_state = 0;
		} else if (m.equals(smsMenu)) {
			createSmsBuy(menuIndex);
		}
	}

	public void gameStart() {
		startGameTm = 0;
		// Both new game and load enter state 11. startGameID tells them apart (-1 new, 1 load),
		// and lockTime 5 holds keys briefly.
		state = 11;
		startGameID = -1;
		lockTime = 5;
	}

	public void gameLoad(int loadID) {
		startGameTm = 0;
		state = 11;
		startGameID = 1;
		lockTime = 5;
		this.loadID = loadID;
	}

	public void gameHelp() {
		String help;
		if (Device.testDevice("E680") || Device.testDevice("E6")
				|| Device.testDevice("N97")) {
			help = loadTxtFile("/help1.ms");
		} else {
			help = loadTxtFile("/help.ms");
		}

		helpInfo = new Info("帮助", help, 0, 0, gameWidth, gameHeight, 0);
		helpInfo.oldState = state;
		state = 17;
	}

	public void gameAbout() {
		String about = loadTxtFile("/about.ms");
		about = about.replace('+', '|');
		aboutInfo = new Info("关于", about, 0, 0, gameWidth, gameHeight, 0);
		aboutInfo.oldState = state;
		state = 6;
	}

	public void gameSetup() {
		oldState = state;
		state = 7;
	}

	public void gameExit() {
		mainMenu = null;
		exitGame();
	}

	public void createPowerArm(Arm goods) {// 强化装备
		if (goods.isPower()) {
			// Strengthening costs twice the price, e.g. price 50 needs 100.
			int useMoney = goods.price * 2;
			String[] ts = { "强化", "取消" };
			powerArmMenu = new Menu(-1, -1, "需要" + useMoney + "金钱", ts, 0);
			powerArmMenu.setShowBack(10, 0);
			powerArmMenu.oldState = state;
			state = 34;
		} else {
			showMessage("不能强化的物品");
		}
	}

	public void createArmInfo(Arm goods) {
		armInfo = new Info(goods.name, goods.getUseString(1), -1, -1,
				gameWidth, gameHeight, 0);
		armInfo.oldState = state;
		state = 33;
	}

	public void exitMain(int exitID) {
		aniKey = false;
		systemMenu = null;
		missionInfo = null;
		skillInfo = null;
		goodsMenu = null;
		gameMenu = null;
		actEffImg = null;
		effsufferImg = null;
		bjImg = null;
		// Screen references are dropped before game resources are released and the main menu is
		// shown.
		removeGameRes();// 释放游戏过程资源
		gotoMainMenu();
	}

	public void exitGame() {
		XMidlet.instance.exit();
	}

	public void setScreenEffect(boolean b, int eID) {
		screenEffOff = b;
		// Switching to another effect ID discards the particles of the previous one.
		if (screenEffectID != eID) {
			screenEffect.removeAllElements();
		}
		screenEffectID = eID;
	}

	public void drawScreenEffect(Graphics g) {
		if (effectImg != null && screenEffOff) {
			switch (screenEffectID) {
			case 0:
				// Any value % 1 is 0, so this spawns one particle every frame. Each entry is {x,
				// y, speed}.
				if (gameTimes % 1 == 0) {
					int tx = getRandom(-20, gameWidth - 20);
					int ty = -30;
					int vx = getRandom(2, 10);
					int[] eff = { tx, ty, vx };
					screenEffect.addElement(eff);
				}
				for (int i = 0; i < screenEffect.size(); i++) {
					int[] eff = (int[]) screenEffect.elementAt(i);
					if (eff[2] >= 5) {
						drawImageClip(g, effectImg, eff[0], eff[1], 12, 11, 5,
								1);
					} else {
						drawImageClip(g, effectImg, eff[0], eff[1], 12, 11, 6,
								1);
					}
					// Drift is speed/4 sideways per frame, e.g. speed 9 moves 9 px down and 2 px
					// right.
					eff[1] += eff[2];
					eff[0] += eff[2] / 4;
					if (eff[1] > gameHeight || eff[0] > gameWidth) {
						// The i-- keeps the loop from skipping the element that shifts into slot
						// i.
						screenEffect.removeElementAt(i--);
						continue;
					}
				}
				break;
			case 1:

				// Rising particles start below the screen and spawn every fourth frame.
				if (gameTimes % 4 == 0) {
					int tx = getRandom(-20, gameWidth - 20);
					int ty = gameHeight + 30;
					int vx = getRandom(2, 10);
					int[] eff = { tx, ty, vx };
					screenEffect.addElement(eff);
				}
				for (int i = 0; i < screenEffect.size(); i++) {
					int[] eff = (int[]) screenEffect.elementAt(i);
					drawImageClip(g, effectImg, eff[0], eff[1], 12, 11, eff[1]
							% 6, 1);
					eff[1] -= eff[2];
					eff[0] -= eff[2] / 4;
					if (eff[1] < 0 || eff[0] < 0) {
						screenEffect.removeElementAt(i--);
						continue;
					}
				}
				break;
			}
		}
	}

	public static int getNumCent(int num, int cent) {
		// Integer percent, truncated, e.g. getNumCent(250, 30) = 75.
		return num * cent / 100;
	}

	public static void screenShake(int time, int off) {
		// A shake request is ignored while a shake is running. Negative time or offset is clamped
		// to 0.
		if (!screenShake) {
			if (off < 0) {
				off = 0;
			}
			if (time < 0) {
				time = 0;
			}
			shakeOffset = off;
			screenShake = true;
			shakeTime = 0;
			if (shakeMaxTime % 2 == 0) {
				shakeMaxTime = time;
			} else {
				shakeMaxTime = time + 1;
			}
		}

	}

	public void setScreenBreak(int rgbIndex, int time, int type) {
		breakColorTime = time;
		breakColotType = type;

		// An rgbIndex outside these cases leaves the previous breakColor in place.
		switch (rgbIndex) {
		case 0:// black
			breakColor = 0;
			break;
		case 1:// white
			breakColor = 0xffffff;
			break;
		case 2:// red
			breakColor = 0xff0000;
			break;
		case -1:
			breakColor = -1;
			break;
		}
	}

	public void drawScreenBreak(Graphics g) {
		// A time of -1 keeps the effect on every frame, since the decrement is clamped back to -1.
		// A positive time draws that many frames, e.g. 3 draws three and stops at 0.
		if (breakColorTime > 0 || breakColorTime == -1) {
			breakColorTime--;
			if (breakColorTime < 0) {
				breakColorTime = -1;
			}
			switch (breakColotType) {
			case 0:// 瞬间变色
				g.setColor(breakColor);
				g.fillRect(0, 0, gameWidth, gameHeight);
				break;
			case 1:// 圆圈
				MyUtil.drawColorArc(g, 0, 0, gameWidth, gameHeight, 12776445,
						145918 << gameTimes);
				break;
			case 2:// 闪电
				MyUtil.drawColorRect(g, 0, 0, gameWidth, gameHeight,
						gameTimes % 10 * 10, 145918);
				break;
			case 3:// 反圆圈
				MyUtil.drawColorArc2(g, 0, 0, gameWidth, gameHeight, 12776445,
						145918 << gameTimes);
				break;
			case 4:// 动画
				backAni.draw(g, gameWidth / 2, gameHeight / 2);
				backAni.setAction(0);
				backAni.update();
				break;
			}
		}
	}

	public void amdUseGood(int type) {
		if (vGoods != null) {
			// Uses only the first matching item in bag order and consumes one unit per call. Type
			// 0 restores HP, type 1 restores MP.
			for (int i = 0; i < vGoods.size(); i++) {
				Arm goods = (Arm) vGoods.elementAt(i);
				if (type == 0
						&& (goods.hp > 0 || goods.hpD > 0)
						&& role.level >= goods.levelUse) {
					Arm.useGoods(role, goods);
					SoftMessage.addMessage("自动回血");
					Achieve.hpCount++;
					goods.num--;
					// The stack is removed from the bag when its count reaches zero.
					if (goods.num <= 0) {
						vGoods.removeElementAt(i);
					}
					break;
				} else if (type == 1 && (goods.mp > 0 || goods.mpD > 0)
						&& role.level >= goods.levelUse) {
					Arm.useGoods(role, goods);
					SoftMessage.addMessage("自动回蓝");
					goods.num--;
					if (goods.num <= 0) {
						vGoods.removeElementAt(i);
					}
					break;
				}
			}
		}
	}

	Menu buySelect;

	public void createBuySelect() {
		String[] ts = { "购买", "取消" };
		buySelect = new Menu(0, 0, null, ts, 0);
		buySelect.menuDrawX = gameWidth / 2 - buySelect.menuDrawW / 2;
		buySelect.menuDrawY = gameHeight / 2;
		buySelect.showBack = true;
		buySelect.oldState = state;
		state = 20;
	}

	// 建立购买物品
	public void createGoodsIn(String buyList) {
		if (buyList != null) {
			// buyList holds '+'-separated Arm IDs, e.g. "3+7" yields two goods. A null list does
			// nothing.
			String[] list = getStrings(buyList, '+');
			String[] ss = new String[list.length];
			vGoodsBuy.removeAllElements();
			Arm.cf = null;
			for (int i = 0; i < list.length; i++) {
				int rID = toInt(list[i]);
				Arm goods = new Arm(rID, 1);
				goods.updata();
				vGoodsBuy.addElement(goods);
			}
			createScriptMenu("buy", "gameMenu", 0, 0, 1);
			Menu.menuIconListType = -1;
		}
	}

	public static void drawIcon(Graphics g, int iconType, int iconID, int x, int y) {
		switch (iconType) {
		case 0:// 装备图标
			gameArm.drawModule(g, x, y, iconID, 0);
			break;
		case 1:// 技能图标
			gameSkill.drawModule(g, x, y, iconID, 0);
			break;
		default:
			break;
		}
	}

	// 获得背包中某个类型的装备数量
	public static int getGoodsTypeNum(String type) {
		// type is a '+'-separated list, e.g. "1+4" matches type 1 or 4. Entries are counted, not
		// their num.
		String[] getType = getStrings(type, '+');
		int size = 0;
		for (int i = 0; i < vGoods.size(); i++) {
			Arm goods = (Arm) vGoods.elementAt(i);
			boolean add = false;
			for (int m = 0; m < getType.length; m++) {
				if (goods.type == toInt(getType[m])) {
					add = true;
					break;
				}
			}
			if (add) {
				size++;
			}
		}
		return size;
	}

	// 获得背包中某些类型的装备
	public Arm[] getGoodsTypeArray(String type) {
		String[] getType = getStrings(type, '+');
		Vector tv = new Vector();
		for (int i = 0; i < vGoods.size(); i++) {
			Arm goods = (Arm) vGoods.elementAt(i);
			boolean add = false;
			for (int m = 0; m < getType.length; m++) {
				if (goods.type == toInt(getType[m])) {
					add = true;
					break;
				}
			}
			if (add) {
				tv.addElement(goods);
			}
		}
		Arm[] goodAll = new Arm[tv.size()];
		for (int i = 0; i < tv.size(); i++) {
			Arm goods = (Arm) tv.elementAt(i);
			goodAll[i] = goods;
		}
		return goodAll;
	}

	// 根据所有物品重新建立物品使用菜单
	public void updataGoodsMenu() {
		int size = getGoodsTypeNum(goodsMenu.armType);
		if (size > 0) {
			// The count and the array use the same filter, so ts is filled exactly.
			Arm[] goodAll = getGoodsTypeArray(goodsMenu.armType);
			String[] ts = new String[size];
			for (int i = 0; i < goodAll.length; i++) {
				ts[i] = goodAll[i].name + " x " + goodAll[i].num;
			}
			goodsMenu.updata(ts);
			state = goodsUseMenu.oldState;
		} else {
			state = goodsMenu.oldState;
			goodsMenu = null;
		}
	}


	public static byte[] loadPackRes(String file) {
		byte[] tb = null;

		int idx = file.lastIndexOf('/');
		if (idx == -1) {
			idx = 0;
		}

		// The pack is chosen by the directory part, e.g. "/sprite/a.png" gives "/sprite" and
		// packSprite. A name without '/' gives "", which matches no pack, so null is returned.
		String f = file.substring(0, idx);
		if (packSprite != null && f.equals(IMAGE_PATH_ROLE)) {// 精灵包
			tb = packSprite.getFile(file);
		} else if (packImage != null && f.equals(IMAGE_PATH_RES)) {
			tb = packImage.getFile(file);
		} else if (packScript != null && f.equals(SCRIPT_PATH)) {
			tb = packScript.getFile(file);
		} else if (packData != null && f.equals(DATA_PATH)) {
			tb = packData.getFile(file);
		} else if (packMusic != null && f.equals(MUSIC_PATH)) {
			tb = packMusic.getFile(file);
		} else if (packMap != null && f.equals(IMAGE_PATH_MAP)) {
			tb = packMap.getFile(file);
		}
		return tb;

	}

	/** 读取文件 优先打包资源 */
	public static byte[] loadRes(String file) {
		// Packed resources win; the loose resource is read only when no pack holds the file.
		byte[] data = loadPackRes(file);
		if (data == null) {
			String setDevice = getSetDevice(file);
			try {
				InputStream is;
				if (GameMain.runDevice == 1) {
					is = GameMain.loadRes(setDevice);
				} else {

					is = "".getClass().getResourceAsStream(setDevice);

				}
				// available() can report 0 for a resource stream, so the bytes are counted by
				// reading to the end and the stream is reopened before the real read. Any
				// exception leaves data null, after printing the path.
				int size = is.available();
				if (is != null && size == 0) {
					while (is.read() != -1) {
						size++;
					}
					is.close();
					is = "".getClass().getResourceAsStream(setDevice);

				}
				data = new byte[size];
				is.read(data);
				is.close();
			} catch (Exception e) {
				System.out.println("!!!:  " + setDevice);
			}

		}

		return data;
	}

	public static DataInputStream loadRess(String file) {
		String setDevice = getSetDevice(file);
		DataInputStream stream;
		try {
			InputStream is;
			if (GameMain.runDevice == 1) {
				is = GameMain.loadRes(setDevice);
			} else {

				is = "".getClass().getResourceAsStream(setDevice);

			}
			stream = new DataInputStream(is);
		} catch (Exception e) {
			System.out.println("!!:  " + setDevice);
			// Returns null when the stream cannot be opened.
			return null;
		}

		return stream;
	}

	public static String getSetDevice(String file) {
		// On runDevice 1 the leading '/' is dropped, e.g. "/help.ms" becomes "help.ms"; other
		// devices get the path unchanged.
		return (GameMain.runDevice == 1)
				&& file.charAt(0) == '/' ? file.substring(1, file.length())
				: file;
	}

}
