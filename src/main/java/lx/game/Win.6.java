package lx.game;

import game.mainAct6.GameMain;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Win extends MCanvas implements Runnable {
    static Plays role;
    static Plays gameArm;
    Vector sayList = new Vector<Say>();
    public static int gameSetTime;
    public static long gamePlayTime;
    public static int gameTimes;
    public static boolean kPressed;
    public static int keyPressedCode;
    public static byte state = -100;
    static boolean showGo = false;
    static int showGoX;
    static int showGoY;
    static Animation gogogo;
    static boolean npcUpdata;
    static int npcUpdataNum;
    static int x;
    static int y;
    static int mapWidth;
    static int mapHeight;
    static int cellWidth;
    static int cellHeight;
    static int mapShowWidth;
    static boolean keyLock = false;
    static int lockTime;
    static int scriptPoint;
    static Vector vSprite = new Vector<Animation>();
    static Vector vScript = new Vector<String>();
    static MyFont mFont;
    static boolean doubleActOff;
    static int doubleActTime;
    static int doubleActTime2;
    static int LEVELMAX = 200;
    public static int levelHp = 10;
    public static int levelMp = 5;
    public static int levelAtk = 1;
    public static int levelDef = 20;
    public static int levelSkp = 1;
    public static int levelPrp = 5;
    static int roleProPoint;
    static boolean pattack;
    CarmackMapBuffer cmb;
    static boolean doubleBuffer = false;
    static Image gameIco1, gameIco2;
    static boolean screenShake = false;
    static int shakeTime;
    static int shakeOffset;
    static final byte[] speedCommand;
    static int script_state;
    int smreSpeed;
    int moveOldX;
    int moveOldY;
    boolean resetMoveStart;
    static int shakeMaxTime;
    static int npcType1Num;
    public int touchTime;
    static int[] treasure;

    public void drawHeand(Graphics g2) {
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

    public static void drawMethRect(Graphics g, int x, int y, int w, int h, int c, int model) {
        g.setColor(c);
        g.setClip(x, y, w, h);
        // Draws 45-degree hatch lines every model pixels, and model must be non-zero. Running ix
        // to h + w covers the whole rectangle inside the clip, and the clip is reset before the
        // border is drawn.
        for (int ix = 0; ix <= h + w; ix++) {
            if (ix % model == 0) {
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
        int tmpLevel = level;
        int abs = abs(level);
        if (tmpLevel > 0) {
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
        if (command == null || command.length() <= 0 || state == 5) {
            return;
        }
        // A command needs at least three characters, because its first three hold the command ID.
        String tid = command.substring(0, 3);
        int runID = toInt(tid);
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
            if (state == 2 || state == 32) {
                if (sayList.size() == 0 && vScript.size() == 0)
                    if (state == 2 && Menu.menuCmdList.size() == 0) {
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
                    int scriptState = npc.scriptState;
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
                String tid = command.substring(0, 3);
                int runID = toInt(tid);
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
        ((Plays) role).x += x;
        ((Plays) role).y += y;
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
        int m = dir;
        int steep = ply.getSpeed();
        switch (m) {
            case 0:
                y -= steep;
                ply.mapy += steep;
                if (cmb != null)
                    cmb.scroll(0, steep);
                break;
            case 1:
                y += steep;
                ply.mapy -= steep;
                if (cmb != null)
                    cmb.scroll(0, -steep);
                break;
            case 2:
                x -= steep;
                ply.mapx += steep;
                if (cmb != null)
                    cmb.scroll(steep, 0);
                break;
            case 3:
                x += steep;
                ply.mapx -= steep;
                if (cmb != null)
                    cmb.scroll(-steep, 0);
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

    public void drawLines(Graphics g, int pA, int pB, String tile) {
        // pB must be above 0 to divide. With pA 30, pB 60 and gameWidth 240, piW is 220, pi is 110
        // and the text shows 50%.
        if (pB > 0) {
            int piW = gameWidth - 20;
            int leftPad = (gameWidth - piW) / 2;
            int topY = gameHeight - 50;
            int pi = pA * piW / pB;
            if (pi > piW) {
                pi = piW;
            }
            LoadTxt.draw(g);
            if (tile != null) {
                int piL = pi * 100 / piW;
                String ts = tile + piL + "%";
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
        return (mapWidth * cellWidth) + x == gameWidth ? mapShowWidth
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
}
