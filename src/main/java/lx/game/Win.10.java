package lx.game;
import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * Game canvas that also runs the script engine. Most state is static, so every instance shares one
 * global script, one sprite list and one inventory.
 */
public class Win extends MCanvas implements Runnable {

	static Vector vSprite = new Vector(); // 精灵列表

	static Vector vScript = new Vector(); // 脚本列表

	static Plays role; // 主角对象

	/**
	 * Index into vScript of the global script line being run. Commands that move it back by one
	 * make the same line run again.
	 */
	static int scriptPoint; // 脚本指针

	static int ifProcessNum; // if处理量

	static int endProcessNum; // end 处理量

	/**
	 * Only one return point is kept, so an inner 077 overwrites the outer loop's return point.
	 * While loops therefore do not nest.
	 */
	static int oldScriptPoint; // 旧脚本指针(while)

	static int scriptWhileNum; // while 循环量

	static String levelfile; // 当前地图名

	static int x, y; // 主角地图坐标

	static int ox;

	static int oy;

	static int roleProp; // 主角属性

	static int money; // 游戏金币

	static Vector vGoods = new Vector(); // 物品列表

	static Vector vGoodsBuy = new Vector(); // 购买物品列表

	static boolean MyFormShow;

	Image[] logo; // 公司logo图

	int[] logoColor;// 背景色

	String sayName; // 说话者名字

	static int batterNormal;

	static int gameLevel; // 游戏难度等级

	static boolean showGo;

	static int showGoX;

	static int showGoY;

	/**
	 * 当前地图等级
	 */
	static int mapLevel = 1;
	/**
	 * Defaults for the map-level growth values. Command 168 restores these same values (1, 30,
	 * 100, 100) whenever a script passes zero or less.
	 */
	static int mapLevelAtkUP = 1;
	static int mapLevelDefUP = 30;
	static int mapLevelExpUP = 100;
	static int mapLevelHpUP = 100;

	/**
	 * Second set of map-level values, written only when command 168 is given type 2. It has the
	 * same defaults as the first set.
	 */
	static int mapLevelAtkUPB = 1;
	static int mapLevelDefUPB = 30;
	static int mapLevelExpUPB = 100;
	static int mapLevelHpUPB = 100;

	static int mapLevelTYPE; // 地图等级设定方式

	/*********************************************************/

	static FilePack packSprite; // 角色人物包

	static FilePack packImage; // 图片包

	static FilePack packScript; // 脚本包

	static FilePack packData; // 数值包

	static FilePack packMusic; // 音乐包

	static FilePack packMap; // 地图包

	static String packSpriteTxt = "";

	static String packImageTxt = "";

	static String packScriptTxt = "";

	static String packDataTxt = "";

	static String packMusicTxt = "";

	static String packMapTxt = "";

	/************************************************************************/

	static String backScript; // 返回脚本命令
	/***********************************************************************/

	static String mapOkScript; // 通关脚本

	// 按键锁
	static boolean keyLock = false; // 按键锁

	// 脚本控制
	static String doorName = "";

	static int doorActID; // 打开门ID

	public static boolean isLoadScript; // 是否加载脚本

	static boolean smsStart; // 短信开始

	static int smsType;

	static MyFont mFont; // 自定义字体

	static boolean screenShake = false;// 震动
	/**
	 * 是否打印脚本、攻击数值
	 */
	static boolean isPrint; // 是否打印
	/**
	 * 是否判断得分开关
	 */
	static boolean isScore; // 是否判断得分

	/**
	 * Command 42 resets this to 0 to make the screen flash when the player is locked. A value of
	 * -1 turns that flash off.
	 */
	static int breakColorTime = 0; // 背景色矫正时间

	/**********************************************************************/
	public void runCommand(String command, Plays npc) {
		if (command == null || command.length() == 0) {
			return;
		}
		// 9898998 is the value this code treats as "not a number" or "parameter absent" from toInt
		// and getIntParam. Several cases below test for it.
		String tid = command.substring(0, 3);
		int runID = toInt(tid);
		switch (runID) {
		// -------------------------------------------- 000 方向设定
		case 0:
		case 60:
			if (npc == null) {// npc为空时
				script_setDir(getIntParam(command, 1, npc),
						getIntParam(command, 2, npc), getIntParam(command, 3,
								npc));
			} else {
				// A name such as "左" does not parse as a number, so the string is checked as well
				// as the number. 0 or "自动" turns the npc toward the role: if the role is to the
				// left, dir_lr becomes 1, which this case uses for left.
				int setdir = getIntParam(command, 1, npc);
				String setdirStr = getStringParam(command, 1);
				if (setdirStr == null) {
					setdirStr = "";
				}
				if (setdir == 0 || setdirStr.equals("自动")) {
					if (role.mapx < npc.mapx) {
						npc.dir_lr = 1;
					} else {
						npc.dir_lr = 0;
					}
				} else if (setdir == 1 || setdirStr.equals("左")) {
					npc.dir_lr = 1;
				} else if (setdir == 2 || setdirStr.equals("右")) {
					npc.dir_lr = 0;
				}
			}
			break;
		// --------------------------------------------- 001 说话
		case 1:
			// With one parameter the text is shown on its own. Otherwise the first parameter is a
			// numeric speaker id or, if it is not numeric, a literal name kept in sayName with id
			// 0.
			if (getScriptParamNum(command) <= 1) {
				script_say(getStringParam(command, 1));
			} else {
				String nameID = getStringParam(command, 1);
				int sayID = toInt(nameID);
				if (sayID == 9898998) {
					sayName = nameID;
					sayID = 0;
				}
				script_say(sayID,// 取name字段，字符串或数字
						getStringParam(command, 2),
						getIntParam(command, 3, npc),// 取x坐标,整形或变量
						getIntParam(command, 4, npc));// 取Y坐标,整形或变量
			}
			break;
		// ---------------------------------------------- 002 加载地图
		case 2:
			script_loadMap(getStringParam(command, 1),
					getStringParam(command, 2));
			break;
		// ---------------------------------------------- 003 add npc
		case 3:
			script_addNpc(
					getIntParam(command, 1, npc),// 取精灵ID,整形或变量
					getIntParam(command, 2, npc),// 取地图x坐标,整形或变量
					getIntParam(command, 3, npc),// 取地图y坐标,整形或变量
					getIntParam(command, 4, npc),// 取方向,整形或变量
					getIntParam(command, 5, npc),// 取动作,整形或变量
					getIntParam(command, 6, npc),// 取等级,整形或变量
					getIntParam(command, 7, npc),// 取朋友，敌人,整形或变量
					npc);
			break;
		// ------------------------------------------- 004 if命令
		case 4:
			boolean isProcess = false;
			int okNum = 0;
			if (npc != null) {
				// The last parameter of an if with more than one parameter is the logic mode: 0
				// means or, 1 means and. An absent or non-numeric value falls back to or. That
				// last parameter is never evaluated as a condition.
				int ifParamNum = getScriptParamNum(command);
				int andro = 0; // 为0 则用or，为1 用and判断表达式逻辑整合,默认为or判断
				if (ifParamNum > 1) {
					andro = getIntParam(command, ifParamNum, npc);
					if (andro == 9898998) {
						andro = 0;// 如果没有最后一个参数,设为or判断
					}
				}
				// After this loop, isProcess is the result of the last condition evaluated. In or
				// mode the loop stops at the first true condition. In and mode it stops at the
				// first false one, so any failure leaves isProcess false.
				for (int i = 0; i < ifParamNum; i++) {
					if (ifParamNum > 1 && i == ifParamNum - 1) {
						break;
					}
					String process = getStringParam(command, i + 1);
					isProcess = ifProcess(process, npc);
					if (andro == 0) {
						if (isProcess == true) {
							break; // or逻辑,只要满足一次就跳出
						}
					}
					if (andro == 1) {
						if (isProcess) {
							okNum++;
							if (ifParamNum == okNum) {
								break;
							}
						} else {
							break; // and逻辑,只要不满足就跳出
						}
					}
				}
				// When the condition is false, execution skips forward. It first moves past the if
				// line, then walks the following lines, counting each nested 004 and uncounting
				// each 005. It stops on the 005 whose count matches endProcessNum, leaving the
				// pointer on that end line. If no match is found, the pointer runs to the end of
				// the list.
				if (isProcess == false) {// npc 的if判断
					if (npc.scriptPoint < npc.scriptList.length - 1) {
						npc.scriptPointToNext();
					}
					for (int i = npc.scriptPoint; i < npc.scriptList.length; i++) {
						String cmd = (String) npc.scriptList[npc.scriptPoint];
						int endTga = toInt(cmd.substring(0, 3));
						int startTga = toInt(cmd.substring(0, 3));
						if (startTga == 4) {
							npc.ifProcessNum++;// 嵌套的if
						}
						if (endTga == 5) {
							if (npc.ifProcessNum > 0) {
								npc.ifProcessNum--;
							}
							if (npc.ifProcessNum == npc.endProcessNum) {
								break; // 指向end
							} else {
								npc.scriptPointToNext();
							}
						} else {
							npc.scriptPointToNext();
						}
					}
				}
			} else {
				int ifParamNum = getScriptParamNum(command);// if 取参数数目
				int andro = 0; // 为0 则用or，为1 用and判断表达式逻辑整合,默认为or判断
				if (ifParamNum > 1) {
					andro = getIntParam(command, ifParamNum, npc);
					if (andro == 9898998) {
						andro = 0;// 如果没有最后一个参数,设为or判断
					}
				}
				for (int i = 0; i < ifParamNum; i++) {
					if (ifParamNum > 1 && i == ifParamNum - 1) {
						break;
					}
					String process = getStringParam(command, i + 1);
					isProcess = ifProcess(process, npc); // 判断当前IF逻以及表达式
					if (andro == 0) {
						if (isProcess) {
							break; // or逻辑,只要满足一次就跳出
						}
					}
					if (andro == 1) {
						if (isProcess) {
							okNum++;
							if (ifParamNum == okNum) {
								break; // and逻辑,总逻辑量total = okNum
							}
						} else {
							break;
						}
					}
				}
				// Same skip as the npc branch above, but over vScript with the static counters. i
				// and scriptPoint start equal and advance together, so elementAt(i) is the line at
				// scriptPoint.
				if (isProcess == false) {// 如果条件为假
					if (scriptPoint < vScript.size() - 1) {
						scriptPoint++;
					}
					for (int i = scriptPoint; i < vScript.size(); i++) {
						String cmd = (String) vScript.elementAt(i);
						int endTga = toInt(cmd.substring(0, 3));
						int startTga = toInt(cmd.substring(0, 3));

						if (startTga == 4) {
							ifProcessNum++;// 嵌套的if
						}

						if (endTga == 5) {
							if (ifProcessNum > 0) {
								ifProcessNum--;
							}
							if (ifProcessNum == endProcessNum) {
								break; // 跳转指向end
							} else {
								scriptPoint++;
							}
						} else {
							scriptPoint++;
						}
					}
				}
			}
			break;
		// ------------------------------------------------------ 006 设置变量
		case 6:
			setValue(getStringParam(command, 1),
					getIntParam(command, 2, npc), npc);
			break;
		case 7:
			script_addValue(getStringParam(command, 1),
					getIntParam(command, 2, npc));
			break;
		// ------------------------------------------------------ 008 暂停 等待
		case 8:
			script_wait(getIntParam(command, 1, npc));
			break;
		// ------------------------------------------------------ 009 开始加载
		case 9:
			script_startLoad(getStringParam(command, 1));
			break;
		// ------------------------------------------------------ 010 加载完成
		case 10:
			script_loadEnd();
			break;
		// ------------------------------------------------------ 011 脚本点跳转
		case 11:
			// The old script is cleared and the pointer reset before loading the new one. Loaded
			// lines therefore start at index 0 and do not mix with the previous script.
			scriptPoint = 0;
			vScript.removeAllElements();
			isLoadScript = true;
			script_loadScript(getStringParam(command, 1));
			break;
		// ----------------------------------------------------------012 精灵移动
		case 12:
			if (npc == null) {
				script_npcMove(getIntParam(command, 1, npc), getIntParam(
						command, 2, npc), getIntParam(command, 3, npc),
						getIntParam(command, 4, npc), getIntParam(command, 5,
								npc), getIntParam(command, 6, npc),
						getIntParam(command, 7, npc));
			} else {
				script_npcMove(npc, getIntParam(command, 1, npc),
						getIntParam(command, 2, npc), getIntParam(command, 3,
								npc));
			}
			break;
		// -----------------------------------------------------------013
		// 精灵位置设定
		case 13:
			script_setNpcLocal(getIntParam(command, 1, npc), getIntParam(
					command, 2, npc), getIntParam(command, 3, npc));
			break;
		// --------------------------------------------------------- 014 物品加载
		case 14:
			createGoodsIn(getStringParam(command, 1)); // 掉落物品
			break;
		// ----------------------------------------------------------016 显示信息

		case 16:
			showMessage(getStringParam(command, 1),
					getIntParam(command, 2, npc));
			break;
		// -----------------------------------------------------------017
		// 购买物品
		case 17:
			Arm.addGoods(getIntParam(command, 1, npc),
					getIntParam(command, 2, npc),
					getStringParam(command, 3), getStringParam(command, 4)); // 购买物品
			break;
		// -----------------------------------------------------------018
		// 设置人物影子显示开关
		case 18:
			Plays sprite = getSprite(getIntParam(command, 1, npc));
			if (sprite != null) {
				sprite.isShadow2 = getBooleanParam(command, 2);
				if (sprite.isShadow2 == false) {
					sprite.shadow.removeAllElements();
				}
			}
			break;
		// -----------------------------------------------------------020
		// 设置人物影子显示开关
		case 20: {
			Plays role = getSprite(0); // 0为主角ID号
			if (role != null) {
				role.isShadow2 = getBooleanParam(command, 1);
				if (role.isShadow2 == false) {
					role.shadow.removeAllElements();
				}
			}
			break;
		}
		// ---------------------------------------------------------- 022 删除精灵
		case 22:
			if (npc != null) {
				// A bare "022" with no parameters removes the calling npc itself: hp goes to 0, it
				// is killed, and it is flagged for deletion. With parameters, the target is chosen
				// by those parameters instead.
				if (command.length() > 3) {
					script_delNpc(getIntParam(command, 1, npc), getIntParam(
							command, 2, npc));
				} else {
					npc.hp = 0;
					killNpc(npc);
					npc.isDell = true;
				}
			} else {
				script_delNpc(getIntParam(command, 1, npc), getIntParam(
						command, 2, npc));
			}
			break;
		// For an npc only the pointer and state are reset and its lines are kept. The global
		// script is emptied entirely.
		case 23: // 消脚本
			if (npc != null) {
				npc.scriptPoint = 0;
				npc.scriptState = 0;
			} else {
				scriptPoint = 0;
				vScript.removeAllElements();
			}
			break;
		case 24: // 开始SMS短信开关
			smsStart = true;
			smsType = getIntParam(command, 1, npc);
			SMS.setScreen(smsType);
			break;
		case 25:// 结束游戏
			exitMain(getIntParam(command, 1, npc));
			break;
		case 26:// 金币添入
			addMoney(getIntParam(command, 1, npc));
			break;
		case 27:// 地图移动
			screenMove(getIntParam(command, 1, npc), getIntParam(command, 2,
					npc), getIntParam(command, 3, npc), getIntParam(command, 4,
					npc));
			break;
		case 28: // npc动作设定
			if (npc == null) {
				script_setNpcAction(getIntParam(command, 1, npc),
						getIntParam(command, 2, npc), getIntParam(command, 3,
								npc), getIntParam(command, 4, npc),
						getIntParam(command, 5, npc));
			} else {
				npc.setAction(getIntParam(command, 1, npc));
			}
			break;
		case 29: // 动画切换NPC对象
			script_setNpcFy(getIntParam(command, 1, npc), getIntParam(command,
					2, npc), getIntParam(command, 3, npc));
			break;
		case 30: // 震动地图
			screenShake(getIntParam(command, 1, npc),
					getIntParam(command, 2, npc));
			break;
		case 31: // 自动备份游戏
			save(getIntParam(command, 1, npc));
			break;
		case 32: // 屏幕滤镜
			setScreenEffect(getBooleanParam(command, 1), getIntParam(command, 2,
					npc));
			break;
		case 35: // 背景色矫正
			setScreenBreak(getIntParam(command, 1, npc),
					getIntParam(command, 2, npc), getIntParam(command, 3, npc));
			break;
		case 36: // 血魔复原
			hpmp(); // 血魔复原
			break;
		case 40: // npc自动移动
			npcMoveAuto(getIntParam(command, 1, npc), getStringParam(command, 2),
					getIntParam(command, 1, npc));
			break;
		case 41: // 文本显示
			script_showTxt(getStringParam(command, 1));
			break;
		case 42: // 玩家锁
			// Pending movement is released both when locking and when unlocking, so the role never
			// keeps walking on a key held before the change.
			keyLock = getBooleanParam(command, 1);
			releaseWay(); // 停止行走
			if (keyLock == true) {
				if (breakColorTime != -1) {
					breakColorTime = 0; // 为真时画面闪一下
				}
			}
			break;
		case 43: // 玩家升级
			levelUp(role, getIntParam(command, 1, npc));
			break;
		case 44: // 任务增加
			Mission.addMission(getIntParam(command, 1, npc));
			break;
		case 45: // 任务删除
			Mission.delMission(getIntParam(command, 1, npc));
			break;
		case 46: // 设置任务状态
			Mission.setMissionState(getIntParam(command, 1, npc), getIntParam(
					command, 2, npc));
			break;
		case 48:
			script_checkMoney(getIntParam(command, 1, npc)); // 检查金钱
			break;
		case 49:
			script_useMoney(getIntParam(command, 1, npc)); // 使用金钱
			break;
		case 52: // 设置精灵显示开关
			script_npcShow(getIntParam(command, 1, npc), getBooleanParam(
					command, 2));
			break;
		case 53: // 随机值
			int scriptRandom = getRandom(getIntParam(command, 1, npc),
					getIntParam(command, 2, npc));
			// The result is written to the script variable "rnd" so later lines can read it.
			setValue("rnd", scriptRandom);
			break;
		case 54: // 播放音乐
			playMusic(getStringParam(command, 1));
			break;
		case 55: // 屏幕移动重置
			screenReset(getIntParam(command, 1, npc));
			break;
		case 57: // 创建新NPC
			script_addNpc2(getStringParam(command, 1), getIntParam(command, 2,
					npc), getIntParam(command, 3, npc), getIntParam(command, 4,
					npc), getStringParam(command, 5), getStringParam(command, 6),
					getIntParam(command, 7, npc), getIntParam(command, 8, npc),
					getIntParam(command, 9, npc), getIntParam(command, 10, npc),
					npc, getIntParam(command, 11, npc));
			break;
		case 58: // 精灵更新开关
			script_setNpcUpdata(getBooleanParam(command, 1), getIntParam(
					command, 2, npc));
			break;
		case 59: // 宝箱状态取值
			script_getBoxState(getIntParam(command, 1, npc));
			break;
		case 61: // 读世界地图到HASH
			script_loadWordMap(getStringParam(command, 1),
					getStringParam(command, 2));
			break;
		case 63: // 脚本返回设定
			backScript = getStringParam(command, 1);
			break;
		case 69: // 读取属性
			roleProp = getIntParam(command, 1, npc);
			break;
		case 70: // 攻击命令
			npcAttack(npc, getIntParam(command, 1, npc));
			break;
		case 76: // 脚本等待
			npc.scriptWait = getIntParam(command, 1, npc);
			break;
		// This remembers the position of the while line and a repeat count. Each 078 end with a
		// positive count decrements it and jumps back, so a count of 3 gives three jumps back.
		case 77: // while (npc 或 jnpc脚本)
			if (npc != null) {
				npc.oldScriptPoint = npc.scriptPoint;
				npc.scriptWhileNum = getIntParam(command, 1, npc);
			} else {
				oldScriptPoint = scriptPoint;
				scriptWhileNum = getIntParam(command, 1, npc);
			}
			break;
		case 78: // end
			if (npc != null) {
				if (npc.scriptWhileNum > 0) {
					npc.scriptWhileNum--;
					npc.scriptPoint = npc.oldScriptPoint;
				}
			} else {
				if (scriptWhileNum > 0) {
					scriptWhileNum--;
					scriptPoint = oldScriptPoint;
				}
			}
			break;
		case 79:
			npc.fy = getIntParam(command, 1, npc); // A类怪物地面判定
			break;
		case 80: // 创建菜单
			createScriptMenu(getStringParam(command, 1),
					getStringParam(command, 2), getIntParam(command, 3, npc),
					getIntParam(command, 4, npc), getIntParam(command, 5, npc));
			break;
		case 81: // 设置当前加载地图
			levelfile = getStringParam(command, 1);
			break;
		case 83: // 打印脚本参数
			if (isPrint) {
				int scriptPrintNum = getScriptParamNum(command);// 取print命令参数个数
				String printScriptName = ""; // 脚本名
				if (npc != null) {
					printScriptName = npc.sprName;
				}
				// With no parameters, one value is still printed.
				if (scriptPrintNum == 0) {
					scriptPrintNum = 1;
				}
				print("Pr:"+ printScriptName + "  ");
				for (int i = 0; i < scriptPrintNum; i++) {
					print(getStringParam(command, i + 1) + "=" + getIntParam(command, i + 1, npc) + "\t");
				}
				println("");
			}
			break;
		case 84: // 脚本跳转
			scriptBreak("" + getIntParam(command, 1, npc), npc);
			break;

		case 86: // 得分开关
			isScore = getBooleanParam(command, 1);
			break;
		case 87: // 通关脚本
			// 跨关剧情脚本设置
			mapOkScript = getStringParam(command, 1);
			break;
		case 88: // 创建任务脚本
			createMissionScriptMenu(getIntParam(command, 1, npc));
			break;
		case 89: // 执行任务脚本
			runMissionScript(getIntParam(command, 1, npc));
			break;
		case 90: // 信息表单
			String infoName = getStringParam(command, 1);
			String infoTxt = getStringParam(command, 2);
			String infoScript = getStringParam(command, 3);
			String infoOK = getStringParam(command, 4);
			String infoBack = getStringParam(command, 5);
			int size = getIntParam(command, 6, npc);
			int infoOk = getIntParam(command, 7, npc);
			// The eighth parameter is read, but its value is not used.
			getIntParam(command, 8, npc);

			// Instead of creating a form, "-1" removes the most recent form and "-2" removes them
			// all.
			if (infoName.equals("-1")) {
				if (Info.infoList.size() > 0) {
					Info.infoList.removeElementAt(Info.infoList.size() - 1);
				}
				break;
			}
			if (infoName.equals("-2")) {
				Info.infoList.removeAllElements();
				break;
			}

			// In the form text, '+' and newlines both become '|'.
			String infoTxtGm = infoTxt.replace('+', '|');
			infoTxtGm = infoTxtGm.replace('\n', '|');

			int x = 0;
			int y = 0;
			int w = gameWidth;
			int h = gameHeight;
			// Size 0 keeps the full game area, 1 asks for 176x200 and 2 for 128x110. Each is then
			// clamped to the game size.
			switch (size) {
			case 0:
				break;
			case 1:
				w = 176;
				h = 200;
				break;
			case 2:
				w = 128;
				h = 110;
				break;
			}
			if (w > gameWidth) {
				w = gameWidth;
			}
			if (h > gameHeight) {
				h = gameHeight;
			}

			Info info = new Info(infoName, infoTxtGm, x, y, w, h, 1);
			if (infoScript != null && infoScript.length() > 0) {
				info.infoScript = infoScript;
			}
			if (infoOK != null && infoOK.length() > 0) {
				info.leftS = infoOK;
			}
			if (infoBack != null && infoBack.length() > 0) {
				info.rightS = infoBack;
			}
			info.infoOk = infoOk;

			Info.addInfo(info);
			break;
		case 95: // 添加异常状态
			if (npc != null) {
				String exName = getStringParam(command, 1);
				// The state can be given as a numeric id or a name looked up in ExcepState.data.
				// An empty name gives -1.
				int exID = toInt(exName);
				int exTime = getIntParam(command, 2, npc);
				if (exID == 9898998) {
					exID = ExcepState.data.getIndex(exName);
				}
				if (exName == null || exName.equals("")) {
					exID = -1;
				}
				npc.addException(exID, exTime);
			}
			break;
		case 96:
			if (npc != null) {
				int speed = getIntParam(command, 1, npc);
				// A speed of zero or less restores oldSpeed instead of setting the value.
				if (speed <= 0) {
					speed = npc.oldSpeed;
				}
				npc.speed = speed;
			}
			break;
		case 98:
			if (npc != null) {
				int def = getIntParam(command, 1, npc);
				// Defense is only ever raised here, never lowered.
				if (def > npc.defineP) {
					npc.defineP = def;
				}
			}
			break;
		case 99: // 攻击力设定
			if (npc != null) {
				if (npc != null) {
					int att = getIntParam(command, 1, npc);
					npc.attackP = att;
				}
			}
			break;
		case 100: // 说话对话框
			if (npc != null) {
				npc.say(getStringParam(command, 1), getIntParam(command, 2, npc));
			}
			break;
		case 101: // npc随机值
			if (npc != null) {
				npc.rnd = getRandom(getIntParam(command, 1, npc),
						getIntParam(command, 2, npc));
			}
			break;
		case 102: // npc行走坐标设定
			if (npc != null) {
				int[] npcMoveList = this.getScriptParamList(command, npc);
				npc.autoMoveStop();
				// Parameters are consumed as x,y pairs, and an odd trailing value is dropped. For
				// example, five values give two points.
				for (int i = 0; i < npcMoveList.length; i += 2) {
					if (i >= npcMoveList.length - 1) {
						break;
					}
					int[] pointXY = new int[2];
					pointXY[0] = npcMoveList[i];
					pointXY[1] = npcMoveList[i + 1];
					npc.moveXYList.addElement(pointXY);
				}
			}
			break;
		case 104: // A类怪物连体动作
			if (npc != null) {
				npc.chuckPlayOff = getBooleanParam(command, 1);
				npc.startPoint = 0;
				npc.stopPoint = 0;
				if (npc.objnpc != null) {
					npc.objnpc.chuckPlayOff = false;
					npc.objnpc.isContel = false;
					npc.objnpc = null;
				}
				npc.npcContel = false;
				npc.isAtkMove = false;
				npc.isAtkStop = false;
			}
			break;
		case 105: // B类怪物对当前动作停留定位设定
			if (npc != null) {
				npc.moveAnimationPlay = false;
				npc.sufferMoveLen = 0;
				npc.sufferMoveLenY = 0;
				npc.flyPower = 0;
				npc.flyTime = 0;
				npc.frameFlipID = 0;
				npc.flyTimeNum = 0;
				npc.mapyFightH = 20;
				npc.actionStopFrameID = -1;
				int aaaID1 = getIntParam(command, 1, npc);
				// A negative action id means hold the current position. The absolute value is
				// still used as the action, so -7 plays action 7 in place.
				if (aaaID1 < 0) { // 设置为原位不动
					npc.moveAnimationPlay = true;
				}
				aaaID1 = abs(aaaID1);
				npc.setAction(
						aaaID1,
						getIntParam(command, 2, npc),
						getIntParam(command, 3, npc),
						getBooleanParam(command, 4),
						getBooleanParam(command, 5),
						getIntParam(command, 6, npc),
						getIntParam(command, 7, npc),
						getIntParam(command, 8, npc),
						getIntParam(command, 9, npc));
			}
			break;
		case 106: // A类怪物受击位移值
			if (npc != null) {
				npc.sufferMoveLen = getIntParam(command, 1, npc);
				npc.sufferMoveLenOff = !getBooleanParam(command, 2);
				npc.sufferMoveLenY = getIntParam(command, 3, npc);
				npc.sufferMoveColl = getBooleanParam(command, 4);
			}
			break;
		case 107: // npc跳跃
			if (npc != null) {
				npc.jump(getIntParam(command, 1, npc),
						getIntParam(command, 2, npc),
						getIntParam(command, 3, npc),
						getIntParam(command, 4, npc));

			}
			break;
		case 108: // 精灵影子显示开关
			if (npc != null) {
				npc.isShadow2 = getBooleanParam(command, 1);
				// The shadow count is added to, not replaced. The existing shadow trail is cleared
				// either way.
				npc.isShadow2Num += getIntParam(command, 2, npc);
				if (npc.shadow != null) {
					npc.shadow.removeAllElements();
				}
			}
			break;
		case 109: // 精灵更新开关
			if (npc != null) {
				npc.updata = getBooleanParam(command, 1);
			}
			break;
		case 111: // 卷屏
			int movesize = getIntParam(command, 1, npc);
			int movespeed = getIntParam(command, 2, npc);
			boolean movekeyStop = getBooleanParam(command, 3);
			// A facing of 1 (left) negates the offset, so the screen scrolls in the direction the
			// role faces.
			if (role.dir_lr == 1) {
				movesize = -movesize;
			}
			screenMove((int) (role.mapx + movesize), role.mapy, movespeed, 0,
					movekeyStop);
			break;
		case 112: // B类怪物蓄力命令
			batterNormal = (byte) getIntParam(command, 1, npc);
			break;
		case 113: // 脚本回退
			// Stepping the pointer back makes this line run again on the next step. The script
			// waits here until the action reaches its last frame.
			if (npc.currentID != npc.currentMAX - 1) { // 如果不是最后一帧
				npc.scriptPoint = npc.scriptPoint - 1;
			}
			break;
		case 114: // A类怪物停留点设定
			npc.stopPoint = getIntParam(command, 1, npc);
			// A negative stop point means the last frame of the current action.
			if (npc.stopPoint < 0) {
				npc.stopPoint = npc.currentMAX - 1;
			}
			break;
		case 115:
			// While flying, this line repeats. Once landed, the next line is run at once in the
			// same call; if there is none, the script state drops to 0.
			if (npc.flyOff == true) {
				npc.scriptPoint = npc.scriptPoint - 1;
			} else {
				npc.scriptPointToNext();
				if (npc.scriptPoint < npc.scriptList.length) {
					String com = (String) npc.scriptList[npc.scriptPoint];
					npcRunCommand(npc, com);
				} else {
					npc.scriptState = 0;
				}
			}
			break;
		case 116:
			int fID = getIntParam(command, 1, npc);
			int ox = getIntParam(command, 2, npc);
			int oy = getIntParam(command, 3, npc);
			int ofy = getIntParam(command, 4, npc);
			int fl = getIntParam(command, 5, npc);
			boolean isauto = getBooleanParam(command, 6);
			int objdirlr = getIntParam(command, 7, npc);
			// The eighth parameter is inverted: true turns collision off for the held object.
			boolean iscoll;
			if (getBooleanParam(command, 8)) {
				iscoll = false;
			} else {
				iscoll = true;
			}
			if (npc.objnpc != null) {
				// A negative frame id releases the held object. It is moved onto the holder unless
				// it is in a collision move, and the screen follows if it is the role (npcID 0).
				// The role lands with downFly(false) and others with downFly(true). Both link
				// flags are cleared before objnpc is dropped.
				if (fID < 0) {
					if (npc.objnpc.isCollMove() == false) {
						int oldx = npc.objnpc.mapx;
						int oldy = npc.objnpc.mapy;
						npc.objnpc.mapx = npc.mapx;
						npc.objnpc.mapy = npc.mapy;
						if (npc.objnpc.npcID == 0) {
							XMidlet.gameWin.script_setScreenLocal(
									npc.objnpc.mapx, npc.objnpc.mapy, oldx,
									oldy, false);
						}
					}
					npc.objnpc.chuckPlayOff = false;
					npc.objnpc.frameFlipID = 0;
					npc.objnpc.startPoint = 0;
					npc.objnpc.npcContelWait = false;
					npc.npcContel = false;
					if (npc.objnpc.npcID == 0) {
						npc.objnpc.downFly(false);
					} else {
						npc.objnpc.downFly(true);
					}
					npc.objnpc.isContel = false;
					npc.objnpc = null;
				} else {
					npc.setObjNpc(fID, ox, oy, ofy, fl, isauto, objdirlr,
							iscoll);
					npc.chuckPlayOff = true;
				}
			}

			break;
		case 117: // 添加NPC
			// The fifteenth parameter follows the same name-or-id rule as command 95. An empty
			// string gives -1.
			String excepStr = getStringParam(command, 15);
			int excepID = toInt(excepStr);
			if (excepID == 9898998) {
				excepID = ExcepState.data.getIndex(excepStr);
			}
			if (excepStr == null || excepStr.equals("")) {
				excepID = -1;
			}
			script_addNpc3(getStringParam(command, 1),
					getIntParam(command, 2, npc),
					getIntParam(command, 3, npc),
					getIntParam(command, 4, npc),
					getIntParam(command, 5, npc),
					getIntParam(command, 6, npc),
					npc,
					getIntParam(command, 7, npc),
					getIntParam(command, 8, npc),
					getIntParam(command, 9, npc),
					getIntParam(command, 10, npc),
					getIntParam(command, 11, npc),
					getIntParam(command, 12, npc),
					getBooleanParam(command, 13),
					getIntParam(command, 14, npc),
					excepID, // 异常状态
					getIntParam(command, 16, npc),
					getIntParam(command, 17, npc),
					getIntParam(command, 18, npc),
					getIntParam(command, 19, npc),
					getIntParam(command, 20, npc),
					getBooleanParam(command, 21),
					getIntParam(command, 22, npc));
			break;
		case 118: // 脚本停留
			if (npc != null) {
				int stateID = getIntParam(command, 1, npc);
				npc.startScript(stateID, true);
			}
			break;
		case 119: // 地面判定
			npc.fyMax = (byte) getIntParam(command, 1, npc);
			break;
		case 120: // 打印开关
			isPrint = getBooleanParam(command, 1);
			break;
		case 121: // 精灵显示开关
			npc.show = getBooleanParam(command, 1);
			break;
		case 122:
			npc.actionStopTime = getIntParam(command, 1, npc);
			break;
		case 123: // npc状态停留
			npc.aiTimeMaxA = getIntParam(command, 1, npc);
			npc.aiTimeMaxB = getIntParam(command, 2, npc);
			// When both values are 0, the defaults 5 and 40 are used.
			if (npc.aiTimeMaxA == 0 && npc.aiTimeMaxB == 0) {
				npc.aiTimeMaxA = 5;
				npc.aiTimeMaxB = 40;
			}
			break;
		case 124: // 碰撞框设定
			if (npc != null) {
				npc.collSpace = getIntParam(command, 1, npc);
				npc.collOldSpaceTime = npc.collSpaceTime = getIntParam(command, 2, npc);

				// The box offsets and size are read only when more than two parameters are given.
				// Otherwise the previous box is kept.
				if (getScriptParamNum(command) > 2) {
					npc.collSpaceX = (short) getIntParam(command, 3, npc);
					npc.collSpaceY = (short) getIntParam(command, 4, npc);
					npc.collSpaceW = (short) getIntParam(command, 5, npc);
					npc.collSpaceH = (short) getIntParam(command, 6, npc);
				}

				// A radius of 0 falls back to 20, and collOldSpaceTime also becomes 20.
				if (npc.collSpace == 0) {
					npc.collSpace = 20;
					npc.collOldSpaceTime = 20;
				}
			}
			break;
		case 125: // 攻击设置异常状态
			if (npc != null) {
				if (npc.attack != null) {
					String exName = getStringParam(command,1);
					int exID = toInt(exName);
					if (exID == 9898998) {
						exID = ExcepState.data.getIndex(exName);
					}
					if (exName != null && !exName.equals("")) {
						npc.attack.setExcetp(exID,
								getIntParam(command,2, npc), getIntParam(command,3, npc));
					}
				}
			}
			break;
		case 126: // 连接多段攻击
			if (npc != null) {
				if (npc.objnpc != null) {
					int attackID = getIntParam(command, 1, npc);
					Attack atk = new Attack(attackID, npc);
					// The follow-up attack uses the npc's current attack power, not the value from
					// the attack data.
					atk.attack = npc.attackP;
					npc.objnpc.initSuffer(atk, null, npc, !getBooleanParam(
							command, 2));
				}
			}
			break;
		case 127: // 显示图片
			initPic(getStringParam(command, 1), getIntParam(command, 2, npc));
			break;
		case 128: // mapFightYH;
			if (npc != null) {
				npc.mapyFightH = getIntParam(command, 1, npc);
				// 0 falls back to 20, but the role (npcID 0) always gets 45 whatever the
				// parameter.
				if (npc.mapyFightH == 0) {
					npc.mapyFightH = 20;
				}
				if (npc.npcID == 0) {
					npc.mapyFightH = 45; // 默认为主角攻击范围
				}
			}
			break;
		case 129: // 攻击开关设定
			if (npc != null) {
				npc.isAttackS1 = getBooleanParam(command, 1);
			}
			break;
		case 130: // 攻击开关设定
			if (npc != null) {
				npc.isAttackS2 = getBooleanParam(command, 1);
			}
			break;
		case 131: // 攻击开关设定
			if (npc != null) {
				npc.isAttackS3 = getBooleanParam(command, 1);
			}
			break;
		case 132: // 攻击开关设定
			if (npc != null) {
				npc.isAttackS4 = getBooleanParam(command, 1);
			}
			break;
		case 133: // 残影效果
			if (npc != null) {
				npc.setWind(getIntParam(command, 1, npc),
						getIntParam(command, 2, npc),
						getIntParam(command, 3, npc),
						getIntParam(command, 4, npc),
						getIntParam(command, 5, npc),
						getIntParam(command, 6, npc),
						getIntParam(command, 7, npc),
						getIntParam(command, 8, npc));
			}
			break;
		case 134: // 切换游戏状态
			gotoGameState(getStringParam(command, 1));
			break;
		case 135: // 公司节目
			int ifParamNum = getScriptParamNum(command);// 取参数数目
			// The array is sized to the parameter count. Each name is loaded as "/name.png", and
			// no parameters gives an empty array.
			logo = new Image[ifParamNum];
			if (ifParamNum > 0) {
				for (int i = 0; i < ifParamNum; i++) {
					String pngName = getStringParam(command, i + 1);
					logo[i] = loadImage("/" + pngName + ".png");
				}
			}
			break;
		case 136:
			if (npc != null) {
				npc.npcType = (byte) getIntParam(command, 1, npc);
			}
			break;
		case 137: // 角色攻击属性
			if (npc != null) {
				if (npc.attack != null) {
					npc.attack.actType = (byte) getIntParam(command, 1, npc);
				}
			}
			break;
		case 138:
			MyForm mf = new MyForm();
			mf.createForm("");
			MyFormShow = true;
			break;
		case 139: // 改变当前菜单ID
			Menu.setMenuID(getIntParam(command, 1, npc));
			break;
		case 140: // 移除 菜单ID
			Menu.delMenuID(getIntParam(command, 1, npc));
			break;
		case 141: // 修改npc的菜单当前索引
			if (npc != null) {
				if (npc.menu != null) {
					npc.menu.setIndex(getIntParam(command, 1, npc));
				}
			}
			break;
		case 142: // 异常状态对各类对象产生作用
			if (npc != null) {
				int eID = getExceptionNameToID(getStringParam(command, 1));
				int etime = getIntParam(command, 2, npc);
				int etype = getIntParam(command, 3, npc);
				// Only sprites with tp 0 are treated as Plays. The source area is a square of side
				// 2*collSpace centred on the npc, for example 40x40 for collSpace 20. The target
				// box is 20x10, sitting from 20 to 10 units above the target's map point.
				for (int i = 0; i < vSprite.size(); i++) {
					Animation an = (Animation) vSprite.elementAt(i);
					if (an != null && an.tp != 0) {
						continue;
					}
					Plays p = (Plays) an;

					// etype 0 reaches only the role (npcType 0 with npcID 0), 1 reaches npcType 1,
					// and 2 reaches every npcType of 1 or less.
					switch (etype) {
					case 0: // npc
						if (p.npcType == 0) {
							if (p.npcID == 0) { // 角色
								if (collision(npc.mapx - npc.collSpace, npc.mapy
										- npc.collSpace, npc.collSpace * 2,
										npc.collSpace * 2, p.mapx - 10, p.mapy
												- 20, 20, 10)) {
									p.addException(eID, etime);
								}
							}
						}
						break;
					case 1: // 玩家
						if (p.npcType == 1) {
							if (collision(npc.mapx - npc.collSpace, npc.mapy
									- npc.collSpace, npc.collSpace * 2,
									npc.collSpace * 2, p.mapx - 10, p.mapy - 20,
									20, 10)) {
								p.addException(eID, etime);
							}
						}
						break;
					case 2: // 所有
						if (p.npcType <= 1) {
							if (collision(npc.mapx - npc.collSpace, npc.mapy
									- npc.collSpace, npc.collSpace * 2,
									npc.collSpace * 2, p.mapx - 10, p.mapy - 20,
									20, 10)) {
								p.addException(eID, etime);
							}
						}
						break;
					}
				}
			}
			break;
		case 143:
			if (npc != null) {
				npc.seeMaxW = getIntParam(command, 1, npc);
				npc.seeMaxH = getIntParam(command, 2, npc);
				npc.see = getBooleanParam(command, 3);
				// A width or height of 0 falls back to 100 and 200.
				if (npc.seeMaxW == 0) {
					npc.seeMaxW = 100;
				}
				if (npc.seeMaxH == 0) {
					npc.seeMaxH = 200;
				}
			}
			break;
		case 144:
			if (npc != null) {
				if (npc.menu != null) {
					int[] ts = getScriptParamList(command, npc);
					// A list with fewer than two values clears pointList.
					if (ts != null && ts.length > 1) {
						Menu.pointList = ts;
					} else {
						Menu.pointList = null;
					}
				}
			}
			break;
		case 145:
			if (npc != null) {
				if (npc.menu != null) {
					npc.menu.pointLocalUpdata(getIntParam(command, 1, npc));
				}
			}
			break;
		case 146:
			if (npc != null) {
				if (npc.menu != null) {
					npc.menu.setMenuAndMenu(getIntParam(command, 1, npc));
				}
			}
			break;
		case 147:
			if (npc != null) {
				if (npc.menu != null) {
					npc.menu.indexMove(getIntParam(command, 1, npc)); // 移动指针
				}
			}
			break;
		case 148: // 装备操作
			String getCTxt = getStringParam(command, 1); // 选择类型
			int selectArmID = getIntParam(command, 2, npc); // 选择ID
			// The operation is chosen by matching this label text. The index order is what the
			// switch below uses, so reordering the labels changes the operations.
			String[] armCTxt = new String[9];
			armCTxt[0] = "使用";
			armCTxt[1] = "卖掉";
			armCTxt[2] = "查看";
			armCTxt[3] = "强化";
			armCTxt[4] = "设置";
			armCTxt[5] = "镶嵌";
			armCTxt[6] = "追加";
			armCTxt[7] = "卸下";
			armCTxt[8] = "合成";

			int armCType = -1;
			for (int i = 0; i < armCTxt.length; i++) {
				if (armCTxt[i].equals(getCTxt)) {
					armCType = i;
					break;
				}
			}
			if (armCType != -1) {
				Arm goods = null;
				// Every operation except unequip (7) takes a bag item. selectArmID indexes the
				// list filtered by the current menu icon type, and an out-of-range index ends the
				// command.
				if (armCType != 7) { // 卸下
					Vector tv = Arm.getGoodsList(Menu.menuIconListType,
							vGoods);
					if (MyUtil.isVectorOut(selectArmID, tv)) { // 越界检测
						break;
					}
					goods = (Arm) tv.elementAt(selectArmID);
				}
				switch (armCType) {
				case 0: // 使用
					// Only types 0 and 1 can be used. For type 0, a healing item is refused when
					// hp is full, and a mana item when mp is full.
					if (goods.typeMain == 0 || goods.typeMain == 1) {
						if (goods.typeMain == 0) { // 药品类型
							if (goods.hp > 0 || goods.hpD > 0) {
								if (role.hp == role.maxHp) {
									SoftMessage.addMessage("血量已满!不需使用!");
									break;
								}
							}
							if (goods.mp > 0 || goods.mpD > 0) {
								if (role.mp == role.maxMp) {
									SoftMessage.addMessage("法力已满!不需使用!");
									break;
								}
							}
						}
						if (role.level < goods.levelUse) {
							showMessage("等级不足");
							break;
						}
						// roleID -1 means any character can use the item. Otherwise only the
						// selected character can.
						if (goods.roleID == -1
								|| goods.roleID == RoleData.roleSelectID) {
							Arm.useGoods(role, goods);
							Arm.mudGoods(goods.orderID); // 物品相减
						} else {
							String npcName = Plays.data.ArmTxt[0][goods.roleID]; // 根据副本角色取名字
							showMessage(npcName + "可使用");

						}
					} else {
						showMessage("无法使用");
					}
					break;
				case 1: // 卖出
					Arm.mudGoods(goods.orderID); // 物品相减
					// selectArmNum is set from goods.num after the count has been reduced.
					Menu.selectArmNum = goods.num;
					money += goods.getBuyPrice(); // 加上卖出价格
					break;
				case 2: // 查看当前物品
					createArmInfo(goods);
					break;
				case 3: // 强化
				case 5: // 镶嵌
				case 6: // 追加
					int selectRoleArmID = getIntParam(command, 4, npc); // 获取角色装备id
					RoleData rd = RoleData.getRoleData(RoleData.roleSelectID);
					if (!MyUtil.isArrayOut(selectRoleArmID, rd.roleArm)) { // 检测
						if (rd.roleArm[selectRoleArmID] == null) {
							break;
						}
						// Stats from the equipped piece are removed, the piece is changed, then
						// its stats are added back. This keeps the role's totals matching the
						// piece's new values.
						if (armCType == 5) { // 是否镶嵌
							Arm.armData(role, rd.roleArm[selectRoleArmID], -1); // 属性减少
							rd.roleArm[selectRoleArmID].goodsAddList(goods.ID);// 添加额外物品
							Arm.armData(role, rd.roleArm[selectRoleArmID], 0); // 属性增加
						}
						if (armCType == 6 || armCType == 3) { // 追加||强化
							Arm.armData(role, rd.roleArm[selectRoleArmID], -1); // 属性减少
							rd.roleArm[selectRoleArmID].goodsAddPro(goods.ID);// 添加额外物品
							Arm.armData(role, rd.roleArm[selectRoleArmID], 0); // 属性增加
						}
						Arm.mudGoods(goods.orderID); // 物品递减1个
					}
					break;
				case 4: // 放入快捷键中,选择快捷键ID
					int setKeyID = getIntParam(command, 3, npc);
					SetKey.setKey(setKeyID, goods);
					break;
				case 7: // 从当前穿戴中脱下
					// The bag is checked for space first, so an unequipped piece is never lost.
					if (Arm.isGoodsFull()) {
						showMessage("空间不足");
						break;
					}
					selectRoleArmID = getIntParam(command, 4, npc); // 获取角色装备id
					rd = RoleData.getRoleData(RoleData.roleSelectID);
					Arm.transRoleArm(role, 1);
					Arm.addGoods(rd.roleArm[selectRoleArmID]);
					Arm.armData(role, rd.roleArm[selectRoleArmID], -1); // 属性减少
					rd.roleArm[selectRoleArmID] = null;
					break;
				case 8: // 合成
					Arm.subGoods(goods, goods.orderID);
					break;
				}
			}
			break;
		case 149: // 技能操作 技能加点、设置
			String[] skillCTxt = new String[3];
			skillCTxt[0] = "加点";
			skillCTxt[1] = "查看";
			skillCTxt[2] = "设置";
			String getSCTxt = getStringParam(command, 1); // 选择类型
			int selectSkillID = getIntParam(command, 2, npc); // 选择ID

			// The skill id must lie in [0, skillNum). The "查看" label (1) has no case below and
			// does nothing.
			if (selectSkillID >= 0 && selectSkillID < Skill.skillNum) {
				int armSCType = -1;
				for (int i = 0; i < skillCTxt.length; i++) {
					if (skillCTxt[i].equals(getSCTxt)) {
						armSCType = i;
					}
				}
				if (armSCType != -1) {
					switch (armSCType) {
					case 0: // 加点
						if (!MyUtil.isArrayOut(selectSkillID, Skill.skillLevel)) { // 检测
							Skill sks = new Skill(selectSkillID);
							if (role.level < sks.levelUP) { // 判断等级
								showMessage("等级不足");
								break;
							}
							// Skill level is capped at 10. A level-up costs upLevel points, and
							// the message is shown only when there are enough points.
							if (Skill.skillLevel[selectSkillID] >= 10) { // 技能满
								showMessage("等级已满");
								break;
							}
							if (Skill.skillPoint > 0) {
								if (Skill.skillPoint >= sks.upLevel) {
									Skill.skillPoint -= sks.upLevel;
									Skill.skillLevel[selectSkillID]++;
									showMessage(sks.name + "等级达到"
											+ Skill.skillLevel[selectSkillID]);
									break;
								}
							}
							showMessage("技能点不足");
							break;
						}
						break;
					case 2: // 放入快捷键中,选择快捷键ID
						int setSKeyID = getIntParam(command, 3, npc); // 设置id
						int setSKeyOff = getIntParam(command, 4, npc); // 是否设置
						// setSKeyOff -1 clears every key, -2 clears only key setSKeyID, and any
						// other value assigns the skill.
						if (setSKeyOff == -1) { // 全部重置
							SetKey.reSetAll();
						} else if (setSKeyOff == -2) { // 重置
							SetKey.reSetID(setSKeyID);
						} else {
							Skill sk = new Skill(selectSkillID);
							sk.initData(selectSkillID);
							SetKey.setKey(setSKeyID, sk);
						}
						break;
					}
				}
			}
			break;
		case 150:
			String picName = getStringParam(command, 1);
			mFont = new MyFont(picName);
			if (mFont != null) {
				// The font is dropped when no okbyte data is loaded, so drawing falls back from
				// the custom font.
				if (MyFont.okbyte == null) {
					mFont = null;
				}
			}
			break;
		case 151: // 读取游戏数据
			gameLoad(getIntParam(command, 1, npc));
			break;
		case 152: // 自动存档
			setSaveInfo(getIntParam(command, 1, npc), true);
			break;
		case 153: // 丢弃物品(ID,x,y)
			int armX = getIntParam(command, 2, npc);
			int armY = getIntParam(command, 3, npc);
			// x and y both 0 means drop the item at the calling npc's position.
			if (armX == 0 && armY == 0 && npc != null) {
				armX = npc.mapx;
				armY = npc.mapy;
			}
			armDown(getIntParam(command, 1, npc), armX, armY);
			break;
		case 154:
			if (npc != null) {
				npc.bodyCollisionID = getIntParam(command, 1, npc);
			}
			break;
		case 155: // 战斗状态设定
			if (npc != null) {
				npc.isFight = getBooleanParam(command, 1);
			}
			break;
		case 156: // 显示dd伤害
			if (npc != null) {
				npc.isdd = getBooleanParam(command, 1);
			}
			break;
		case 157: // 跳转指定动作帧
			if (npc != null) {
				// Both the current frame and the stop frame are set, then the current action is
				// reapplied.
				npc.currentID = npc.actionStopFrameID = getIntParam(command, 1,
						npc);
				npc.setAction(npc.drawID);
			}
			break;
		case 158: // 设置菜单上提示文本
			Menu.setMenuTopTxt(getIntParam(command, 1, npc),
					getStringParam(command, 2), getIntParam(command, 3, npc),
					getIntParam(command, 4, npc),
					!getBooleanParam(command, 5), getIntParam(command, 6, npc),
					getIntParam(command, 7, npc));
			break;
		case 159: // 按等级设置快捷技能
			// Skill ids are grouped by tens, so parameter 2 scans ids 20 to 29. Keys are filled
			// from slot 0 upward, skipping skills above the role's level and those with prop -1 or
			// 999.
			int setSkID = getIntParam(command, 1, npc) * 10;
			int skIndex = 0;
			SetKey.reSetAll();
			for (int i = 0; i < 10; i++) {
				Skill sk = new Skill(setSkID + i);
				if (role.level >= sk.levelUP) { // 如果等级合适
					if (sk.prop != -1 && sk.prop != 999) {
						sk.initData(setSkID + skIndex);
						SetKey.setKey(skIndex, sk);
						skIndex++;
					}
				}
			}
			break;
		case 160:
			gameLevel = getIntParam(command, 1, npc);
			// t10 is 10 more than ten times the difficulty, for example difficulty 2 gives 30.
			setValue("t10", gameLevel * 10 + 10);
			break;
		case 161:
			Skill.resetSkillPoint();
			break;
		case 162:
			doorName = getStringParam(command, 1);
			doorActID = getIntParam(command, 2, npc);
			Script.door = new Plays();
			Script.door.initAni("/" + doorName + ".act", 0);
			break;
		case 163: // 设置攻击召唤种类
			if (npc != null) {
				npc.setType2(getIntParam(command, 1, npc));
			}
			break;
		case 164: // 窗口设定 购买装备
			int selectBuyArmID = getIntParam(command, 1, npc); // 选择ID
			if (!MyUtil.isVectorOut(selectBuyArmID, vGoodsBuy)) {
				Arm buyGoods = (Arm) vGoodsBuy.elementAt(selectBuyArmID);
				// A new single item is built from the shop entry's ID and levelSS. Bag space is
				// checked before money, so a full bag takes no money.
				Arm buy = new Arm(buyGoods.ID, 1);
				buy.levelSS = buyGoods.levelSS;
				buy.updata();
				if (Arm.isGoodsFull()) {
					showMessage("空间不足", 20);
					break;
				}
				if (money >= buy.price) {
					money -= buy.price;
					Arm.addGoods(buy);
				} else {
					showMessage("缺少金钱" + (buy.price - money), 20);
				}
			}
			break;
		case 165:
			showGoX = getIntParam(command, 1, npc);
			showGoY = getIntParam(command, 2, npc);
			showGo = !getBooleanParam(command, 3);
			break;
		case 166: // 领取任务或成就奖励
			int selectMID = getIntParam(command, 1, npc); // 选择ID
			switch (getIntParam(command, 2, npc)) {
			case 0:
				if (!MyUtil.isVectorOut(selectMID, Mission.vMission)) {
					int[] tmID = (int[]) Mission.vMission.elementAt(selectMID);
					// A seed of -1 means there is no reward to take. Otherwise the mission is
					// removed, the next one in its group is added, and menu item 10 is refreshed
					// or closed when no missions remain.
					int seed = Mission.getMissionBound(tmID[0]);
					if (seed == -1) {
						break;
					} else {
						if (Arm.isGoodsFull()) {
							showMessage("背包已满", 20);
							showMessage("请先清理背包", 20);
						} else {
							Mission.delMission(tmID[0]);
							Mission newMiss = new Mission(tmID[0]);
							int nextID = Mission.getNextMissionID(newMiss.missionGroup);
							if (nextID != -1) {
								Mission.addMission(nextID);
							}
							Menu mm = Menu.getMenu();
							if (mm != null) {
								MenuItem mi = mm.getMenuItem(10);
								if (mi != null) {
									if (Mission.vMission.size() == 0) {
										mm.setMenuAndMenu(-1);
										mi.menu = null;
									} else {
										String[] menuItems = Mission
												.getMissionName();
										mi.menu.updata(menuItems);
										// The index is clamped so it stays within the shortened
										// list.
										if (mi.menu.index >= menuItems.length - 1) {
											mi.menu.setIndex(menuItems.length - 1);
										}
									}
								}
							}
						}
					}

				}
				break;
			case 1:
				Achieve.getAchieveBound(selectMID);
				break;
			}
			break;
		case 167: // 显示软信息
			// 第一个参数为文本,第二个参数 显示时间,第三个为类型
			String smtxt = getStringParam(command, 1);
			int smTime = getIntParam(command, 2, npc);
			int smType = getIntParam(command, 3, npc);
			// A time of -2 clears all soft messages instead of adding one.
			if (smTime == -2) {
				SoftMessage.msgList.removeAllElements();
				break;
			}
			SoftMessage.addMessage(new SoftMessage(smtxt, smTime, smType));
			break;
		case 168: // 地图等级ATK DEF EXP
			mapLevel = getIntParam(command, 1, npc);
			// Parameter order: 1 level, 2 attack, 3 defense, 4 experience, 5 type, 6 hp. Type 2
			// writes the B set and any other type writes the first set. Every value of zero or
			// less is then reset to its default.
			mapLevelTYPE = getIntParam(command, 5, npc);
			if (mapLevel <= 0) {
				mapLevel = 1;
			}
			if (mapLevelTYPE == 2) {
				mapLevelAtkUPB = getIntParam(command, 2, npc);
				mapLevelDefUPB = getIntParam(command, 3, npc);
				mapLevelExpUPB = getIntParam(command, 4, npc);
				mapLevelHpUPB = getIntParam(command, 6, npc);
			} else {
				mapLevelAtkUP = getIntParam(command, 2, npc);
				mapLevelDefUP = getIntParam(command, 3, npc);
				mapLevelExpUP = getIntParam(command, 4, npc);
				mapLevelHpUP = getIntParam(command, 6, npc);
			}
			if (mapLevelAtkUP <= 0) {
				mapLevelAtkUP = 1;
			}
			if (mapLevelDefUP <= 0) {
				mapLevelDefUP = 30;
			}
			if (mapLevelExpUP <= 0) {
				mapLevelExpUP = 100;
			}
			if (mapLevelHpUP <= 0) {
				mapLevelHpUP = 100;
			}
			if (mapLevelAtkUPB <= 0) {
				mapLevelAtkUPB = 1;
			}
			if (mapLevelDefUPB <= 0) {
				mapLevelDefUPB = 30;
			}
			if (mapLevelExpUPB <= 0) {
				mapLevelExpUPB = 100;
			}
			if (mapLevelHpUPB <= 0) {
				mapLevelHpUPB = 100;
			}

			if (isPrint) {
				SoftMessage.addMessage("地图参数" + command);
			}
			break;
		case 169: // 包文件指定
			// Parameter order: script, data, map, music, sprite, image. A null or empty name keeps
			// the pack already loaded. initGamePic runs after the packs are set so it can read
			// from them.
			packScriptTxt = getStringParam(command, 1);
			packDataTxt = getStringParam(command, 2);
			packMapTxt = getStringParam(command, 3);
			packMusicTxt = getStringParam(command, 4);
			packSpriteTxt = getStringParam(command, 5);
			packImageTxt = getStringParam(command, 6);
			if (packSpriteTxt != null) {
				if (packSpriteTxt.length() > 0) {
					packSprite = new FilePack(packSpriteTxt);
				}
			}
			if (packImageTxt != null) {
				if (packImageTxt.length() > 0) {
					packImage = new FilePack(packImageTxt);
				}
			}
			if (packScriptTxt != null) {
				if (packScriptTxt.length() > 0) {
					packScript = new FilePack(packScriptTxt);
				}
			}
			if (packDataTxt != null) {
				if (packDataTxt.length() > 0) {
					packData = new FilePack(packDataTxt);
				}
			}
			if (packMusicTxt != null) {
				if (packMusicTxt.length() > 0) {
					packMusic = new FilePack(packMusicTxt);
				}
			}
			if (packMapTxt != null) {
				if (packMapTxt.length() > 0) {
					packMap = new FilePack(packMapTxt);
				}
			}
			initGamePic();
			break;
		case 170: // 短信类
			SMS.setSendInfo(
					getStringParam(command, 1),
					getStringParam(command, 2),
					getStringParam(command, 3),
					getStringParam(command, 4), getIntParam(command, 5, npc),
					getStringParam(command, 6),
					getStringParam(command, 7),
					getStringParam(command, 8),
					getStringParam(command, 9), getIntParam(command, 10, npc),
					getStringParam(command, 11));
			break;
		case 172: // 短信发送流程控制
			// While SMS.startSend is true, the pointer steps back so this line repeats and the
			// script waits for the send to finish.
			if (SMS.startSend) {
				if (npc == null) {
					scriptPoint = scriptPoint - 1;
				} else {
					npc.scriptPoint = npc.scriptPoint - 1;
				}
			}
			break;
		case 173:
			ifParamNum = getScriptParamNum(command);// logo 背景色
			logoColor = new int[ifParamNum];
			if (ifParamNum > 0) {
				for (int i = 0; i < ifParamNum; i++) {
					String rcolor = getStringParam(command, i + 1);
					// Each colour is read as hex, for example "FF0000" gives 0xFF0000. A non-hex
					// value throws NumberFormatException.
					logoColor[i] = Integer.parseInt(rcolor, 16);
				}
			}
			break;
		case 174:
			// 地图名|脚本名|人物ID|人物名
			String transName = getStringParam(command, 1);
			String transScript = getStringParam(command, 2);
			int transID = getIntParam(command, 3, npc);
			String transRoleName = getStringParam(command, 4);
			resetMainRole(transName, transScript, transID, transRoleName);
			break;
		case 175: // 调入通用图片
			GamePublicPic.addPublicPic(getIntParam(command, 1, npc),
					getStringParam(command, 2));
			break;
		case 176: // 加载组件
			GameUI.addGameUI(
					getStringParam(command, 1),
					getIntParam(command, 2, npc),
					getIntParam(command, 3, npc),
					getIntParam(command, 4, npc),
					getIntParam(command, 5, npc),
					getIntParam(command, 6, npc),
					getStringParam(command, 7),
					getIntParam(command, 8, npc),
					getIntParam(command, 9, npc),
					getIntParam(command, 10, npc)
					); 
			break;
		case 177: // 加入菜单上
			GameUI.setGameUI(
					getIntParam(command, 1, npc),
					getIntParam(command, 2, npc),
					getIntParam(command, 3, npc),
					getIntParam(command, 4, npc),
					getIntParam(command, 5, npc));
			break;
		case 178: // 加载文本
			LoadTxt.addTxt(getStringParam(command, 1));
			break;
		case 179: // 加载脚本
			Script.addScript(new Script(
					getIntParam(command, 1, npc),
					getIntParam(command, 2, npc),
					getIntParam(command, 3, npc),
					getIntParam(command, 4, npc),
					getIntParam(command, 5, npc),
					getStringParam(command, 6)
			));
			break;
		case 182: //脚本文本容器(ID,内容,取值类型) 可用于脚本多次增加
			int stbID = getIntParam(command, 1, npc);
			int stbType = getIntParam(command, 3, npc);
			
			// ID -1 clears the buffer first. The value in this same command is still added under
			// ID -1.
			if(stbID==-1){ //初始清空
				ScriptTxtBuffer.clearString();
			}
			
			switch (stbType) {
				case 0:	//数值
					ScriptTxtBuffer.addValue( stbID, getIntParam(command, 2, npc));
					break;
				case 1:	//文本
					ScriptTxtBuffer.addValue( stbID, getStringParam(command, 2));
					break;
				case 2:	//特殊变量
					switch (getExValueInt(getStringParam(command, 2))) {
						case 61812:
							ScriptTxtBuffer.addValue( stbID, Device.device);
							break;
						case 75263:
							ScriptTxtBuffer.addValue( stbID, Device.device);
							break;
						default:
							break;
					}
					break;
				}
			break;
		case 183: //模拟按键
			int keyCode = getIntParam(command, 1, npc);
			
			
			switch (getIntParam(command, 2, npc)) {
				case 0: //按下
					keyPressed(keyCode);
					break;
				case 1://弹起
					keyReleased(keyCode);
					break;
				case 2://使用
					SetKey.useSetKey(keyCode);
					break;
				default:
					break;
				}
			break;
		case 184: //查找装备(类型,等级)
			String findType = getStringParam(command, 1);
			int minLev = getIntParam(command, 2, npc);
			int maxLev = getIntParam(command, 3, npc);
			Arm.getFindArmID(findType, minLev, maxLev );
			break;
		case 185: //人物数据读取
			RoleData.initRoleData(getStringParam(command, 1));
			break;
		case 186: //游戏资料
			setGameConfig(
			        getStringParam(command, 1),
			        getStringParam(command, 2),
			        getStringParam(command, 3),
			        getStringParam(command, 4),
			        getStringParam(command, 5),
			        getStringParam(command, 6),
			        getBooleanParam(command, 7),
			
			        
			        getStringParam(command, 8),
			        getStringParam(command, 9),
			        getStringParam(command, 10),
			        getStringParam(command, 11),
			        getStringParam(command, 12),
			        getStringParam(command, 13),
			        getStringParam(command, 14),
			        getStringParam(command, 15),
			        getStringParam(command, 16),
			        getStringParam(command, 17),
			        getStringParam(command, 18),
			        getStringParam(command, 19),
			        getStringParam(command, 20),
			
			        getIntParam(command, 21),
			        getIntParam(command, 22),
			        getIntParam(command, 23),
			        getIntParam(command, 24),
			        getIntParam(command, 25),
			        getIntParam(command, 26),
			        getIntParam(command, 27),
			        getIntParam(command, 28),
			        getIntParam(command, 29)
			        );
			break;
		case 187: //精灵动作复位
			if (npc != null) {
				npc.resetAction();
			}
			break;
		case 188: //url跳转
			String wwwLocal = getStringParam(command, 1);
			int wwwType = getIntParam(command, 2, npc);
			// Type 1 treats the parameter as a download entry and passes it through
			// SMS.getDownUrl. Any other type opens it as given.
			if(wwwType==1){ //是否是下载地址
				XMidlet.instance.openURL(SMS.getDownUrl(wwwLocal));
			}else{
				XMidlet.instance.openURL(wwwLocal);
			}
			break;
		case 189: // 菜单触点设定	
			if (npc != null) {
				if (npc.menu != null) {
					int mtfid = getIntParam(command, 1, npc);
					int mttype = getIntParam(command, 2, npc);
					int mtsid = getIntParam(command, 3, npc);
					npc.menu.setTouchFrameID(mtfid, mttype,mtsid);
				}
			}
			break;
		}
	}
}
