package lx.game;

import game.mainAct6.GameMain;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Win extends MCanvas implements Runnable {

    public static boolean music;
    static boolean Dragged;
    static int cellHeight;
    static int cellWidth;
    static int isActEffTime;
    static boolean isPower;
    static boolean isPrint;
    static boolean isScore;
    static int lockTime;
    static int mapHeight;
    static int mapWidth;
    static int npcUpdataNum;
    static int pointDX;
    static int pointDY;
    static int pointPX;
    static int pointPY;
    public static int pointerID;
    static Plays role;
    static Menu scriptMenu;
    static int script_state;
    static byte staticScriptMax;
    static int x;
    static int y;
    public static String defaultMid = "/b1.mid";
    static boolean keyLock = false;
    public static String mainScript = "/main.ms";
    public static String mainImgName = "/main.png";
    public static String mainTTT1Name = "/ttt1.ms";
    public static String mainTTT2Name = "/ttt2.ms";
    static String MusicCurrent = "";
    public int showPointTime;
    Menu smsMenu;
    public int touchTime;
    Vector sayList = new Vector();

    public static byte state = -100;
    static int oldGameState = -10;

    public static boolean kPressed;
    public static int keyPressedCode;

    static Music gameMusic;
    static int playShowMax;
    static int[] playArray;

    static Vector vSprite = new Vector();
    static Vector vScript = new Vector();

    static String[] setScriptName = new String[STATIC_SCRIPT_MAX];
    static String[][] setScript = new String[STATIC_SCRIPT_MAX][];
    public static Plays touchNpc;
    static boolean pattack;// 是否按程序的攻击状态
    static int oldKey;
    static boolean isGun;
    public static boolean aniKey;

    public void gotoMainMenu() {

        createMainMenu();

        state = 1;
    }

    public static void removeGameRes() {
        realeasedRes();
        vSprite.removeAllElements();
        vScript.removeAllElements();
        role = null;

    }

    Image mainImg;
    boolean isFirst;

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

    static PicLoad picLoadImg = new PicLoad();
    static PicLoad picLoadActData = new PicLoad();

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
        String[] ss;
        int foundData = -1;

        for (int i = 0; i < staticScriptMax; i++) {
            if (fileName.equals(setScriptName[i])) {
                foundData = i;
                ss = setScript[foundData];
                return ss;
            }
        }

        // The loop above returns on a hit, so at this point foundData is always -1.
        if (foundData == -1) {
            String[] scriptData = loadScriptFile(fileName);
            if (scriptData != null) {
                setScriptName[staticScriptMax] = fileName;
                setScript[staticScriptMax] = scriptData;
                staticScriptMax++;
                ss = setScript[staticScriptMax - 1];
                return ss;
            }
        }
        return null;
    }
    static String IMAGE_PATH_RES = "/image";
    static String IMAGE_PATH_ROLE = "/sprite";
    static String IMAGE_PATH_MAP = "/map";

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
    static int currentSpriteID = -1;

    /**
     * Recomputed on every call. currentSpriteID ends up as a vSprite index only when a type 3
     * sprite is the first one hit. A type 4 sprite hit first ends the search and leaves it at -1.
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
                                if (p.npcType == 3) {
                                    currentSpriteID = playArray[i];
                                }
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
    boolean scriptWait;
    public int touchTimeMax = 10;
    boolean isTouchOK = false;
    public boolean touchDouble;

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
        if (state == 2) {

            if (!isTouchOK) {

                if (moveDir == -1) {
                    touchSpriteAttack();
                }

            }

        }

    }
    static int power;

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
            keyPressed(6);

        } else if (pointRect(gameWidth - sw, gameHeight - sw, sw, sw)) {
            keyPressed(7);
        } else {

            // 菜单
            if (Menu.menuCmdList.size() > 0) {
                Menu.pointMenuList(x, y, 1);
            }

            if (state == 2) {
                keybarLogic(true);
            }

        }

    }
    static int keyPointX, keyPointY;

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
                x = ((Plays) role).x;
                y = ((Plays) role).y;
            }

            Point tp1 = new Point(x - (psize / 2), y - psize);
            Point tp2 = new Point(x + (psize / 2), y - psize);

            Point tp3 = new Point(x + psize, y - (psize / 2));
            Point tp4 = new Point(x + psize, y + (psize / 2));

            Point tp5 = new Point(x + (psize / 2), y + psize);
            Point tp6 = new Point(x - (psize / 2), y + psize);

            Point tp7 = new Point(x - psize, y + (psize / 2));
            Point tp8 = new Point(x - psize, y - (psize / 2));

            // The first point is repeated so that the eight segments close the loop. Edge i joins
            // the points at list indices i and i+1.
            Point tp9 = tp1;
            movePot.addElement(tp1);
            movePot.addElement(tp2);
            movePot.addElement(tp3);
            movePot.addElement(tp4);
            movePot.addElement(tp5);
            movePot.addElement(tp6);
            movePot.addElement(tp7);
            movePot.addElement(tp8);
            movePot.addElement(tp9);

            Point kp1 = new Point(pointPX, pointPY);
            Point kp2 = new Point(((Plays) role).x, ((Plays) role).y);

            for (int i = 0; i < (movePot.size() - 1); i++) {
                Point mp1 = (Point) movePot.elementAt(i);
                Point mp2 = (Point) movePot.elementAt(i + 1);

                if (Dragged) {
                    kp1 = new Point(pointPX, pointPY);

                    kp2 = new Point(Win.pointDX, Win.pointDY);
                }

                if (MyUtil.GetIntersection(mp1, mp2, kp1, kp2) == 1) {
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
    int moveDir;
    static byte boubleMvStep;
    int pointWayValue;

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
    static Vector movePot = new Vector();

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
            script_loadScript(mainTTT2Name);
        }

        if (keyCode == KEY_POUND && isPrint) {
            script_loadScript(mainTTT1Name);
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
                    if (Menu.menuCmdList.size() > 0 && state != 29) {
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
    static byte oldState;
    static Info helpInfo;
    static Info aboutInfo;
    static Info smsBuy;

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
                                                                if (state == 2) {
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
            case 1: // 主菜单选项
                // aniKey makes the main script load only on the first key in this state.
                if (!aniKey) {
                    script_loadScript(mainScript);
                }
                aniKey = true;
                break;

            case 2: // 游戏过程中的操作
                if (!keyLock && vScript.size() <= 0) {
                    // 游戏中
                    roleKeyPressed(keyCode);

                }

                break;
            case -1: // 设置音乐和音效开关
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

            case 6: // 关于

                if (aboutInfo != null) {
                    if (!aboutInfo.keyPressed(keyCode)) {
                        state = aboutInfo.oldState;
                        aboutInfo = null;
                    }
                }

                break;

            case 17: // 帮助画面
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

            case 29: // 对话
                // Any key leaves the dialog state, restores the earlier game state and restarts
                // the music.
                state = (byte) oldGameState;
                if (gameMusic != null) {
                    gameMusic.start(-1);
                }
                break;

            case 32:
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

            case 7:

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
                }

                break;

            case 25:
                if (keyCode == 7) {
                    state = oldState;
                    script_state = 0;
                }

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
    static int roleWayKeyID = -1;
    static int handStep = -1;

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
                    // action key starts its script 10 instead of attacking. The merchant's name
                    // must be set and must not be "-".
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
    static boolean doubleOK;
    static boolean doubleActOff;

}
