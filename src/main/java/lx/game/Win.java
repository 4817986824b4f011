package lx.game;

import game.mainAct6.GameMain;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * The game canvas and shared game state. ins always refers to the most recently constructed
 * instance.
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
	 static boolean MyFormShow;
	 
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
	 static int mapLevel = 1;
	// 角色等级增长参考数据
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
	 static int breakColorTime = 0;//屏幕颜色时间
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
				35,36, 38,39, 42,43, 48,49, 51,54, 56,59, 61,66, 68,75,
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
	 	static int scriptPoint;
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
	 
	 static int breakColotType;//碎片类型
	 static int suffer;
	 static int soul;
	 static int power;
	 static int batterJumpCpm;
	 static int expMax;
	 
	 static int showGoX;
	 static int showGoY;
	 static boolean showGo;

	 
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
		
		static byte effTime;
		static byte effBlackTm;//黑屏闪烁
		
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
		
		public static String mainTTT1Name="/ttt1.ms";
		public static String mainTTT2Name="/ttt2.ms";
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
		mainTTT1Name = s2;
		mainTTT2Name = s3;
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

	public static int gameTimes;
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
}
