package lx.game;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Win extends MCanvas implements Runnable{
	static Vector vSprite=new Vector();//地图所有精灵
	static Vector vScriptVar=new Vector();  // 脚本变量
	
	static byte[][] mapFront;	//前景
	static byte[][] mapBreak;
	static int mapPoint;
	
	static final byte STATIC_SCRIPT_MAX = Win.STATIC_IMAGE_MAX;
	static byte staticScriptMax;//已经调入脚本的数量
	static String[] setScriptName = new String[STATIC_SCRIPT_MAX];
	static String[][] setScript = new String[STATIC_SCRIPT_MAX][];
	public static byte state=-100;//游戏状态;	
	static int script_state;	
	static byte oldState;
	
	static int npcNum;		//地图上释放的NPC数量
	static String scriptFile = "/1.ms";  //默认读取的脚本文件名
	static String currentScriptFile = scriptFile;
	
	static int mapLevelAtkUP=1;//攻击增幅
	static Image mapImg;//地图背景图	
	
	//主角
	static Plays role;
	static String screenName;//场景的名字
	static int screenNameTime;//场景名字显示的时间
	static int lockTime;
	
	static boolean endloadOK;
	static boolean isPrint;
	static boolean doubleActOff;
	static int doubleActTime2;
	static boolean isActEff;
	static int isActEffTime;
	static int moveNum;
	static int x;
	static int y;
	static int strMaxWidth;
	
	Animation mainEff;
	Image mainImg;
	
	static PicLoad picLoadImg=new PicLoad();
	static PicLoad picLoadActData=new PicLoad();
	
	static String SCRIPT_PATH = "/script";
	
	CarmackMapBuffer cmb;
	String sayName;
	static Date timeDate;
	static Calendar timeCal;
	
	boolean loadGame;
	int load_role_dir;
	int load_role_mapx;
	int load_role_mapy;
	int load_role_x;
	int load_role_y;
	int load_x;
	int load_y;
	boolean scriptWait;
	int scriptWaitTime;
	ColorFont showString;
	public int showTxtY;
	
	public static int getGameTime(long time) {
		timeDate.setTime(time);
		timeCal.setTime(timeDate);
		
		int intHour = timeCal.get(Calendar.HOUR_OF_DAY);
		int intMinute = timeCal.get(Calendar.MINUTE);
		int intSecond = timeCal.get(Calendar.SECOND);
		
		// Packs the time of day into one int, a byte per field: 13:05:09 gives 13<<16 | 5<<8 | 9 =
		// 853257. timeDate and timeCal must already be set.
		int value = (intHour & 0xff) << 16
				| (intMinute & 0xff) << 8
				| (intSecond & 0xff);
		
		return value;
	}
	
	public static void setValue(String svName, int value) {
		setValue(svName, value, null);
	}
	
	/**
	 * A name starting with '&' goes to setStringParam without the '&'. A plain name updates only
	 * the first matching Var. An unknown plain name is ignored, not created, and an empty name
	 * does nothing.
	 */
	public static void setValue(String svName, int value, Plays npc) {
		if (isScriptValue(svName)) {
			for (int i = 0; i < vScriptVar.size(); i++) {
				Var sv = (Var) vScriptVar.elementAt(i);
				if (sv.name.equals(svName)) {
					sv.value = value;
					return;
				}
			}
			return;
		}
		
		String scriptExValue = Win.isScriptExValue(svName);
		if (scriptExValue != null) {
			setStringParam(scriptExValue, value, npc);
		}
	}
	
	/**
	 * Unlike setValue, this updates every Var with that name.
	 */
	public static void setState(String svName, int state) {
		for (int i = 0; i < vScriptVar.size(); i++) {
			Var sv = (Var) vScriptVar.elementAt(i);
			if (sv.name.equals(svName)) {
				sv.state = state;
			}
		}
	}
	
	public static boolean isScriptValue(String svName) {
		return svName.length() > 0 && svName.charAt(0) != '&';
	}
	
	/**
	 * An unknown name reads as 0, the same as a stored 0.
	 */
	public static int getValue(String svName) {
		for (int i = 0; i < vScriptVar.size(); i++) {
			Var sv = (Var) vScriptVar.elementAt(i);
			if (sv.name.equals(svName)) {
				return sv.value;
			}
		}	
		return 0;
	}
	
	public static int getState(String svName) {
		for (int i = 0; i < vScriptVar.size(); i++) {
			Var sv = (Var) vScriptVar.elementAt(i);
			if (sv.name.equals(svName)) {
				return sv.state;
			}
		}	
		return 0;
	}
	
	/**
	 * Splits on the first char of c. A separator is appended to the trimmed text so the last field
	 * ends the same way as the others: "a,b" gives {"a","b"}.
	 */
	public static String[] getStringIndex(String CommandStr, String c) {
		int num = 0;
		for (int i = 0; i < CommandStr.length(); i++) {
			if (CommandStr.charAt(i) == c.charAt(0)) {
				num++;
			}
		}
		String[] ts = new String[num + 1];
		String str = new String(CommandStr.substring(0, CommandStr.length())
				.trim());
		str += c;
		for (int i = 0; i < ts.length; i++) {
			ts[i] = getField(str, (i + 1),c);
		}
		return ts;
	}
	
	/**
	 * The first 3 chars are the command code and are skipped. A trailing ',' closes the last
	 * field. Text shorter than 3 chars gives null.
	 */
	public static String getStringParam(String CommandStr, int Num) {
		String field = null;
		if (CommandStr.length() >= 3) {

			StringBuffer sb = new StringBuffer(CommandStr.substring(3,
					CommandStr.length()).trim());
			sb.append(",");

			field = getField(sb.toString(), Num, ",");
			if (field == null) {
				field = null;
			} else {
				// A two-char field "S<digit>" is replaced by that entry of ScriptTxtBuffer. For
				// example "S2" reads entry 2.
				if (field.length() == 2 && field.charAt(0) == 'S') {
					field = ScriptTxtBuffer.getString(field.charAt(1) - '0');
				}
			}

		}
		return field;
	}
	
	public static String getField(String str, int fieldNo, String separatorChar) {
		int bi = beginIndexOfField(str, fieldNo,separatorChar);
		if (bi != -1) {
			return new String(str.substring(bi, endIndexOfField(str, fieldNo,separatorChar)));
		} else
			return null;
	}
	
	/**
	 * Fields are numbered from 1. Returns -1 when fewer than n-1 separators exist, and also for n
	 * below 1. For "a,b,c," with n=3 it returns 4.
	 */
	public static int beginIndexOfField(String f, int n,String separatorChar) {
		int j,i,j1;
		if(n==1)return 0;

		i = 1;
		j=0;
		do {
			j1 = f.indexOf(separatorChar, j);
			i++;
			if (j1 == -1) {
				return -1;
			}
			j = j1 + separatorChar.length();
			
		} while (i != n);
		return j;
	}
	
	/**
	 * Returns the index of the n-th separator, or the string length if there are fewer.
	 */
	public static int endIndexOfField(String f, int n, String separatorChar) {
		int i = 0;
		int j = 0;
		do {
			j = f.indexOf(separatorChar, j);
			i++;
			if (j == -1) {
				j = f.length();
				break;
			}
			if (i == n) {
				break;
			}
			j += separatorChar.length();
		} while (true);
		return j;
	}
	
	public boolean getBooleanParam(String command, int index) {
		String value = getStringParam(command, index);

		// Only these spellings count as true. A missing parameter is false.
		return (value != null)
				&& (value.equals("TRUE") || value.equals("true")
						|| value.equals("真") || value.equals("开")
						|| value.equals("是") || value.equals("Y")
						|| value.equals("y"));
	}
	public static int getIntParam(String command, int index) {
		return getIntParam(command, index, null);
	}
	
	public static int getIntParam(String command, int index, Plays npc) {
		String strValue = getStringParam(command, index);
		int value;
		if (strValue == null) {
			value = 0;
		} else {
			value = toInt(strValue);
			// toInt returns 9898998 for text it cannot parse. Such a parameter is then read as a
			// variable name, and a name starting with '&' is resolved through getScriptExValue for
			// npc.
			if (value == 9898998) {
				if (isScriptValue(strValue)) {
					value = getValue(strValue);
				} else {
					String tvs = isScriptExValue(strValue);
					if (tvs != null) {
						value = getScriptExValue(tvs, npc);
					} else {
						String errorScriptName = "";
						if (npc != null) {
							errorScriptName = npc.sprName;
						}
						println("变量值错误:" + command + "  来自:" + errorScriptName);
					}
				}
			}
		}
		
		return value;
	}
	
	public static void println(String s) {
		if (isPrint) {
			System.out.println(s);
		}
	}
	
	public static void print(String s) {
		if (isPrint) {
			System.out.print(s);
		}
	}
	
	public static String isScriptExValue(String var) {
		return (var.length() > 0 && var.charAt(0) == '&') ? var.substring(1,
				var.length()) : null;
	}
	
	public void script_startLoad(String sName){
		screenName=sName;	
		state=5;
		LoadTxt.resetTxt();//重新进入地图时设置缓存对话的内容为空
		// state is set to 5 first so that NPCs built while loading call initScriptPic.
		realeasedRes();
		mainImg=null;
		if(mainEff!=null)
			mainEff=null;
		npcNum=0;
		if(role!=null)role.isDead=false;
		// The load waits at least 3 ticks before it continues.
		script_wait(3);		
	}

	
	public static void realeasedRes() {
		picLoadImg.releasedPic();
		picLoadActData.releasedPic();	

		staticScriptMax = 0;
		setScriptName = null;
		setScript = null;
		
		// Fresh arrays mean scripts from the previous map are never found again.
		setScriptName = new String[STATIC_SCRIPT_MAX];
		setScript = new String[STATIC_SCRIPT_MAX][];
		vSprite.removeAllElements();
		// The player is put back after the sprite list is cleared, so it survives map changes.
		// role must not be null, because resetRoleMemory uses it.
		spriteAddElement(role);

		resetRoleMemory();
		mapImg=null;
		mapFront=null;
		mapPoint=0;
		Script.remove();
		mapFront=null;
		mapBreak=null;
		System.gc();
	}
	
	public void script_loadEnd(){
		if(currentScriptFile!=null){
			scriptFile=currentScriptFile;
		}
	
		screenNameTime=20;
		lockTime = 5;
		// After loading a save, the stored camera and role positions replace the ones the map
		// script set.
		if(loadGame){
			loadGame=false;		
			if (cmb != null)
				script_setNpcLocal(load_role_mapx,load_role_mapy,1);			
			x=load_x;
			y=load_y;
			role.mapx=load_role_mapx;
			role.mapy=load_role_mapy;
			role.x=load_role_x;
			role.y=load_role_y;
			role.dir=(byte)load_role_dir;			
		}

		state = 2;
		
		resetRoleMemory();
		
		for(int i=0;i<vSprite.size();i++){
			Animation an=(Animation)vSprite.elementAt(i);
			if(an!=null&&an.tp==1){
				// i-- keeps the element that shifted into slot i from being skipped.
				vSprite.removeElementAt(i--);
			}
		}
		
		endloadOK=false;
		// endloadOK marks that scripts of type 3 exist to run after the load.
		if (Script.getTypeScriptNum(3) > 0) {
			endloadOK = true;
		}
		setDoor();
	}
	
	public static void resetRoleMemory(){
		role.resetAction(); 
		doubleActTime2=0;
		doubleActOff=false;
		hpNpc=null;
		isActEff=false;
		isActEffTime=0;
		moveNum=0;
		role.actState=0;	
		role.scriptStop();	
	}
	
	static Plays hpNpc;
	
	//显示信息
	public static void showMessage(String txt){
		showMessage(txt, 30);
	}

	//显示信息
	public static void showMessage(String txt, int time) {		
		Message msg = new Message();
		msg.dialogTimeMax = time;
		msg.txt = txt;
		msg.diaSpeed = 2;
		msg.dlogHT = 0;
		// A time of 0 is shown for 40 ticks.
		if (time == 0)msg.dialogTimeMax = 40;
		// Lines are wrapped to the screen width minus three character widths.
		msg.dialogStr = getStrings(msg.txt, gameWidth - fontW * 3, '\n');
		for (int i = 0; i < msg.dialogStr.length; i++) {
			int tw = stringWidth(msg.dialogStr[i]);
			if (tw > msg.maxW)msg.maxW = tw;
		}

		script_state = 1;
		Message.msgList.addElement(msg);
	}

	//获取宝箱的状态
	public void script_getBoxState(int bID) {
		if (getTreasure(bID) == 0) {
			setValue("box", 0);
		} else {
			setValue("box", 1);
		}
	}
	
	public void script_wait(int time) {
		// Waits shorter than 1 tick are raised to 1.
		if (time <= 0) {
			time = 1;
		}
		scriptWait = true;
		scriptWaitTime=time;
		script_state = 1;		
	}
	
	public void script_addBox(int npcID ,int boxID,int x,int y,String armList,int openID){
		Plays npc = new Plays(npcID);
		npc.x = x;
		npc.y = y;
		npc.mapx = npc.x;
		npc.mapy = npc.y;
		npc.dir = 0;	
		npc.boxID = boxID;
		npc.armList = armList;
		npc.armOpenID = openID;
		
		if (getTreasure(boxID) == 0) {
			npc.dir = 1; 
		}
	}
	
	public void script_addNpc(int npcID ,int x ,int y ,int way ,int vx ,int vy,int left , Plays outNpc){//添加一个NPC
		if(Plays.data.getValue(npcID,1)==1){
			npcNum++;
		}
		Plays npc = new Plays(npcID);		
		int mapx;
		int mapy;
		mapx = x;
		npc.oldx = mapx;
		npc.mapx = mapx;
		npc.x = mapx;						
		mapy = y;
		npc.oldy = mapy;
		npc.mapy = mapy;
		npc.y = mapy;
		npc.dir = (byte)way;
		spriteAddElement(npc);
	}
	
	public void script_addNpc(int npcID ,int x ,int y ,int way ) {
		// NPC ids beyond the data table are ignored.
		if(npcID>=Plays.data.row)return;
		if(Plays.data.getValue(npcID,1)==1){
			npcNum++;
		}
		Plays npc = new Plays(npcID);		
		int mapx;
		int mapy;
		mapx = x;
		npc.oldx = mapx;
		npc.mapx = mapx;
		npc.x = mapx;						
		mapy = y;
		npc.oldy = mapy;
		npc.mapy = mapy;
		npc.y = mapy;
		
		npc.dir_lr = 1;
		// With way from 0 to 127, way>>7 is 0 and the NPC gets dir_lr 0. Negative values give -1
		// and dir_lr 1.
		if (get2Value_8(way) == 0) {
			npc.dir_lr = 0;
		}		
		npc.dir = (byte)abs(way);
		spriteAddElement(npc);
	}		
	
	public static int get2Value_8(int i) {
		return i>>7;
	}
	
	public static void gc() {}
	
	public static void script_addNpc3(String picName, int vx, int vy, int left,
									int actionID, int attackID, Plays outNpc, int IDtype, int objx, int objy,
									int objfy, int dirlr, int fyValue, boolean isAtkOver, int startPoint,
									int excepID, int excepTime, int excepOdds, int atkType,
									int dirType, int actH, boolean isAbody, int atkPencent) {
		Plays npc = new Plays();
		int omapx;
		int omapy;
		int omapfy;
		byte odirlr;
		
		if (outNpc != null) {
			omapx = outNpc.mapx;
			omapy = outNpc.mapy;
			omapfy = outNpc.fy;
			odirlr = outNpc.dir_lr;
			
			if (IDtype == 1) {
				omapx = objx;
				omapy = objy;
				omapfy = objfy;
			}			
			npc.oldx = omapx;
			npc.mapx = omapx;
			npc.x = omapx;			
			npc.oldy = omapy;
			npc.mapy = omapy;
			npc.y = omapy;
			npc.fy = omapfy;			
			npc.dir_lr = odirlr;
			// IDtype 0, 3 and -3 offset the spawn from the owner's position. Only a nonzero offset
			// changes a coordinate. IDtype 1 uses objx/objy/objfy as they are.
			int tidtype = abs(IDtype);
			if (IDtype == 0 || tidtype == 3) {
				if (objx != 0) {
					int i = (npc.getRLX(objx) + omapx);
					npc.oldx = i;
					npc.mapx = i;
					npc.x = i;	
				}		 
				if (objy != 0) {
					int i = (objy + omapy);
					npc.oldy = i;
					npc.mapy = i;
					npc.y = i;
				}					 
				if (objfy != 0) {
					npc.fy = objfy + omapfy;
				}
			}
			
			// Only ±3 binds the new sprite to outNpc. -3 stores objx2 = -2 and 3 stores 1.
			if( tidtype == 3) {							
				npc.objnpc = outNpc;
				npc.objx = objx;
				npc.objy = objy;
				npc.objy2 = objfy;
				if (IDtype == -3) {
					npc.objx2 = -2;
				} else {
					npc.objx2 = 1;
				}
				
			}	
			
			int i = dirlr - 1;
			if (i != -1) {
				if (npc.dir_lr == 1) {
					npc.dir_lr = 0;
				} else {
					npc.dir_lr = 1;
				}
			}
		}

		// IDtype 2 places the sprite at objx/objy even when outNpc is given, overriding the
		// position set above.
		if (IDtype == 2) {
			npc.oldx = objx;
			npc.mapx = objx;
			npc.x = objx;			
			npc.oldy = objy;
			npc.mapy = objy;
			npc.y = objy;
			npc.fy = objfy;
			if (dirlr == 0) {				
				npc.dir_lr = 1;
			} else {
				npc.dir_lr = 0;
			}
			
		}

		if (dirlr == 2) {
			npc.dir_lr = 1;
		}
		if (dirlr == 3) {
			npc.dir_lr = 0;
		}
		// A sprite with dir_lr 1 moves with vx negated, so scripts give vx for dir_lr 0.
		if (npc.dir_lr == 1) {
			vx = -vx;
		}
		
		// A positive fyValue sets fyDown and a negative one sets fyUp. Zero leaves both alone.
		if (fyValue != 0) {
			if (fyValue > 0) {
				npc.fyDown = fyValue;
			} else {
				npc.fyUp = abs(fyValue);
			}
		}
		npc.vx = vx;
		npc.vy = vy;
		if (actH > 0) {
			npc.mapyFightH = actH;
		}
		npc.dir = (byte)actionID;
		npc.attack = new Attack(attackID, outNpc);
		if (outNpc == null) {
			npc.attack.attack = mapLevelAtkUP;
		} else {
			npc.attack.attack = outNpc.attackP;
			if (outNpc.isPowerDown()) {
				npc.attack.attack = getRandom(1, 10);
			}
		}
		// A positive atkPencent scales the attack through getNumCent. A negative one zeroes it.
		// Zero keeps it.
		if (atkPencent > 0) {
			npc.attack.attack = (getNumCent(npc.attack.attack,
					atkPencent));
		}
		if (atkPencent < 0) {
			npc.attack.attack = 0;
		}
		npc.attack.typeType = 0;
		npc.attack.actType = (byte)atkType;
		npc.actType = (byte)atkType;
		npc.attack.dirType = dirType;
		npc.attack.setExcetp(excepID, excepTime, excepOdds);
		npc.left = left;
		npc.npcType = 10;
		npc.isdd = false; // 对话
		npc.isAtkOver = isAtkOver;
		npc.isAbody = isAbody;
		// A negative startPoint is replaced by 10000.
		npc.startPoint = startPoint < 0 ? 10000 : startPoint;
		npc.npcID=9999;
		npc.npcName="";
		
		StringBuffer sb1 = new StringBuffer();
		sb1.append("/");//补齐符号"/"
		sb1.append(picName);
		sb1.append(".png");
		
		StringBuffer sb2 = new StringBuffer();
		sb2.append("/");//补齐符号"/"
		sb2.append(picName);
		sb2.append(".act");
		npc.imgName = sb1.toString();
		npc.aniName = sb2.toString();
		npc.initAni(npc.imgName, npc.aniName, 0);
		npc.upData();
		spriteAddElement(npc);//添加NPC到vector中去

	}
	
	//添加NPC
	public static void script_addNpc2(String npcName, int x ,int y,int way,String picName,String scriptName,int lay, int defID, int CID, int isC, Plays fireNpc, int npcfy) {
		Plays npc = new Plays();
		int mapx;
		int mapy;
		mapx = x;
		npc.oldx = mapx;
		npc.mapx = mapx;
		npc.x = mapx;						
		mapy = y;
		npc.oldy = mapy;
		npc.mapy = mapy;
		npc.y = mapy;
		npc.fy=npcfy;//NPC高低
		npc.dir_lr = 1;
		if (get2Value_8(way) == 0) {
			npc.dir_lr = 0;
		}
		int tdir=abs(way);
		npc.dir = (byte)tdir;
		npc.drawID=tdir;
		npc.npcType = 2;  //移动NPC
		if (npc.npcType == 2) {
			npc.isdd = false; // 对话
		}
		// defID -1 makes a non-moving NPC, and its script is loaded but not started.
		if(defID==-1){
			npc.npcType = 3; // 非移动NPC
		}
		npc.npcID=9995;
		npc.markId=defID;//为脚本里找做依据的ID
		npc.npcName=npcName;
		npc.sprName=scriptName;//装入的脚本文件名
		npc.layer=(byte)lay;
		
		// markId 9991 starts hidden.
		if(npc.markId==9991){//默认隐藏
			npc.show=false;
		}
		
		if( fireNpc != null ){

			npc.attackP = fireNpc.attackP;
			
			if(fireNpc.isPowerDown()){
				npc.attackP = getRandom(1,10);
			}
		}else{
			npc.attackP= mapLevelAtkUP;//获得攻击增幅
		}
		//实例化时装入脚本
		if(!npc.sprName.equals("-") && npc.sprName.length() > 0){
			StringBuffer sb = new StringBuffer();
			sb.append(SCRIPT_PATH + "/");
			sb.append(npc.sprName);
			sb.append(".ms");
			npc.scriptList = loadStaticScript(sb.toString());
			
			//自动开始脚本
			if(npc.npcType != 3){
				npc.startScript(0);
			}
		}
		if(state==5){
			npc.initScriptPic();
		}
		// CID is 1-based, so CID 0 gives -1.
		npc.bodyCollisionID = CID - 1;
		if(isC==1){
			npc.isFight = false;
		}
		npc.srcnpc = fireNpc;
		StringBuffer sb1 = new StringBuffer();
		sb1.append("/");
		sb1.append(picName);
		sb1.append(".png");
		StringBuffer sb2 = new StringBuffer();
		sb2.append("/");
		sb2.append(picName);
		sb2.append(".act");
		npc.picName = picName;
		npc.imgName = sb1.toString();
		npc.aniName = sb2.toString();
		npc.initAni(npc.imgName, npc.aniName, 0);
		spriteAddElement(npc);//添加NPC到vector中去
	}
	
	public static void initStaticScript(String sName) {
		StringBuffer sb = new StringBuffer();
		sb.append(SCRIPT_PATH + "/");
		sb.append(sName);
		sb.append(".ms");
		loadStaticScript(sb.toString());
	}
	//脚本显示文字
	public void script_showTxt(String txt){
		showString = new ColorFont(txt,MCanvas.gameWidth-MCanvas.fontW*5);
		showTxtY=0;
		script_state = 1;
		// The state to return to is saved only once, so nested text screens do not overwrite it
		// with 25.
		if(oldState!=25)oldState=state;
		state=25;
	}	
	
	
	public void script_say(String txt) {
		String s = txt.replace('+', '|');
		Say say = new Say(s);
		sayList.addElement(say);
		
		sayName = null;
		script_state = 1;
	}
	
	public void script_say(int npcID, String txt, int handID, int mode) {
		// A sayName set before this call is used once. npcID 0 takes the player's name.
		if(sayName==null){
			if(npcID==0){
				if(role!=null)sayName=role.npcName;
			}else{
				sayName = Plays.data.getString(0,npcID);
			}

		}
		
		String s = txt.replace('+', '|');
		Say say;
		if (sayName == null) {
			say = new Say(s);
		} else {
			say = new Say(sayName, s, mode, handID);
		}
		sayList.addElement(say);
		
		sayName = null;
		script_state = 1;
	}
	
	Vector sayList = new Vector();
	
	public void drawSay(Graphics g) {
		if (sayList == null || sayList.size() == 0) {
			return;
		}
		// Only the head of the list is drawn.
		Say say = (Say) sayList.elementAt(0);
		if (say != null) {
			say.draw(g);
		}
	}
	
	/**
	 * Null and "" give 0. Any other text that Integer.valueOf rejects gives the marker 9898998.
	 */
	public static int toInt(String Value) {
		if (Value != null) {
			if (Value.equals("")) {
				return 0;
			}
		} else {
			return 0;
		}
		int value = 9898998;
		try {
			value = Integer.valueOf(Value);
		} catch (Exception e) {
		}
		
		return value;
	}
	
	public static int abs(int value){
		return Math.abs(value);
	}
	
	
	public static String[] getStrings(String s, int drawWidth) {
		return getStrings(s, drawWidth, '\n');
	}
	
	public static String[] getStrings(String s, char c) {
		return getStrings(s, strMaxWidth, c);
	}	
	
}
