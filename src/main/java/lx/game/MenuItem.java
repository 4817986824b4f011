/*
 * Draws one positioned element of a menu frame, chosen by its type: a filled box, a number,
 * coloured or moving text, icons, characters, a nested menu, equipment or skill icons, key
 * settings, a load bar or a framed tip. draw first checks the item's layer and a visibility
 * condition, then offsets rect by the caller's x,y and switches on type. Several types parse
 * scriptValueName only on their first draw and cache the result in cf, ani, menu, iconStr or
 * loadStr. For those types, later edits to scriptValueName have no effect while the cache is set.
 */
package lx.game;

import javax.microedition.lcdui.Graphics;

public class MenuItem {
	// 菜单类型
	/** 无 */
	public static final int TYPEITEM_0 = 0;
	/** 填充矩形 */
	public static final int TYPEITEM_1 = 1;
	/** 显示数字 */
	public static final int TYPEITEM_2 = 2;
	/** 显示动态字符 */
	public static final int TYPEITEM_3 = 3;
	/** 显示道具图标 */
	public static final int TYPEITEM_4 = 4;
	/** 显示角色 */
	public static final int TYPEITEM_5 = 5;
	/** 菜单选项控件 */
	public static final int TYPEITEM_6 = 6;
	/** 装备列表 */
	public static final int TYPEITEM_7 = 7;
	/** 技能 */
	public static final int TYPEITEM_8 = 8;
	/** 按键 */
	public static final int TYPEITEM_9 = 9;
	/** 文字菜单项 */
	public static final int TYPEITEM_10 = 10;
	/** 移动文字控件 */
	public static final int TYPEITEM_11 = 11;
	/** 居中显示 */
	public static final int TYPEITEM_12 = 12;
	/** 载入条 */
	public static final int TYPEITEM_13 = 13;
	/** 顶部文字提示 */
	public static final int TYPEITEM_14 = 14;
	int id;
	int type;
	String menuName = "";
	Menu menu;
	// 脚本参数
	String scriptValueName = "";
	// 动画参数
	Info inf;
	Animation ani;
	int index;
	int[] link = { -1, -1, -1, -1 };
	/**
	 * Offset from the x,y passed to draw, plus width and height, kept as shorts by Rection.
	 */
	Rection rect = new Rection();
	ColorFont cf;
	// 层:先画小数
	int lay;
	/**
	 * TYPEITEM_5 parameters "pic,actID,dir"; when the first entry is "role", Win.role is drawn as
	 * well.
	 */
	String actStr[];
	String iconStr[];
	/**
	 * TYPEITEM_4's '+'-separated index table and its parsed ints, built once on first draw.
	 */
	String iconArrayStr[];
	String[] loadStr;
	int[] iconArray;
	// 攻击造型
	int actID = 0;
	int actDir_lr = 0;
	int button;
	/**
	 * Latch read through isInit(), so one-time parsing in TYPEITEM_2 and TYPEITEM_13 happens on
	 * the first draw only.
	 */
	boolean isInit;
	/**
	 * Number image style for TYPEITEM_2; replaced by the text after the first comma of
	 * scriptValueName, read once.
	 */
	int numImgIndex = 2;
	/**
	 * TYPEITEM_14 draws only while this is true and cf is already set, since this class never
	 * builds cf for that type.
	 */
	boolean showTopTxt = true;
	/**
	 * Scroll offset for TYPEITEM_11, advanced one pixel per draw.
	 */
	int txtMove;

	public MenuItem() {
	}

	public int getScriptValue(Plays npc) {
		return getScriptValue(scriptValueName, npc);
	}

	/**
	 * Looks up "000" + value through Win.getIntParam; for example, "hp" becomes the key "000hp".
	 * Returns 0 when value or npc is null.
	 */
	public int getScriptValue(String value, Plays npc) {
		int rs = 0;
		if (value != null && npc != null) {
			StringBuffer sb = new StringBuffer();
			sb.append("000");
			sb.append(value);
			rs = Win.getIntParam(sb.toString(), 1, npc);
		}
		return rs;
	}

	public void draw(Graphics g, int x, int y, Plays npc) {
		draw(g, x, y, npc, 0);
	}

	/**
	 * Only items whose lay equals the requested layer draw; the four-argument overload asks for
	 * layer 0.
	 */
	public void draw(Graphics g, int x, int y, Plays npc, int lay) {
		if (this.lay == lay) {
			boolean show=true;
			// The item is hidden when menuName is a known option and the condition "000"+menuName
			// holds for npc.
			if(Win.getOpIndex(menuName)!=-1){
				StringBuffer sb=new StringBuffer();
				sb.append("000");sb.append(menuName);
				if(Win.getIF(sb.toString(), npc)){
					show=false;
				}
			}
			if(show){
				int tx = rect.x;
				int ty = rect.y;
				int tw = rect.w;
				int th = rect.h;
				int dx = x + tx;
				int dy = y + ty;
				g.setColor(0xffffff);
				switch (type) {
				case TYPEITEM_1:

					setMenuColor(g);
					g.fillRect(x + tx, y + ty, tw, th);
					break;
				case TYPEITEM_2:
					
					//--------------saveN4测试
					if (scriptValueName.length() >= 8 && scriptValueName.substring(1, 7).equals("saveN4")) {
						int value = getScriptValue(npc);
						int nH = (value & 0x00ff0000) >> 16;
						int nM = (value & 0x0000ff00) >> 8;
						int nS = (value & 0x000000ff);
						String s=String.valueOf(nH);
						Win.drawString(g,s+":"+nM, dx, dy, 0);
						break;
					}
					// isInit() is true only on the first call, so "gold,5" sets numImgIndex to 5
					// once, unless Win.toInt returned 9898998.
					if (isInit()) {
						int offx = scriptValueName.indexOf(",");
						if (offx != -1) {
							String newS = scriptValueName.substring(offx + 1, scriptValueName.length());
							int ta = Win.toInt(newS);
							if (ta != 9898998) {
								numImgIndex = ta;
							}
						}
					}
					StringBuffer sb = new StringBuffer();
					sb.append(getScriptValue(npc));
					Win.drawImageNum(g, sb.toString(), dx, dy,numImgIndex);
					break;
				case TYPEITEM_3: {
					// The literal "LK" is replaced by the platform centre name wrapped as {4...}
					// before the ColorFont is built.
					if (cf == null) {
						if (scriptValueName.equals("LK")) {
							scriptValueName = "{4" +SMS.getQQCenterName()+  "}";
						}
						cf = new ColorFont(scriptValueName);
					}
					if (cf != null) {
						// The text is centred horizontally by cf.width and vertically by Win.fontH
						// within rect.
						cf.draw(g, (rect.w - cf.width) / 2 + dx, (rect.h-Win.fontH)/2 + dy);
					}
				}
					break;
				case TYPEITEM_4:
					//--脚本参数例如：1,1+2+3,idx,pic 其中1为绘制类型 1+2+3为数组 idx:索引名称 pic:图片名称
					if (iconStr == null) {
						iconStr = Win.getStrings(scriptValueName, ',');
					}

					if (iconStr != null && iconStr.length >= 4) {
						// Selects a module draw (0), a frame draw (1), or a running action that is
						// advanced each draw (2); other values draw nothing.
						int iconType = (Win.toInt(iconStr[0]));
						if (iconArrayStr == null) {
							iconArrayStr = Win.getStrings(iconStr[1], '+');
							iconArray = new int[iconArrayStr.length];
							for (int i = 0; i < iconArrayStr.length; i++) {
								iconArray[i] = Win.toInt(iconArrayStr[i]);
							}
						}
						String iconValue = iconStr[2];
						String iconPicName = iconStr[3];
						int iconIndex = getScriptValue(iconValue, npc);

						// An in-range script value is mapped through iconArray, and an
						// out-of-range value is used as is. With "5+7+9", value 1 gives 7 and
						// value 3 gives 3.
						if (MyUtil.isArrayOut(iconIndex, iconArray)) {
						} else {
							iconIndex = iconArray[iconIndex];
						}
						// 初始化图片
						initPic(iconPicName);
						if (ani != null && ani.action != null) {
							switch (iconType) {
							case 0:

								ani.drawModule(g, x + tx, y + ty, iconIndex, 0);
								break;
							case 1: {
								ani.draw(g, x + tx, y + ty, iconIndex, ani.img, 0);
							}
								break;

							case 2: {
								ani.setAction(iconIndex);
								ani.draw(g, x + tx, y + ty);
								ani.update();
							}
								break;
							}
						}
					}
					break;
				case TYPEITEM_5: {
					// 按造ID显示角色
					if (ani == null) {
						actStr = Win.getStrings(scriptValueName, ',');
						if (actStr != null && actStr.length >= 3) {
							String actPicName = actStr[0];
							actID = Win.toInt(actStr[1]);
							actDir_lr = Win.toInt(actStr[2]);
							initPic(actPicName);
						}
					}

					if (actStr != null && actStr.length > 0 && actStr[0].equals("role")) {

						Win.role.drawAnimation(g, x + tx + rect.w / 2, y + ty + rect.h,0,0);
					}

					// Anchored at the bottom centre of rect. Any nonzero dir draws the current
					// frame with transform argument 2.
					if (ani != null && ani.action != null) {
						ani.npcID = actID;
						ani.setAction(actID);
						ani.dir_lr = (byte) actDir_lr;
						if (actDir_lr == 0) {
							ani.draw(g, x + tx + rect.w / 2, y + ty + rect.h);
						} else {
							ani.draw(g, x + tx + rect.w / 2, y + ty + rect.h, ani.frameID, ani.img, 2);
						}
						ani.update();
					}
				}
					break;
				case TYPEITEM_6:
					// 菜单控件
					if (menu == null) {
						String ts[] = Win.getStrings(scriptValueName, ',');
						if (ts != null && ts.length >= 6) {
							int row = Win.toInt(ts[0]);
							int col = Win.toInt(ts[1]);
							int cW = Win.toInt(ts[2]);
							int cH = Win.toInt(ts[3]);
							String gameDataName = ts[4];
							int showMax = Win.toInt(ts[5]);
							if (gameDataName.equals("arm")) {
								menu = new Menu(row, col, Win.vGoods, cW, cH);
								Menu.menuIconListType = -1;
							} else if (gameDataName.equals("buy")) {
								menu = new Menu(row, col, Win.vGoodsBuy, cW, cH);
								Menu.menuIconListType = -1;
							} else if (gameDataName.equals("arms")) {
								menu = new Menu(row, col, Win.vGoods, cW, cH);
							}
							menu.showMax = (byte) showMax;
							menu.menuDrawX = x + tx;
							menu.menuDrawY = y + ty;
							menu.initScript(gameDataName);
						}
					}
					if (menu != null) {
						menu.draw(g);
					}
					break;
				case TYPEITEM_7:
					// 装备列表
				{
					// armIndex comes from scriptValueName; an out-of-range index or an empty slot
					// ends draw without drawing.
					RoleData rd = RoleData.getRoleData(RoleData.roleSelectID);
					int armIndex = Win.toInt(scriptValueName);
					if (MyUtil.isArrayOut(armIndex, rd.roleArm)) {
						return;
					} else {
						if (rd.roleArm[armIndex] != null) {
							int armImgID = rd.roleArm[armIndex].imgID;
							Win.drawIcon(g, 0, armImgID, x + tx, y + ty);
						} else {
							return;
						}
					}
				}
					break;
				// 技能+等级
				case TYPEITEM_8: {
					int skillIndex = Win.toInt(scriptValueName);
					// Column 11 of the skill's data row gives its icon image; the level is drawn
					// over the icon with number style 0.
					int skillImgID = Skill.data.getValue(skillIndex, 11);
					// index
					Win.drawIcon(g, 1, skillImgID, x + tx, y + ty);
					// 等级
					StringBuffer levelSb = new StringBuffer();
					levelSb.append(Skill.skillLevel[skillIndex]);
					Win.drawImageNum(g, levelSb.toString(), x + tx, y + ty,0);
					//------------------设置选择技能索引-------------------------------
					if(MyUtil.isVectorOut(npc.menu.pointID, npc.frame[npc.frameID].menuList)){
						return;
					}else{
						MenuItem mu=(MenuItem)npc.frame[npc.frameID].menuList.elementAt(npc.menu.pointID);
						if(mu!=null&&mu.rect!=null){
							Menu.selectSkillIndex=Win.toInt(mu.scriptValueName);
						}
					}
				}
					break;
				// 设置控件
				case TYPEITEM_9: {
					int keyIndex = Win.toInt(scriptValueName);
					SetKey.draw(g, keyIndex, x + tx, y + ty);
				}
					break;
				// 菜单text
				case TYPEITEM_10: {

					
					// Format "a+b+c,txtH,offY,scriptName". When txtH is 0, or not below the item
					// count, and there is more than one item, txtH becomes the count;
					// "A+B+C,0,..." gives 3.
					String[] txtMenuStr = Win.getStrings(scriptValueName, ',');
					
					if (txtMenuStr != null && txtMenuStr.length >= 4) {

						if (menu == null) {
							String[] menuItems = Win.getStrings(txtMenuStr[0], '+');
							int txtH = Win.toInt(txtMenuStr[1]);
							int offY = Win.toInt(txtMenuStr[2]);
							String menuScriptName = txtMenuStr[3];
							
							if((txtH==0||txtH>=menuItems.length)&&menuItems.length>1){
								txtH=menuItems.length;
							}
							//------------如果是任务显示直接更新，成就显示直接更新
							if(this.menuName.equals("任务菜单")){
								menuItems = Mission.getMissionName();
								if(menuItems==null||menuItems.length==0){
									return;
								}
							}else if(this.menuName.equals("成就菜单")){
								menuItems = Achieve.getAchieveName();
								if(menuItems==null||menuItems.length==0){
									return;
								}
							}
							menu = new Menu(x + tx, y + ty, null, menuItems, txtH);
							menu.initScript(menuScriptName);
							// 行间距
							menu.menuSpaceH = 7 * 3;
							menu.menuDrawW = tw;
							menu.menuDrawH = th;
							// 设置绘图X，Y
							menu.menuDrawX = x + tx;
							menu.menuDrawY = y + ty;
							// 不显示animation图--------------------------------
							menu.showFocusText=false;
							menu.showLine = true;
						}
						// ----------------------这里每帧都要动态更新文字请要修改-------------------------------------------
						if (menu != null) {
							//任务与成就每帧都更新
							String[] menuItems=menu.menuItem;
							
							// Those two menus refresh their items every frame. Visible rows equal
							// the item count capped at 4, so 6 missions show 4.
							if(this.menuName.equals("任务菜单")){
								menuItems = Mission.getMissionName();
								menu.updata(menuItems);
							}else if(this.menuName.equals("成就菜单")){
								menuItems = Achieve.getAchieveName();
								menu.updata(menuItems);
							}
							menu.showMax=(byte)menuItems.length;
							if(menu.showMax>4){
								menu.showMax=4;
							}
							// 绘图
							menu.draw(g);
						}
					}
				}
					break;
					//文字移动
				case TYPEITEM_11: {
					// Text starts centred and moves left one pixel per draw. For w=100 and a
					// 40-pixel text, the offset resets at 71 to -70, which puts the text just past
					// the right edge so it scrolls in again.
					int txtmovew=Win.stringWidth(scriptValueName);
					g.setClip(x + tx, y + ty, tw, th);
					Win.drawString(g,scriptValueName, (rect.w-txtmovew) / 2 + dx-txtMove, rect.h/2+ dy,0);
					txtMove++;
					if(txtMove>(rect.w-txtmovew) / 2+txtmovew){
						txtMove=-rect.w+(rect.w-txtmovew) / 2;
					}
					
				}
				break;
					//文字居中显示
				case TYPEITEM_12: {
					int txtvaluew=Win.stringWidth(scriptValueName);
					Win.drawString(g,scriptValueName, rect.w/2 + dx-txtvaluew/2, rect.h/2+ dy,0);
					
				}
				break;
					//加载条MENUITEM_13
				case TYPEITEM_13: {
					// 找图片模块图片
					if (isInit()) {
						// Parses "module,current,max". Bar width is w*current/max capped at w, so
						// w=120, current 30 and max 60 give 60 px; nothing is drawn while max is
						// 0.
						loadStr =Win.getStrings(scriptValueName, ',');
					}
					if (loadStr != null && loadStr.length >= 3) {
						int loadIndex = Win.toInt(loadStr[0]);
						int loadA = getScriptValue(loadStr[1], npc);
						int loadB = getScriptValue(loadStr[2], npc);
						if(npc!=null&&npc.action!=null){
							if(loadB!=0){
								int clipW=rect.w*loadA/loadB;
								if(clipW>rect.w){
									clipW=rect.w;
								}
								Rection clipR=new Rection(x+tx,y+ty,clipW,rect.h);
								npc.drawModule(g,  x+tx,  y + ty, loadIndex, 0,clipR);
							}
						}

					}
				}
				break;
				//MENUITEM_14;//顶部文字提示
				case TYPEITEM_14: {
					// Moves the box to keep a 3-pixel margin inside the game screen; the frame
					// extends 3 pixels beyond the text area on each side.
					if(showTopTxt){
						int lx=x + tx;
						int ly=y + ty;
						int lw=tw;
						int lh=th;
						int max=3;
						if(lx<0){
							lx=max;
						}
						if(ly<0){
							ly=max;
						}
						if(lw+lx>Win.gameWidth-max){
							lx=Win.gameWidth-lw-max;
						}

						if(lh+ly>Win.gameHeight-max){
							ly=Win.gameHeight-lh-max;
						}
						if(cf!=null){
							Win.drawRect(g, lx-max, ly-max, lw+max*2, lh+max*2);
							cf.draw(g,lx,ly);
						}
					}
				}
				break;
				default:
					break;
				}
			}
			// Runs for every item on the matching layer, hidden or shown, undoing the clip set by
			// TYPEITEM_11.
			g.setClip(0, 0, Win.gameWidth, Win.gameHeight);
		}
	}
	/**
	 * Reads scriptValueName as hex, so "ff0000" gives red. Empty or unparsable text leaves white.
	 */
	public void setMenuColor(Graphics g){
		//填充矩形颜色,如果输入无效设置为0x*******,不初始化脚本参数里设置color
		if(scriptValueName.length()>0){
			int color=-1;
			try {
				color=Integer.parseInt(scriptValueName, 16);					
			} catch (Exception e) {
			}
			if(color!=-1){
				g.setColor(color);			
			}else{
				g.setColor(0xffffff);	
			}
		}else{
			g.setColor(0xffffff);	
		}
	}
	/**
	 * Returns true on the first call only, then stays false for the life of the item.
	 */
	public boolean isInit() {
		boolean iss = false;
		if (!isInit) {
			isInit = true;
			iss = true;
		}
		return iss;
	}
	/**
	 * True for the two types that own a nested Menu.
	 */
	public boolean isAutoIndex(){
		return type==TYPEITEM_6||type==TYPEITEM_10;
	}
	/**
	 * Loads "/name.png" and "/name.act" once; later calls with another name do nothing while ani
	 * is set.
	 */
	public void initPic(String name) {
		if (this.ani == null) {
			String actName = "/" + name + ".act";
			String pngName = "/" + name + ".png";
			this.ani = new Animation(pngName, actName, 0);
		}
	}

}
