package lx.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class Win extends MCanvas implements Runnable {

	static Plays role;

	static int bjX, bjY;
	static Image bjImg;
	static int bjTm;
	static boolean isBJ;

	static int x, y;
	static int expMax;
	static int power;
	static int money;
	static int soul;
	static int roleType;
	static int roleProPoint;
	static int[] treasure;

	static String RES_GAMENAME = "D_NAME";
	static Vector vScriptVar = new Vector();
	static Vector vGoods = new Vector();
	static String roleSelectName = "";
	static String roleSelectScript = "";
	static String roleSelectScriptName = "";
	static int roleArmPackID = -1;
	static String scriptFile = "/1.ms";
	static int expMaxSize = 50000;
	
	//死一次计数
	static public int killAllNum = 0;
	
	//初始游戏等级
	static int gameLevel = 0;
	//初始飞机等级
	static int mapLevel = 1;
	
	//等级 攻击力成长百分比
	static int mapLevelAtkUP = 1;
	//等级防御力成长量
	static int mapLevelDefUP = 30;
	//杀死一个小怪获取的经验成长量
	static int mapLevelExpUP = 100;

	int cmbMX, cmbMY, cmbX, cmbY;

	// position restored by the last load
	int load_x, load_y;
	int load_role_mapx, load_role_mapy;
	int load_role_x, load_role_y;
	int load_role_dir;
	
	
	/**
	 * Reads record 1 in a fixed field order that must match the order the save was written in. The
	 * counts for script vars, role data, arm slots, skills, treasure and achievements are not
	 * stored and come from the current in-memory sizes, so those sizes must equal the ones used at
	 * save time. If a read fails, it returns false, but fields already read keep their new values.
	 */
	public boolean load(int loadID) {
		try {
			String rsName = RES_GAMENAME + loadID;
			// Passing true creates an empty store if none exists; a store with no records returns
			// false.
			RecordStore db = RecordStore.openRecordStore(rsName, true);
			if (db.getNumRecords() != 0) {
				byte data[] = db.getRecord(1);
				db.closeRecordStore();
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream in = new DataInputStream(bais);

				scriptFile = in.readUTF();
				for (int i = 0; i < vScriptVar.size(); i++) {
					Var sv = (Var) vScriptVar.elementAt(i);
					sv.value = in.readInt();
					sv.state = in.readInt();
				}
				// Positions are stored as shorts, so values outside -32768..32767 do not survive a
				// save.
				x = in.readShort();
				y = in.readShort();
				cmbMX = in.readShort();
				cmbMY = in.readShort();
				cmbX = in.readShort();
				cmbY = in.readShort();
				role.mapx = in.readShort();
				role.mapy = in.readShort();
				role.x = in.readShort();
				role.y = in.readShort();

				role.dir = in.readByte();
				
				roleSelectName = in.readUTF();
				roleSelectScript = in.readUTF();
				roleSelectScriptName = in.readUTF();
				RoleData.roleSelectID = in.readShort();
				for (int i = 0; i < RoleData.roleDataList.size(); i++) {
					RoleData rd = (RoleData) RoleData.roleDataList
							.elementAt(i);

					rd.hp = in.readInt();
					rd.maxHp = in.readInt();
					rd.mp = in.readInt();
					rd.maxMp = in.readInt();
					rd.attackP = in.readInt();
					rd.defineP = in.readInt();
					rd.hit = in.readInt();
					rd.dod = in.readInt();
					rd.level = in.readInt();
					rd.exp = in.readInt();

					// An id of -1 marks an empty slot with no further bytes, and the slot is left
					// as it was.
					for (int m = 0; m < rd.roleArm.length; m++) {
						int id = in.readInt();
						if (id != -1) {
							rd.roleArm[m] = new Arm(id, 1);
							rd.roleArm[m].levelUP = in.readByte();
							rd.roleArm[m].levelSS = in.readByte();
							rd.roleArm[m].proNum = in.readShort();
							short tnum = in.readShort();
							rd.roleArm[m].proID = new byte[tnum];
							rd.roleArm[m].proValue = new short[tnum];
							for (int j = 0; j < tnum; j++) {
								rd.roleArm[m].proID[j] = in.readByte();
								rd.roleArm[m].proValue[j] = in.readShort();
							}
							rd.roleArm[m].listNum = in.readByte();
							rd.roleArm[m].listValue = new short[rd.roleArm[m].listNum];
							for (int j = 0; j < rd.roleArm[m].listNum; j++)
								rd.roleArm[m].listValue[j] = in.readShort();
							rd.roleArm[m].updata();
						}
					}
				}
				// Runs after every RoleData entry is loaded, so the selected role's data is
				// already restored.
				RoleData.getPlaysDataID(role, RoleData.roleSelectID);

				expMax = in.readInt();
				expMaxSize = in.readInt();
				power = in.readInt();
				money = in.readInt();
				soul = in.readInt();
				roleType = in.readInt();

				Arm.exMoneyGet = in.readInt();
				Arm.exExpGet = in.readInt();
				Arm.exAtkGet = in.readInt();
				Arm.exAtkIDGet = in.readInt();
				roleProPoint = in.readInt();

				Skill.skillPoint = in.readInt();
				for (int i = 0; i < Skill.skillLevel.length; i++) {
					Skill.skillLevel[i] = in.readInt();
					Skill.skillNed[i] = in.readInt();
					Skill.skillSetKey[i] = in.readByte();
					// -1 means the skill has no key bound.
					if (Skill.skillSetKey[i] != -1) {
						Skill sk = new Skill(i);
						SetKey.setKey(Skill.skillSetKey[i], sk);
					}
				}

				int goodsMax = in.readInt();
				// Loaded goods are appended to vGoods; existing entries stay.
				for (int i = 0; i < goodsMax; i++) {
					Arm goods = new Arm(in.readInt(), 1);
					goods.num = in.readInt();
					goods.levelUP = in.readByte();
					goods.levelSS = in.readByte();
					goods.setKey = in.readByte();
					goods.proNum = in.readShort();
					short tnum = in.readShort();
					goods.proID = new byte[tnum];
					goods.proValue = new short[tnum];
					for (int j = 0; j < tnum; j++) {
						goods.proID[j] = in.readByte();
						goods.proValue[j] = in.readShort();
					}
					goods.listNum = in.readByte();
					goods.listValue = new short[goods.listNum];
					for (int j = 0; j < goods.listNum; j++)
						goods.listValue[j] = in.readShort();
					goods.updata();
					vGoods.addElement(goods);
					if (goods.setKey != -1)
						SetKey.setKey(goods.setKey, goods);
				}

				for (int i = 0; i < treasure.length; i++)
					treasure[i] = in.readInt();

				int missionNum = in.readInt();
				for (int i = 0; i < missionNum; i++) {
					// Each mission is kept as a one-element int array.
					int tmID[] = { in.readInt() };
					Mission.vMission.addElement(tmID);
				}

				Arm.armBuyPriceBFB = in.readInt();
				roleArmPackID = in.readInt();
				
				killAllNum = in.readInt();
				
				gameLevel = in.readInt();
				mapLevel = in.readInt();
				mapLevelAtkUP = in.readInt();
				mapLevelDefUP = in.readInt();
				mapLevelExpUP = in.readInt();

				Achieve.killNpc = in.readInt();
				Achieve.killBoss = in.readInt();
				Achieve.killRole = in.readInt();
				Achieve.skillCount = in.readInt();
				Achieve.hpCount = in.readInt();
				Achieve.missionOKCount = in.readInt();
				Achieve.miniGameCount = in.readInt();

				for (int i = 0; i < Achieve.achieveList.size(); i++) {
					Achieve ach = (Achieve) Achieve.achieveList.elementAt(i);
					ach.state = in.readByte();
				}
				

				// Captured only after every field is read, so these hold the restored position.
				load_x = x;
				load_y = y;
				load_role_mapx = role.mapx;
				load_role_mapy = role.mapy;
				load_role_x = role.x;
				load_role_y = role.y;
				load_role_dir = role.dir;
				
				in.close();
				bais.close();
				return true;
			} else {
				db.closeRecordStore();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void effAct(Graphics g) {
	}

	public void effBj(Graphics g) {
		if(isBJ&&bjImg!=null){ 
			// Draws only on even counts, so the image blinks: bjTm=4 draws at 4 and 2, then stops.
			if (bjTm%2 == 0) g.drawImage(bjImg,bjX,bjY,0); 
			bjTm--;if(bjTm<=0)isBJ=false;
		}	 
	}
	static byte effTime=0;
	static boolean isEffSuffer=false;
	static Image effsufferImg;
	public void effSuffer(Graphics g) {
		// After isEffSuffer is cleared, drawing goes on for effTime more frames.
		if(effsufferImg!=null&&(isEffSuffer||effTime>0)){
			effTime--;
			int imgW=effsufferImg.getWidth();
			int imgH=effsufferImg.getHeight();
			int w=gameWidth/imgW;
			int h=gameHeight/imgH;
			// Inclusive bounds add one extra tile to cover edges. For example, width 240 and tile
			// 100 give w=2, and tiles at 0, 100 and 200 reach 300.
			for(int i=0;i<=h;i++)
				for(int j=0;j<=w;j++)
					g.drawImage(effsufferImg,j*imgW,i*imgH,0);
		}
	}
	
	static byte effBlackTm=0;
	static boolean isEffBlack=false;
	public void effBlack(Graphics g) {
		if(isEffBlack){
			// Alternates black and white each frame until effBlackTm reaches zero.
			if (effBlackTm%2==0){
				g.setColor(0);g.fillRect(0,0,gameWidth,gameHeight);
			}else{
				g.setColor(0xffffff);g.fillRect(0,0,gameWidth,gameHeight);
			}
			effBlackTm--;if(effBlackTm<=0)isEffBlack=false;
		}
	}
}
