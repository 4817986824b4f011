package lx.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class Win extends MCanvas implements Runnable {

	static int buyNum;
	static byte effBlackTm;
	static byte effTime;
	static int expMax;
	static boolean isEffBlack;
	public static int killAllNum;
	static int money;
	public static boolean music;
	static int soul;
	static int[] treasure;
	static int x;
	static int y;

	// 程序状态
	public static byte state = -100;

	// 存档用常数
	static String RES_GAMENAME="D_NAME", RES_GAMESET="D_SET";

	// 玩家选择的院子模板
	static String roleSelectName = "";
	static String roleSelectScript = "";
	// 选择玩家的脚本名称
	static String roleSelectScriptName = "";
	// 确定后创建 玩家
	static Plays role;
	// 确定角色ID
	static int roleType;
	int roleSkillID;
	// 确定后,玩家的装备包ID
	static int roleArmPackID = -1;
	// 记录斟酌自由属性的最大点
	static int roleProPoint;
	// 出生地点
	static String scriptFile = "/1.ms";
	// 音效管理
	static Music gameMusic;// 背景音乐
	static int musicMAX = 100;
	// 临时脚本变量管理
	static Vector vScriptVar = new Vector();
	// 物品包
	static Vector vGoods = new Vector();

	static int expMaxSize = 50000;

	// 游戏等级
	static int gameLevel;
	// 游戏地图等级
	static int mapLevel = 1;
	static int mapLevelAtkUP = 1;
	static int mapLevelDefUP = 30;
	static int mapLevelExpUP = 100;
	// 菜单脚本文件
	public static String gameMenuScript = "/game.ms";
	public static String systemMenuScript = "/system.ms";

	// 任务菜单
	static Menu missionMenu;

	static int roleStartKeyID = -1;

	int cmbMX;
	int cmbMY;
	int cmbX;
	int cmbY;
	int loadID;

	static int[] buyID = new int[10];

	// 轻功状态
	static boolean isPower;
	static int power;
	static int powerMax = 100;
	public static boolean isRoleAttack() {
		return role != null && !role.isDead
				&& (role.actState == 0
						|| role.actState == 1) && !role.isContel;
	}

	public static void powerGet(int pow) {
		power += pow;
		// Only the upper bound is enforced, so a negative pow can take power below 0.
		if (power >= powerMax)
			power = powerMax;
	}

	public void roleAttack(int skid, int key) {
		if (skid != -1) {
			if (role.isAttack() && isRoleAttack()) {
				roleSkillID = skid;
				switch (roleSkillID) {
				case 0:
					// Skill 0 only starts once the current action has reached its stop point. The
					// pressing key is kept in roleStartKeyID.
					if (role.currentID >= role.stopPoint) {
						roleStartKeyID = key;
						role.currentID = 0;
						role.scriptReset();
						role.startScript(15);
					}
					break;
					
				}
			}
		}
	}

	public void setMusicSize(int keyCode) {
		switch (keyCode) {
		case 3:
		case 52:
			musicMAX -= 10;
			break;
		case 4:
		case 54:
			musicMAX += 10;
			break;
		}
		// The volume moves in steps of 10 and is clamped to 0..100.
		if (musicMAX < 0)
			musicMAX = 0;
		if (musicMAX > 100)
			musicMAX = 100;
	}

	public static int getMax(int a, int b) {
		return a <= b ? b : a;
	}

	public static int getMin(int a, int b) {
		return a <= b ? a : b;
	}

	static Rection CollisionA = new Rection();
	static Rection CollisionB = new Rection();

	public static Point getCollisionPoint(Rection a, Rection b) {
		// 计算重叠区
		int tx = getMax(a.x, b.x);
		int ty = getMax(a.y, b.y);
		int twx = getMin(a.x + a.w, b.x + b.w);
		int thy = getMin(a.y + a.h, b.y + b.h);

		// Both coordinates add abs() of the static x and y, not the parameters of the overload
		// below. For a=(0,0,10,10) and b=(6,4,10,10) the overlap is x 6..10, y 4..10, so the point
		// is (8,7) plus those offsets. Rectangles that do not touch give a point between them.
		int gx = ((twx - tx) / 2) + tx + abs(x);
		int gy = ((thy - ty) / 2) + ty + abs(y);
		return new Point(gx, gy);
	}

	public static Point getCollisionPoint(int x, int y, int w, int h, int x2,
			int y2, int w2, int h2) {
		// Reuses the two static rectangles rather than allocating new ones on each call.
		CollisionA.setRect(x, y, w, h);
		CollisionB.setRect(x2, y2, w2, h2);
		return getCollisionPoint(CollisionA, CollisionB);
	}

	public void createMissionMenu() {
		if (Mission.vMission.size() > 0) {
			String[] ts = Mission.getMissionName();
			missionMenu = new Menu(0, 0, null, ts, 0);
			missionMenu.showFocusText = true;
			// The previous state is kept so the menu can return to it. Nothing changes when there
			// are no missions.
			missionMenu.oldState = state;
			state = 31;
		}
	}

	// 单挑
	static int handImgSpeed = -1;
	static int handImgX = gameWidth;
	static int handStep = -1;
	static int breakColor = -1;

	public void updateSwing(Graphics g) {
		if (handStep != -1 && role != null && role.handImg != null) {
			if (handImgSpeed == -1)
				handImgSpeed = role.handImg.getWidth() / 2;
			int ix = handImgX;
			int ih = gameHeight - role.handImg.getHeight();

			g.drawImage(role.handImg, ix, ih - 170, 0);
			effTime = 4;
			// Step 1 slides the image in by half its width per frame until its right edge is on
			// screen, then starts a 5-tick black effect. Step 2 waits for effBlackTm to reach 0.
			// Step 3 slides out with the speed doubling: 5, 10, 20, 40 gives 5, 15, 35, 75 pixels.
			switch (handStep) {
			case 1:
				breakColor = 0;
				handImgX -= handImgSpeed;
				if (handImgX <= (gameWidth - role.handImg.getWidth())) {
					handImgX = gameWidth - role.handImg.getWidth();
					handImgSpeed = 5;
					isEffBlack = true;
					effBlackTm = 5;
					handStep = 2;
				}
				break;
			case 2:
				breakColor = -1;
				if (effBlackTm <= 0)
					handStep = 3;
				break;
			case 3:
				handImgX += handImgSpeed;
				handImgSpeed *= 2;
				if (handImgX >= gameWidth) {
					// The reset only happens when role.fy is 0. Otherwise step 3 keeps running.
					if (role.fy == 0) {
						handImgSpeed = -1;
						handImgX = gameWidth;
						handStep = -1;

						isPower = false;
						role.currentID = 0;
						role.startScript(101);
					}
				}
				break;
			}
		}
	}

	static String MusicCurrent = "";

	public static void playMusic(String midFile, int type) {
		if (gameMusic != null) {
			gameMusic.start(-1);
			// The file name is recorded so the one-argument overload skips a request for the same
			// track.
			MusicCurrent = midFile;
		}
	}

	public static void playMusic(String midFile) {
		// Nothing plays when the same track is current or music is off.
		if (MusicCurrent == null || !MusicCurrent.equals(midFile)) {
			if (music) {
				playMusic(midFile, 0);
			}
		}
	}

	// 打宝箱
	public void openBox(Plays spr) {
		int boxID = spr.boxID;
		if (getTreasure(boxID) == 0) {
			showMessage("箱子已空", 10);
		} else {
			if (spr.armOpenID <= 0) {
				// 不需要钥匙
				String[] armList = getStrings(spr.armList, '*');
				for (int i = 0; i < armList.length; i++) {
					int armID = toInt(armList[i]);
					if (armID < 0) {
						// 是金钱
						int money = abs(armID);
						addMoney(money);
						showMessage("获得金钱" + money, 10);
					} else {
						Arm.addGoods(armID);
						showMessage("获得" + Arm.data.getString(0, armID),
								10);
					}
				}
				// A treasure value of 0 marks the box as emptied for later visits.
				setTreasure(boxID, 0);
				spr.dir = 1;
			} else {// 需要钥匙
				// Holding at least one key item is enough to open the box. This method does not
				// change the key's count.
				if (getArmIdNum(spr.armOpenID) > 0) {
					Arm useGoods = new Arm(spr.armOpenID);
					showMessage("使用" + useGoods.name, 10);
					String[] armList = getStrings(spr.armList, '*');
					for (int i = 0; i < armList.length; i++) {
						int armID = toInt(armList[i]);
						if (armID < 0) {
							// 是金钱
							int money = abs(armID);
							addMoney(money);
							showMessage("获得金钱" + money, 10);
						} else {
							Arm.addGoods(armID);
							showMessage("获得"
									+ Arm.data.getString(0, armID), 10);
						}
					}
					setTreasure(boxID, 0);
					spr.dir = 1;
				} else {// 没有钥匙
					Arm useGoods = new Arm(spr.armOpenID);
					showMessage("缺少" + useGoods.name, 10);
				}
			}
		}
	}

	// 取得装备包中某个ID的装备数量
	public int getArmIdNum(int aID) {
		int num;
		for (int i = 0; i < vGoods.size(); i++) {
			Arm goods = (Arm) vGoods.elementAt(i);
			// Returns the count of the first matching entry, or 0 when none matches.
			if (goods.ID == aID) {
				num = goods.num;
				return num;
			}
		}
		num = 0;
		return num;
	}

	public static boolean isWay(int keyCode) {
		switch (keyCode) {
		case 1:
		case 2:
		case 3:
		case 4:
		// 50, 52, 54 and 56 are the MIDP number-key codes for 2, 4, 6 and 8.
		case 50:
		case 52:
		case 54:
		case 56:
			return true;
		}
		return false;
	}

	public static boolean isOK(int keyCode) {
		switch (keyCode) {
		case 5:
		case 6:
		case 53:
			return true;
		}
		return false;
	}

	// 读取UTF-8编码的文本文件,跳过前6个字节

	public static String loadTxtFile(String file) {
		byte[] tb = loadRes(file);

		String ts = null;
		if (tb == null) {
			ts = null;
		} else {
			try {
				// A file shorter than 6 bytes throws here, which is caught, so null is returned.
				ts = new String(tb, 6, tb.length - 6, "UTF-8");
			} catch (Exception e) {
				System.out.println("!" + file);
			}
		}
		return ts;
	}

	public static int getStringNum(String s, char c) {
		int num = 0;
		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) == c)
				num++;
		return num;
	}

	public static String[] loadScriptFile(String scriptFile) {
		String[] script = null;
		String ts = loadTxtFile(scriptFile);
		if (ts != null) {
			// Each entry must end with '|'. Text after the last '|' is dropped.
			int scriptNum = getStringNum(ts, '|');
			script = new String[scriptNum];
			loadIniInfo(ts, script, null, null, null, '|');
		}
		return script;
	}

	public Menu createArmList(int[] armList) {
		String[] ts = new String[armList.length];
		for (int i = 0; i < armList.length; i++) {
			int armID = armList[i];
			ts[i] = Arm.data.ArmTxt[0][armID];
		}
		Menu armMenu = new Menu(0, 0, null, ts, 0);
		return armMenu;
	}

	// 读取当前选定的存档
	public boolean load() {
		return load(loadID);
	}

	public void createGameMenu() {
		script_loadScript(gameMenuScript);
	}

	public void createSystemMenu() {
		script_loadScript(systemMenuScript);
	}

	static boolean[] saveOK = new boolean[saveNum];
	static int[] savePro = new int[saveNum];
	static int[] saveLev = new int[saveNum];
	static int[] saveMon = new int[saveNum];
	static long[] saveTim = new long[saveNum];
	int saveID;

	public void setSaveInfo(int SID, boolean del) {
		if (!del) {
			saveOK[SID] = true;
			savePro[SID] = roleType;
			saveLev[SID] = role.level;
			saveMon[SID] = money;
			saveTim[SID] = System.currentTimeMillis();
		} else {
			// 删除数据
			saveOK[SID] = false;
			savePro[SID] = 0;
			saveLev[SID] = 0;
			saveMon[SID] = 0;
			saveTim[SID] = 0;
		}
		// Every change, including a delete, rewrites the whole settings record.
		saveSeting();
	}

	public static long gamePlayTime;

	// 时间返回类型: 0 小时, 1 分钟, 2 秒
	public static int getGamePlayTime(int type) {
		int i;
		switch (type) {
		case 0:
			// Each type is a total, not a remainder. For 3,725,000 ms, type 0 gives 1, type 1
			// gives 62 and type 2 gives 3725.
			i = (int) (gamePlayTime / 1000 / 60 / 60);
			break;
		case 1:
			i = (int) (gamePlayTime / 1000 / 60);
			break;
		case 2:
			i = (int) (gamePlayTime / 1000);
			break;
			default:
				i = 0;
				break;
		}
		return i;
	}

	// 取系统存储设定
	public static void loadSeting() {
		try {

			RecordStore db = RecordStore.openRecordStore(RES_GAMESET, true);
			// An empty store leaves every setting at its current value. An exception partway
			// through keeps the fields already read.
			if (db.getNumRecords() == 0) {
				// 没有记录
				db.closeRecordStore();
				return;
			}
			byte[] b = db.getRecord(1);
			db.closeRecordStore();

			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			DataInputStream in = new DataInputStream(bais);

			buyNum = in.readInt();
			// Fields must be read in exactly the order saveSeting writes them. The record is 56
			// bytes plus 21 per save slot.
			musicMAX = in.readInt();

			for (int i = 0; i < buyID.length; i++)
				buyID[i] = in.readInt();

			for (int i = 0; i < saveOK.length; i++) {
				saveOK[i] = in.readBoolean();

				savePro[i] = in.readInt();
				saveLev[i] = in.readInt();
				saveMon[i] = in.readInt();

				saveTim[i] = in.readLong();

			}
			gamePlayTime = in.readLong();

			in.close();
			bais.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveSeting() {
		try {

			ByteArrayOutputStream baos;
			DataOutputStream out;

			baos = new ByteArrayOutputStream();
			out = new DataOutputStream(baos);

			out.writeInt(buyNum);
			out.writeInt(musicMAX);

			for (int i = 0; i < buyID.length; i++)
				out.writeInt(buyID[i]);

			for (int i = 0; i < saveOK.length; i++) {
				out.writeBoolean(saveOK[i]);

				out.writeInt(savePro[i]);
				out.writeInt(saveLev[i]);
				out.writeInt(saveMon[i]);
				out.writeLong(saveTim[i]);
			}

			out.writeLong(gamePlayTime);
			// =============存档==============

			RecordStore db = RecordStore.openRecordStore(RES_GAMESET, true);
			if (db.getNumRecords() > 0) {
				// Record IDs start at 1, and this store only ever holds that one record.
				db.setRecord(1, baos.toByteArray(), 0, baos.toByteArray().length);
			} else {
				db.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);
			}

			db.closeRecordStore();
			out.close();
			baos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void save() {
		save(saveID);
	}

	public void save(int saveID) {

		// The slot summary in the settings record is written before the slot data, even if the
		// writes below throw.
		setSaveInfo(saveID, false);
		try {

			ByteArrayOutputStream baos;
			DataOutputStream out;

			baos = new ByteArrayOutputStream();
			out = new DataOutputStream(baos);

			// The write order here is the slot record layout. Script variables, role data, armour
			// slots and achievements carry no count, so their list sizes when reading must equal
			// their sizes when saving.
			out.writeUTF(scriptFile);
			for (int i = 0; i < vScriptVar.size(); i++) {
				Var sv = (Var) vScriptVar.elementAt(i);
				out.writeInt(sv.value);
				out.writeInt(sv.state);

			}

			// writeShort keeps only the low 16 bits, so any value outside -32768..32767 comes back
			// wrapped.
			out.writeShort(x);
			out.writeShort(y);
			out.writeShort(cmbMX);
			out.writeShort(cmbMY);
			out.writeShort(cmbX);
			out.writeShort(cmbY);
			out.writeShort(role.mapx);
			out.writeShort(role.mapy);
			out.writeShort(role.x);
			out.writeShort(role.y);
			out.writeByte(role.dir);
			out.writeUTF(roleSelectName);
			out.writeUTF(roleSelectScript);
			out.writeUTF(roleSelectScriptName);

			// 在存档前检测一次角色上角色数据
			RoleData.setPlaysDataID(role, RoleData.roleSelectID);

			out.writeShort(RoleData.roleSelectID);
			for (int i = 0; i < RoleData.roleDataList.size(); i++) {
				RoleData rd = (RoleData) RoleData.roleDataList.elementAt(i);

				out.writeInt(rd.hp);
				out.writeInt(rd.maxHp);
				out.writeInt(rd.mp);
				out.writeInt(rd.maxMp);
				out.writeInt(rd.attackP);
				out.writeInt(rd.defineP);
				out.writeInt(rd.hit);
				out.writeInt(rd.dod);
				out.writeInt(rd.level);
				out.writeInt(rd.exp);

				// 保存装备信息
				for (int m = 0; m < rd.roleArm.length; m++) {
					if (rd.roleArm[m] != null) {
						// 保存格式
						// ID size valSize:key,val listNum listval
						out.writeInt(rd.roleArm[m].ID);
						out.writeByte(rd.roleArm[m].levelUP);
						out.writeByte(rd.roleArm[m].levelSS);
						out.writeShort(rd.roleArm[m].proNum);

						short tnum = 0;
						if (rd.roleArm[m].proID != null)
							tnum = (short) rd.roleArm[m].proID.length;

						out.writeShort(tnum);
						for (int j = 0; j < tnum; j++) {
							out.writeByte(rd.roleArm[m].proID[j]);
							out.writeShort(rd.roleArm[m].proValue[j]);
						}

						out.writeByte(rd.roleArm[m].listNum);
						for (int j = 0; j < rd.roleArm[m].listNum; j++) {
							out.writeShort(rd.roleArm[m].listValue[j]);
						}
					} else {
						// An empty armour slot is written as ID -1 in place of a full entry, so -1
						// must never be a real ID.
						out.writeInt(-1);
					}
				}
			}
			out.writeInt(expMax);
			out.writeInt(expMaxSize);
			out.writeInt(power);

			out.writeInt(money);
			out.writeInt(soul);

			out.writeInt(roleType);

			out.writeInt(Arm.exMoneyGet);
			out.writeInt(Arm.exExpGet);
			out.writeInt(Arm.exAtkGet);
			out.writeInt(Arm.exAtkIDGet);
			out.writeInt(roleProPoint);

			out.writeInt(Skill.skillPoint);
			for (int i = 0; i < Skill.skillLevel.length; i++) {
				out.writeInt(Skill.skillLevel[i]);
				out.writeInt(Skill.skillNed[i]);
				out.writeByte(Skill.skillSetKey[i]);
			}

			// The goods count comes first because the list length varies between saves.
			out.writeInt(vGoods.size());
			// 保存物品信息
			for (int i = 0; i < vGoods.size(); i++) {
				Arm goods = (Arm) vGoods.elementAt(i);
				out.writeInt(goods.ID);
				out.writeInt(goods.num);
				out.writeByte(goods.levelUP);
				out.writeByte(goods.levelSS);
				out.writeByte(goods.setKey);
				out.writeShort(goods.proNum);

				short tnum = 0;
				if (goods.proID != null)
					tnum = (short) goods.proID.length;
				out.writeShort(tnum);

				for (int j = 0; j < tnum; j++) {
					out.writeByte(goods.proID[j]);
					out.writeShort(goods.proValue[j]);
				}
				out.writeByte(goods.listNum);

				for (int j = 0; j < goods.listNum; j++) {
					out.writeShort(goods.listValue[j]);
				}
			}

			for (int i = 0; i < treasure.length; i++)
				out.writeInt(treasure[i]);

			out.writeInt(Mission.vMission.size());
			for (int i = 0; i < Mission.vMission.size(); i++)
				out.writeInt((((int[]) Mission.vMission.elementAt(i))[0]));

			out.writeInt(Arm.armBuyPriceBFB);
			// 玩家选择角色后给于的包裹ID
			out.writeInt(roleArmPackID);

			out.writeInt(killAllNum);
			// 游戏等级
			out.writeInt(gameLevel);
			out.writeInt(mapLevel);
			out.writeInt(mapLevelAtkUP);
			out.writeInt(mapLevelDefUP);
			out.writeInt(mapLevelExpUP);

			// 保存成就完成度
			out.writeInt(Achieve.killNpc);
			out.writeInt(Achieve.killBoss);
			out.writeInt(Achieve.killRole);

			out.writeInt(Achieve.skillCount);
			out.writeInt(Achieve.hpCount);
			out.writeInt(Achieve.missionOKCount);
			out.writeInt(Achieve.miniGameCount);
			for (int i = 0; i < Achieve.achieveList.size(); i++) {
				Achieve ach = (Achieve) Achieve.achieveList.elementAt(i);
				out.writeByte(ach.state);
			}

			// ==========存档==============
			String rsName = RES_GAMENAME+saveID;
			RecordStore db = RecordStore.openRecordStore(rsName, true);
			if (db.getNumRecords() > 0) {
				db.setRecord(1, baos.toByteArray(), 0, baos.toByteArray().length);
			} else {
				db.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);
			}

			db.closeRecordStore();
			out.close();
			baos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void loadIniInfo(String srcStr, String[] list1,
			String[] list2, String[] list3, String[] list4, char keyword) {
		int strNum = 4;
		// The number of non-null lists sets how many fields make one entry. Fields fill the lists
		// in turn, so each list needs room for one slot per entry.
		if (list2 == null && list3 == null && list4 == null)
			strNum = 1;
		else if (list3 == null && list4 == null)
			strNum = 2;
		else if (list4 == null)
			strNum = 3;
		int getx = 0, endx = 0, index = 0;
		for (int i = 0; i < srcStr.length(); i++) {
			if (srcStr.charAt(i) == keyword) {
				switch (getx) {
				case 0:
					list1[index] = new String(srcStr.substring(endx, i));
					break;
				case 1:
					list2[index] = new String(srcStr.substring(endx, i));
					break;
				case 2:
					list3[index] = new String(srcStr.substring(endx, i));
					break;
				case 3:
					list4[index] = new String(srcStr.substring(endx, i));
					break;
				}
				getx++;
				if (getx >= strNum) {
					getx = 0;
					index++;
				}
				endx = i + 1;
			}
		}
	}
      
}
