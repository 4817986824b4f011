/*
 * Manages on-screen UI elements as Plays objects kept in two static lists: main-UI entries (type
 * -2) and game UI entries (all other types). addGameUI builds and registers an element. setGameUI
 * moves, re-animates, shows, hides or removes elements by id, and getUIMenu looks one up. Each
 * frame, drawMainUI renders the main list, while draw renders visible game entries only in the
 * GAME_NORMAL state with Win.breakColorTime at or below zero and Menu.menuCmdList empty. draw then
 * picks per type between plain drawing, a monster hint icon, a target health bar, per-frame
 * scripts and an animation timed by Win.batterTime, and runScript runs the type 3 scripts on their
 * own.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 如果 type=-1,则表示UI触碰区
 * 如果 type=-2,则表示主UI管理
 *
 * 当为主菜单的菜到触碰区时表示 pic,actID,x,y,type,menuID,更换的地图ID,0,0
 * 当为游戏时菜单的菜到触碰区时表示,pic,actID,x,y,type,npcID,script,触碰范围,触碰后的函数值(如果值为-1,则脚本消失)
 * 当为UI更新时，则表示 -1, 更换的UIActID, type, npcID,x,y
 *
 * 当type=0时 为内存刷透区 type=1时为普通区 type=2时是浮动生物血条 type=3是脚本区,循环执行脚本,只区分等级
 */
public class GameUI {

    /**
     * UI死亡区
     */
    public static final byte UI_TYPE_0 = 0;
    /**
     * 与主角有碰撞的UI区
     */
    public static final byte UI_TYPE_1 = 1;
    /**
     * 怪物图标，相当于怪物血条.
     */
    public static final byte UI_TYPE_2 = 2;
    /**
     * 静态脚本UI区.
     */
    public static final byte UI_TYPE_3 = 3;
    /**
     * 动画作用区.
     */
    public static final byte UI_TYPE_4 = 4;

    public static final byte UI_TYPE_5 = 5;

    public static final byte UI_TYPE_A = -1;

    public static final byte UI_TYPE_M = -2;
    //存储UI，只进行在UI存区进行删惨
    static Vector UIList = new Vector();
    /**
     * Holds only entries added with type UI_TYPE_M; drawMainUI draws them and removeMainUI clears
     * them.
     */
    static Vector MainUIList = new Vector();

    /**
     * 添加游戏UI
     *
     * @param pic 对应的UI配置文件
     * @param actID 对应动作ID
     * @param x 显示的X坐标
     * @param y 显示的Y坐标
     * @param type 类型
     * @param menuID 菜到ID
     * @param script 脚本文件，当指定了此文件，会每帧运行脚本的内容，请对应更新脚本文件，这里需要注意。当生物进行更改的时候，也进行更后Plays的类型
     * @param exID 扩展一
     * @param exID2 扩展二
     * @param exID3 扩展三
     */
    public static void addGameUI(String pic, int actID, int x, int y, int type, int menuID, String script, int exID, int exID2, int exID3) {
        Plays menu = new Plays();
        // menuID becomes the element's id for setGameUI and getUIMenu; setGameUI affects every
        // entry with that id, while getUIMenu returns only the first.
        menu.npcID = menuID;
        menu.npcType = type;
        // Main-UI entries load their animation with mode 0, all other types with mode 1.
        if (type == UI_TYPE_M) {
            menu.initAni(pic, 0);
        } else {
            menu.initAni(pic, 1);
        }
        menu.objx = x;
        menu.objy = y;
        // hit and dod carry the extra values: for type 1, hit is the action of the monster hint
        // icon; for type 2, hit is the bar's action and dod is the name's height above it.
        menu.hit = exID;
        menu.dod = exID2;
        menu.actID = (short) actID;
        menu.setAction(actID);
        // A given script starts at entry 0 at once; a null or empty name skips script loading.
        if (script != null && script.length() > 0) {
            menu.scriptList = Win.loadStaticScript(Win.SCRIPT_PATH + script);//动作脚本
            menu.startScript(0);
        }
        if (type == UI_TYPE_M) {
            MainUIList.addElement(menu);
        } else {
            UIList.addElement(menu);
        }

    }

    public static void setGameUI(int menuID, int x, int y, int cmd, int actID) {
        Plays menu;
        for (int i = 0; i < UIList.size(); i++) {
            menu = (Plays) UIList.elementAt(i);
            if (menu.npcID == menuID) {
                // x and y are added to the position, not assigned, and the action is set before
                // cmd is applied, even for an entry about to be removed.
                menu.objx += x;
                menu.objy += y;
                menu.setAction(actID);
                switch (cmd) {
                    case -1:
                        // i-- keeps the loop from skipping the element that shifts into slot i
                        // after removal.
                        UIList.removeElementAt(i--);
                        break;
                    // Any cmd other than -1, 0 or 1 leaves visibility unchanged.
                    case 0:
                        menu.show = true;
                        break;
                    case 1:
                        menu.show = false;
                        break;
                }
            }
        }
    }
    //UI固定区管理

    public static void drawMainUI(Graphics g) {
        Plays menu;
        for (int i = 0; i < MainUIList.size(); i++) {
            menu = (Plays) MainUIList.elementAt(i);
            switch (menu.npcType) {
                case UI_TYPE_M:
                    // Main-UI entries draw, overlay their data and advance their animation only in
                    // the main menu with Win.aniKey set; UI_TYPE_A entries do so every frame.
                    if (Win.state == Win.GAME_MAINMENU && Win.aniKey == true) {
                        menu.drawAnimation(g, menu.objx, menu.objy, menu.actID, 0);
                        menu.drawData(g, menu.objx, menu.objy, menu);
                        menu.upData();
                    }
                    break;
                case UI_TYPE_A:
                    menu.drawAnimation(g, menu.objx, menu.objy, menu.actID, 0);
                    menu.drawData(g, menu.objx, menu.objy, menu);
                    menu.upData();
                    break;
            }
        }
    }

    public static void removeMainUI() {
        MainUIList.removeAllElements();
    }

    /**
     * 游戏UI块管理
     */
    public static void draw(Graphics g) {
        if (Win.state == Win.GAME_NORMAL && Win.breakColorTime <= 0 && Menu.menuCmdList.size() <= 0) {
            Plays menu;
            for (int i = 0; i < UIList.size(); i++) {
                menu = (Plays) UIList.elementAt(i);
                // Hidden entries are skipped entirely, including their script run and the type 4
                // countdown.
                if (menu.show) {
                    switch (menu.npcType) {
                        case 0:
                            menu.draw(g, menu.objx, menu.objy);
                            menu.drawData(g, menu.objx, menu.objy, menu);
                            break;
                        case 1:
                            menu.draw(g, menu.objx, menu.objy);
                            menu.drawData(g, menu.objx, menu.objy, menu);
                            // The hint appears when showNpcMax is 0 and monsters remain; if its x
                            // falls off either side of the screen, it is pulled 6 pixels inside,
                            // while y is not clamped.
                            if (Win.showNpcMax == 0 && Win.npcNum > 0) {//提示怪物图标
                                int dx = Win.showNpcHandX + Win.x, dy = Win.showNpcHandY + Win.y;
                                if (dx > Win.gameWidth) {
                                    dx = Win.gameWidth - 6;
                                }
                                if (dx < 0) {
                                    dx = 6;
                                }
                                menu.drawAnimation(g, dx, dy, menu.hit, 0);
                            }
                            break;
                        case 2:
                            if (Win.hpNpc != null && Win.hpNpc.hp > 0 && Win.isSpriteAtScreen(Win.hpNpc)) {
                                // Below four shadows, the bar is drawn by hand: 156 by 8 pixels,
                                // centered, 40 pixels above the bottom, with a one-pixel black
                                // frame. Example: hp 50 of maxHp 200 fills 50 * 156 / 200 = 39
                                // pixels; maxHp must be nonzero.
                                if (Win.ShadowNumMax < 4) {//当影子小于4时则使用自绘
                                    int hpW = 156;
                                    int hpH = 8;
                                    int hpX = (Win.gameWidth - hpW) / 2;
                                    int hpY = Win.gameHeight - 40;
                                    int hpMax = Win.hpNpc.maxHp;
                                    int hp = Win.hpNpc.hp;
                                    int hpIndex = hp * hpW / hpMax;
                                    g.setColor(0);
                                    g.drawLine(hpX, hpY - 1, hpX + hpW - 1, hpY - 1);
                                    g.drawLine(hpX, hpY + hpH, hpX + hpW - 1, hpY + hpH);
                                    g.drawLine(hpX - 1, hpY, hpX - 1, hpY + hpH - 1);
                                    g.drawLine(hpX + hpW, hpY, hpX + hpW, hpY + hpH - 1);
                                    // The clip keeps the fill inside the bar, and resetClip
                                    // restores it before the name is drawn.
                                    g.setClip(hpX, hpY, hpW, hpH);
                                    // A few value of 3 selects the purple fill; any other value
                                    // selects red.
                                    switch (Win.hpNpc.few) {
                                        case 3:
                                            g.setColor(0xCE00CC);
                                            break;
                                        default:
                                            g.setColor(0xEF0000);
                                    }
                                    g.fillRect(hpX, hpY, hpIndex, hpH);
                                    g.setColor(0xF55B5B);
                                    g.drawRect(hpX - 1, hpY, hpIndex + 1, 7);
                                    // showHp adds a lighter strip of showHp * 156 / maxHp pixels
                                    // right after the filled part.
                                    if (Win.hpNpc.showHp > 0) {
                                        int sHp = Win.hpNpc.showHp;
                                        int showHpIndex = sHp * hpW / hpMax;
                                        g.setColor(0xFBA7A7);
                                        g.fillRect(hpX + hpIndex, hpY, showHpIndex, hpH);
                                    }
                                    Win.resetClip(g);
                                    g.setColor(0x00FFFF);
                                    g.drawString(Win.hpNpc.npcName, hpX + 1, hpY - Win.fontH, 0);
                                    Win.resetClip(g);
                                } else {
                                    // Otherwise the element's own animation, with action hit,
                                    // frames the bar at its position. The lighter strip sits on a
                                    // 148-pixel scale whose zero is 72 pixels left of objx, and
                                    // the name is centered dod pixels above.
                                    int hpX = menu.objx;
                                    int hpY = menu.objy;
                                    menu.setAction(menu.hit);
                                    menu.draw(g, hpX, hpY);
                                    menu.drawData(g, hpX, hpY, menu);
                                    if (Win.hpNpc.showHp > 0) {
                                        int max = Win.hpNpc.maxHp;
                                        int shpw = 148;
                                        int sHp = Win.hpNpc.showHp;
                                        int hpIndex = Win.hpNpc.hp * shpw / max;
                                        int showHpIndex = sHp * shpw / max;
                                        g.setColor(0xFBA7A7);
                                        g.fillRect(hpX - 74 + 2 + hpIndex, hpY - 10, showHpIndex, 8);
                                    }
                                    g.setColor(0xffffff);
                                    Win.drawString(g, Win.hpNpc.npcName, hpX - Win.stringWidth(Win.hpNpc.npcName) / 2, hpY - menu.dod, 0);
                                }
                            }
                            break;
                        case 3://脚本UI
                            menu.draw(g, menu.objx, menu.objy);
                            menu.drawData(g, menu.objx, menu.objy, menu);
                            menu.upData();
                            // Scripts of visible type 3 entries run here after drawing; runScript
                            // runs the same scripts without the draw conditions or the show flag.
                            XMidlet.gameWin.npcScriptRun(menu);
                            break;
                        case 4:
                            // Win.batterTime counts down by one per drawn frame; when it reaches
                            // zero, the animation frame and Win.batterNum are reset to 0.
                            if (Win.batterTime > 0) {
                                Win.batterTime--;
                                menu.setAction(menu.actID);
                                menu.draw(g, menu.objx, menu.objy);
                                menu.drawData(g, menu.objx, menu.objy, menu);
                                menu.update();
                                menu.startPoint = 100;
                                if (Win.batterTime <= 0) {
                                    menu.currentID = 0;
                                    Win.batterNum = 0;
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    public static void runScript() {
        Plays menu;
        for (int i = 0; i < UIList.size(); i++) {
            menu = (Plays) UIList.elementAt(i);
            switch (menu.npcType) {
                case 3://脚本UI
                    XMidlet.gameWin.npcScriptRun(menu);
                    break;
            }
        }
    }

    /**
     * Returns the first game UI entry with this id, or null; main-UI entries are not searched.
     */
    public static Plays getUIMenu(int menuID) {
        Plays menu;
        for (int i = 0; i < UIList.size(); i++) {
            menu = (Plays) UIList.elementAt(i);
            if (menu.npcID == menuID) {
                return menu;
            }
        }
        return null;
    }
}
