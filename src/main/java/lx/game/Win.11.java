package lx.game;
import java.util.Vector;

public class Win extends MCanvas implements Runnable {
	 boolean resetMoveStart;
	 Menu testMenu;
	 boolean screenMoveStart;
	 int screenMoveX;
	 int screenMoveY;
	 boolean screenMoveKeyStop;
	 int smSpeed;
	 int smreSpeed;
	public static boolean isLoadScript;
	static int mapWidth;
	static int mapHeight;
	static int cellWidth;
	static int cellHeight;
	CarmackMapBuffer cmb; // 地图存储
	static int npcUpdataNum;
	static boolean npcUpdata;
	static Vector vSprite =new Vector();
	static Menu systemMenu;
	static Menu gameSkillMenu;
	static Menu gameMenu;
	static Menu scriptMenu ;
	static int money;
	static Vector vScript=new Vector();
	static Vector vScriptVar=new Vector();
	public static byte state =  -100;
	static int ifProcessNum;
	static int endProcessNum;
	 static String backScript;
	static int scriptPoint ;
	static int script_state;
	static int npcNum;
	static boolean endloadOK;
	static int moveNum;
	int moveOldX;
	int moveOldY;

	static int roleType;
	static Plays role;
	static int x,y;
	static String roleSelectName="";
	static String roleSelectScript="";
	static String roleSelectScriptName="";
	
	static boolean musicOff=true;
	static PicLoad picLoadImg = new PicLoad();
	static PicLoad picLoadActData = new PicLoad();
	static String IMAGE_PATH_ROLE = "/sprite";
	static String SCRIPT_PATH = "/script";
	static int currentSpriteID = -1;
	static String[] opreaList;
	static String[] op;
	
	public static void resetMainRole(String transName,String transScript, int transID,String transRoleName) {
		resetRoleMemory();
		// Saves the current role's data under the old id before roleSelectID changes.
		// getPlaysDataID below reloads it for the new id.
		RoleData.setPlaysDataID(role, RoleData.roleSelectID);
		roleSelectName=transName;
		roleSelectScript=transScript;
		roleSelectScriptName = transRoleName;
		roleType=transID;
		RoleData.roleSelectID = transID;
		
		//重新设置PIC
		String oldact=IMAGE_PATH_ROLE+"/"+role.picName+".act";
		String newact=IMAGE_PATH_ROLE+"/"+transName+".act";
		String oldpng=IMAGE_PATH_ROLE+"/"+role.imgList[0];
		String newpng=IMAGE_PATH_ROLE+"/"+transName+".png";
		// Replaces the cached entries of the old picture rather than adding new ones.
		picLoadActData.updataPicAct(oldact, newact);
		picLoadImg.updataPicImg(oldpng,newpng);
		//设置皮肤
		RoleData rd=RoleData.getRoleData(RoleData.roleSelectID);
		role.picName = transName;
		role.initAni("/"+transName+".act",1);
		StringBuffer sbs=new StringBuffer();
		sbs.append(SCRIPT_PATH+"/");
		sbs.append(transScript);
		sbs.append(".ms");
		role.scriptList = loadStaticScript(sbs.toString());
		role.initScriptPic();
		if (Plays.useHYImg) {
			role.imgHY =MyUtil.getHYImages(role.img, 0, 0);
		}
		// A null or empty name keeps the existing npcName.
		if (transRoleName != null && transRoleName.length() > 0) {
			role.npcName=transRoleName;
		}
		RoleData.getPlaysDataID(role, RoleData.roleSelectID);
	
		//细节图
		if (role.imgList.length>1) {
			String imgArm = IMAGE_PATH_ROLE + "/" + role.imgList[1];
			int pid=1;
			// With no arm in slot 0 the arm pack id defaults to 1.
			if (rd.roleArm[0] != null)
				pid=rd.roleArm[0].packID;

			String roleImgArm=IMAGE_PATH_ROLE + "/" +transName+pid+ ".png";		
			Arm.transRoleArm(role, pid);
		}

	}
	
	public static boolean isNotify() {
		return state == 17 || state == 6 || state == 7 || state == 29;
	}
	
	public void initGamePic(){
		
	}
	
	/**
	 * Condition list: with more than one parameter, the last one is the join flag (0 = any, 1 =
	 * all) and is not evaluated as a condition. A flag result of 9898998 is treated as 0. The
	 * result is whatever the last evaluated condition gave. For "a<1,b=2,1" the conditions are
	 * params 1 and 2, joined with 1.
	 */
	public static boolean getIF(String command,Plays npc) {
		boolean isProcess = false;
		int okNum = 0;
		int ifParamNum = Win.getScriptParamNum(command);
		int andro = 0; // 0 or, 1 and
		if (ifParamNum > 1) {
			andro = Win.getIntParam(command, ifParamNum,npc);
			if (andro == 9898998) {
				andro = 0;
			}
		}
		for (int i = 0; i < ifParamNum; i++) {
			if (ifParamNum > 1 && i == ifParamNum - 1) {
				continue;
			}
			isProcess = Win.ifProcess(Win.getStringParam(command, i + 1),npc);
			// With 0 the loop stops at the first true condition, and with 1 at the first false
			// one. Any other flag value evaluates every condition and returns the last one.
			if (andro == 0 && isProcess == true || andro == 1 && (isProcess == false || ifParamNum == ++okNum)) {
				i = ifParamNum;
			}
		}

		return isProcess;
	}
	
	public static int getExceptionNameToID(String excepStr){
		int excepID=toInt(excepStr);
		if (excepID == 9898998) {
			excepID = ExcepState.data.getIndex(excepStr);
		}
		// Null or empty text always yields -1, whatever the lookup returned.
		if (excepStr==null||excepStr.equals("")) {
			excepID=-1;
		}
		return excepID;
	}
	
	public void gotoGameState(String stateName) {
		if (stateName == null || stateName.length() <= 0) {
			return;
		}
		if (stateName.equals("主界面")) {
			gotoMainMenu();
		} else if (stateName.equals("LOGO")) {
			state = 0;
		} else if (stateName.equals("音乐")) {
			state = -1;
		} else if (stateName.equals("帮助")) {
			gameHelp();
		} else if (stateName.equals("关于")) {
			gameAbout();
		} else if (stateName.equals("设置")) {
			gameSetup();
		} else if (stateName.equals("新游戏")) {
			gameStart();
		} else if (stateName.equals("无声")) {
			musicOff=false;
		} else if (stateName.equals("回主菜单")) {
			exitMain(0); // 回主菜单
		} else if (stateName.equals("返回游戏")) {
			Menu.delMenu();
		} else if (stateName.equals("返回城镇")) {

		} else if (stateName.equals("保存游戏")) {
			// Saving is refused while a script is running.
			if (Win.backScript==null) {
				save(0);
				showMessage("保存完毕!", 10);
				Win.state = 2;
				systemMenu = null;
				gameSkillMenu = null;
				gameMenu = null;
			}else {
				showMessage("无法保存!", 10);
			}
		} else if (stateName.equals("读取游戏")) {
			gameLoad(0);
		} else if (stateName.equals("退出游戏")) {
			gameExit();
		} else if (stateName.equals("退出联网")) {
			gameExit();
		} else if (stateName.equals("联网")) {
			openGameURL();
		}
	}
	
	public void openGameURL() {
		XMidlet.instance.openURL("http://wapgame.189.cn/hd/yx?CAF=YOUR_CHANNEL_ID");
	}
	
	public static void initPic(String initPicName) {
		initPic(initPicName, 0);
	}

	public static void initPic(String initPicName, int type) {
		StringBuffer sb1 = new StringBuffer();
		sb1.append(IMAGE_PATH_ROLE);
		sb1.append("/");
		sb1.append(initPicName);
		sb1.append(".png");

		StringBuffer sb2 = new StringBuffer();
		sb2.append(IMAGE_PATH_ROLE);
		sb2.append("/");
		sb2.append(initPicName);
		sb2.append(".act");

		String initPicA = sb1.toString();
		String initPicB = sb2.toString();

		loadStaticImage(initPicA, type);
		loadStaticData(initPicB, type);

	}
	
	public int[] getScriptParamList(String cmd,Plays npc) {
		int num = getScriptParamNum(cmd);
		int[] ts = new int[num];
		// Parameters are numbered from 1.
		for (int i = 0; i < num; i++) {
			ts[i] = getIntParam(cmd, i + 1,npc);
		}
		return ts;
	}
	
	public static int getScriptParamNum(String cmd) {
		// Counts commas plus one: "a,b,c" gives 3, "" gives 1, and null gives -1.
		int num = 1;
		if (cmd != null) {
			int index = 0;
			while (true) {
				index = cmd.indexOf(",", index);
				if (index < 0) {
					break;
				} else {
					index++;
					num++;
				}
			}
			return num;
		}

		return -1;
	}
	
	public void createMissionScriptMenu(int missionGrpupID) {
		int[] gIDList = Mission.getMissionGroup(missionGrpupID);
		int unID = Mission.getMissionUnOKID(gIDList);
		setValue("missid", unID);
	}
	
	public void runMissionScript(int missionID) {
		// Negative ids are ignored. Id 12 loads script "M12".
		if (missionID>=0) {
			script_loadScript("M"+missionID);
		}
	}
	
	public void scriptBreak(String tableName,Plays npc) {
		if (npc!=null) {
			for (int i = 0; i < npc.scriptList.length; i++) {
				String cmd = npc.scriptList[i];
				// Opcode 85 lines are labels. There is no break, so with duplicate labels the
				// pointer lands on the last match.
				int tga = toInt(cmd.substring(0, 3));
				String tgaTxt = cmd.substring(3, cmd.length());
				if (tga == 85 && tgaTxt != null && tgaTxt.length() > 0) {
					if (tgaTxt.equals(tableName)) {
						npc.scriptPoint =i;
					}
				}
			}
		}else {
			for (int i = 0; i < vScript.size(); i++) {
				String cmd = (String) vScript.elementAt(i);
				int tga = toInt(cmd.substring(0, 3));
				String tgaTxt = cmd.substring(3, cmd.length());
				if (tga == 85 && tgaTxt != null && tgaTxt.length() > 0) {
					if (tgaTxt.equals(tableName)) {
						scriptPoint =i;
					}
				}
			}
		}
	
	}
	
	
	public void createScriptMenu(String item,String name, int x,int y,int type) {
		switch (type) {
		case 0:
			// menuid is -1 until a choice is made, so scripts can tell that no item was picked.
			setValue("menuid", -1);
			String[] ts=getStrings(item, '+');
			String menuName=name;
			if (menuName==null) {
				menuName="请选择";
			}
			scriptMenu =new Menu(x, y, menuName, ts, 0);
			scriptMenu.setShowBack(10, 0);
			scriptMenu.oldState=state;
			// The previous state is kept so the menu can restore it. script_state 1 holds the
			// script while the menu is open.
			Win.state = 32;
			script_state=1;
			break;
		case 1:
			testMenu =new Menu(item,name,x,y);
			Menu.addMenu(testMenu);
			Menu.menuAI();
			break;
		case 2:
			String[] tms=getStrings(item, '+');
			testMenu =new Menu(x,y,null,tms,0);
			testMenu.initScript(name);
			Menu.addMenu(testMenu);
			break;
		}
	}
	
	public static void script_addValue(String varName,int varValue){
		Var sv=new Var();
		sv.name=varName;
		sv.value = varValue;
		sv.oldValue = varValue;
		vScriptVar.addElement(sv);
	}
	
	public static void script_setNpcUpdata(boolean b,int time) {
		npcUpdata=b;
		npcUpdataNum=time;
	}
	
	public void runCommand(){
		if (vScript.size()>0&&script_state==0) {
			
			if (MyUtil.isVectorOut(Win.scriptPoint,vScript)) {
				return;
			}
				
			// Every script line starts with a three-digit opcode, so lines shorter than three
			// chars cannot be run.
			String command = (String)vScript.elementAt(scriptPoint);
			runCommand(command,null);
			//将step移到下一步
			int runID=toInt(command.substring(0, 3));
			scriptPointToNext(runID);
			if (isLoadScript) {
				scriptPoint=0;
				isLoadScript=false;
			}
		speedRunCommand(command);
		if (Win.scriptPoint >= Win.vScript.size()) { // 如果脚本结束
			Win.scriptPoint = 0;
			Win.vScript.removeAllElements();
			// 加载
			if (Win.endloadOK) {
				Win.endloadOK = false;
				Script.scriptChick(3);
			}
		}
	}
	}
	
	public void script_npcShow(int nID,boolean show) {
		Plays pay =getSprite(nID);
		if (pay!=null) {
			pay.show=show;
		}
	}
	
	public void hpmp(){
		role.hp =  role.maxHp;
		role.mp =role.maxMp;
		 role.isDead =false;
		 role.attackMaxTime = 100;
	}
	
	public void screenMove() {
		if (screenMoveStart) {
			if (!screenMoveKeyStop) {
				relesedKey();
			}
			int moveMaxX = -screenMoveX;
			int moveMaxY = -screenMoveY;
			int mX = abs(x);
			int mY = abs(y);
			int mW = Win.mapHeight * Win.cellWidth - Win.gameWidth;
			int mH = Win.mapWidth * Win.cellHeight - Win.gameHeight;
			
			boolean mU = true, mD = true, mL = true, mR = true;
			if (x + smSpeed < moveMaxX && mX - smSpeed >= 0) {
				setMapMove(smSpeed, 0);
				if (cmb!=null) {
					// The map buffer scrolls opposite to the offset change so it stays aligned.
					cmb.scroll(-smSpeed, 0);
				}
			} else {
				mL = false;
			}
			if (x - smSpeed > moveMaxX && smSpeed + mX <= mW) {
				setMapMove(-smSpeed, 0);
				if (cmb!=null) {
					cmb.scroll(smSpeed, 0);
				}
			} else {
				mR = false;
			}
			if (y + smSpeed < moveMaxY && mY - smSpeed >= 0) {
				setMapMove(0, smSpeed);
				if (cmb!=null) {
					cmb.scroll(0, -smSpeed);
				}
			} else {
				mD = false;
			}
			if (y - smSpeed > moveMaxY && smSpeed + mY <= mH) {
				setMapMove(0, -smSpeed);
				if (cmb!=null) {
					cmb.scroll(0, smSpeed);
				}
			} else {
				mU = false;
			}

			// The move ends only when no axis can step any more, and then scripts resume.
			if (!mL&&!mR&&!mU&&!mD) {
				screenMoveStart=false;
				script_state =0;
			}
		}
	}
	
	public void screenMove(int xx, int yy, int speed,int type) {
		screenMove(xx, yy, speed, type, false);
	}

	public void screenMove(int xx, int yy, int speed,int type,boolean keyStop) {
		screenMoveX = xx;
		screenMoveY = yy;
		screenMoveKeyStop=keyStop;
		// The target is shifted by half the view so the given point ends up centred. xx=500 with
		// gameWidth 240 gives 380.
		screenMoveX -= Win.gameWidth / 2;
		screenMoveY -= Win.gameHeight / 2;
		smSpeed =(speed<=0)?6:speed;
		screenMoveStart = true;
		// script_state 1 pauses runCommand until screenMove finishes.
		script_state =1;
		// Only the first move after a reset records the origin, so chained moves keep the original
		// position.
		if (moveNum==0) {
			moveOldX=x;
			moveOldY=y;
		}
		moveNum++;
		// Type 1 runs the whole scroll synchronously before returning.
		if (type==1) {
			while (screenMoveStart) {
				screenMove();
			}
			return;
		}
	}

	public void screenReset(int speed) {
		smreSpeed =(speed<=0)?6:speed;
		resetMoveStart = true;
		script_state =1;
		// Clearing moveNum makes the next screenMove record a fresh origin.
		moveNum=0;
	}
	
	public void addMoney(int moneyNum) {
		// Replaces the balance rather than adding to it.
		money=moneyNum;
	}
	
	public void createSmsBuy(int bID) {
	}
	
	public void script_delNpc(int rID,int type) {
		currentSpriteID=-1;
		for(int i=0;i<vSprite.size();i++){
			Animation an=(Animation)vSprite.elementAt(i);
			if (an.tp==0) {
				Plays p=(Plays)an;
				if (type==0) {
					if (p.npcID==rID) {
						// Only type 1 NPCs are counted in npcNum.
						if (p.npcType ==1) {
							npcNum--;
						}
						vSprite.removeElementAt(i);
						// Step back after removal so the element shifted into slot i is not
						// skipped. All matching sprites are removed.
						i--;
					}
				}else {
					if (p.markId==rID) {
						if (p.npcType ==1) {
							npcNum--;
						}
						vSprite.removeElementAt(i);
						i--;
					}
				}
			
			}
		}
		setDoor();
	}
	
	public void script_npcMove(Plays p,int vx,int vy,int num) {
		p.vx=vx;
		p.vy=vy;
		p.moveNum=num;
		p.moveDir=-1;
	}
	///vx,vy脚本坐标地址
	public void script_npcMove(int id,int vx,int vy,int num,int actionID,int dirlr,int type){
		Plays p=null;
		for(int i=0;i<vSprite.size();i++){
			Animation an=(Animation)vSprite.elementAt(i);
			if (an.tp==0) {
				p=(Plays)an;
				if (type==0) {
					if (p.npcID==id) {
						break;
					}
				}else {
					if (p.markId==id) {
						break;
					}
				}
			}
		}
		if (p!=null) {
			p.chuckPlayOff=true;
			p.currentID=0;
			p.vx=vx;
			p.vy=vy;
			p.moveNum=num;
			p.moveDir=actionID;
			// dirlr is inverted: 0 maps to dir_lr 1, and anything else maps to 0.
			if (dirlr==0) {
				p.dir_lr=1;
			}else {
				p.dir_lr=0;
			}
		}	
	}
	
	public void script_useMoney(int num) {
		// Negative amounts are ignored, and the balance never drops below 0.
		if (num>=0) {
			money-=num;
			if (money < 0) {
				money=0;
			}
		}
	}
	
	public boolean script_checkMoney(int num) {
		boolean isMoney=true;
		// Publishes the result as script variable "money" (1 or 0) for script conditions.
		if (money>=num) {
			setValue("money", 1);
		}else {
			setValue("money", 0);
			isMoney=false;
		}
		return isMoney;
	}
	
	public static Var getVariable(String name) {
		Var sv;
		for (int i = 0; i < vScriptVar.size(); i++) {
			sv = (Var) vScriptVar.elementAt(i);
			// Returns the earliest matching entry. script_addValue never checks for duplicates.
			if (sv.name.equals(name)) {
				return sv;
			}
		}
		return null;
	}
	
	public void script_setDir(int id,int dir,int type){
		// Id 0 addresses the main role. Other ids update every matching sprite.
		if (id==0) {
			role.dir_lr=(byte)dir;
		}else {
			for(int i=0;i<vSprite.size();i++){
				Animation an=(Animation)vSprite.elementAt(i);
				if (an.tp==0) {
					Plays p=(Plays)an;
					if (type==0) {
						if (p.npcID==id) {
							p.dir_lr=(byte)dir;
						}
					}else {
						if (p.markId==id) {
							p.dir_lr=(byte)dir;
						}
					}
				}
			}
		}
	}

	public final boolean ifProcess(String express) {
		return ifProcess(express, null);
	}
	
	/**
	 * Both counters advance before the empty check, so an empty expression still counts as one
	 * processed test.
	 */
	public static boolean ifProcess(String express,Plays npc) {
		boolean z = false;
		endProcessNum=ifProcessNum;
		ifProcessNum++;
		if (npc!=null) {
			npc.endProcessNum=npc.ifProcessNum;
			npc.ifProcessNum++;
		}
		if (express == null || express.equals("")) {
			return z;
		}
		int oprea=0;
		int opPos=0;
		int sValue=0;
		// The operator chosen is the first entry of opreaList found anywhere in the text, not the
		// leftmost one in the expression. The right side starts one char after it, so operators
		// are read as one character.
		for (int i = 0; i < opreaList.length; i++) {
			opPos=express.indexOf(opreaList[i]);
			if (opPos>=0) {
				oprea=i;
				break;
			}
		}
		if (opPos>=0) {
			sValue=0;
			String vName=express.substring(0, opPos);
			if (isScriptValue(vName)) {
				sValue=getValue(vName);
			}else {
				vName=isScriptExValue(vName);
				if (vName!=null) {
					sValue=getScriptExValue(vName,npc);
				}
			}
			String exValue=express.substring(opPos+1,express.length());
			int vValue=toInt(exValue);
			// A literal result of 9898998 means the text is resolved as a script variable or
			// compound expression instead. An unresolved left side compares as 0.
			if (vValue==9898998) {
				if (isScriptValue(exValue)) {
					vValue=getValue(exValue);
				}else {
					exValue=isScriptExValue(exValue);
					if (exValue!=null) {
						vValue=getScriptExValue(exValue,npc);
					}
				}
			}
			if ((opPos)>=0) {
				//文本缓存判断
				if (ScriptTxtBuffer.isScriptBuffer(vName)) {
					String vNameValue=ScriptTxtBuffer.getString(vName.charAt(1)-'0');
					if (vNameValue!=null) {
						exValue=express.substring(opPos+1,express.length());
						if (ScriptTxtBuffer.isScriptBuffer(exValue)) {
							exValue=ScriptTxtBuffer.getString(exValue.charAt(1)-'0');
						}
						z = vNameValue.equals(exValue);
					}
				}else {
					// Operator index 0 tests <, 1 tests ==, 2 tests >, 3 tests !=, and any other
					// index is always true.
					switch (oprea) {
					case 0:
						if (sValue < vValue) {
							z = true;
						}
						break;
					case 1:
						if (sValue == vValue) {
							z = true;
						}
						break;
					case 2:
						if (sValue > vValue) {
							z = true;
						}
						break;
					case 3:
						if (sValue != vValue) {
							z = true;
						}
						break;
					default:
						z = true;
						break;
					}
				}
			}	
		}
		return z;
	}
	
	public static int getOpIndex(String express){
		int opPos = -1;
		for (int i = 0; i < opreaList.length; i++) {
			opPos = express.indexOf(opreaList[i]);
			if (opPos >= 0) {
				// Returns the index into opreaList, not the text position, or -1 if no operator is
				// found.
				opPos = i;
				break;
			}
		}
		return opPos;
	}

	/**
	 * 得到复合表达式的值
	 */
	public static int getScriptExValue(String exNameEx,Plays npc) {
		String[] ts = null;
		int valueNum = -1;
		int opIndex = -1;
		for (int i = 0; i < op.length; i++) {
			valueNum = exNameEx.indexOf(op[i]);
			if (valueNum != -1) {
				opIndex = i;
				break;
			}
		}

		if (opIndex >= 0) {
			ts = new String[] {
					exNameEx.substring(0, valueNum),
					exNameEx.substring(valueNum + 1, exNameEx.length()) };
		} else {
			ts = new String[] { exNameEx };
		}

		String exName = ts[0];
		int exValue = 0;
		if (ts.length > 1) {
			exValue = toInt(ts[1]);
			if (exValue == 9898998) {
				exValue = getScriptParanIntValue(ts[1],npc);
			}
		}

		int value = getStringParamEx(exName,npc);
		// Left value 10 and right 3 with index 3 give 10/3 = 3 (integer division). A zero divisor
		// is replaced by 1. Index 5 ignores the right operand, and an unknown index adds.
		switch (opIndex) {
		case 0:
			value += exValue;
			break;
		case 1:
			value -= exValue;
			break;
		case 2:
			value *= exValue;
			break;
		case 3:
			if (exValue == 0) {
				exValue = 1;
			}
			value /= exValue;
			break;
		case 4:
			value %= exValue;
			break;
		case 5:
			break;
		default:
			value += exValue;
			break;
		}
		
		return value;
	}
	
	public static int getScriptParanIntValue(String strValue,Plays npc){
		int value=0;
		if (isScriptValue(strValue)) {
			value=getValue(strValue);
		}else {
			String tvs=isScriptExValue(strValue);
			if (tvs!=null) {
				value=getScriptExValue(tvs,npc);
			}else {
				String errorScriptName="";
				if (npc!=null) {
					errorScriptName=npc.sprName;
				}
				println("变量值错误:"+strValue+"  来自:"+errorScriptName);
			}
		}
		return value;
	}

	public static int getStringParamEx(String exName,Plays npc) {
		return getStringParamExV(exName, npc, 0, 0);
	}
	
	public static int setStringParam(String exName, int setValue, Plays npc){
		return getStringParamExV(exName, npc, setValue, 1);
	}

	public static int getExValueInt(String exName) {
		// The first char is counted twice: "ab" gives 97+97+98 = 292.
		int command = exName.charAt(0);
		for (int i = 0; i < exName.length(); i++) {
			command += exName.charAt(i);
		}

		return command;
	}
}
