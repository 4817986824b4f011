package lx.game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import game.mainAct6.GameMain;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Main canvas and state machine, which also runs the script engine. Each paint call is one frame:
 * it draws the screen for the current state and advances that state's timers. Most state is
 * static, so every instance shares one global script, one sprite list and one inventory; ins
 * always refers to the most recently constructed instance.
 */
public class Win extends MCanvas implements Runnable{
	
	static final int N_NUM = 0;
	static final int N_ANI = 1;
	//游戏播放时间
	public static long gamePlayTime;
	//循环变量
	public static int tmp1,tmp2,tmp3,tmp4;
	
	/**
	 * The state codes must stay distinct. Music and exit use negative values, and some numbers in
	 * between are not assigned.
	 */
	public static final byte GAME_MUSIC = -1;
	public static final byte GAME_LOGO = 0;//显示开屏画面
	public static final byte GAME_MAINMENU = 1;	//显示游戏主菜单
	public static final byte GAME_NORMAL = 2;	//进入标准游戏状态,也是普通过场景的状态
	public static final byte GAME_GAMEMENU  = 3;	//显示游戏菜单
	public static final byte GAME_SYSTEMMENU= 4;	//显示系统菜单
	public static final byte GAME_LOAD= 5;
	public static final byte GAME_ABOUT= 6;
	public static final byte GAME_SETUP= 7;
	public static final byte GAME_ROLEARM= 8;
	public static final byte GAME_WORD= 9;
	public static final byte GAME_ROLESELECT= 10;
	static final byte GAME_REDLOAD= 11;
	static final byte GAME_SKILL= 12;
	static final byte GAME_GOODS= 13;
	static final byte GAME_GOODSUSE= 14;
	public static final byte GAME_STORY = 15;
	static final byte GAME_GAMESKILL= 16;
	public static final byte GAME_HELP= 17;
	static final byte GAME_GOODSIN = 18;
	static final byte GAME_GOODSOUT = 19;
	static final byte GAME_GOODSBUYSELECT = 20;
	static final byte GAME_GOODSOUTSELECT = 21;
	static final byte GAME_SMSBUY = 22;
	static final byte GAME_EXIT= -2;
	static final byte GAME_SHOWTXT= 25;
	static final byte GAME_NOTIFY= 29;
	static final byte GAME_SKILLMENUITEM= 30;
	static final byte GAME_MISSIONMENU= 31;
	static final byte GAME_SCRIPTMENU= 32;
	static final byte GAME_ARMINFO= 33;
	static final byte GAME_POWERARM= 34;
	static final byte GAME_SMSMENU= 35;

	//整数解析出错时的返回值
	static final int INTEGERERROR = 9898998;

	/**水平镜像*/
    static final byte TRANS_MIRROR = 2;
    /**旋转180度*/
    static final byte TRANS_ROT180 = 3;
    /**竖直镜像*/
    static final byte TRANS_MIRROR_ROT180 = 1;
    /**旋转270度*/
    static final byte TRANS_ROT270 = 6;
    /**镜像后旋转270度*/
    static final byte TRANS_MIRROR_ROT270 = 4;
    /**旋转90度*/
    static final byte TRANS_ROT90 = 5;

    /**镜像后旋转90度*/
    static final byte TRANS_MIRROR_ROT90 = 7;
    /**
     * The eight TRANS values match the MIDP Sprite transform constants, for example ROT90 = 5 and
     * MIRROR_ROT180 = 1, so they must not be renumbered.
     */
    static final byte TRANS_NONE = 0;
    
    
    /** 变换常数 */
    static final int UI_FLIP_VERTICAL = 1 << 14;
    /** 变换常数 */
    static final int UI_FLIP_HORIZONTAL = 1 << 13;
    /** 变换常数 */
    static final int UI_RATATE_90 = 90;
    /** 变换常数 */
    static final int UI_RATATE_180 = 180;
    /** 变换常数 */
    static final int UI_RATATE_270 = 270;
	
	 //帧延时时间
	 static final long GAME_FPS = 70L;
	 static int x, y;

	 static boolean Dragged;
	 public static boolean MyFormShow;
	 
	 public static int pointerID;//当前点击ID
	/** 游戏状态 */
	 public static int gameState;
	 /**
	  * -10 matches no GAME_ constant, since the state values run from -2 to 35, so the first
	  * comparison with gameState always differs.
	  */
	 static int oldGameState = -10;

	 /**
	  * These defaults are replaced by setGameConfig, which prefixes them with its fifth argument.
	  * For example, "AB" gives "AB_D_NAME".
	  */
	 static String RES_GAMENAME = "D_NAME";
	 static String RES_GAMESET = "D_SET";
	 static String RES_GAMEROLE = "D_ROLE";

	 /**
	  * This placeholder is replaced by setGameConfig, which splits its twentieth argument on '+'.
	  */
	 static String[] TXT_MAINMENU = { // 主菜单文字
								""
	};

	 static FilePack packData;

	 static FilePack packImage;//图片
	 static FilePack packMap;//地图数据
	 static FilePack packSprite;//精灵数据
	 static FilePack packMusic;//音效数据
	
	 static FilePack  packScript;
	
	 static Vector
			vSprite = new Vector(),
			vScript = new Vector(),
			vScriptVar = new Vector(),
			vGoods = new Vector();
	
	 static byte staticImageMax;
	 static byte staticDataMax;
	 static byte staticScriptMax;
	 static byte STATIC_IMAGE_MAX = 100;
	 static String[] 
			staticImageName = new String[STATIC_IMAGE_MAX];
	 static Image[]
			staticImages = new Image[STATIC_IMAGE_MAX];	
	 /**
	  * These sizes are copied from STATIC_IMAGE_MAX when the class is initialised, and all the
	  * name and data arrays are allocated then. Changing STATIC_IMAGE_MAX afterwards resizes none
	  * of them, and as a byte it cannot exceed 127.
	  */
	 final static byte STATIC_DATA_MAX = STATIC_IMAGE_MAX;
	 static String[] 
			setCrdName = new String[STATIC_DATA_MAX];
	 static ActData[] setCrds = new ActData[STATIC_DATA_MAX];
	 final static byte STATIC_SCRIPT_MAX = STATIC_IMAGE_MAX;
	 static String[] 
			setScriptName = new String[STATIC_SCRIPT_MAX];
	 static String[][] 
			setScript = new String[STATIC_SCRIPT_MAX][];
	 // 金钱道具系数
	 static int powerCent = 100;

	 // 游戏主函数对象
	public static Win ins;

	 /** 游戏状态 */

	public static byte state = -100;
	
	static String roleSelectName = "";
	static String roleSelectScript = "";
	static String roleSelectScriptName = "";
	static int roleArmPackID = -1;

	 static String scriptFile = 	"/1.ms";
	 /**
	  * This starts as a copy of the scriptFile reference taken at initialisation and does not
	  * follow later changes to scriptFile.
	  */
	 static String currentScriptFile = scriptFile;//正在打开的SCRIPT文件名
	 public static boolean isLoadScript;
	//按键比较使用参数
	public static int keyPressedCode;

	 // 音效全局开关
	static boolean musicOff = true;
	 // 音效数量
	static int musicMAX = 100;
	 static Music gs;

	// 金钱类型道具对应的图片编号
	 static int moneyImgID;

	// 角色升级参考数据
	 static int expMaxSize = 50000;

	// 角色等级
	/**
	 * 当前地图等级
	 */
	 static int mapLevel = 1;
	// 角色等级增长参考数据
	/**
	 * Defaults for the map-level growth values. Command 168 restores these same values (1, 30,
	 * 100, 100) whenever a script passes zero or less.
	 */
	 static int mapLevelAtkUP = 1;
	// 角色等级增长参考数据
	 static int mapLevelDefUP = 30;
	// 角色等级增长参考数据
	 static int mapLevelExpUP = 100;
	// 角色等级增长参考数据
	 static int mapLevelHpUP = 100;
	

	 // 复制精灵的人物动画
	 static Plays role;
	 // 复制精灵的动画
	 static Plays hpNpc;
	 static Plays roleBar;
	
	 //人物动作唯一的ID号码
	 static int roleID;
	 //人物类型
	 static int roleType;

	 //人物属性
	 static int roleProp;
	 static int roleProPoint;
	 
	// 场景动画
	static Plays gameArm;
	// 声音对象
	 static Music gameMusic;

	// 各种图片资源
	 static Image 
						pew,//子弹
						bjImg,//子弹背景
						effectImg,//死亡动画
						effsufferImg,//受伤动画
						num1,
						num2,
						num3,
						num4,
						mapImg,//通关箭头
						armPreImg,//道具
						actEffImg,//动作动画
						gameIco1,//右下自动移动提示图标
						gameIco2;//右键跳跃提示图标
	 static Animation gogogo;//显示GO引导箭头
	public static boolean aniKey;
	
	static boolean endloadOK=false;//最后一张AI图出现条件
	static int endProcessNum;
	static int doorActID;
	 static boolean doubleBuffer = false;//使用双缓冲
	 static String doorName="";//门的图片名
	 static boolean midpDraw = true;//不能有画背景的操作
	 static boolean screenShake = false;//屏幕震动
	 static int shakeOffset;//震动范围
	 static int shakeTime;//震动次数
	 static int shakeMaxTime;//最大震动次数
	 static int breakColor = 0xffffffff;//屏幕颜色
	/**
	 * Command 42 resets this to 0 to make the screen flash when the player is locked. A value of
	 * -1 turns that flash off.
	 */
	 static int breakColorTime = 0;//屏幕颜色时间
	/**
	 * Second set of map-level values, written only when command 168 is given type 2. It has the
	 * same defaults as the first set.
	 */
	 static int mapLevelAtkUPB = 1;		//BOSS加强的攻击力
	 static int mapLevelDefUPB = 30;		//BOSS加强的防御力
	 static int mapLevelExpUPB = 100;	//BOSS奖励的经验
	 static int mapLevelHpUPB = 100;		//BOSS加强的血量
	 int levCount;
	 
	 //砍BOSS的时间
	 static int killBossTime = 30;
	 
	 /**
	  * Lookup table with one entry per command value 0..188. The static block below fills it, so
	  * its length must stay above the largest range end, or class initialisation fails with an
	  * index error.
	  */
	 static final byte[] speedCommand = new byte[189];
	
	 static {
		// 以下区间(含首尾)内的命令值为1，其余为0
		int[] ranges = {
				0,0, 4,7, 10,10, 13,13, 17,18, 22,22, 26,26, 31,31,
				35,36, 38,39, 42,43, 48,49, 51,54, 56,59, 62,66, 68,75,
				77,78, 81,85, 87,112, 114,114, 116,170, 174,188
		};
		// The ranges array is read as inclusive start,end pairs, so its length must stay even. For
		// example, the pair 4,7 sets entries 4, 5, 6 and 7 to 1, and the last pair 174,188 reaches
		// the final index of the 189-entry table.
		for(int r=0;r<ranges.length;r+=2){
			for(int k=ranges[r];k<=ranges[r+1];k++){
				speedCommand[k]=1;
			}
		}
	}

	 static String[] opreaList = {"<", "=", ">", "!"};
	 static String[] op = {"+", "-", "*", "/", "%", "!"};
	 
	 boolean huan;
	 String huanName = "";
	 //主菜单动画（引用）
    Animation maintMenuB;
	 int longK0;
	 int longK0Max = 10;
	
	 	static PicLoad picLoadImg = new PicLoad();	//图片包加载类 
	 	//公用组
	 	static String packSpriteTxt = "";
	 	static String packImageTxt = "";
	 	static String packScriptTxt = "";
	 	static String packDataTxt = "";
	 	static String packMusicTxt = "";
	 	static String packMapTxt = "";
	 	
	 	static Animation[] spriteEffect = new Animation[3];

	 	static Vector movePot = new Vector();
	 	public static int ShadowNumMax = 4;
	 	public static Vector pointerList = new Vector();
			
		static int handImgSpeed = -1;//移动速度
		/**
		 * This reads gameWidth once when the class is initialised, so a later change to gameWidth
		 * does not update it.
		 */
		static int handImgX = gameWidth;
		static int handStep = -1;
		//小精灵点提示
		static int npcNum;		//地图有触发ID的NPC个数
		static int npcType1Num =0;
	 	static boolean npcUpdata;
	 	static int npcUpdataNum=0;
	 	static int oldNpcNum=0;
	 	static   int showNpcMax;	//点提示显示个数
	 	static   int showNpcHandX;	//点提示显示个距离
	 	static   int showNpcHandY;	//点提示显示个距离
	 	static int showNpcHandFY;
	 	static   boolean showNpcHand;	
	/**
	 * Index into vScript of the global script line being run. Commands that move it back by one
	 * make the same line run again.
	 */
	 	static int scriptPoint;
	/**
	 * Only one return point is kept, so an inner 077 overwrites the outer loop's return point.
	 * While loops therefore do not nest.
	 */
	 	static int oldScriptPoint;
	 	boolean scriptOff;
	 	static int scriptWhileNum=0;
	 	boolean scriptWait;
	 	int scriptWaitTime;
	 	public int showPointTime;
	 	
	 	static boolean isEffSuffer = false;
	 	static boolean isEffBlack = false;
	 	
	 	ColorFont cf;	
		
	 	//跳跃按键
	static boolean isJump = false;
	 	static byte batterJump;
	 	
	 	public  static boolean kPressed=false;
	 	
	 	static int gameLevel = 0;	//当前主要攻击系数
	 	public static int killAllNum = 0;//杀死普通敌人数
	 	public static int killSkillNum = 0;//使用绝招数
	 	public static int killNpcNum = 0;//触发提示点数
	 	
	 public static Plays touchNpc;
	 
	 public int touchTime;		//触摸时间
	 public int touchTimeMax = 10;	//触摸时间长度
	 
	 public boolean touchDouble;	//双击
	 boolean isTouchOK = false;//触屏状态下按键响应
	 
	/**
	 * 是否判断得分开关
	 */
	 static	boolean isScore;
	 int scoreTm;

	 static int moveNum;
	 static byte boubleMvStep;
	 static boolean isdoubleMv;
	 static int bjTm;
	 static int bjX;
	 static int bjY;
	 static int shortBuy;
	 static Info shortBuyInfo;
	 static int suffer;
	 static int soul;
	 static int power;
	 static int batterJumpCpm;
	 static int expMax;
	 
	 static int showGoX;
	 static int showGoY;

	 
	 static boolean mapIsPass;
	 static Animation backAni;
	 static int tttx;
	 static int ttty;
	 boolean loadGame;
	 
	 static boolean isGun;
	 
	static byte batterGun;
	static int batterGunCpm;
	static int batterGunTime;
	static int batterGunTm;
	
	static int batterNum;
	static int goX;
	static int goY;
	static int batterTime;
	 //碰撞检测矩形
	static Rection CollisionA = new Rection(),CollisionB = new Rection();

	static String backScript;
    
    Image qqlogoimg;
	
	 static int powerMax = 100;
	
	 static int lockTime;
	
	static final int SCRIPT_WAIT = 0;
	static final int SCRIPT_RUN = 1;
	static int script_state;
	ColorFont showString;		//GIF上书写ID号字体
	
		static String screenName;
		static int screenNameTime=0;
		
		
		static boolean smsStart;
		static int smsType;
		static int smsBuyID;
		static Info smsBuy;
		
		public static String testScriptName;			//正在测试脚本文件
		
		static int buyNum;
		Menu buySelect;
		static FinalData buyData;
		
		//用于按键屏蔽
		static int ifProcessNum=0;
		
		//怒气攻击
		int rand;
		
		static boolean keyLock=false;//按键锁
		
		//用于主菜单和游戏菜单的动画
		Animation mainEff ;
		static Animation gameMenuEff ;	
		Image mainImg;
		
		public static String poundKeyScript="/ttt1.ms";
		public static String starKeyScript="/ttt2.ms";
		public static String gameMenuScript = "/game.ms";
		public static String systemMenuScript = "/system.ms";
		public static String mainScript = "/main.ms";//主菜单脚本
		public static String mainActName = "/mainMenu.act";//用于主菜单的动画
		public static String mainImgName = "/main.png";//主菜单背景图片
		public static int levelHp = 10;//角色初始血值
		public static int levelMp = 5;//角色初始怒值
		public static int levelAtk = 1;//角色初始攻击
		public static int levelDef = 20;//角色初始防御
		public static int levelSkp = 1;//角色初始SKP
		public static int levelPrp = 5;//角色初始Prp
		
		static boolean isPower;
	/**
	 * 是否打印脚本、攻击数值
	 */
		static boolean isPrint;
		static boolean isShowScriptOK;
		static boolean isShowScpriteEff;
				
		static boolean isBJ;
		
		
		//道具使用攻击计数
		static int useTmp;
		
		Image goodsIndexImg;
		
		static boolean pattack;
		
		static int batterNormal ;	//普通攻击连续系数
		static byte batterNormalCpm ;	//普通攻击连续计数器
		static byte batterNormalTm  ;	//普通攻击连续闲置时间
		
		 public static String defaultMid = "/b1.mid";
		 
		 //游戏目录
		 static String
		IMAGE_PATH_RES = "/image",
		 IMAGE_PATH_ROLE = "/sprite",
		 IMAGE_PATH_MAP = "/map",
		 SCRIPT_PATH = "/script",
		 MUSIC_PATH = "/music",
		 DATA_PATH = "/data";

		 //图片加载类
		 static PicLoad picLoadActData = new PicLoad();
		 
		 //主键ID来由NPC管理
		 static int currentSpriteID = -1;
		
		static Animation wordMap;
		Image screenBuffer;

		//断点画图
		static int pointPX,pointPY;
		static int pointDX,pointDY;

	boolean nokia;//判断Nokia机器


	public Win() {
		// ins is assigned before any script is loaded, so code run during the calls below that
		// reads Win.ins finds this object instead of null.
		ins = this;
		gamePlayTime = 0;

		// The script text buffer is initialised before the two loadScript calls.
		ScriptTxtBuffer.initScriptTxtBuffer();

		isFirst=true;
		
	    loadScript("/smsset.ms");

		loadScript("/gameset.ms");	//加载配置文件
		TouchGame.init();
		// Device.testDevice is only called after Device.init().
		Device.init();
	    
	    // Background drawing through midpDraw is switched off only for these two device names.
	    if(
	    	Device.testDevice("N7610")||
	    	Device.testDevice("X800")
	    	)
	    midpDraw = false;
	    // This starts with the OK and direction flags cleared.
	    releaseWay();
			
			// The game thread is started here only when runDevice is 0. Otherwise this constructor
			// starts no loop.
			if(GameMain.runDevice==0){
				Thread t = new Thread(this);
				t.start();
			}

	}

	/**
	 * This applies the game configuration in argument order. Integer fields given as strings go
	 * through toInt, and the rest are stored as passed.
	 */
	public static void setGameConfig(String s1, String s2, String s3, String s4, String s5, String s6, boolean s7,
			String s8, String s9, String s10, String s11, String s12, String s13, String s14, String s15, String s16,
			String s17, String s18, String s19, String s20, int s21, int s22, int s23, int s24, int s25, int s26,
			int s27, int s28, int s29) {
		Arm.ArmSizeMax = toInt(s1);
		poundKeyScript = s2;
		starKeyScript = s3;
		LEVELMAX = toInt(s4);
		RES_GAMENAME = s5 + "_D_NAME";
		RES_GAMESET = s5 + "_D_SET";
		RES_GAMEROLE = s5 + "_D_ROLE";
		// The role arm size is replaced only for a positive value. Otherwise the current
		// RoleData.roleArmSize is kept.
		if (toInt(s6) > 0) {
			RoleData.roleArmSize = toInt(s6);
		}
		Plays.useHYImg = s7;
		mainImgName = s8;
		mainActName = s9;
		mainScript = s10;
		defaultMid = s11;
		IMAGE_PATH_RES = s12;
		IMAGE_PATH_ROLE = s13;
		IMAGE_PATH_MAP = s14;
		SCRIPT_PATH = s15;
		MUSIC_PATH = s16;
		DATA_PATH = s17;
		gameMenuScript = s18;
		systemMenuScript = s19;
		TXT_MAINMENU = getStrings(s20, '+');
		MinMessage.x = s21;
		MinMessage.y = s22;
		levelHp = s23;
		levelMp = s24;
		levelAtk = s25;
		levelDef = s26;
		levelSkp = s27;
		levelPrp = s28;
		// The shadow count is replaced only for a positive value. Otherwise it keeps its default
		// of 4.
		if (s29 > 0) {
			ShadowNumMax = s29;
		}
		// This runs after every field above is assigned, so anything it reads from them sees the
		// new names and paths.
		loadSeting();
	}
	
	
	
	//地图数据
	static boolean mapOkScriptOff;
	static String mapOkScript;
	static int mapPoint=0;
	
	
	public static int gameSetTime;

	static byte oldState;
	int screenEffectID;
	boolean screenEffOff;		//此处可能需要修改成GIF
	/**
	 * Clears the OK and four direction key flags. It leaves all other key state unchanged.
	 */
	public static void releaseWay()
    {
    	kOK = false;
    	kRIGHT = false;
    	kLEFT = false;
    	kDOWN = false;
    	kUP = false;
    }



static int buyID[] = new int[10];

static int playShowMax;//显示主要击打的个数
/**
 * The save arrays below are sized from saveNum once at class initialisation, so assigning a new
 * saveNum later leaves them at three slots.
 */
static int saveNum = 3;
int saveID;

/**
 * Each array has one entry per save slot, with the same index across saveOK, savePro, saveLev,
 * saveMon and saveTim.
 */
static boolean[] saveOK = new boolean[saveNum];
static int[] savePro = new int[saveNum],saveLev = new int[saveNum],saveMon = new int[saveNum];
static long[] saveTim = new long[saveNum];

int expTmp;
int moveDir;
int suffTmp;
	
	//手指状态
boolean resetMoveStart;
	

static Vector attackNumList = new Vector();

static boolean superAct=false;		
//经验等级
static int LEVELMAX = 200;							//用于设置最大等级的
static int[] treasure;
int moveOldX;		//手指记录上一次X坐标
int moveOldY;		//手指记录上一次Y坐标
//用来存放断点后的背景数据
int pointWayValue;
//人物
int load_x,load_y;
int load_role_dir;
int load_role_mapx;
int load_role_mapy;
int load_role_x;
int load_role_y;
	
	int oldMX;
	int oldMY;
	static int roleStartKeyID = -1;
	static int batterJumpTm =5;
	
	static boolean doubleOK;
	static boolean doubleActOff;
	static int doubleActTime;
	static int doubleActTime2;
    
    static int mapLevelTYPE;
    
    
	static Info aboutInfo;
	static Info missionInfo;
	static Info helpInfo;
	static Info roleInfo;
	static Info skillInfo;

	 static String levelfile;
	
	 static int roleWayKeyID = -1;
	 
	  
	 static int keyPointX;	//十字方向的点坐标
	  static int keyPointY;
	  int showBarTm;

	  public static boolean music;

	  public static final int TIME_HOUR = 0;
	  public static final int TIME_MINUTE = 1;
	  public static final int TIME_SECOND = 2;
	  /**
	   * These are single shared instances, so every reader sees the same Date and Calendar
	   * objects.
	   */
	  static Date timeDate = new Date();
	  static Calendar timeCal = Calendar.getInstance();
	static int strMaxWidth = 9999;
	static String MusicCurrent = "";

	static int scriptEnd = -1;
	static Vector vGoodsBuy = new Vector();

	//菜单
	static Menu mainMenu;
	static Menu gameMenu;
	static Menu systemMenu;
	static Menu goodsMenu;
	static Menu goodsUseMenu;
	static Menu goodsIn;
	static Menu goodsOut;
	static Menu gameSkillMenu;
	static Menu skillMenuItem;
	static Menu missionMenu;
	static Menu roleArmMenu;
	static Menu scriptMenu;
	static Menu scriptMenuCmd;
	Menu powerArmMenu;
	Menu smsMenu;
	Menu testMenu;

	static Animation gameSkill;
	static MyFont mFont;
	static Image dd;
	static int achNum;
	static int money;
	static int skill;
	static int operate;
	static int oldKey;
	static int[] imageRect;
	static int[] playArray;
	static boolean isActEff;
	static int isActEffTime;

	//地图尺寸
	static int cellWidth;
	static int cellHeight;
	static int mapCol;
	static int mapRow;
	static int mapWidth;
	static int mapHeight;
	static int mapWidthPx;
	static int mapHeightPx;
	static int mapShowWidth;
	static int mapShowHeight;
	static byte[][] mapBreak;
	static byte[][] mapFront;
	static byte[] mapTmpData;

	static int kx, ky, kw, kh;
	static int ox, oy, ow, oh;

	Animation aaa;
	Info armInfo;
	Image[] bar;
	CarmackMapBuffer cmb;
	int cmbMX;
	int cmbMY;
	int cmbX;
	int cmbY;
	int keyTime;
	int loadID;
	Image loadImg;
	Image[] logo;
	int[] logoColor;
	int logoID;
	int logoTime;
	int logoMax = 1;
	int npc_tempNum;
	int operateTmp;
	int roleSkillID;
	int sS;
	int sX;
	int sY;
	String sayName;
	String[] sayTxt;
	Image scoreImg;
	boolean screenMoveKeyStop;
	boolean screenMoveStart;
	int screenMoveX;
	int screenMoveXYType;
	int screenMoveY;
	Animation scriptEff;
	int scriptX;
	int scriptY;
	public int showTxtY;
	int skillIndex;
	int skillLeTmp;
	int skillTmp;
	int smSpeed;
	int smreSpeed;
	int startGameID;
	int startGameTm;
	int tmmmID;
	String[] txt1;
	int wordMapID;
	int wwwx;
	int wwwy;
	boolean isrepaint = true;
	long l1 = 50L;
	int ttx = 0;
	int tty = 0;
	int rrx = 0;
	int rry = 0;
	Vector screenEffect = new Vector();
	Vector sayList = new Vector();
	boolean isFirst;

    public void gotoMainMenu() {

        createMainMenu();

        state = GAME_MAINMENU;
    }

    public static void removeGameRes() {
        realeasedRes();
        vSprite.removeAllElements();
        vScript.removeAllElements();
        role = null;

    }

    public void createMainMenu() {
        if (mainImg == null) {
            // Screens 208 pixels wide or narrower prefer the small title image. Each choice falls
            // back to the other file, and the image is loaded only once.
            if (gameWidth <= 208) {
                mainImg = loadImageRes("/main208.png");

                if (mainImg == null) {
                    mainImg = loadImageRes(mainImgName);
                }
            } else {
                mainImg = loadImageRes(mainImgName);

                if (mainImg == null) {
                    mainImg = loadImageRes("/main208.png");
                }
            }
        }

        isFirst = false;
        playMusic(defaultMid);
    }

    public static Image loadStaticImage(String fileName, int type) {
        return picLoadImg.loadImagePic(fileName, type);
    }

    public static ActData loadStaticData(String fileName, int type) {
        return picLoadActData.loadActDataPic(fileName, type);
    }

    /**
     * Returns the cached array when the same file name was loaded before. Otherwise it loads the
     * file and appends it to the fixed-size tables at index staticScriptMax. A failed load returns
     * null and is not cached, so the next call tries the file again.
     */
    public static String[] loadStaticScript(String fileName) {
        int foundData = -1;

        for (int i = 0; i < staticScriptMax; i++) {
            if (fileName.equals(setScriptName[i])) {
                foundData = i;
                return setScript[foundData];
            }
        }

        // The loop above returns on a hit, so at this point foundData is always -1.
        if (foundData == -1) {
            String[] scriptData = loadScriptFile(fileName);
            if (scriptData != null) {
                setScriptName[staticScriptMax] = fileName;
                setScript[staticScriptMax] = scriptData;
                staticScriptMax++;
                return setScript[staticScriptMax - 1];
            }
        }
        return null;
    }

    public static Image loadImageRes(String imgFile) {
        return loadImage(IMAGE_PATH_RES + imgFile);
    }

    public static Image loadImageMap(String imgFile) {
        return loadImage(IMAGE_PATH_MAP + imgFile);
    }

    public static Image loadImageRole(String imgFile) {
        return loadImage(IMAGE_PATH_ROLE + imgFile);
    }

    // 载入具体图片
    public static Image loadImage(String file) {
        Image image = null;

        try {
            file = getSetDevice(file);
            byte[] data = loadPackRes(file);
            if (data != null) {
                image = Image.createImage(data, 0, data.length);
            } else {
                image = Image.createImage(file);
            }
        } catch (Exception e) {
            System.out.println(file + "!!");
        }

        return image;
    }

    /**
     * Recomputed on every call. currentSpriteID ends up as the vSprite index of the first type 3
     * or type 4 sprite hit, else -1.
     */
    public void spriteIDcheck(Graphics g) {
        currentSpriteID = -1;

        // The role box is 32x32 and centred on the role. With the role at (100,100) it covers
        // 84..116 on both axes. Each candidate box is 16x16 and sits 6 pixels higher than the
        // sprite's centre.
        int aw = 32;
        int ah = 32;
        int ax = role.getMapX() - 16;
        int ay = role.getMapY() - 16;

        if (playArray != null) {
            // The scan runs from the last play entry to the first, and the first hit wins. Indices
            // that are no longer valid for vSprite are skipped.
            for (int i = playShowMax - 1; i >= 0; i--) {
                if (playArray[i] < vSprite.size()) {
                    Animation an = (Animation) vSprite.elementAt(playArray[i]);
                    if (an.tp == 0) {
                        Plays p = (Plays) an;
                        if (p.npcType == 3 || p.npcType == 4) {
                            int bw = 16;
                            int bh = 16;
                            int bx = p.getMapX() - (bw / 2);
                            int by = p.getMapY() - (bh / 2) - 6;
                            if (collision(ax, ay, aw, ah, bx, by, bw, bh)) {
                                currentSpriteID = playArray[i];
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts pixel position to a map cell and clamps it only at the high edge. With cellWidth
     * 16, mapx 95 gives column 5.
     */
    public int getRoleMove(Plays spr) {
        int mx = spr.mapx / cellWidth;
        int my = spr.mapy / cellHeight;
        if (mx >= mapWidth) {
            mx = mapWidth - 1;
        }
        if (my >= mapHeight) {
            my = mapHeight - 1;
        }
        return getMapID(mx, my, 0);
    }

    @Override
    public void pointerPressed(int x, int y) {
        TouchGame.pointerPressed(x, y);

        if (Message.msgList.size() > 0) {
            Message msg = (Message) Message.msgList.elementAt(0);
            if (msg.dialogTime < msg.dialogTimeMax) {
                msg.dialogTime = msg.dialogTimeMax - 1;
            } else {
                msg.hideDialog();
            }
        }
    }

    public void pointerDragged(int x, int y) {
        TouchGame.pointerDragged(x, y);
    }

    @Override
    public void pointerReleased(int x, int y) {
        // Menu release handling runs before TouchGame sees the release.
        if (Menu.menuCmdList.size() > 0) {
            Menu.pointMenuList(x, y, 2);
        }

        TouchGame.pointerReleased(x, y);

        if (isGun) {
            isGun = false;
        }
        Dragged = false;
        relesedKey();
        // Releasing the touch also clears the held keys and the OK flag and sends a KEY_NUM0
        // release.
        kOK = false;
        keyReleased(KEY_NUM0);
        doubleActOff = false;
        doubleOK = false;
        if (state == GAME_NORMAL) {

            if (!isTouchOK) {

                if (moveDir == -1) {
                    touchSpriteAttack();
                }

            }

        }

    }

    public void gamePointerPressed(int x, int y, int id) {
        pointerID = id;
        pointPX = x;
        pointPY = y;

        keyPointX = x;
        keyPointY = y;
        touchDouble = false;
        showPointTime = 10;
        int sw = 25;
        if (touchDouble) {
            doubleOK = true;
        } else {
            touchTime = touchTimeMax;
        }
        // keyPointX and keyPointY must be set before any pointRect call, because pointRect reads
        // them rather than its own arguments. The 25-pixel bottom corners act as the soft keys:
        // left sends 6 and right sends 7.
        if (pointRect(0, gameHeight - sw, sw, sw)) {
            keyPressed(K_LEFTSOFT);

        } else if (pointRect(gameWidth - sw, gameHeight - sw, sw, sw)) {
            keyPressed(K_RIGHTSOFT);
        } else {

            // 菜单
            if (Menu.menuCmdList.size() > 0) {
                Menu.pointMenuList(x, y, 1);
            }

            if (state == GAME_NORMAL) {
                keybarLogic(true);
            }

        }

    }

    /**
     * The edges are inclusive, so the rectangle accepts w+1 by h+1 pixels.
     */
    public static boolean pointRect(int x, int y, int w, int h) {
        if (keyPointX >= x && keyPointX <= x + w && keyPointY >= y
                && keyPointY <= y + h) {
            return true;
        }
        return false;
    }

    /**
     * Builds an octagon of eight points around a centre and finds which edge the line from the
     * touch point crosses. The edge index is the move direction: 0 is top, 2 right, 4 bottom, 6
     * left, and odd values are the diagonals between them. The result is also stored in
     * pointWayValue. It is -1 when there is no role or no edge is crossed, for example when the
     * touch lies inside the octagon.
     */
    public int getPointValue(int x, int y) {
        if (role != null) {
            movePot.removeAllElements();
            int psize = 10;
            // Any direction kept from the previous touch releases the held keys before a new one
            // is chosen. Every case does the same thing.
            if (pointWayValue >= 0 && pointWayValue <= 7) {
                // 第一次点击的时候初始化一下他本身的方向值
                switch (pointWayValue) {
                    case 0:
                        relesedKey();
                        break;
                    case 1:
                        relesedKey();
                        break;
                    case 2:
                        relesedKey();
                        break;
                    case 3:
                        relesedKey();
                        break;
                    case 4:
                        relesedKey();
                        break;
                    case 5:
                        relesedKey();
                        break;
                    case 6:
                        relesedKey();
                        break;
                    case 7:
                        relesedKey();
                        break;
                    default:
                        break;
                }
            }
            // The octagon radius is 10 pixels, or 20 when runDevice is 1. With psize 10 and a
            // centre of (50,50), the top edge runs from (45,40) to (55,40).
            if (GameMain.runDevice == 1) {
                psize = 20;
            }

            // Without a drag the octagon is centred on the role, so the line from the touch to the
            // role crosses the edge that faces the touch. While dragging, the caller's x,y is the
            // centre and the segment runs from the press point to pointDX,pointDY.
            if (!Dragged) {
                x = role.x;
                y = role.y;
            }

            Point topLeft = new Point(x - (psize / 2), y - psize);
            Point topRight = new Point(x + (psize / 2), y - psize);

            Point rightTop = new Point(x + psize, y - (psize / 2));
            Point rightBottom = new Point(x + psize, y + (psize / 2));

            Point bottomRight = new Point(x + (psize / 2), y + psize);
            Point bottomLeft = new Point(x - (psize / 2), y + psize);

            Point leftBottom = new Point(x - psize, y + (psize / 2));
            Point leftTop = new Point(x - psize, y - (psize / 2));

            // The first point is repeated so that the eight segments close the loop. Edge i joins
            // the points at list indices i and i+1.
            movePot.addElement(topLeft);
            movePot.addElement(topRight);
            movePot.addElement(rightTop);
            movePot.addElement(rightBottom);
            movePot.addElement(bottomRight);
            movePot.addElement(bottomLeft);
            movePot.addElement(leftBottom);
            movePot.addElement(leftTop);
            movePot.addElement(topLeft);

            Point lineStart = new Point(pointPX, pointPY);
            Point lineEnd = new Point(role.x, role.y);

            for (int i = 0; i < (movePot.size() - 1); i++) {
                Point edgeStart = (Point) movePot.elementAt(i);
                Point edgeEnd = (Point) movePot.elementAt(i + 1);

                if (Dragged) {
                    lineStart = new Point(pointPX, pointPY);

                    lineEnd = new Point(Win.pointDX, Win.pointDY);
                }

                if (MyUtil.GetIntersection(edgeStart, edgeEnd, lineStart, lineEnd) == 1) {
                    pointWayValue = i;
                    return i;
                }
            }

            pointWayValue = -1;

            return -1;
        } else {
            return -1;
        }

    }

    public void keyMoveTouch() {

        moveDir = getPointValue(pointPX, pointPY);

        // Diagonal directions press two keys, for example 1 is up plus right and 7 is left plus
        // up.
        switch (moveDir) {
            case 0:
                keyPressed(KEY_NUM2);
                break;
            case 1:
                keyPressed(KEY_NUM2);
                keyPressed(KEY_NUM6);
                break;

            case 2:
                keyPressed(KEY_NUM6);
                break;
            case 3:
                keyPressed(KEY_NUM6);
                keyPressed(KEY_NUM8);
                break;

            case 4:
                keyPressed(KEY_NUM8);
                break;
            case 5:
                keyPressed(KEY_NUM8);
                keyPressed(KEY_NUM4);
                break;

            case 6:
                keyPressed(KEY_NUM4);
                break;
            case 7:
                keyPressed(KEY_NUM4);
                keyPressed(KEY_NUM2);
                break;

            default:
                break;
        }

    }

    public void keybarLogic(boolean keyType) {
        Plays keyBar = GameUI.getUIMenu(9997);
        if (keyBar != null && keyBar.frame.length > 0) {

            keyBar.actNpcFrame = 0;
            // An out-of-range page index is reset to page 0 before the menu items are read.
            if (keyBar.hit >= keyBar.frame.length) {
                keyBar.hit = 0;
            }

            // Reset on every press. pointerReleased only tries a sprite tap when the press did not
            // land on a key bar item.
            isTouchOK = false;
            for (int i = 0; i < keyBar.frame[keyBar.hit].menuList.size(); i++) {
                MenuItem mi = (MenuItem) keyBar.frame[keyBar.hit].menuList
                        .elementAt(i);

                if (pointRect(keyBar.x + mi.rect.x, keyBar.y + mi.rect.y,
                        mi.rect.w, mi.rect.h)) {
                    isTouchOK = true;
                    if (keyType) {
                        // A press starts script 100 plus the item index, the other type starts 200
                        // plus the index. Every item under the point fires, not just the first.
                        keyBar.startScript(i + 100, true);
                    } else {
                        keyBar.startScript(i + 200, true);
                    }
                    XMidlet.gameWin.npcScriptRun(keyBar);
                }

            }

        }

    }

    public void touchSpriteAttack() {
        for (int i = 0; i < vSprite.size(); i++) {
            Animation an = (Animation) vSprite.elementAt(i);

            if (an.tp == 0) {
                Plays spr = (Plays) an;
                if (isSpriteAtScreen(spr)) {
                    Rection body = spr.getBodyRect();

                    if (body != null) {
                        int touchSize = 20;
                        // The sprite body is moved into screen coordinates using the map offset
                        // x,y and the height fy. It is then tested against a 20x20 box centred on
                        // the touch. There is no break, so the last match in vSprite wins.
                        if (collision(spr.mapx + body.x + x, spr.mapy + body.y
                                + spr.fy + y, body.w, body.h, keyPointX - 10,
                                keyPointY - 10, touchSize, touchSize)) {
                            touchNpc = spr;
                        }
                    }
                }
            }
        }

    }

    @Override
    public void keyPressed(int keyCode) {
        keyCode = transKey(keyCode);

        if (keyCode == KEY_STAR && isPrint) {
            script_loadScript(starKeyScript);
        }

        if (keyCode == KEY_POUND && isPrint) {
            script_loadScript(poundKeyScript);
        }

        // These flags are set before any dialog or lock check, so they record the key even when a
        // dialog consumes it.
        contentWay2(keyCode);

        if (!isNotify()) { 
// 信息对话框.

            if (lockTime > 0) {
                return;
            }

            if (Message.msgList.size() > 0 || sayList.size() > 0) {
                // 取出第一个
                if (Message.msgList.size() > 0) {
                    Message msg = (Message)
                            Message.msgList.elementAt(0);
                    // The first key finishes the dialog's reveal by moving its timer to one step
                    // before the end. The next key closes it.
                    if (msg.dialogTime < msg.dialogTimeMax) {
                        msg.dialogTime = msg.dialogTimeMax - 1;
                    } else {
                        msg.hideDialog();
                    }
                    return;
                } else {
                    if (sayList.size() > 0) {
                        sayKeyPressed(keyCode);
                        return;
                    }
                }
            } else {
                // 软件对话.
                SoftMessage.keyPressed(keyCode);
                // 其他信息 帮助、关于
                if (Info.infoList.size() > 0) {
                    Info.keyPressedInfo(keyCode);
                    return;
                } else {
                    // Menus get keys in every state except 29.
                    if (Menu.menuCmdList.size() > 0 && state != GAME_NOTIFY) {
                        Menu.keyPressedCmd(keyCode);
                        return;
                    } else {
                        contentWay(keyCode);
                        Menu.menuAI();
                    }
                }
            }
        }
// 信息对话框结束.
        kPressed = true;
        keyPressedCode = keyCode;

        // A key that gets this far cancels touch-driven movement: the tapped NPC is cleared and
        // the role's path is emptied.
        if (touchNpc != null) {
            if (role != null) {
                touchNpc = null;
                if (role.moveXYList == null) {
                    role.moveXYList = new Vector();
                }
                role.moveXYList.removeAllElements();
            }
        }
    }

    @Override
    public void keyReleased(int keyCode) {
        keyCode = transKey(keyCode);
        if (keyCode == KEY_NUM1) {
            isGun = false;
        }
        keyReleasedP(keyCode);
    }

    public void keyReleasedP(int keyCode) {
        switch (keyCode) {
            case 1: // 上
            case KEY_NUM2:
                kUP = false;
                break;
            case 2: // 下
            case KEY_NUM8:
                kDOWN = false;
                break;
            case 3: // 左
            case KEY_NUM4:
                kLEFT = false;
                // Left and right also end a pending double action.
                doubleOK = false;
                break;
            case 4: // 右
            case KEY_NUM6:
                kRIGHT = false;
                doubleOK = false;
                break;
            case 5:
            case KEY_NUM5:
                kOK = false;
                break;
            default:
                break;
        }
    }

    public void contentWay2(int keyCode) {
        switch (keyCode) {
            case 1: // 上
            case KEY_NUM2:
                kUP_K = true;
                break;
            case 2: // 下
            case KEY_NUM8:
                kDOWN_K = true;
                break;
            case 3: // 左
            case KEY_NUM4:
                kLEFT_K = true;
                break;
            case 4: // 右
            case KEY_NUM6:
                kRIGHT_K = true;
                break;
            case 5:
            case KEY_NUM5:
                kOK_K = true;
                break;
            default:
                break;
        }
    }

    public void npcMoveAuto(int nID, String path, int type) {

        for (int i = 0; i < vSprite.size(); i++) {
            Animation an = (Animation) vSprite.elementAt(i);
            if (an.tp == 0) {
                Plays p = (Plays) an;
                // Type 0 matches on npcID and any other type matches on markId. Every matching
                // sprite gets the path.
                if (type == 0) {
                    if (p.npcID == nID) {
                        setSpritePath(p, path);
                        // 设置精灵路径
                    }
                } else {
                    if (p.markId == nID) {
                        setSpritePath(p, path);

                    }
                }
            }
        }
    }

    public void setSpritePath(Plays p, String path) {
        // The path is written as "x+y&x+y". For example "10+20&30+40" queues {10,20} then {30,40}.
        // Every pair needs a '+'. Points are appended to any path already queued.
        String[] txy = getStrings(path, '&');
        if (p.moveXYList == null) {
            p.moveXYList = new Vector();
        }
        for (int i = 0; i < txy.length; i++) {
            String[] xy = getStrings(txy[i], '+');
            int x = toInt(xy[0]);
            int y = toInt(xy[1]);
            int[] ta = {x, y};
            p.moveXYList.addElement(ta);
        }

    }

    public void contentWay(int keyCode) {
        if (scriptMenu == null) {
            if (sayList.size() <= 0) {
                if (!scriptWait) {
                    if (!keyLock) {
                        if (smsMenu == null) {
                            switch (keyCode) {
                                case 1: // 上
                                case KEY_NUM2:
                                    kUP = true;
                                    break;
                                case 2: // 下
                                case KEY_NUM8:
                                    kDOWN = true;
                                    break;
                                case 3: // 左
                                case KEY_NUM4:
                                    kLEFT = true;
                                    // Only left and right advance this byte counter.
                                    boubleMvStep++;
                                    break;
                                case 4: // 右
                                case KEY_NUM6:
                                    kRIGHT = true;
                                    boubleMvStep++;
                                    break;
                                case 5:
                                case KEY_NUM5:
                                    kOK = true;
                                    break;
                                default:
                                    break;
                            }

                            if (role != null) {
                                if (keyCode == 3
                                    || keyCode == KEY_NUM4) {
                                    // dir_lr is 1 for facing left and 0 for facing right.
                                    role.dir_lr = 1;
                                }
                                if (keyCode == 4
                                    || keyCode == KEY_NUM6) {
                                    role.dir_lr = 0;
                                }

                                switch (keyCode) {
                                    case 3:
                                    case 4:
                                    case KEY_NUM4:
                                    case KEY_NUM6:
                                        if (pattack) {
                                            // A second press of the same left or right key
                                            // triggers script 14. This happens only when pattack
                                            // is already set, the role is on the ground (fy 0), no
                                            // dialog or script is running, the game is in state 2
                                            // and actState is 0, 1 or 7. The early return skips
                                            // the walk-stop check below.
                                            if (oldKey == keyCode) {
                                                if (!Dragged) {
                                                    if (role.fy == 0) {
                                                        if (sayList.size() == 0) {
                                                            if (vScript.size() == 0) {
                                                                if (state == GAME_NORMAL) {
                                                                    if (role.actState == 0
                                                                            || role.actState == 1 || role.actState == 7) {
                                                                        doubleActOff = true;
                                                                        doubleOK = true;
                                                                        role.startScript(14);
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                            }

                                        } else {
                                            pattack = true;
                                        }
                                        // Remembered so that the next left or right press can be
                                        // compared for the double press.
                                        oldKey = keyCode;
                                        break;
                                    default:
                                        break;
                                }

                                if (isWay(keyCode)) {
                                    if (role.isAtkStop) {
                                        role.scriptStop();// 走路可以终止攻击
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据状态进行键盘操作
     */
    public void gameKeyPressed(int keyCode) {

        switch (state) {
            case GAME_MAINMENU: // 主菜单选项
                // aniKey makes the main script load only on the first key in this state.
                if (!aniKey) {
                    script_loadScript(mainScript);
                }
                aniKey = true;
                break;

            case GAME_NORMAL: // 游戏过程中的操作
                if (!keyLock && vScript.size() <= 0) {
                    // 游戏中
                    roleKeyPressed(keyCode);

                }

                break;
            case GAME_MUSIC: // 设置音乐和音效开关
                setMusicSize(keyCode);

                if ((keyCode == 7) || (keyCode == 6) || (keyCode == 5) || (keyCode == KEY_NUM5)) {
                    // The two soft keys have opposite meanings when motoDevice is set.
                    if (motoDevice) {
                        switch (keyCode) {
                            case 6:
                                music = false;
                                break;
                            case 7:
                                music = true;
                                break;
                        }
                    } else {
                        switch (keyCode) {
                            case 6:
                                music = true;
                                break;
                            case 7:
                                music = false;
                                break;
                        }
                    }
                    gotoMainMenu();

                }

                break;

            case GAME_ABOUT: // 关于

                if (aboutInfo != null) {
                    if (!aboutInfo.keyPressed(keyCode)) {
                        state = aboutInfo.oldState;
                        aboutInfo = null;
                    }
                }

                break;

            case GAME_HELP: // 帮助画面
                if (helpInfo != null) {
                    if (!helpInfo.keyPressed(keyCode)) {
                        state = helpInfo.oldState;
                        helpInfo = null;
                    }
                }
                break;

            case 22: // 请求购买的短信

                if (smsBuy != null) {

                    if (!smsBuy.keyPressed(keyCode)) {
                        state = smsBuy.oldState;
                        smsBuy = null;
                    }
                }
                break;

            case GAME_ARMINFO: // 武器信息
                if (!armInfo.keyPressed(keyCode)) {
                    state = armInfo.oldState;
                    armInfo = null;
                }
                break;

            case GAME_NOTIFY: // 对话
                // Any key leaves the dialog state, restores the earlier game state and restarts
                // the music.
                state = (byte) oldGameState;
                if (gameMusic != null) {
                    gameMusic.start(-1);
                }
                break;

            case GAME_SCRIPTMENU:
                scriptMenu.keyPressed(keyCode);
                break;

            case 35: // 短信 需要用菜单配置.

                if (smsMenu != null) {
                    if (!smsMenu.keyPressed(keyCode)) {
                        state = smsMenu.oldState;
                        smsMenu = null;
                    }
                }
                break;

            case GAME_SETUP:

                setMusicSize(keyCode);
                switch (keyCode) {
                    case 7: // 返回主菜单
                        state = oldState;
                        break;

                    case 6:
                    case 5:
                    case KEY_NUM5:

                        if (music) {
                            music = false;
                        } else {
                            music = true;
                        }
                        setMusicOff(music);
                        break;

                    case 3:
                    case 4: // 音量
                        setMusicOff(music);
                        break;
                }

                break;

            case GAME_SHOWTXT:
                if (keyCode == 7) {
                    state = oldState;
                    script_state = 0;
                }

                break;

            case GAME_WORD: // 世界地图
                wordMapKey(keyCode);
                break;

        }
    }

    public static void setMusicOff(boolean music) {
        if (music) {
            // An empty current track falls back to the default tune.
            if (MusicCurrent.equals("")) {
                playMusic(defaultMid, 0);
            } else {
                playMusic(MusicCurrent, 0); // 用户控制的
            }
        } else {
            gameMusic.stop();
        }
    }

    public void roleKeyPressed(int keyCode) {
        switch (keyCode) {
            case KEY_POUND:
                SetKey.useSetKey(5);
                break;

            case 3: // 左
            case 4: // 右
            case 1: // 上
            case 2: // 下
                // Direction keys attack only while roleWayKeyID holds a pending value, which is
                // cleared first.
                if (roleWayKeyID != -1) {
                    roleWayKeyID = -1;
                    roleAttack(0, keyCode);
                }

                break;
            case KEY_STAR:
                SetKey.useSetKey(4);
                break;
            case KEY_NUM9:
                SetKey.useSetKey(3);
                break;
            case KEY_NUM0:
                Plays keyBar = GameUI.getUIMenu(9997);
                if (keyBar != null) {
                    keyBar.startScript(1);
                }
                break;
            case KEY_NUM3:
                SetKey.useSetKey(1);
                break;
            case KEY_NUM1:
                SetKey.useSetKey(0);
                break;
            case 5:
            case KEY_NUM5: // 攻撃

                if (scriptMenu == null && sayList.size() <= 0 && !scriptWait && !keyLock
                    && !isScore) {
                    // currentSpriteID comes from spriteIDcheck. With a merchant in range the
                    // action key starts its script 10 instead of attacking (the merchant's name
                    // must be set and must not be "-"); with a box in range it opens the box.
                    if (currentSpriteID >= 0) {

                        Plays npc = (Plays) vSprite.elementAt(currentSpriteID);
                        // 商人

                        if (npc.npcType == 3) {
                            // 执行脚本

                            if (npc.sprName != null && !npc.sprName.equals("")
                                && !npc.sprName.equals("-")) {
                                releaseWay();
                                resetRoleMemory();
                                npc.startScript(10);
                            }
                        }
                        // 宝箱
                        if (npc.npcType == 4) {
                            openBox(npc);
                        }

                    } else {
                        roleAttack(0, keyCode);
                    }
                }

                break;

            case 7:
                if (!isScore) {
                    script_loadScript("/system.ms");
                }

                break;

            case KEY_NUM7:
                SetKey.useSetKey(2);
                break;

            case 6: // 软键 （确定）
                if (!isScore) {
                    createGameMenu();
                }
                break;
        }
    }

    public void rolePowerPlay() {
        // Reaching 100 arms the power move. It then waits, still armed, until no entrance step is
        // running and drawID is 0, 1 or 7.
        if (power >= 100) {
            isPower = true;

        }
        if (isPower) {
            if (handStep == -1) {
                // 不在人物出场状态 人物在站立状态
                if ((role.drawID == 7) || role.drawID == 0 || role.drawID == 1) {

                    // The current power is applied before it is set back to 0. handStep 1 blocks a
                    // refire until handStep returns to -1.
                    role.isShadow2Num = Win.power;
                    role.addException(15, Win.power);
                    role.attackUP = getNumCent(role.attackP, power);
                    role.shadow.removeAllElements();

                    isActEffTime = 5;
                    power = 0;
                    isPower = false;
                    handStep = 1;
                    npcUpdataNum = 15;
                }
            }
        }
    }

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
		case K_LEFT:
		case KEY_NUM4:
			musicMAX -= 10;
			break;
		case K_RIGHT:
		case KEY_NUM6:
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
			state = GAME_MISSIONMENU;
		}
	}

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

	public static void playMusic(String midFile, int type) {
		if (gameMusic != null) {
			// Another file than the current one replaces the track before it starts.
			if (!MusicCurrent.equals("") && !midFile.equals(MusicCurrent)) {
				gameMusic.stop();
				if (gameMusic.player != null) gameMusic.player.deallocate();
				gameMusic.player = gameMusic.createMusic(midFile);
			}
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
						addMoney(Win.money + money);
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
							addMoney(Win.money + money);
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
		for (int i = 0; i < vGoods.size(); i++) {
			Arm goods = (Arm) vGoods.elementAt(i);
			// Returns the count of the first matching entry, or 0 when none matches.
			if (goods.ID == aID) {
				return goods.num;
			}
		}
		return 0;
	}

	public static boolean isWay(int keyCode) {
		switch (keyCode) {
		case K_UP:
		case K_DOWN:
		case K_LEFT:
		case K_RIGHT:
		case KEY_NUM2:
		case KEY_NUM4:
		case KEY_NUM6:
		case KEY_NUM8:
			return true;
		}
		return false;
	}

	public static boolean isOK(int keyCode) {
		switch (keyCode) {
		case K_OK:
		case K_LEFTSOFT:
		case KEY_NUM5:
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
		return new Menu(0, 0, null, ts, 0);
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

		// The slot summary in the settings record is written once the slot data is stored.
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
			setSaveInfo(saveID, false);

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
  
  /**
   * Only acts during play (state 2) with no speech or script running. It drops the target once it
   * is dead, and otherwise steers the role toward it.
   */
  public void drawTouchNpc(Graphics g) {
    if (touchNpc != null && role != null && this.sayList.size() == 0 && vScript.size() == 0 && state == GAME_NORMAL) {
      Say.drawPoint(g, touchNpc.mapx + x - 10, touchNpc.mapy + y - 10 + touchNpc.fy);
      if (touchNpc.hp <= 0 || touchNpc.isDead) {
        touchNpc = null;
        return;
      } 
      // The walk path is recomputed only every fifth frame.
      if (gameTimes % 5 != 0)
        return; 
      if (role.moveXYList == null)
        role.moveXYList = new Vector(); 
      role.moveXYList.removeAllElements();
      int offx = 40;
      int offsize = 60;
      int xsize = abs(touchNpc.mapx - role.mapx);
      int ysize = abs(touchNpc.mapy - role.mapy);
      // Within 60 px horizontally and 20 px vertically the role is close enough. Setting kOK makes
      // paint press key 53 (the 5 key) on the role each frame.
      if (xsize < offsize && ysize < 20) {
        kOK = true;
        if (role.currentID == 0)
          if (touchNpc.mapx > role.mapx) {
            role.dir_lr = 0;
          } else {
            role.dir_lr = 1;
          }  
      } else {
        kOK = false;
        if (role.drawID == 1 || role.drawID == 0) {
          // The target is 40 px on the role's side of the NPC, so the role stops beside it rather
          // than on it.
          if (touchNpc.mapx > role.mapx)
            offx = -offx; 
          int[] ta = { touchNpc.mapx + offx, touchNpc.mapy };
          role.moveXYList.addElement(ta);
        } 
      } 
    } 
  }
  
  /**
   * Example: attack 100, defend 50 gives 100 - 10 = 90, then 45 plus the "t9" value, plus a random
   * bonus of up to half of that. Damage before halving is at least 1.
   */
  public static int getAttack1(int attack, int defend) {
     int atk = attack - defend / 5;
     if (atk <= 0) atk = 1;
     atk = atk / 2 + getValue("t9");
     return atk + getRandom(0, atk * 50 / 100);
 }
  
  /**
   * Example: attack 100 gives 160. With defend 50 that becomes 80, plus up to 8 at random.
   */
  public static int getAttack2(int attack, int defend) {
     int DR = attack * 12 / 10 + 40;
     DR = DR * defend / 100;
     return DR + getRandom(0, DR * 10 / 100);
 }
  
  /**
   * Defence reduces damage by defend/(defend+300) percent. Example: defend 300 gives 50%, so
   * attack 200 deals 100 plus up to 5 at random.
   */
  public static int getAttack(int attack, int defend) {
     int DR = defend * 100 / (defend + 300);
     int atk = attack - attack * DR / 100;
     return atk + getRandom(0, atk * 5 / 100);
 }
  
  @Override
  public void paint(Graphics g) {
    g.setFont(font);
    g.setClip(0, 0, gameWidth, gameHeight);
    g.setColor(0);
    g.fillRect(0, 0, gameWidth, gameHeight);
    g.setColor(COLOR_WHITE);
    switch (state) {
      //声音
      case GAME_MUSIC: 
        String soundPrompt = "是否打开声音？";
        String soundHint = "(关闭声音游戏更流畅)";
        g.setColor(COLOR_GREEN);
        drawString(g, soundHint, (gameWidth - stringWidth(soundHint)) / 2, gameHeight / 2 + fontH, 0);
        g.setColor(COLOR_WHITE);
        drawString(g, soundPrompt, (gameWidth - stringWidth(soundPrompt)) / 2, gameHeight / 2, 0);
        drawString(g, "是", 5, gameHeight - fontH - 5, 0);
        drawString(g, "否", gameWidth - fontW - 5, gameHeight - fontH - 5, 0);
        break;
      case GAME_LOGO:  //logo
        g.setColor(COLOR_WHITE);
        g.fillRect(0, 0, gameWidth, gameHeight);
        if (this.logo != null) {
          if (this.logo[this.logoID] != null) {
            if (this.logoID < this.logoColor.length) {
              g.setColor(this.logoColor[this.logoID]);
              g.fillRect(0, 0, gameWidth, gameHeight);
            } 
            g.drawImage(this.logo[this.logoID], (gameWidth - this.logo[this.logoID].getWidth()) / 2, 
                (gameHeight - this.logo[this.logoID].getHeight()) / 2, 0);
          }  
          this.logoTime++;
          if (this.logoTime % 20 == 0)
            this.logoID++; 
          // Each logo shows for 20 frames. After the last one, go to the sound prompt or the main
          // menu, and drop the images.
          if (this.logoTime >= this.logo.length * 20) {
            if (musicOff) {
              state = GAME_MUSIC;
            } else {
              gotoMainMenu();
            } 
            for (int i = 0; i < this.logo.length; i++)
              this.logo[i] = null; 
          }
        }
        break;
      case GAME_MAINMENU:
        if(mainImg != null){
            drawImage(g, this.mainImg, (gameWidth-mainImg.getWidth())/2, (gameHeight-mainImg.getHeight())/2, 0);
        }
        if (!aniKey) {
          String msg = "点击这里开始!";
          // The prompt moves one character up each time keyTime advances, which is every second
          // frame. With 7 characters it is shown while keyTime < 12 and hidden until keyTime
          // passes 14, which makes it blink.
          if (this.keyTime < msg.length() * 2 - 2) {
            for (int i = 0; i < msg.length(); i++) {
              if (this.keyTime == i) {
                drawStringRect(g, String.valueOf(msg.charAt(i)), 
                    gameWidth - stringWidth(msg) + fontW * i - 20, gameHeight - fontH * 2 - fontH/2, 16711935, 0);
                continue;
              } 
              drawStringRect(g, String.valueOf(msg.charAt(i)), 
                  gameWidth - stringWidth(msg) + fontW * i -20, gameHeight - fontH * 2, 16711935, 0);
            } 
          }
          if (gameTimes % 2 == 0)
            this.keyTime++; 
          if (this.keyTime > msg.length() * 2)
            this.keyTime = 0; 
        }
        break;
      case GAME_ABOUT: //关于
         aboutInfo.draw(g);
        return;
      case GAME_WORD: //世界地图
        drawWordMap(g);
        break;
      case GAME_NOTIFY:
        String touchText = "触摸屏幕返回";
        drawString(g, touchText, (gameWidth - stringWidth(touchText)) / 2, gameHeight / 2, 0);
        break;
      case GAME_SETUP: //设置
         drawImageRect(g, 0, 0, gameWidth, gameHeight, 1);
         String musicText = "音乐: ";
         if (music) {
               musicText = musicText + "开";
         } else {
               musicText = musicText + "关";
         }
         drawString(g, musicText, (gameWidth-stringWidth(musicText))/2, gameHeight/2, 0);
         musicText = "音量: " + musicMAX;
         drawString(g, musicText, (gameWidth-stringWidth(musicText))/2, gameHeight/2 + fontC, 0);
         String backText = "返回";
         drawString(g,backText,gameWidth-stringWidth(backText)-5, gameHeight-20, 0);
         drawString(g, "设置", 5, gameHeight-20, 0);
        return;
      case GAME_HELP: //帮助
        if (helpInfo != null) {
          helpInfo.draw(g);
        }
      	return;
      case GAME_ARMINFO: //武器信息
        if (armInfo != null) 
          armInfo.draw(g);
        break;
      case GAME_REDLOAD: //开始游戏
        g.setColor(0);
        g.fillRect(0, 0, gameWidth, gameHeight);
        // startGame runs only when startGameTm is 1. That leaves an earlier frame that paints the
        // loading text first.
        if (this.startGameTm == 1) {
          state = GAME_LOAD;
          startGame(this.startGameID);
        } 
        this.startGameTm++;
        drawLoadProgress(g, 0, 100, "加载中");
        break;
        
      case GAME_LOAD: 
        g.setColor(0);
        g.fillRect(0, 0, gameWidth, gameHeight);
        g.setColor(COLOR_RED);
        if (vScriptVar != null && vScript.size() > 0) {
          int vMax = vScript.size() - 1;
          // scriptEnd of -1 means the lines run to the last script entry.
          if (scriptEnd != -1)
            vMax = scriptEnd; 
          drawLoadProgress(g, scriptPoint, vMax, "加载中");
        } 
        break;
      case GAME_NORMAL:
      case GAME_GAMEMENU:
      case GAME_SYSTEMMENU:
      case GAME_ROLEARM:
      case GAME_ROLESELECT:
      case GAME_SKILL:
      case GAME_GOODS:
      case GAME_GOODSUSE:
      case GAME_GAMESKILL:
      case GAME_GOODSIN:
      case GAME_GOODSOUT:
      case GAME_GOODSBUYSELECT:
      case GAME_GOODSOUTSELECT:
      case GAME_SKILLMENUITEM:
      case GAME_MISSIONMENU:
      case GAME_SCRIPTMENU:
      case GAME_POWERARM:
      case 35:
      	// Only state 2 advances the game. The other listed states redraw the scene without running
      	// it.
      	if (state == GAME_NORMAL) {
           runGame();
        }
      	effBlack(g); 
      	npcType1Num = 0;
        int showNpcMaxX = 99999;
        //精灵更新
        for (int i = 0; i < vSprite.size(); i++) {
          // Entries with tp 0 are Plays and all others are Praticle. After each removal i is
          // stepped back so the next element is not skipped.
          Animation an = (Animation)vSprite.elementAt(i);
          if (an == null || an.tp != 0) { //判断类型
            Praticle ptl = (Praticle)an;
            if (ptl != null) {
              ptl.praticleUpdate();
              if (ptl.dead) {
                vSprite.removeElementAt(i--);
              } 
            } 
          } else {
            Plays pal = (Plays)an;
            if (pal != null) {
              if (pal.npcType == 1) {
                npcType1Num++;
              }
              // While either numb timer is set, upData runs only when a timer expires, so the
              // sprite updates less often. Otherwise it updates every frame.
              if ((pal.numbATime != 0 || pal.numbBTime != 0)) {
                if (pal.numbATime != 0)
                  pal.numbATimeNum++; 
                if (pal.numbATimeNum > pal.numbATime) {
                  pal.numbATimeNum = 0;
                  pal.numbATime = 0;
                  pal.upData();
                } 
                if (pal.numbBTime != 0)
                  pal.numbBTimeNum++; 
                if (pal.numbBTimeNum > pal.numbBTime) {
                  pal.numbBTimeNum = 0;
                  pal.numbBTime = 0;
                  pal.upData();
                } 
              } else {
                pal.upData();
              } 
              pal.upData2();
              if (npcUpdataNum == 0) {
                if (pal.npcType == 1) {
                  // Tracks the type-1 NPC nearest the role horizontally for the hand marker.
                  int xsize = abs(pal.mapx - role.mapx);
                  if (xsize < showNpcMaxX) {
                    showNpcMaxX = xsize;
                    showNpcHandX = pal.mapx;
                    showNpcHandY = pal.mapy;
                    showNpcHandFY = pal.fy;
                  } 
                  if (pal.isDell) {
                    // A type-1 NPC flagged isDell is removed and setDoor runs only once its
                    // scriptState is 0. Otherwise scriptState is cleared so removal happens on a
                    // later pass.
                    if (pal.scriptState == 0) {
                      vSprite.removeElementAt(i--);
                      setDoor(); 
                    } 
                    pal.scriptState = 0; 
                  } 
                } else if (pal.isDell) {
                  vSprite.removeElementAt(i--);
                } 
              } 
            } 
          } 
       } 
      	//绘制背景
       if (isShowMap()) {
         drawMap(g);
         Script.draw(g, x, y);
      } 
       Script.scriptChick(0, 1);
       drawScreenBreak(g);
       //精灵图层
       int[] sp_y_data = new int[vSprite.size()];
       int[] spdata = new int[vSprite.size()];
       int showMax = 0;
       showNpcMax = 0;
       for (int i = 0; i < vSprite.size(); i++) {
          Animation an = (Animation)vSprite.elementAt(i);
          if (an.tp == 0) {
            Plays spr = (Plays)an;
            if (isSpriteAtScreen(spr)) {
              switch (spr.layer) {
                case -1:
                  sp_y_data[showMax] = spr.mapy - gameHeight;
                  break;
                case 0:
                  sp_y_data[showMax] = spr.mapy;
                  break;
                case 1:
                  sp_y_data[showMax] = spr.mapy + gameHeight;
                  break;
              } 
              spdata[showMax++] = i;
            } 
            if (isSpriteAtScreen2(spr) && spr.npcType == 1)
              showNpcMax++; 
          } else {
            Praticle ptl = (Praticle)an;
            switch (ptl.layer) {
              case -1:
                sp_y_data[showMax] = ptl.y - gameHeight;
                break;
              case 0:
                sp_y_data[showMax] = ptl.y;
                break;
              case 1:
                sp_y_data[showMax] = ptl.y + gameHeight;
                break;
            } 
            spdata[showMax++] = i;
          } 
        } 
       //按深度从大到小排序
       for (int i = 0; i < showMax - 1; i++) {
          int iTemp = sp_y_data[i];
          int iSpTemp = spdata[i];
          int iPos = i;
          for (int j = i + 1; j < showMax; j++) {
            if (sp_y_data[j] > iTemp) {
              iTemp = sp_y_data[j];
              iSpTemp = spdata[j];
              iPos = j;
            } 
          } 
          sp_y_data[iPos] = sp_y_data[i];
          sp_y_data[i] = iTemp;
          spdata[iPos] = spdata[i];
          spdata[i] = iSpTemp;
        } 
       //每帧开始绘制精灵
       playArray = spdata;
       playShowMax = showMax;
       for (int i = showMax - 1; i >= 0; i--) {
         // Indices past the current vector size are skipped.
         if (spdata[i] < vSprite.size()) {
           Animation an = (Animation)vSprite.elementAt(spdata[i]);
           if (an.tp == 0) {
             Plays spr = (Plays)an;
             spr.draw(g);
           }else {
             Praticle ptl = (Praticle)an;
             ptl.draw(g);
           } 
         } 
       }
       // Speech is drawn in a second pass so it stays above every sprite.
       for (int i = showMax - 1; i >= 0; i--) {
         if (spdata[i] < vSprite.size()) {
           Animation an = (Animation)vSprite.elementAt(spdata[i]);
           if (an.tp == 0){
             Plays spr = (Plays)an;
             spr.say(g);
           }
         } 
       }
       //绘制npc交互提示
       drawTouchNpc(g); 
       //绘制Min Message
       MinMessage.draw(g);
       //攻击显示
       drawAttackNum(g);
       //绘制屏幕动画
       drawScreenEffect(g);
       effSuffer(g);
      	//绘制UI
       drawBar(g);
       //绘制精灵编号
       spriteIDcheck(g);
       updateSwing(g);
       if(scriptMenu!=null){
         scriptMenu.draw(g);
       }
       if(smsMenu!=null){
         smsMenu.draw(g);
       }
       drawScreenName(g);
       effAct(g);
       // Set by drawTouchNpc when the role is beside its target.
       if(kOK)
         roleKeyPressed(KEY_NUM5);
    	 break;
      case 22://订购
        if(smsBuy!=null){
          smsBuy.draw(g);
        }
        break;
      case GAME_SHOWTXT: //新手指引
        g.setColor(0);
        g.fillRect(0, 0, gameWidth, gameHeight);
        showString.draw(g, fontW * 2, gameHeight - showTxtY);
        g.setColor(COLOR_WHITE);
        drawString(g, "跳过", 
          gameWidth - fontW * 2 - 2, gameHeight - fontC, 0);
        if (kOK) {
          // Credits scroll up 2 px per frame, or 8 while kOK is held. They end once scrolled past
          // the screen plus the text height.
          this.showTxtY += 8;
        } else {
          this.showTxtY += 2;
        } 
        if (this.showTxtY > gameHeight + this.showString.height) {
          state = oldState;
          script_state = 0;
        }
    }
    // Overlays, command processing and the frame counter run only when isNotify is false.
    if (!isNotify()) {
      TouchGame.draw(g, gameWidth/2, gameHeight);
      //绘制UI
      GameUI.drawMainUI(g);
      GameUI.draw(g);
      if (state != GAME_NOTIFY)
         Menu.drawMenuList(g);
      drawSay(g);
      //提示信息
      Info.drawInfoList(g);
      if(Message.msgList.size()>0){
        Message msg = (Message) Message.msgList.elementAt(0);
        msg.drawMessage(g);
      }
      SoftMessage.draw(g);
      runCommand();
      gameTimes++;
      // When the wait counts down to zero, script_state is reset and the next script command runs
      // in the same frame.
      if (this.scriptWait)
        if (this.scriptWaitTime > 0) {
          this.scriptWaitTime--;
          if (this.scriptWaitTime <= 0) {
            this.scriptWait = false;
            this.scriptWaitTime = 0;
            script_state = 0;
            runCommand();
          } 
        }  
    } 
    if (this.showPointTime > 0) { //点XY坐标显示
      this.showPointTime -= 2;
      // Tap ripple grows as the timer falls: at 8 it is 4x2, at 0 it is 20x10.
      int pw = 20 - this.showPointTime * 2;
      int ph = 10 - this.showPointTime;
      int px = keyPointX - pw / 2;
      int py = keyPointY - ph / 2;
      g.setColor(4672511);
      g.drawArc(px, py, pw, ph, 0, 360);
    }
     //拖动操作显示
    if (Dragged) {
      // Drag feedback: a 50 px ring at the press point, a filled 20 px dot at the current point,
      // the walk path, and a line joining the two points.
      int headSize = 50;
      int CSize = 20;
      //画按下点 
      int headX = pointPX - headSize / 2;
      int headY = pointPY - headSize / 2;
      g.drawArc(headX, headY, headSize, headSize, 0, 360);
      //画控制点 
      int hcX = pointDX - CSize / 2;
      int hcY = pointDY - CSize / 2;
      g.fillArc(hcX, hcY, CSize, CSize, 0, 360);
      //画走路点
      for (int i = 0; i < Win.movePot.size() - 1; i++) {
        Point mp1 = (Point)movePot.elementAt(i);
        Point mp2 = (Point)movePot.elementAt(i + 1);
        g.drawLine(mp1.x, mp1.y, mp2.x, mp2.y);
      }
      //画拖动线
      g.drawLine(pointPX, pointPY, pointDX, pointDY);
    }
  }
  
 
  public boolean isShowMap() {
    // The map is shown only when breakColorTime is 0 or negative, but not -1.
    return (breakColorTime <= 0 && breakColorTime != -1);
  }
  
  /**
   * Entry layout: [0] type, [1] x, [2] y, [3] damage or frame index, [4] rise offset or action,
   * [5] frame id filled while drawing, [6] effect index.
   */
  public static void addAttackNum(int type, int px, int py, int num, int power, int aID) {
    int[] ts = new int[7];
    ts[0] = type;
    ts[1] = px;
    ts[2] = py;
    ts[3] = num;
    ts[4] = power;
    ts[6] = aID;
    attackNumList.addElement(ts);
  }
  
  public static void drawAttackNum(Graphics g) {
    for (int i = 0; i < attackNumList.size(); i++) {
      int[] attackData = (int[])attackNumList.elementAt(i);
      int type = attackData[0];
      switch (type) {
        case 0:
          StringBuffer sb = new StringBuffer();
          sb.append("-");
          sb.append(attackData[3]);
          String num = sb.toString();
          // Width assumes 9 px per digit image. The number is clamped to stay on screen.
          int nw = num.length() * 9;
          int nx = x + attackData[1] - nw / 2;
          if (nx < 0)
            nx = 0; 
          if (nx > gameWidth - nw)
            nx = gameWidth - nw; 
          drawImageNum(g, num, nx, y + attackData[2] - attackData[4], 3);
          // The number rises 4 px per frame and is dropped after passing 20, which is about six
          // frames.
          attackData[4] = attackData[4] + 4;
          if (attackData[4] > 20)
            attackNumList.removeElementAt(i--); 
          break;
        case 1:
          int aID = attackData[6];
          if (!MyUtil.isArrayOut(aID, spriteEffect)) {
            if (spriteEffect != null) {
              attackData[5] = spriteEffect[aID].getActionFrameID(attackData[4], 
                attackData[3]);
              spriteEffect[aID].draw(g, x + attackData[1], y + attackData[2], 
                attackData[5], spriteEffect[aID].img, 0);
            } 
            // Effect frames advance only while NPC updates are not paused.
            if (!npcUpdata && npcUpdataNum <= 0) {
              attackData[3]++;
              if (attackData[3] >= spriteEffect[aID].getActionSize(attackData[4])) {
                attackNumList.removeElementAt(i--);
              }
            } 
          } else {
            return;
          }
          break;
      } 
    } 
  }
  
  public static boolean isSpriteAtScreen(Plays spr) {
    int mx = gameWidth / 2;
    int my = 80;
    // x and y are the camera offsets added to map coordinates. The test uses a margin of half the
    // screen width horizontally and 80 px vertically.
    int ax = abs(x);
    int ay = abs(y);
    return (spr.mapx + spr.bodyWidth + mx > ax && 
      spr.mapy + spr.bodyHeight + my > ay && 
      spr.mapx < gameWidth + ax + mx && spr.mapy < gameHeight + ay + my);
  }
  
  /**
   * A tighter 20 px margin, used to count NPCs that are actually visible.
   */
  public static boolean isSpriteAtScreen2(Plays spr) {
    int mx = 20;
    int my = 20;   
    int ax = abs(x);
    int ay = abs(y);
    return (spr.mapx + spr.bodyWidth + mx > ax && 
      spr.mapy + spr.bodyHeight + my > ay && 
      spr.mapx < gameWidth + ax + mx && spr.mapy < gameHeight + ay + my);
  }
  
public void drawScreenName(Graphics g) {
    // Shows the screen name in the top-right corner for screenNameTime frames.
    if (screenNameTime > 0) {
      screenNameTime--;
      int tw = stringWidth(screenName) + fontW * 2;
      int th = fontH * 2;
      drawImageRect(g, gameWidth - tw, 0, tw, th, 0);
      g.setColor(16711935);
      drawString(g, screenName, gameWidth - tw + fontW, fontH / 2, 0);
    } 
  }
  
  public void drawBar(Graphics g) {
    // The HUD is hidden while a break-colour effect is running.
    if (breakColorTime <= 0)
      drawHud(g); 
  }

    static boolean showGo = false;

    public void drawHud(Graphics g2) {
        if (keyLock) {
            return;
        }
        if (Menu.menuCmdList.size() > 0) {
            return;
        }
        if (showGo) {
            drawShowGo(g2, showGoX + x, showGoY + y);
        } else {
            if (npcType1Num == 0) {
                Point p = Script.getInScriptXY(0);
                if (p != null) {
                    drawShowGo(g2, p.x, p.y);
                }
            }
        }
        if (gameIco1 == null || gameIco2 == null) {
            return;
        }
        g2.drawImage(gameIco1, 0, gameHeight - gameIco1.getHeight(), 0);
        g2.drawImage(gameIco2, gameWidth - gameIco2.getWidth(), gameHeight - gameIco2.getHeight(), 0);
    }

    /**
     * The arrow sits 35 px to the side facing away from the role and is kept 30 px inside the
     * screen edges.
     */
    public void drawShowGo(Graphics g2, int gx, int gy) {
        if (gx < role.mapx + x) {
            gogogo.setAction(1);
            gx += 35;
        } else {
            gogogo.setAction(0);
            gx -= 35;
        }
        if (gx < 30) gx = 30;
        if (gx + 30 > gameWidth) gx = gameWidth - 30;
        gogogo.draw(g2, gx, gy);
        gogogo.update();
    }

    public static void resetClip(Graphics g) {
        g.setClip(0, 0, gameWidth, gameHeight);
    }

    public static void drawHatchRect(Graphics g, int x, int y, int w, int h, int c, int gap) {
        g.setColor(c);
        g.setClip(x, y, w, h);
        // Draws 45-degree hatch lines every gap pixels, and gap must be non-zero. Running ix
        // to h + w covers the whole rectangle inside the clip, and the clip is reset before the
        // border is drawn.
        for (int ix = 0; ix <= h + w; ix++) {
            if (ix % gap == 0) {
                g.drawLine(x, y + ix - w, x + w, y + ix + w - w);
            }
        }
        g.setClip(0, 0, gameWidth, gameHeight);
        g.drawRect(x, y, w, h);
    }

    /**
     * At the level cap this clamps level to LEVELMAX and zeroes exp, so callers see that as a side
     * effect.
     */
    public static int getNextLevelExp(Plays spr) {
        int nextLevel = spr.level;
        int nextExp = 0;
        if (spr.level >= LEVELMAX) {
            spr.level = LEVELMAX;
            spr.exp = 0;
            nextExp = Exp.getNextExp(nextLevel);
        } else {
            nextExp = Exp.getNextExp(nextLevel);
        }
        return nextExp;
    }

    /**
     * A positive level grants that many levels by adding exactly each next-level cost. Zero or
     * negative raises the sprite up to the level given by abs(level), and does nothing if it is
     * already there.
     */
    public void levelUp(Plays spr, int level) {
        int abs = abs(level);
        if (level > 0) {
            for (int i = 0; i < abs; i++) {
                spr.exp = spr.exp + getNextLevelExp(spr);
                levelUp(spr, false);
            }
        } else {
            while (spr.level < abs) {
                spr.exp = spr.exp + getNextLevelExp(spr);
                levelUp(spr, false);
            }
        }
    }

    /**
     * 等级提升
     * @param spr 主角,
     * @param msg 貌似没用
     */
    public void levelUp(Plays spr, boolean msg) {
        if (spr == null) return;
        int levelUPNum = 0;
        // Several levels can be gained in one call, and each one subtracts its cost and refills hp
        // and mp.
        while (spr.exp >= getNextLevelExp(spr)) {
            if (spr.level >= LEVELMAX) {
                spr.level = LEVELMAX;
                return;
            }
            spr.exp = spr.exp - getNextLevelExp(spr);
            spr.maxHp += levelHp;
            spr.maxMp += levelMp;
            spr.attackP += levelAtk;//攻击力
            spr.defineP += levelDef;//防御力
            spr.hp = spr.maxHp;
            spr.mp = spr.maxMp;
            spr.level++;
            Skill.skillPoint += levelSkp;
            roleProPoint += levelPrp;
            levelUPNum++;
        }
        // The level-up script is queued only when no other script is running, so it never breaks
        // into one.
        if (levelUPNum > 0) {
            if (vScript.size() == 0) {
                script_loadScript("/levelUP.ms");
            }
        }
    }

    public static void paintMemory(Graphics g) {
        long total = Runtime.getRuntime().totalMemory();
        long free = Runtime.getRuntime().freeMemory();
        long use = total - free;
        g.setColor(0);
        g.fillRect(0, 140, 120, 50);
        g.setColor(0xff00ff);
        drawString(g, "total = " + total + "kb", 0, 140, 0);
        drawString(g, "use = " + use + "kb", 0, 160, 0);
        System.gc();
    }

    public boolean isSpeedComand(int cID) {
        return cID >= 0 && cID < speedCommand.length && speedCommand[cID] != 0;
    }

    public void speedRunCommand(String command) {
        if (command == null || command.length() <= 0 || state == GAME_LOAD) {
            return;
        }
        // A command needs at least three characters, because its first three hold the command ID.
        int runID = toInt(command.substring(0, 3));
        boolean speedCom = isSpeedComand(runID);
        // Runs the following script lines at once while each one's ID is a speed command. It stops
        // after the first non-speed line, which has already run by then.
        while (speedCom) {
            if (scriptPoint >= 0 && scriptPoint < vScript.size()) {
                String command1 = (String) vScript.elementAt(scriptPoint);
                runCommand(command1, null);
                runID = toInt(command1.substring(0, 3));
                speedCom = isSpeedComand(runID);
            } else {
                speedCom = false;
            }
            scriptPointToNext(runID);
        }
    }

    /**
     * ID 11 keeps the pointer on the same line, so that command runs again on the next pass.
     */
    public void scriptPointToNext(int cid) {
        if (cid != 11) {
            scriptPoint++;
        }
    }

    @Override
    public void run() {
        while (true) {
            if (touchTime > 0)
                touchTime--;
            long startTime = System.currentTimeMillis();
            if (kPressed) {
                gameKeyPressed(keyPressedCode);
                kPressed = false;
            }
            if (state == GAME_NORMAL || state == GAME_SCRIPTMENU) {
                if (sayList.size() == 0 && vScript.size() == 0)
                    if (state == GAME_NORMAL && Menu.menuCmdList.size() == 0) {
                        roleMove(role);
                    }
                for (int i = 0; i < Skill.skillTime.length; i++) {
                    if (Skill.skillTime[i] > 0) {
                        Skill.skillTime[i]--;
                    }
                }
                levelUp(role, false);
                npcAI();
                if (gameTimes % 10 == 0) {
                    Achieve.updataAchieveDate();
                }
                if (doubleActOff) {
                    doubleActTime2++;
                    if (doubleActTime2 >= 5) {
                        doubleActTime2 = 0;
                        doubleActOff = false;
                    }
                }
                // The attack flag and the double-action lock each clear after 5 frames, about 350
                // ms.
                if (pattack) {
                    doubleActTime++;
                    if (doubleActTime >= 5) {
                        doubleActTime = 0;
                        pattack = false;
                    }
                }
            }
            if (!isNotify()) {
                Menu.menuAI();
                if (npcUpdataNum > 0) {
                    npcUpdataNum--;
                }
                gameSetTime++;
                if (gameSetTime > 0x7fffffff) {
                    gameSetTime = 0x7fffffff;
                }

                if (lockTime > 0) {
                    lockTime--;
                }
            }
            GameUI.runScript();
            if (gameArm != null) {
                npcScriptRun(gameArm);
            }
            if (SMS.startSend) {
                SMS.startSendTime++;
                // At 70 ms a frame, 1500 frames give a send timeout of about 105 s.
                if (SMS.startSendTime > 1500) {
                    SoftMessage.msgList.removeAllElements();
                    SMS.startSendTime = 0;
                    SMS.startSend = false;
                    showMessage("发送超时!");
                }
            }
            gameRepaint();
            gamePlayTime += 70;

            if (GameMain.runDevice == 0) {
                // Each frame is padded to at least 70 ms by yielding, which is why gamePlayTime
                // adds a fixed 70. When runDevice is not 0, only one frame runs per call.
                while ((System.currentTimeMillis() - startTime) < 70) {
                    Thread.yield();
                }
                continue;
            }
            return;
        }
    }

    public void runGame() {
        // The offset is added on even ticks and taken off on odd ones, and shaking only ends on an
        // even count. With shakeMaxTime 3, steps 0 to 3 apply +,-,+,-, and then shakeTime 4 stops
        // it with y back where it began.
        if (screenShake) {
            if (shakeTime % 2 == 0) {
                y += shakeOffset;
            } else {
                y -= shakeOffset;
            }
            shakeTime++;
            if (shakeTime > shakeMaxTime) {
                if (shakeTime % 2 == 0) {
                    shakeOffset = 0;
                    screenShake = false;
                    shakeTime = 0;
                    shakeMaxTime = 0;
                }
            }
        }
        screenMove();
        // Scrolls the map back toward moveOldX/moveOldY by smreSpeed per axis each frame. Keys are
        // released so input cannot fight the scroll, and script_state is cleared once every axis
        // is within smreSpeed.
        if (resetMoveStart) {
            relesedKey();
            int moveMaxX = moveOldX;
            int moveMaxY = moveOldY;
            boolean mU = true;
            boolean mD = true;
            boolean mL = true;
            boolean mR = true;
            if (x + smreSpeed < moveMaxX) { // 向右移动
                setMapMove(smreSpeed, 0);
                if (cmb != null)
                    cmb.scroll(-smreSpeed, 0);
            } else {
                mL = false;
            }
            if (x - smreSpeed > moveMaxX) {
                setMapMove(-smreSpeed, 0);
                if (cmb != null)
                    cmb.scroll(smreSpeed, 0);
            } else {
                mR = false;
            }
            if (y + smreSpeed < moveMaxY) {
                setMapMove(0, smreSpeed);
                if (cmb != null)
                    cmb.scroll(0, -smreSpeed);
            } else {
                mD = false;
            }
            if (y - smreSpeed > moveMaxY) {
                setMapMove(0, -smreSpeed);
                if (cmb != null)
                    cmb.scroll(0, smreSpeed);
            } else {
                mU = false;
            }
            if (!mL && !mR && !mU && !mD) {
                resetMoveStart = false;
                script_state = 0;

            }
        }

    }

    public void gameRepaint() {
        repaint();
        // Blocks until painting is done, so the frame is drawn before the timing wait starts.
        serviceRepaints();
    }

    /**
     * Base NPC AI pauses while any script, menu command, info box or NPC update is active.
     */
    public void npcAI() {
        if (script_state == 1 || vScript.size() > 0 || Menu.menuCmdList.size() > 0 || Info.infoList.size() > 0
                || npcUpdata) {
            return;
        }
        for (int i = 0; i < vSprite.size(); i++) {
            Animation an = (Animation) vSprite.elementAt(i);
            // Only entries with tp 0 are treated as Plays.
            if (an != null && an.tp == 0) {
                boolean isRun = true;
                Plays npc = ((Plays) an);
                if (npc.scriptList != null) {
                    isRun = npcScriptRun(npc);
                }
                if (npc.npcType == 1 && !isRun) {
                    // A type-1 NPC busy in action states 2 to 27 keeps its current action.
                    // Otherwise it runs base AI only while see is set.
                    if (npc.actState >= 2
                            && npc.actState <= 27) {
                        continue;
                    }
                    if (npc.npcType != 1 || npc.see) {
                        npcAiBase(npc);
                    }
                }
            }
        }
    }

    /**
     * Returns true while the NPC is under script control or NPC updates are pending, which keeps
     * npcAI's base AI off it. It returns false when the script ends by running out of range, or
     * the NPC has no list or is a dead type-1 NPC.
     */
    public boolean npcScriptRun(Plays npc) {
        boolean result = false;
        boolean isRun = false;
        if (npcUpdata || npcUpdataNum > 0) {
            isRun = true;
            result = isRun;
            return result;
        }
        if (npc.scriptState == 1) {
            isRun = true;
            if (npc.scriptList == null
                    || npc.hp <= 0 && npc.npcType == 1) {
                npc.scriptState = 0;
                return result;
            }
            if (npc.scriptWait <= 0) {
                if (npc.scriptPoint < 0 || npc.scriptPoint >= npc.scriptList.length) {
                    npc.scriptState = 0;
                    return result;
                }
                String command = npc.scriptList[npc.scriptPoint];
                npcRunCommand(npc, command);
                npc.scriptPointToNext();
                int runID = toInt(command.substring(0, 3));
                boolean speedCom = isSpeedComand(runID);
                // Speed commands run in the same frame as the line before them, and scriptWait
                // delays only the next frame's line.
                while (speedCom) {
                    if (npc.scriptPoint >= 0 && npc.scriptPoint < npc.scriptList.length) {
                        command = npc.scriptList[npc.scriptPoint];
                        npcRunCommand(npc, command);
                        npc.scriptPointToNext();
                        runID = toInt(command.substring(0, 3));
                        speedCom = isSpeedComand(runID);
                    } else {
                        npc.scriptState = 0;
                        npc.scriptPoint = 0;
                        return result;
                    }
                }
                // Running past the last line stops the script and rewinds it to 0.
                if (npc.scriptPoint >= npc.scriptList.length) {
                    npc.scriptState = 0;
                    npc.scriptPoint = 0;
                }
            } else {
                npc.scriptWait--;
            }
        }
        result = isRun;
        return result;
    }

    /**
     * 动画运行指定指令
     */
    public void aniRunCommand(Animation ani, String command) {
        try {
            if (command == null || command.length() == 0) {
                return;
            }
            runCommand(command, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void npcRunCommand(Plays npc, String command) {
        try {
            if (command != null && command.length() != 0) {
                runCommand(command, npc);
            } else {
                System.out.println("command=" + command);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void npcAiBase(Plays npc) {
        // aiTimeMax must be non-zero. Each period re-rolls its length, starts script 8 and turns
        // the NPC toward the role.
        if (npc.aiTime % npc.aiTimeMax == 0) {
            if (npc.npcType == 1 && npc.hp <= 0) {
                npc.isDell = true;
            }
            npc.aiTimeMax = getRandom(npc.aiTimeMaxA, npc.aiTimeMaxB);
            npc.aiTime = 0;
            npc.startScript(8);
            if (npc.mapx < role.mapx) {
                npc.setDir(2);
            } else {
                npc.setDir(3);
            }
        }
        npc.aiTime++;
    }

    public void npcAttack(Plays npc, int attackState) {
        // The state is set only on change, so repeated calls don't restart the attack animation
        // from frame 0.
        if (npc.actState != attackState) {
            npcActWay(npc, role.mapx);
            npc.currentID = 0;
            npc.actState = (byte) attackState;
        }
    }

    public void npcAttack(Plays npc) {
        npcAttack(npc, 7);
    }

    public void npcActWay(Plays spr, int objX) {
        if (spr.npcType == 0) {
            return;
        }
        int nx = spr.mapx;
        int rx = objX;
        if (nx > rx) {
            spr.setDir(3);
        }
        if (nx < rx) {
            spr.setDir(2);
        }
    }

    /**
     * Shifts the map offset and the role's screen position by the same amount, so the role stays
     * on the same map spot.
     */
    public void setMapMove(int x, int y) {
        Win.x += x;
        Win.y += y;
        role.x += x;
        role.y += y;
    }

    public void relesedKey() {
        kLEFT = false;
        kRIGHT = false;
        kDOWN = false;
        kUP = false;
    }

    /**
     * 根据四个方向判断是否用键盘移动人物
     * @return 四个方向都没有触发返回false, 其他情况均是true
     */
    static boolean isKeyWay() {
        return kUP || kDOWN || kLEFT || kRIGHT;
    }

    public void roleMove(Plays p) {
        // drawID 2 or more blocks walking unless isAtkMove is set. Each held key moves once, so
        // two keys give a diagonal step.
        if (p.drawID >= 2 && !p.isAtkMove) {
            return;
        }
        if (kUP) {
            p.setDir(1);
            moveMapAndRole(p, p.dir, true);
        }
        if (kDOWN) {
            p.setDir(0);
            moveMapAndRole(p, p.dir, true);
        }
        if (kLEFT) {
            p.setDir(3);
            moveMapAndRole(p, p.dir, true);
        }
        if (kRIGHT) {
            p.setDir(2);
            moveMapAndRole(p, p.dir, true);
        }
        if (kUP || kDOWN || kLEFT || kRIGHT) {
            int way = getMoveWay(p);
            if (way != -1) {
                moveMapAndRole(p, way, true);
            }
        }
    }

    /**
     * 得到键盘触发的可用方向
     * @param spr
     * @return 可用方向, 没有则为-1
     */
    public int getMoveWay(Plays spr) {
        int way = -1;
        if (checkNpcMove(spr, spr.dir)) {
            way = -1;
        } else {
            int mx = spr.mapx / cellWidth;
            int my = spr.mapy / cellHeight;
            if (mx >= mapHeight) {
                int lastX = mapHeight - 1;
            }
            if (my >= mapWidth) {
                int lastY = mapWidth - 1;
            }
        }
        return way;
    }

    /**
     * 判断方向是否是屏幕N分之一，如果是则不移动地图 <br>
     * 单缓冲 考虑三分之一
     * 双缓冲考虑两分之一
     * @param npc 英雄对象
     * @param dir 将要移动的方向
     * @return true 超过一半或一多半， 反之false
     */
    public boolean moveCenterCheck(Plays npc, int dir) {
        boolean result = true;

        int len = 3;
        if (doubleBuffer) {
            len = 2;
        }
        int offx = gameWidth / len;

        switch (dir) {
            case 0:
                if (npc.y <= gameHeight / 3 * 2) {
                    result = false;
                }
                break;
            case 1:
                if (npc.y >= gameHeight / 2) {
                    result = false;
                }
                break;
            case 2:
                if (npc.x <= (gameWidth - offx)) {
                    result = false;
                }
                break;
            case 3:
                if (npc.x >= offx) {
                    result = false;
                }
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Either the map scrolls or the role moves, never both. coll set means obey movement locks and
     * collision.
     */
    public void moveMapAndRole(Plays ply, int dir, boolean coll) {
        if (coll && (!ply.isMove() || (keyLock && ply.npcID == 0))) {
            return;
        }
        if (coll) {
            if (!checkNpcMove(ply, dir)) {
                return;
            }
        }
        if (checkMapMove(dir, ply.getSpeed())) {
            if (moveCenterCheck(ply, dir)) {
                mapMove(ply, dir);
            } else {
                ply.roleMove(dir);
            }
        } else {
            ply.roleMove(dir);
        }
    }

    /**
     * The map offset moves opposite to the role's map position, and the buffer is scrolled by the
     * same step to stay aligned with it.
     */
    public void mapMove(Plays ply, int dir) {
        int step = ply.getSpeed();
        switch (dir) {
            case 0:
                y -= step;
                ply.mapy += step;
                if (cmb != null)
                    cmb.scroll(0, step);
                break;
            case 1:
                y += step;
                ply.mapy -= step;
                if (cmb != null)
                    cmb.scroll(0, -step);
                break;
            case 2:
                x -= step;
                ply.mapx += step;
                if (cmb != null)
                    cmb.scroll(step, 0);
                break;
            case 3:
                x += step;
                ply.mapx -= step;
                if (cmb != null)
                    cmb.scroll(-step, 0);
                break;
        }
    }

    /**
     * 地图是否能移动
     * @param dir 移动方向
     * @param speed 移动速度
     * @return true 可以移动, 反之false
     */
    public boolean checkMapMove(int dir, int speed) {
        boolean result = true;
        switch (dir) {
            case 0:
                if (y <= gameHeight - (mapWidth * cellHeight) + speed) {
                    result = false;
                }
                break;
            case 1:
                if (y + speed > 0) {
                    result = false;
                }
                break;
            case 2:
                // x and y are map offsets and stay at 0 or below. The horizontal extent is
                // mapHeight * cellWidth, so with mapHeight 30, cellWidth 16 and gameWidth 240 the
                // limit is -240, and a step of 4 right is allowed only while x > -236.
                if (x <= gameWidth - (mapHeight * cellWidth) + speed) {
                    result = false;
                }
                break;
            case 3:
                if (x + speed > 0) {
                    result = false;
                }
                break;
        }
        return result;
    }

    public static int charWidth(char c) {
        if (mFont != null) {
            return mFont.charWidth(c);
        }
        return font.charWidth(c);
    }

    public static void drawChar(Graphics g, char c, int x, int y, int align) {
        if (mFont != null) {
            mFont.drawString(g, c, x, y);
        } else {
            g.drawChar(c, x, y, align);
        }
    }

    public static void drawString(Graphics g, String s, int x, int y, int align) {
        if (mFont != null) {
            mFont.drawString(g, s, x, y);
        } else {
            g.drawString(s, x, y, align);
        }
    }

    public static void drawStringRect(Graphics g, String s, int x, int y, int bgColor, int frontColor) {
        if (s == null) {
            return;
        }
        g.setColor(bgColor);
        drawString(g, s, x, y, 0);
    }

    /**
     * 黑色描边, 逐行渐变颜色绘制文字
     */
    public static void drawStringColor(Graphics g, String s, int x, int y) {
        if (s == null) {
            return;
        }
        g.setColor(0);
        drawString(g, s, x - 1, y, 0);
        drawString(g, s, x + 1, y, 0);
        drawString(g, s, x, y - 1, 0);
        drawString(g, s, x, y + 1, 0);

        int bgColor = 0x0B15A3;
        int redPart = (bgColor & 0xff0000) >> 16;
        int greenPart = (bgColor & 0xff00) >> 8;
        int blueValue = bgColor & 0xff;

        // fontH must be above 0. With fontH 12 the step is 21, so red rises from 0x0B by 21 per
        // row up to 255 and green falls from 0x15 down to 0.
        int step = 255 / fontH;
        for (int i = 0; i < fontH; i++) {
            g.setColor(((i * step) + redPart > 255 ? 255 : (i * step) + redPart), ((greenPart - (i * step)) < 0 ? 0
                    : greenPart - (i * step)), blueValue);
            // A 2-pixel clip per row tints the text one band at a time.
            g.setClip(x, y + i, gameWidth, 2);
            drawString(g, s, x, y, 0);
        }
        g.setClip(0, 0, gameWidth, gameHeight);
    }

    public void sayKeyPressed(int keyCode) {
        // sayList must not be empty. When the last finished dialog is removed, script_state is
        // cleared and the script resumes.
        Say say = (Say) sayList.elementAt(0);
        if (say.isOver()) {
            sayList.removeElementAt(0);
            if (sayList.size() <= 0) {
                script_state = 0;
                runCommand();
            }
        }
        say.keyPressed(keyCode);
    }

    public static String sayReset(String txt, char t) {
        StringBuffer sb = new StringBuffer();
        // Removes every occurrence of t, and txt must not be null.
        for (int i = 0; i < txt.length(); i++) {
            if (txt.charAt(i) != t) {
                sb.append(txt.charAt(i));
            }
        }
        return sb.toString();
    }

    public void drawLoadProgress(Graphics g, int done, int total, String title) {
        // total must be above 0 to divide. With done 30, total 60 and gameWidth 240, piW is 220, pi is 110
        // and the text shows 50%.
        if (total > 0) {
            int piW = gameWidth - 20;
            int leftPad = (gameWidth - piW) / 2;
            int topY = gameHeight - 50;
            int pi = done * piW / total;
            if (pi > piW) {
                pi = piW;
            }
            LoadTxt.draw(g);
            if (title != null) {
                int piL = pi * 100 / piW;
                String ts = title + piL + "%";
                drawString(g, ts, (gameWidth - stringWidth(ts)) / 2,
                        gameHeight - fontC, 0);
                g.setColor(0x29AAFF);
                g.fillRect(0, gameHeight - fontC * 2,
                        Win.getNumCent(gameWidth - 1, piL), 8);
                g.setColor(0x84D8C);
                g.drawRect(0, gameHeight - fontC * 2, gameWidth - 1,
                        8);
            }
        }
    }

    /**
     * 得到地图X, G格数
     */
    public int getShowMapX() {
        return cellWidth <= 0 ? 0 : Math.abs(x) / cellWidth;
    }

    /**
     * 得到地图Y,
     */
    public int getShowMapY() {
        return cellHeight <= 0 ? 0 : Math.abs(y) / cellHeight;
    }

    /**
     * 获取绘图的Map宽
     */
    public int getShowMapW() {
        // One extra column is drawn unless the map's right edge lines up with the screen edge.
        return (mapHeight * cellWidth) + x == gameWidth ? mapShowWidth
                : mapShowWidth + 1;
    }

    /**
     * Box flags are packed 30 per int, so boxID 65 maps to treasure[2], bit 5, and IDs from
     * treasure.length * 30 up are ignored. A zero value clears the bit by toggling it, so the
     * toggle runs only when getTreasure reports it set; otherwise a clear would set it.
     */
    public void setTreasure(int boxID, int value) {
        if (boxID < 0 || boxID >= treasure.length * 30) {
            return;
        }
        int id = boxID % 30;
        int index = boxID / 30;
        if (value == 0) {
            if (getTreasure(boxID) != 0) {
                treasure[index] ^= 1 << (id);
            }
        } else {
            treasure[index] |= 1 << (id);
        }
    }

	public static int getTreasure(int ID){
		// Flags are packed 30 per int, so ID 65 reads bit 5 of treasure[2]. The result is the
		// masked bit (32 there), not 0 or 1, and -1 when ID is out of range.
		if(ID>=0&&ID<treasure.length*30){
			int id =ID%30;
			int index = ID/30;
			int value = treasure[index]&(1<<id);
		 
			return value;
		}else return -1;
	}
	public static int getSpriteNum(int sType) {
		int count = 0;
		for (int i = 0; i < vSprite.size(); i++) {
			Animation an = (Animation) vSprite.elementAt(i);
			if (an != null && an.tp == 0) {
				Plays p = (Plays) an;
				if (p.npcType == sType) {
					count++;
				}
			}
		}
		return count;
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
		breakColorType=0;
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
					if (npcID != INTEGERERROR) {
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

	public void script_loadWordMap(String mapFile, String imgFile) {
		Win.wordMap = new Animation(imgFile, mapFile, 1);
		if (Win.wordMap != null) {
			Win.wordMap.x = Win.gameWidth / 2;
			Win.wordMap.y = Win.gameHeight / 2;

		}
		wordMapID=0;
		Win.setValue("wr", 1);
		Win.state = GAME_WORD;
		script_state = 1;
	}

	public void drawWordMap(Graphics g) {
		wordMap.setAction(wordMapID);
		wordMap.draw(g, wordMap.x, wordMap.y);
	}

	public void wordMapKey(int keyCode) {
		switch (keyCode) {
		case KEY_NUM2:
		case K_UP:
			wordMapID--;
			// Selection wraps at both ends. "wr" holds it 1-based, and 0 is stored when the map is
			// left with key 7.
			if (wordMapID < 0)
				wordMapID = wordMap.action.length - 1;
			setValue("wr", wordMapID+1);
			break;
		case KEY_NUM8:
		case K_DOWN:
			wordMapID++;
			if (wordMapID > wordMap.action.length - 1)
				wordMapID = 0;
			setValue("wr", wordMapID+1);
			break;
		case KEY_NUM5:
		case K_OK:
		case K_LEFTSOFT:
			Win.wordMap = null;
			Win.role.sayTime = 0;
			// the map is released: the loading state until the script loads the chosen one
			Win.state = GAME_LOAD;
			realeasedRes();
			Win.script_state = 0;
			break;
		case K_RIGHTSOFT:
			Win.setValue("wr", 0);
			Win.script_state = 0;
			Win.role.sayTime = 0;
			Win.state = GAME_NORMAL;
			break;
		}
	}

	public int getMapData(int x, int y,int lay) {
		if (mapFront != null && x >= 0 && x < mapFront[0].length && y >= 0
				&& y < mapFront.length) {
			return mapFront[y][x];
		} else
			return -1;

	}

	static boolean isMapBlocked(int tx, int ty) {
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
				if (isMapBlocked(tx, ty) || my + speed > mapWidth * cellHeight - 10) {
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
				if (isMapBlocked(tx, ty) || my - speed < (0)) {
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
				if (isMapBlocked(tx, ty) || mx + speed + 4 > mapHeight * cellWidth) {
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
				if (isMapBlocked(tx, ty) || mx - speed < 4) {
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
				case TRANS_MIRROR_ROT180:
					dg.drawImage(image, x_dest - x_src, y_dest
							- (image.getHeight() - height - y_src), 0,
							DirectGraphics.FLIP_VERTICAL);
					break;
				case TRANS_MIRROR:
					dg.drawImage(image, x_dest
							- (image.getWidth() - width - x_src), y_dest - y_src,
							0, DirectGraphics.FLIP_HORIZONTAL);
					break;
				case TRANS_ROT180:
					dg.drawImage(image, x_dest
							- (image.getWidth() - width - x_src), y_dest
							- (image.getHeight() - height - y_src), 0,
							DirectGraphics.ROTATE_180);
					break;
				case TRANS_MIRROR_ROT270:
					dg.drawImage(image, x_dest - (y_src), y_dest - x_src, 0,
							DirectGraphics.ROTATE_270
									| DirectGraphics.FLIP_HORIZONTAL);
					break;
				case TRANS_ROT90:
					dg.drawImage(image, x_dest
							- (image.getHeight() - height - y_src), y_dest
							- (x_src), 0, DirectGraphics.ROTATE_270);
					break;
				case TRANS_ROT270:
					dg.drawImage(image, x_dest - (y_src), y_dest
							- (image.getWidth() - width - x_src), 0,
							DirectGraphics.ROTATE_90);
					break;
				case TRANS_MIRROR_ROT90:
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

	public static int gameTimes = 0;
	static int breakColorType = 0;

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
								TRANS_NONE);
					} else {
						drawImage(g, backRect, backRect.getWidth() * j
								+ rx, backRect.getHeight() * i + ry,
								TRANS_MIRROR);
					}
				} else {
					if (j % 2 == 0) {
						drawImage(g, backRect, backRect.getWidth() * j
								+ rx, backRect.getHeight() * i + ry,
								TRANS_MIRROR_ROT180);
					} else {
						drawImage(g, backRect, backRect.getWidth() * j
								+ rx, backRect.getHeight() * i + ry,
								TRANS_ROT180);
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
			setValue("menuid", menuIndex);// 选择后返回值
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
		state = GAME_REDLOAD;
		startGameID = -1;
		lockTime = 5;
	}

	public void gameLoad(int loadID) {
		startGameTm = 0;
		state = GAME_REDLOAD;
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
		state = GAME_HELP;
	}

	public void gameAbout() {
		String about = loadTxtFile("/about.ms");
		about = about.replace('+', '|');
		aboutInfo = new Info("关于", about, 0, 0, gameWidth, gameHeight, 0);
		aboutInfo.oldState = state;
		state = GAME_ABOUT;
	}

	public void gameSetup() {
		oldState = state;
		state = GAME_SETUP;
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
			state = GAME_POWERARM;
		} else {
			showMessage("不能强化的物品");
		}
	}

	public void createArmInfo(Arm goods) {
		armInfo = new Info(goods.name, goods.getUseString(1), -1, -1,
				gameWidth, gameHeight, 0);
		armInfo.oldState = state;
		state = GAME_ARMINFO;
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
			if (time % 2 == 0) {
				shakeMaxTime = time;
			} else {
				shakeMaxTime = time + 1;
			}
		}

	}

	public void setScreenBreak(int rgbIndex, int time, int type) {
		breakColorTime = time;
		breakColorType = type;

		// An rgbIndex outside these cases leaves the previous breakColor in place.
		switch (rgbIndex) {
		case 0:// black
			breakColor = 0;
			break;
		case 1:// white
			breakColor = COLOR_WHITE;
			break;
		case 2:// red
			breakColor = COLOR_RED;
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
			switch (breakColorType) {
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

	public void autoUseGoods(int type) {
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

	public void createBuySelect() {
		String[] ts = { "购买", "取消" };
		buySelect = new Menu(0, 0, null, ts, 0);
		buySelect.menuDrawX = gameWidth / 2 - buySelect.menuDrawW / 2;
		buySelect.menuDrawY = gameHeight / 2;
		buySelect.showBack = true;
		buySelect.oldState = state;
		state = GAME_GOODSBUYSELECT;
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
					is = loadRess(file);

				}
				data = new byte[size];
				new DataInputStream(is).readFully(data);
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

    public void script_setNpcAction(int nID, int aID, int dir, int startPoint, int type) {
        for (int i = 0; i < vSprite.size(); i++) {
            Animation an = (Animation) vSprite.elementAt(i);
            // Only tp 0 entries are treated as Plays; type 0 matches npcID, any other type matches
            // markId.
            if (an.tp == 0) {
                Plays p = (Plays) an;
                if (type == 0) {
                    if (p.npcID == nID) {
                        // aID -1 releases the scripted action and clears startPoint; otherwise dir
                        // 0 gives dir_lr 1 and any other dir gives 0.
                        if (aID == -1) {
                            p.chuckPlayOff = false;
                            p.startPoint = 0;
                        } else {
                            p.currentID = 0;
                            p.chuckPlayOff = true;
                            p.setAction(aID);
                            if (dir == 0) {
                                p.dir_lr = 1;
                            } else {
                                p.dir_lr = 0;
                            }
                            // A startPoint of 0 keeps the sprite's current one.
                            if (startPoint != 0) {
                                p.startPoint = startPoint;
                            }
                        }
                    }
                } else {
                    if (p.markId == nID) {
                        if (aID == -1) {
                            p.chuckPlayOff = false;
                            p.startPoint = 0;
                        } else {
                            p.currentID = 0;
                            p.chuckPlayOff = true;
                            p.setAction(aID);
                            if (dir == 0) {
                                p.dir_lr = 1;
                            } else {
                                p.dir_lr = 0;
                            }
                            if (startPoint != 0) {
                                p.startPoint = startPoint;
                            }
                        }
                    }
                }
            }
        }
    }

    public void script_setNpcFy(int nID, int nfy, int type) {
        for (int i = 0; i < vSprite.size(); i++) {
            Animation an = (Animation) vSprite.elementAt(i);
            if (an.tp == 0) {
                Plays p = (Plays) an;
                if (type == 0) {
                    if (p.npcID == nID) {
                        p.fy = nfy;
                    }
                } else {
                    if (p.markId == nID) {
                        p.fy = nfy;
                    }
                }
            }
        }
    }

    public void script_setScreenLocal(int mx, int my, int oldx, int oldy) {
        script_setScreenLocal(mx, my, oldx, oldy, true);

    }

    public void script_setScreenLocal(int mx, int my, int oldx, int oldy, boolean coll) {
        // Buffer updates stay off during the stepwise walk and are refreshed once from the final x
        // and y.
        if (cmb != null) {
            cmb.op = false;
        }
        int olds = role.speed;
        role.mapx = oldx;
        role.mapy = oldy;
        role.speed = 1;
        role.speedOp = false;
        int moveNumX = abs(mx - oldx);
        int moveNumY = abs(my - oldy);
        // One call per unit of distance while speed is 1; horizontal moves finish before vertical
        // ones.
        if (mx < oldx) {
            for (int j = 0; j < moveNumX; j++) {
                moveMapAndRole(role, 3, coll);
            }
        } else if (mx > oldx) {
            for (int i = 0; i < moveNumX; i++) {
                moveMapAndRole(role, 2, coll);
            }
        }
        if (my < oldy) {
            for (int i = 0; i < moveNumY; i++) {
                moveMapAndRole(role, 1, coll);
            }
        } else if (my > oldy) {
            for (int j = 0; j < moveNumY; j++) {
                moveMapAndRole(role, 0, coll);
            }
        }
        role.speedOp = true;
        role.speed = olds;
        if (cmb != null) {
            cmb.op = true;
            cmb.updateBuffer(Math.abs(x), Math.abs(y));
        }
    }

    public void script_setNpcLocal(int mx, int my) {
        script_setNpcLocal(mx, my, 1);
    }

    public void script_setNpcLocal(int mx, int my, int type) {
        y = x = 0;
        if (cmb != null) {
            cmb.releaseRes();
            cmb.op = false;
        }
        // The walk starts from the map origin, so mx and my are absolute positions.
        role.mapy = role.mapx = role.y = role.x = 0;
        if (type == 0) {
            mx *= cellWidth;
            my *= cellHeight;
            // Cell coordinates become the pixel centre of that cell: column 3 with cellWidth 16
            // gives 3*16+8 = 56.
            mx += cellWidth / 2;
            my += cellHeight / 2;
        }
            
        // olds is restored after the walk, so a non-positive speed is replaced by 4 before it is
        // saved.
        if (role.speed <= 0) {
            role.speed = 4;
        }
        int olds = role.speed;
        role.speed = 1;
        role.speedOp = false;
        // With speed held at 1 this makes exactly mx calls; a negative target makes none.
        for (int i = 0; i < mx; i += role.speed) {
            moveMapAndRole(role, 2, false);
        }
        for (int i = 0; i < my; i += role.speed) {
            moveMapAndRole(role, 0, false);
        }

        if (cmb != null) {
            cmb.op = true;
            for (int i = 0; i < 15; i++) {
                cmb.updateBuffer(Math.abs(x), Math.abs(y));
            }
        }

        role.speedOp = true;
        role.speed = olds;
    }

    public static void script_loadScript(String sFile) {

        testScriptName = sFile;
        if (sFile != null) {
            // Reset first, so a script with no "010" line leaves scriptEnd at -1.
            scriptEnd = -1;
            currentScriptFile = null;
            int index = sFile.indexOf(".");
            // The dot must sit past index 1 for that range to be valid; otherwise
            // currentScriptFile stays null.
            if (index > 1) {
                // Takes the text between the first character and the one before the dot:
                // "/12345.txt" has the dot at 6, giving "1234".
                String ts = sFile.substring(1, index - 1);

                // When toInt of that text returns 9898998, currentScriptFile stays null, though
                // the script is still loaded below.
                if (toInt(ts) != INTEGERERROR) {
                    currentScriptFile = sFile;

                }
            }


            loadScript(SCRIPT_PATH + sFile);


        }

    }

    public static void loadScript(String file) {

        String[] tms = loadScriptFile(file);

        // A null result leaves the current script and its state untouched.
        if (tms != null) {
            releaseWay();
            if (scriptPoint != 0) {
                scriptPoint = 0;
                vScript.removeAllElements();
                isLoadScript = true;
            }
            for (int i = 0; i < tms.length; i++) {
               
                if (tms[i].equals("010")) {
                    // Overwritten on every match, so scriptEnd ends at the index of the last "010"
                    // line.
                    scriptEnd = i;
                }
                vScript.addElement(tms[i]);
            }
           

        }



    }

	/**********************************************************************/
	public void runCommand(String command, Plays npc) {
		if (command == null || command.length() == 0) {
			return;
		}
		// 9898998 is the value this code treats as "not a number" or "parameter absent" from toInt
		// and getIntParam. Several cases below test for it.
		int runID = toInt(command.substring(0, 3));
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
				if (sayID == INTEGERERROR) {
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
					if (andro == INTEGERERROR) {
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
						String cmd = npc.scriptList[npc.scriptPoint];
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
					if (andro == INTEGERERROR) {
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
			// lines therefore start at index 0 and do not mix with the previous script. From an npc
			// or menu script the flag would be left over and run the new first line twice.
			scriptPoint = 0;
			vScript.removeAllElements();
			isLoadScript = npc == null;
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
			addMoney(money + getIntParam(command, 1, npc));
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
			String infoOkText = getStringParam(command, 4);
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
			if (infoOkText != null && infoOkText.length() > 0) {
				info.leftS = infoOkText;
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
				if (exID == INTEGERERROR) {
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
					npc.attackP = getIntParam(command, 1, npc);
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
				int actionID = getIntParam(command, 1, npc);
				// A negative action id means hold the current position. The absolute value is
				// still used as the action, so -7 plays action 7 in place.
				if (actionID < 0) { // 设置为原位不动
					npc.moveAnimationPlay = true;
				}
				actionID = abs(actionID);
				npc.setAction(
						actionID,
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
			screenMove(role.mapx + movesize, role.mapy, movespeed, 0,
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
					npcRunCommand(npc, npc.scriptList[npc.scriptPoint]);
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
			if (excepID == INTEGERERROR) {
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
					if (exID == INTEGERERROR) {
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
			int paramNum = getScriptParamNum(command);// 取参数数目
			// The array is sized to the parameter count. Each name is loaded as "/name.png", and
			// no parameters gives an empty array.
			logo = new Image[paramNum];
			if (paramNum > 0) {
				for (int i = 0; i < paramNum; i++) {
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
				int skillCType = -1;
				for (int i = 0; i < skillCTxt.length; i++) {
					if (skillCTxt[i].equals(getSCTxt)) {
						skillCType = i;
					}
				}
				if (skillCType != -1) {
					switch (skillCType) {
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
						sk.initData(setSkID + i);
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
					// A result of -1 means there is no reward to take. Otherwise the mission is
					// removed, the next one in its group is added, and menu item 10 is refreshed
					// or closed when no missions remain.
					int result = Mission.getMissionBound(tmID[0]);
					if (result == -1) {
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
								MenuItem mi = mm.getMenuItem(MenuItem.TYPEITEM_10);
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
			paramNum = getScriptParamNum(command);// logo 背景色
			logoColor = new int[paramNum];
			if (paramNum > 0) {
				for (int i = 0; i < paramNum; i++) {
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
			int pid=1;
			// With no arm in slot 0 the arm pack id defaults to 1.
			if (rd.roleArm[0] != null)
				pid=rd.roleArm[0].packID;

			Arm.transRoleArm(role, pid);
		}

	}
	
	public static boolean isNotify() {
		return state == GAME_HELP || state == GAME_ABOUT || state == GAME_SETUP || state == GAME_NOTIFY || state == GAME_ARMINFO;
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
			if (andro == INTEGERERROR) {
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
		if (excepID == INTEGERERROR) {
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
			state = GAME_LOGO;
		} else if (stateName.equals("音乐")) {
			state = GAME_MUSIC;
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
				Win.state = GAME_NORMAL;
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
		StringBuffer pngPath = new StringBuffer();
		pngPath.append(IMAGE_PATH_ROLE);
		pngPath.append("/");
		pngPath.append(initPicName);
		pngPath.append(".png");

		StringBuffer actPath = new StringBuffer();
		actPath.append(IMAGE_PATH_ROLE);
		actPath.append("/");
		actPath.append(initPicName);
		actPath.append(".act");

		loadStaticImage(pngPath.toString(), type);
		loadStaticData(actPath.toString(), type);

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
	
	public void scriptBreak(String labelName,Plays npc) {
		if (npc!=null) {
			for (int i = 0; i < npc.scriptList.length; i++) {
				String cmd = npc.scriptList[i];
				// Opcode 85 lines are labels. There is no break, so with duplicate labels the
				// pointer lands on the last match.
				int opcode = toInt(cmd.substring(0, 3));
				String label = cmd.substring(3, cmd.length());
				if (opcode == 85 && label != null && label.length() > 0) {
					if (label.equals(labelName)) {
						npc.scriptPoint =i;
					}
				}
			}
		}else {
			for (int i = 0; i < vScript.size(); i++) {
				String cmd = (String) vScript.elementAt(i);
				int opcode = toInt(cmd.substring(0, 3));
				String label = cmd.substring(3, cmd.length());
				if (opcode == 85 && label != null && label.length() > 0) {
					if (label.equals(labelName)) {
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
			Win.state = GAME_SCRIPTMENU;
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
		Plays sprite =getSprite(nID);
		if (sprite!=null) {
			sprite.show=show;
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
				p=null;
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
			if (vValue==INTEGERERROR) {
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
		int opPos = -1;
		int opIndex = -1;
		for (int i = 0; i < op.length; i++) {
			opPos = exNameEx.indexOf(op[i]);
			if (opPos != -1) {
				opIndex = i;
				break;
			}
		}

		if (opIndex >= 0) {
			ts = new String[] {
					exNameEx.substring(0, opPos),
					exNameEx.substring(opPos + 1, exNameEx.length()) };
		} else {
			ts = new String[] { exNameEx };
		}

		String exName = ts[0];
		int exValue = 0;
		if (ts.length > 1) {
			exValue = toInt(ts[1]);
			if (exValue == INTEGERERROR) {
				exValue = getScriptParanIntValue(ts[1],npc);
			}
		}

		int value = getStringParamEx(exName,npc);
		// Left value 10 and right 3 with index 3 give 10/3 = 3 (integer division). A zero divisor
		// of / or % is replaced by 1. Index 5 ignores the right operand, and an unknown index adds.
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
			if (exValue == 0) {
				exValue = 1;
			}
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
			String exName=isScriptExValue(strValue);
			if (exName!=null) {
				value=getScriptExValue(exName,npc);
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

	/**
	 * The '&' values of scripts: mode 0 reads the value named exName, mode 1 sets it to setValue
	 * and returns it (the purchase result "sms" and the index of the script's menu "menuindex" are
	 * only read). Role values are the main role's; an unknown name reads 0.
	 */
	public static int getStringParamExV(String exName, Plays npc, int setValue, int mode) {
		// "save0".."save2": 1 when the save slot holds a game (152 empties it)
		if (exName.startsWith("save")) {
			return saveOK[toInt(exName.substring(4))] ? 1 : 0;
		}
		String[] names = { "hp", "maxhp", "mp", "maxmp", "level", "exp", "atk", "def", "money",
				"skillpoint", "propoint", "sms", "gamelevel", "menuindex" };
		int id = -1;
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(exName)) {
				id = i;
			}
		}
		if (id < 0 || id < 8 && role == null) {
			println("未知变量:&" + exName);
			return 0;
		}
		if (mode == 1) {
			switch (id) {
			case 0: role.hp = setValue; break;
			case 1: role.maxHp = setValue; break;
			case 2: role.mp = setValue; break;
			case 3: role.maxMp = setValue; break;
			case 4: role.level = setValue; break;
			case 5: role.exp = setValue; break;
			case 6: role.attackP = setValue; break;
			case 7: role.defineP = setValue; break;
			case 8: money = setValue; break;
			case 9: Skill.skillPoint = setValue; break;
			case 10: roleProPoint = setValue; break;
			case 12: gameLevel = setValue; break;
			}
		}
		switch (id) {
		case 0: return role.hp;
		case 1: return role.maxHp;
		case 2: return role.mp;
		case 3: return role.maxMp;
		case 4: return role.level;
		case 5: return role.exp;
		case 6: return role.attackP;
		case 7: return role.defineP;
		case 8: return money;
		case 9: return Skill.skillPoint;
		case 10: return roleProPoint;
		case 11: return SMS.isSendOK ? 1 : 0;
		case 12: return gameLevel;
		default: return npc != null && npc.menu != null ? npc.menu.index : 0;
		}
	}

	public static int getExValueInt(String exName) {
		// The first char is counted twice: "ab" gives 97+97+98 = 292.
		int sum = exName.charAt(0);
		for (int i = 0; i < exName.length(); i++) {
			sum += exName.charAt(i);
		}

		return sum;
	}
	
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
			if (value == INTEGERERROR) {
				if (isScriptValue(strValue)) {
					value = getValue(strValue);
				} else {
					String exName = isScriptExValue(strValue);
					if (exName != null) {
						value = getScriptExValue(exName, npc);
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
		state=GAME_LOAD;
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

		state = GAME_NORMAL;
		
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
		spriteAddElement(npc);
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
		if(state==GAME_LOAD){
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
		if(state!=GAME_SHOWTXT)oldState=state;
		state=GAME_SHOWTXT;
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
		int value = INTEGERERROR;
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

 public static String[] getStrings(String s, int drawWidth, char c) {
         if(drawWidth == -1){ 
                     drawWidth = strMaxWidth; 
         } 
         // With the default width the text is only split on c and is not wrapped.
         if(drawWidth != strMaxWidth){ 
                     int begin = 0,lineWidth=0,line = 0; 
                     // Appending c as a sentinel makes the loop flush the last segment, which
                     // would otherwise be lost.
                     String temps = s+c; 
                     StringBuffer okTs = new StringBuffer(); 
                     for (int i = 0; i<temps.length(); i++){ 
                                 // A break on width keeps the current character as the first one
                                 // of the next line; a break on a separator drops only c itself.
                                 if (lineWidth >= drawWidth || temps.charAt(i) == c || temps.charAt(i) == '\n' || temps.charAt(i) == '|'){ 
                                             int end = i; 
                                             String os = temps.substring(begin, end); 
                                             okTs.append(os);okTs.append("^"); 
                                             begin = i; 
                                             if (temps.charAt(i) == c){begin++;}
                                             line++; 
                                             lineWidth = 0; 
                                 } 
                                 if (temps.charAt(i) != c && temps.charAt(i) != '\n' && temps.charAt(i) !='|' ){
                                	 // Colour tag characters take no width on screen, so they do
                                	 // not count toward wrapping.
                                	 if (temps.charAt(i) != ColorFont.keywordTga[0] && temps.charAt(i) != ColorFont.keywordTga[1] && temps.charAt(i) != ColorFont.keywordTga[2]) {  
                                		 lineWidth += charWidth(temps.charAt(i));//非转义符才计算宽度
                                	 }
                                 } 
                     }         
                     return getStringIndex(okTs.toString(), "^");
         } else { 
                 StringBuffer sb = new StringBuffer();
    		 sb.append(c);
    		 return getStringIndex(s, sb.toString());
         } 	         
 } 
    
 public static int getRandom(int s,int m){  //得到一个随机数
         // For m > s the result is in s..m-1. When m is 0 the result is always s, even if s is not
         // 0.
         if(m == 0 || m-s == 0) return s;
         return s + Math.abs(rnd.nextInt() % (m-s)); 
 }
    
 
 /**
  * 得到字符串的宽度
  * @param txt
  * @return
  */
 public static int stringWidth(String txt) {
     // A null string has width 0, and the custom font is used when it is set.
     if(txt==null){
         return 0;
     }
     if (mFont != null)
                 return mFont.stringWidth(txt);
     return font.stringWidth(txt); 
 } 
    
 public void killNpc(Plays npc){
         if(npc == null || npc.hp > 0 ) return;
         npc.isContel = false;
         // isDead is set below for types 0 and 1, so those kills give experience and count once
         // only.
         if(!npc.isDead){ //如果怪还没死
                 if(npc.npcType == 0 || npc.npcType == 1){
                         if(npc.npcType == 0) {
                                 isScore = true;
                         }
                         npc.isDead = true;
                         // A zero vertical speed becomes -10, so a dead NPC is always thrown
                         // upward.
                         if((npc.fy == 0)){
                                 npc.fy = -10;
                         }
                         npc.sufferMoveLen = 7;
                         npc.flyPower = 25; 
                         npc.flyTimeNum = 0; 
                         npc.flyTime = 5;
                         npc.fallTime = 5;
                         npc.actState = 4;
                         npc.setAction((npc.dir_lr + 4));
                     }
                 if(npc.npcType == 1 ) {
                         Achieve.killNpc++;
                         npc.isDead = true;
                         if (npc.npcType2 == 1) {
                                 npcUpdataNum = killBossTime;
                                 setScreenBreak(0, killBossTime, 1);
                             }

                         killAllNum++;
                         killNpcNum++;
                     // getRandom(0, 100) gives 0..99, so an item drops 10% of the time.
                     if(getRandom(0, 100)<10){
                         // A level 3 role gives the drop id -8.
                         int dropID=-5-role.level;
                         armDown(dropID, npc.mapx, npc.mapy);
                     }
                         StringBuffer sb = new StringBuffer("经验值上升 ");
                         if(buyID!=null&&buyID[2]!=0){
                                 role.exp += npc.exp*10; 
                                 sb.append(npc.exp*10);
                             }else{
                                     role.exp += npc.exp;
                                     sb.append(npc.exp);
                              }
                         expMax += getNumCent(npc.exp, 10);
                         if (Arm.exExpGet > 0) {
                                 role.exp += Arm.exExpGet;
                                 sb.append("+" + Arm.exExpGet);
                             }
                         MinMessage.addMessage(sb.toString());
                          Win.npcNum--;
                 }
                 // This runs for every NPC type, not only type 1, whenever npcID matches a mission
                 // target.
                 if(Mission.vMission.size()>0){
                         for (int i = 0; i < Mission.vMission.size(); i++) {
                                 int mID = ((int[]) Mission.vMission.elementAt(i))[0];
                                 int objID = Mission.data.getValue(mID, 2);
                                 int targetNum = Mission.data.getValue(mID, 3);
                                 int gLevel = Mission.data.getValue(mID, 4);
                                 String mName = Mission.data.getString(0, mID);
                                 int mState = Mission.getMissionState(mID);
                                 if (npc.npcID == objID &&
                                     mState == 1 && Win.gameLevel >= gLevel) {
                                         int progress = Mission.getMissionValue(mID);
                                         Mission.setMissionValue(mID, progress + 1);
                                         StringBuffer sb = new StringBuffer();
                                         sb.append(mName);
                                         sb.append(progress + 1);
                                         sb.append("/");
                                         sb.append(targetNum);
                                         MinMessage.addMessage(sb.toString(), 7863838);
                                 // Setting state 2 stops more progress, because only missions in
                                 // state 1 are counted.
                                 if (Mission.getMissionValue(mID) >= targetNum) {
                                             MinMessage.addMessage(mName+"完成!", 7863838);
                                             Mission.setMissionState(mID, 2);
                                     }
                             }
                         }
                     }
                 
             }
     }
    
 public boolean getCent(int cent,int num){
       boolean isOk = false;
       // The result is true with chance num/cent, so getCent(100, 30) is true 30% of the time.
       if(getRandom(0, cent)< num) isOk = true;
       return isOk;
     }
 
 //敌人死后掉落装备
  public void armDown(int id,int ax,int ay){
         Praticle ptl = new Praticle("/arm", 0);
         ptl.x = ax;
         ptl.y = ay;
         ptl.type = 6;
         ptl.init(id);
         spriteAddElement(ptl);	
   }
  /**
   * 把游戏切换到后台
   */
  public static void hideGame() {
      releaseWay();
      if (XMidlet.gameWin != null && state != GAME_NOTIFY && !MyFormShow) {
          // The game state is saved only on the first hide, so a repeated hide does not overwrite
          // it with 29.
          oldGameState = state;
          state = GAME_NOTIFY;
          if(gameMusic != null) gameMusic.stop();
      }
  }
 @Override
 public void hideNotify() {
     hideGame();
 }
    
     @Override
     public void showNotify() {
     }
}
