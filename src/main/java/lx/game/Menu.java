/*
 * Menu widgets for the game screen in three forms, chosen by type: a scrolling text list, an
 * animated menu whose frames, item rectangles and key handling come from a Plays animation and its
 * script, and a paged grid of goods icons. Live menus sit on a static stack, menuCmdList; addMenu
 * makes the newly pushed entry current through menuID, and drawMenuList, keyPressedCmd, menuAI and
 * both pointMenuList overloads route through that stack. One focus cursor animation is shared by
 * all menus through static fields and slides from its old spot to the new one after setPoint. An
 * item of a scripted menu may carry its own menu, which becomes an active sub-menu tracked by
 * cmdMenuIndex and cmdMenuIndexID.
 */
package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Menu {
    
    /**
     * Values of type that pick how draw and keyPressed treat a menu; the three constructors with
     * arguments assign TYPE_0 (text list), TYPE_1 (scripted animation) and TYPE_2 (icon grid).
     */
    static final int TYPE_0 = 0;
    static final int TYPE_1 = 1;
    static final int TYPE_2 = 2;
    static final int TYPE_3 = 3;
    static final int ICO_TYPE_0=0;
    static final int ICO_TYPE_1=1;
    static final int ICO_TYPE_2=2;
    
    /**
     * Index, in the current frame's menuList of the owning menu, of the item whose embedded menu
     * is the active sub-menu; -1 when none. isCMenu reads it together with cmdMenuIndexID.
     */
    static int cmdMenuIndex=-1;
    /**
     * Stack index of the menu that owns the active sub-menu. setMenuAndMenu takes it from the top
     * of menuCmdList, and delMenuID shifts it down when a menu below it is removed.
     */
    static int cmdMenuIndexID=-1;
    /**
     * Only menus whose touchType is TOUCHTYPE_FINAL receive the three-argument touch events from
     * pointMenuList.
     */
    public static final int TOUCHTYPE_NORMAL =0;
    public static final int TOUCHTYPE_FINAL =1;
    public int touchType;
    /**
     * Frame whose items the three-argument pointerPressed tests; -1 means the animation's current
     * frame.
     */
    public int touchFrameID=-1;
    /**
     * Key of the item pressed last, formed as frame id plus item index, and compared on release so
     * the script only fires when the release lands on the pressed item. Example: frame 2, item 3
     * gives 5.
     */
    public static int pointButtonID;
    /**
     * Script entry started on play when a press and its release land on the same item.
     */
    public int touchFrameScriptID;
    /**
     * 菜单列表
     */
    static Vector menuCmdList = new Vector();
    static Menu instance;
    /**
     * Effect frame ids used for the focus cursor. A null value disables cursor drawing.
     */
    static final int[] POINT_LIST = {6, 7};
    public static int[] pointList = POINT_LIST;
    /**
     * Slide countdown for the cursor: setPoint sets it to 50 and each drawPoint call halves it,
     * 50, 25, 12, 6, 3, 1, 0, after which it stays 0 and the cursor rests on its target.
     */
    public static int pointTime;
    /**
     * pointOX/pointOY is the last target drawPoint computed and pointJX/pointJY the target saved
     * by setPoint when a move began, so the slide runs from the old target to the new one.
     */
    public static int pointJX, pointJY, pointOX, pointOY;
    public static final int P_NOR = 0;// 普通状态
    public static final int P_DOWN = 1;// 按下
    public static final int P_UP = 2;// 放上
    public static final int P_DES = 3;// 禁用
    /**
     * 菜单ID
     */
    static int menuID;
    /**
     * selectArmIndex is overwritten with index while the grid draws; selectSkillIndex is filled
     * from the pointed item's number in the skill case of setMenuTopTxt.
     */
    static int selectArmIndex;
    static int selectMissionIndex;
    static int selectSkillIndex;
    int bgColor = 0x00fbeece;
    int fgColor = 0x008bc4f9;
    /**
     * Width of one wide glyph and the line height, measured from Win's font once per instance.
     */
    byte fontW = (byte) Win.stringWidth("宽");
    byte fontH = (byte) Win.font.getHeight();
    boolean showItemText = true;// 显示菜单内容
    boolean showFocusText = true;// 显示选中的背景
    /**
     * The highlight bar of a text row needs both showBackRect and showFocusText; showFocusText
     * alone also gates the highlighted text and the cursor.
     */
    boolean showBackRect = true;// 显示选中的背景
    boolean showImage = false;// 显示选中图片
    boolean showLine = false;//显示分割线
    //播放的画面
    Plays play;
    /**
     * 菜单名称
     */
    String menuName;
    ColorFont cf;
    /**
     * 每项的显示内容
     */
    String[] menuItem;
    /**
     * Cursor rectangle for scripted menus, relative to menuDrawX/menuDrawY and copied from the
     * pointed item's rect; pointW and pointH also place the cursor inside that rect in drawPoint,
     * and the grid sets them to half a cell.
     */
    public int pointX,pointY,pointW,pointH;
    /**
     * Index, in the current frame's menuList, of the item the cursor is on; pointUP and pointDown
     * keep it inside the list.
     */
    public int pointID;
    /**
     * backOffx is the border around a text menu's backdrop and backType the style passed to
     * Win.drawImageRect; setShowBack sets both and turns the backdrop on.
     */
    int backOffx;
    int backType;
    boolean showBack = false;//是否开启背景显示
    /**
     * Horizontal position of the slide-in image in drawHane, starting at the right screen edge; a
     * sayImgSpeed of -1 means the step has not been taken from the image yet.
     */
    int sayimgX = Win.gameWidth;
    int sayImgSpeed = -1;
    /**
     * menuSpaceW is the width of the first item's text; menuSpaceH is the row height, Win.fontC,
     * used for every row offset of a text menu.
     */
    byte menuSpaceW;
    byte menuSpaceH;
    /* 
     * 菜单绘画的起始坐标 只有x和y有用
     */
    int menuDrawX, menuDrawY;
    /**
     * 菜单中选择某项的索引
     */
    int index;
    /**
     * 菜单中每次显示的最大项数
     */
    byte showMax;
    // 当前选择项索引
    int idx;
    // 起始项索引
    int startItem;
    // 绘画菜单的宽 高
    int menuDrawW, menuDrawH;
    //菜单项数
    int itemCount;
    /**
     * Only the value 0 makes a text menu draw its rows; any other value draws just the backdrop
     * and title.
     */
    byte menuType;
    /**
     * Item of the current scripted menu whose own menu is the active sub-menu; delMenu and
     * delMenuID(-1) clear it.
     */
    static MenuItem cmdMenuItem;
    byte oldState;
    Menu oldMenu;
    boolean show = true;
    /**
     * One of TYPE_0 to TYPE_2, fixed by the constructor used; draw and keyPressed switch on it.
     */
    int type;
    /**
     * 物品列表数据
     */
    Vector menuIconList;
    /**
     * Grid shape: menuIconRow rows by menuIconCol columns of cells menuIconCW wide and menuIconCH
     * high, of which showMax rows are visible at once.
     */
    int menuIconRow;
    int menuIconCol;
    int menuIconCW;
    int menuIconCH;
    /**
     * Position of this menu in menuCmdList, given by addMenu and renumbered by delMenuID;
     * drawPoint compares it with menuID so only the current menu draws a cursor.
     */
    int id;
    Image icon;
    int iconType;
    int imgClipX;
    int imgClipY;
    /**
     * Size of the filtered goods list found on the last grid draw.
     */
    static int menuArmGLNum;
    static int selectArmNum;
    /**
     * Filter type passed to Arm.getGoodsList both by the grid and by the '&A' tip in
     * setMenuTopTxt, so both index the same filtered order.
     */
    static int menuIconListType;//格式的类型
    String armType;
    
    
 /************************************************************************
                            ************** 构造函数开始  ***************
  ************************************************************************/
    public Menu() {
    }

    /**
     * Builds a text list at x,y with an optional title. Width is the widest item plus two wide
     * glyphs, raised to the title width if larger; height is showNum rows, or every row when
     * showNum is 0 or exceeds the item count. Example: five items, showNum 3 and fontC 20 give
     * height 60; showNum 0 gives 100 and showMax 5. setXY runs last because centring needs the
     * finished size.
     */
    public Menu(int x, int y, String name, String[] Item, int showNum) {
        // instance names the most recently constructed menu built with arguments; isFocus compares
        // against it.
        instance = this;
        menuDrawX = x;
        menuDrawY = y;
        menuName = name;
        if (menuName != null) {
            cf = new ColorFont(menuName);
        }
        if (Item != null) {
            menuSpaceW = (byte) Win.stringWidth(Item[0]);
        }
        menuSpaceH = (byte) Win.fontC;
        menuItem = Item;
        showMax = (byte) showNum;

        for (int i = 0; i < menuItem.length; i++) {
            if (Win.stringWidth(menuItem[i]) + Win.fontW * 2 > menuDrawW) {
                menuDrawW = Win.stringWidth(menuItem[i]) + Win.fontW * 2;
            }
        }
        if (name != null) {
            if (Win.stringWidth(name) > menuDrawW) {
                menuDrawW = Win.stringWidth(name);
            }
        }
        int sMax = showMax;
        if (sMax == 0) {
            sMax = Item.length;
        }
        if (sMax < Item.length) {
            menuDrawH = menuSpaceH * sMax;
        } else {
            menuDrawH = Item.length * menuSpaceH;
        }
        if (showMax == 0) {
            showMax = (byte) sMax;
        }
        startItem = 0;
        itemCount = (byte) Item.length;
        setXY(x, y);
        type = TYPE_0;

    }

    /**
     * Builds an icon grid over the given goods list, which is stored by reference and read on each
     * draw; the visible window is fixed at three rows.
     */
    public Menu(int row, int col, Vector list, int rowW, int colH) {
        instance = this;
        menuIconList = list;
        menuIconRow = row;
        menuIconCol = col;
        menuIconCW = rowW;
        menuIconCH = colH;
        showMax = 3;
        type = TYPE_2;
    }

    /**
     * Builds a scripted menu. setXY runs while menuDrawW and menuDrawH are still 0, so a
     * non-positive x or y puts the origin at the screen centre rather than centring the menu.
     */
    public Menu(String scrName, String aniName, int x, int y) {
        instance = this;
        menuDrawX = x;
        menuDrawY = y;
        setXY(x, y);
        initScriptMenu(scrName, aniName);
        type = TYPE_1;
    }

    /**
     * A null, empty or '-' script name falls back to the animation name, so one name can load both
     * resources; the animation loads first, then the script, whose entry 0 starts at once.
     */
    public void initScriptMenu(String scrName, String aniName) {
        play = new Plays();
        play.menu = this;
        play.npcType = 12;
        if (scrName != null) {
            if (scrName.equals("") || scrName.equals("-")) {
                scrName = aniName;
            }
        } else {
            scrName = aniName;
        }
        initAni(aniName);
        initScript(scrName);
    }

    /**
     * Loads '/name.png' and '/name.act' from the resource root into play, creating play first if
     * needed; initScript repeats the same guard, so either can be called first.
     */
    public void initAni(String aniName) {
        if (play == null) {
            play = new Plays();
            play.menu = this;
            play.npcType = 12;
        }
        String pngName = "/" + aniName + ".png";
        String actName = "/" + aniName + ".act";
        play.initAni(pngName, actName, 0);
        play.npcName = aniName;
    }

    /**
     * Replaces play's script with SCRIPT_PATH/name.ms and starts it at entry 0.
     */
    public void initScript(String sprName) {
        if (play == null) {
            play = new Plays();
            play.menu = this;
            play.npcType = 12;
        }
        play.sprName = sprName;
        play.scriptList = Win.loadStaticScript(Win.SCRIPT_PATH + "/" + sprName + ".ms");
        play.startScript(0);
    }

    /**
     * 绘画道具选项
     *
     * @param g
     */
    public void drawIconMenu(Graphics g) {
        // Only the default branch exists, so every iconType draws the same grid.
        switch (iconType) {
            default:
                g.setColor(0x00817b7b);
                // tv is the filtered list that is drawn; the loop below numbers orderID by
                // position over the full, unfiltered list.
                Vector tv=Arm.getGoodsList(menuIconListType, menuIconList);
                for (int i = 0; i < menuIconList.size(); i++) {
                    Arm goods = (Arm) menuIconList.elementAt(i);
                    goods.orderID = i;
                }
                menuArmGLNum=tv.size();
                // startItem counts rows here, so the first drawn cell is startItem * columns.
                // Example: 4 columns and startItem 2 start at cell 8, drawn at menuDrawY because
                // ty subtracts startItem rows.
                int iconIndex = startItem * menuIconCol;
                int startY = startItem;
                for (int yy = startY; yy < startY + showMax; yy++) {
                    for (int xx = 0; xx < menuIconCol; xx++) {
                        int tx = menuIconCW * xx + menuDrawX;
                        int ty = menuIconCH * yy - startItem * menuIconCH + menuDrawY;
                        // Cells past the end of the filtered list stay empty, but iconIndex still
                        // advances so rows and columns stay aligned.
                        if (MyUtil.isVectorOut(iconIndex, tv) == false) {
                            Arm goods = (Arm) tv.elementAt(iconIndex);
                            selectArmIndex=index;
                            Win.drawIcon(g, 0, goods.imgID, tx, ty);
                            //物品数量赋值
                            StringBuffer sb = new StringBuffer();
                            // A count of one is not printed; larger counts are drawn over the
                            // icon.
                            if (goods.num > 1) {
                                sb.append(goods.num);
                                Win.drawImageNum(g, sb.toString(), tx, ty,2);
                            }
                        }
                        iconIndex++;
                    }
                }
                // In sub-menu mode the cursor goes on the selected cell; pointW and pointH become
                // half a cell so drawPoint's offsets land it inside the cell.
                if (isCMenu()) {
                    g.setColor(0x00ff0000);
                    pointW = menuIconCW / 2;
                    pointH = menuIconCH / 2;
                    drawPoint(g, getPoint().x, getPoint().y);
                }
                break;
        }
    }
    /**
     * 获取坐标点
     * @return
     */
    public Point getPoint(){
        // Column is index mod columns and row is index div columns, moved up by the scrolled rows.
        // Example: 4 columns of 30 by 30, index 6, startItem 1 give x = menuDrawX + 60 and y =
        // menuDrawY.
        int ix = index % menuIconCol * menuIconCW + menuDrawX;
        int iy = index / menuIconCol * menuIconCH - startItem * menuIconCH + menuDrawY;
        return new Point(ix,iy);
    }
    /**
     * 绘画焦点
     * @param g
     * @param x
     * @param y
     */
    public void drawPoint(Graphics g, int x, int y) {
        // The cursor is drawn while pointList is set, for the current menu or an icon grid.
        if (pointList != null && (id==menuID || type == TYPE_2)) {
            // Nothing is drawn until Win.gameMenuEff is loaded.
            if (Win.gameMenuEff != null) {
                // The target is pointW - pointW/5 right and pointH - pointH/4 down from x,y;
                // pointW 40 and pointH 20 give x + 32 and y + 15.
                int tx = pointW +x  - pointW / 5;
                int ty = pointH + y  - pointH / 4;
                pointOX = tx;
                pointOY = ty;
                // ox,oy is the distance from where the slide began; Win.getNumCent scales it by
                // pointTime and the result is subtracted, so the cursor starts back toward the old
                // spot and closes in as pointTime halves to 0.
                int ox = pointOX - pointJX;
                int oy = pointOY - pointJY;
                int dx = Win.getNumCent(ox, pointTime);
                int dy = Win.getNumCent(oy, pointTime);
                if (pointTime > 0) {
                    pointTime /= 2;
                }
                // The effect frame cycles through pointList using the global frame counter
                // Win.gameTimes.
                Win.gameMenuEff.draw(g,tx - dx,ty - dy,pointList[Win.gameTimes %pointList.length],Win.gameMenuEff.img,0);
            }
        }
    }

    /**
     * Only non-positive coordinates are changed, centring the current menuDrawW/menuDrawH on
     * screen; positive values must already be in menuDrawX/menuDrawY, as the constructors set them
     * first.
     */
    public void setXY(int x, int y) {
        if (x <= 0) {
            menuDrawX = (Win.gameWidth - menuDrawW) / 2;
        }
        if (y <= 0) {
            menuDrawY = (Win.gameHeight - menuDrawH) / 2;
        }
    }

    /**
     * Swaps in new item texts; menuDrawW, menuDrawH and itemCount keep their old values, and draw
     * later clamps showMax to the new length.
     */
    public void updata(String[] Item) {
        if (Item != null && Item.length > 0) {
            menuSpaceW = (byte) Win.stringWidth(Item[0]);
        }
        menuItem = Item;
    }

    public int getWidth() {
        return menuDrawW;
    }

    public int getHeight() {
        return menuDrawH;
    }

    public void setX(int x) {
        menuDrawX = x;
    }

    public void setY(int y) {
        menuDrawY = y;
    }

    /**
     * Text of the selected row; index must lie inside menuItem.
     */
    public String getString() {
        return menuItem[index];
    }

    public void setShowRect(boolean b) {
        showBackRect = b;
    }

    public void setShowText(boolean b) {
        showItemText = b;
    }

    public void setShowFocusText(boolean b) {
        showFocusText = b;
    }

    public void setShowImage(boolean b) {
        showImage = b;
    }

    public void setShow(boolean b) {
        show = b;
    }

    public void setShowBack(int offx, int type) {
        showBack = true;
        backOffx = offx;
        backType = type;
    }
    /**
     * 绘画菜单说明的框框
     * @param g
     * @param plays  菜单说明
     */
    public void drawHane(Graphics g, Plays plays) {
        // Slides the image in from the right: the step starts at half the image width and halves
        // each call, so the image travels just under its width and stops. Example: width 64 moves
        // 32, 16, 8, 4, 2, 1, ending 63 pixels left of the screen edge. The step ends at 0 rather
        // than -1, so it is measured only once per menu.
        if (plays != null) {
            if (plays.handImg != null) {
                if (sayImgSpeed == -1) {
                    sayImgSpeed = plays.handImg.getWidth() / 2;
                }
                int ix = sayimgX;
                // The image's bottom edge rests 40 pixels above the bottom of the screen.
                int ih = Win.gameHeight - plays.handImg.getHeight() - 40;
                g.drawImage(plays.handImg, ix, ih, 0);
                sayimgX -= sayImgSpeed;
                if (sayImgSpeed > 0) {
                    sayImgSpeed /= 2;
                }
            }
        }
    }
    /**
     * Moves the scripted cursor to the previous item, stopping at 0 without wrapping; only pointID
     * changes, and the cursor rect moves only through pointLocalUpdata.
     */
    public void pointUP() {
        pointID--;
        if (pointID < 0) {
            pointID = 0;
        }
    }

    /**
     * Next item, clamped to the last index of the current frame's menuList; with an empty list
     * pointID ends at -1.
     */
    public void pointDown() {
        pointID++;
        if (pointID >= play.frame[play.frameID].menuList.size()) {
            pointID = play.frame[play.frameID].menuList.size() - 1;
        }
    }
    /**
     * Returns the first item of the current frame with the given type, or null when none matches.
     */
    public MenuItem getMenuItem(int type){
         MenuItem mu;
        for(int i=0;i<play.frame[play.frameID].menuList.size();i++){
            mu=(MenuItem) play.frame[play.frameID].menuList.elementAt(i);
            if(mu.type==type){
                return mu;
            }
        }
        return null;
    }
    /**
     * Item count of the current frame, but 0 when pointID does not address one of its items;
     * delMenuID uses this to decide whether the cursor is shown.
     */
    public int getMenuItemNum(){
        if(MyUtil.isVectorOut(pointID,play.frame[play.frameID].menuList)){
            return 0;
        }
        return play.frame[play.frameID].menuList.size();
    }
     /**
      * Copies the pointed item's rect into the cursor fields without restarting the slide.
      */
     public void pointLocalUpdata() {
       if(MyUtil.isVectorOut(pointID,play.frame[play.frameID].menuList)==false){
            MenuItem mu = (MenuItem) play.frame[play.frameID].menuList.elementAt(pointID);
            if (mu!=null && mu.rect != null) {
                pointX = mu.rect.x;
                pointY = mu.rect.y;
                pointW = mu.rect.w;
                pointH = mu.rect.h;
            }
       }
    }
     /**
      * Item count of the current frame, or 0 when the frame has no menuList.
      */
     public int getPointMax(){
         int num=0;
        if(play.frame[play.frameID].menuList!=null){
           return play.frame[play.frameID].menuList.size();
       }
       return num;
    }

    /**
     * Moves the cursor to item pointID. An item flagged auto-index instead activates its embedded
     * menu through setMenuAndMenu and leaves the cursor alone; otherwise the slide restarts from
     * the old spot and the cursor takes the item's rect. Nothing happens while pointList is null
     * or the index lies outside the list.
     */
    public void pointLocalUpdata(int  pointID) {
        if (pointList != null) {
            if(play!=null){
                 if(play.frame!=null){
                      if(MyUtil.isVectorOut(pointID,play.frame[play.frameID].menuList)==false){
                            MenuItem mu = (MenuItem) play.frame[play.frameID].menuList.elementAt(pointID);
                            if(mu.isAutoIndex()==true){//是否进行菜单切换操作
                                setMenuAndMenu(pointID);
                            }else if (mu!=null && mu.rect != null) {
                                    // setPoint runs before the rect changes so the slide starts
                                    // from the old position.
                                    setPoint();
                                    pointX = mu.rect.x;
                                    pointY = mu.rect.y;
                                    pointW = mu.rect.w;
                                    pointH = mu.rect.h;
                                    this.pointID=pointID;
                            }
                    }
                 }
            }
      
        }
    }
    /**
     * 菜单与菜单的切换
     * @param menuID 
     */
    public void setMenuAndMenu(int menuID){
        // The parameter shadows the static menuID and is an item index in the current frame, while
        // the owner is recorded as the top of the stack. -1 hides the active sub-menu, clearing
        // its focus and resetting its selection to row 0; any other value makes that item the
        // active one and, when it carries a menu, shows its focus and restarts its script at entry
        // 0.
        cmdMenuIndexID=menuCmdList.size()-1;
        if (menuID == -1) {//隐藏
            if (cmdMenuItem != null) {
                cmdMenuItem.menu.showFocusText = false;
                cmdMenuItem.menu.setIndex(0);
                cmdMenuIndex = menuID;
                }
        } else {
            cmdMenuIndex = menuID;
              if(MyUtil.isVectorOut(menuID,play.frame[play.frameID].menuList)==false){
                    MenuItem mu = (MenuItem) play.frame[play.frameID].menuList.elementAt(menuID);
                    cmdMenuItem=mu;
                    if (mu.menu != null) {
                        mu.menu.showFocusText=true;
                        mu.menu.play.startScript(0);
                    }
              }
          }
    }

      /**
     * 绘画菜单界面
     *
     * @param g
     */
    public void draw(Graphics g) {
        // A hidden menu draws nothing.
        if (!show) {
            return;
        }
        switch (type) {
            case TYPE_0:
                if (menuItem != null) {
                    // The clamp on showMax is kept, not just used for this frame, so later
                    // scrolling uses the smaller window.
                    if (showMax > menuItem.length) {
                        showMax = (byte) menuItem.length;
                    }
                    // The backdrop grows by backOffx on every side and, with a title, by one more
                    // fontC row above for it.
                    if (showBack) {
                        if (menuName != null) {
                            Win.drawImageRect(g, menuDrawX - backOffx, menuDrawY - backOffx - Win.fontC,
                                    menuDrawW + backOffx * 2, menuDrawH + backOffx * 2 + Win.fontC, backType);
                        } else {
                            Win.drawImageRect(g, menuDrawX - backOffx, menuDrawY - backOffx, menuDrawW + backOffx * 2, menuDrawH + backOffx * 2, backType);
                        }
                    }
                    int isFous;
                    if (menuType == 0) {
                        for (int i = startItem; i < startItem + showMax; i++) {
                            // Each row is centred horizontally within menuDrawW.
                            int txtsX = (menuDrawW - Win.stringWidth(menuItem[i])) / 2;
                           
                            int itemX = menuDrawX + txtsX;
                            int itemY;
                              // Row i sits (i - startItem) rows below menuDrawY, centred in
                              // menuSpaceH and nudged 2 pixels up with the default font or 2 down
                              // when Win.mFont is set. Example: spaceH 20, fontH 16, startItem 0,
                              // row 1, no mFont: y = menuDrawY + 20 + 2 - 2 = menuDrawY + 20.
                              if(Win.mFont==null){
                                   itemY = menuDrawY + menuSpaceH * i + (menuSpaceH - Win.fontH) / 2 - 2 - startItem * menuSpaceH;
                              }else{
                                  itemY = menuDrawY + menuSpaceH * i + (menuSpaceH - Win.fontH) / 2 +2- startItem * menuSpaceH;
                              }
                            // The highlight bar is drawn before the text so the text lands on top;
                            // isFous is the style value passed to drawImageRect.
                            if (showBackRect) {
                                isFous = 0;
                                if (i == index) {
                                    if (showFocusText) {
                                         Win.drawImageRect(g, menuDrawX, menuDrawY + menuSpaceH * i - startItem * menuSpaceH, menuDrawW, menuSpaceH,isFous);
                                     }
                                }
                            }
                            if (showItemText) {
                                Win.drawStringRect(g, menuItem[i], itemX, itemY,0x00aaa987,0x001A1A39);
                            }
                            // The focused row is drawn again in the highlight colour over the
                            // normal one, and the cursor goes in the right quarter of its row.
                            if (i == idx + startItem){
                                if (showFocusText) {
                                    Win.drawStringRect(g, menuItem[i], itemX, itemY,0x004aefff,0x001A1A39);
                                    drawPoint(g, menuDrawX + menuDrawW - menuDrawW / 4, menuDrawY + idx * menuSpaceH + menuSpaceH - menuSpaceH / 5);
                                }
                            }
                          
                        }
                    }
                    // The title sits one fontC row above menuDrawY, centred; the ColorFont built
                    // in the constructor is used when present.
                    if (menuName != null) {
                        if (cf != null) {
                            cf.draw(g, menuDrawX + (menuDrawW - cf.width) / 2, menuDrawY - Win.fontC);
                        } else {
                            Win.drawString(g, menuName, menuDrawX + (menuDrawW - Win.stringWidth(menuName)) / 2, menuDrawY - Win.fontC, 0);
                        }
                    }
                }
                break;
            case TYPE_1://动画界面
                // Frame data is drawn around the animation: the -1 overload before play.draw, the
                // plain one after, then upData advances play; these two calls run even when play
                // has no frames.
                if (play != null) {
                     if(play.frame!=null){
                               play.drawData(g, menuDrawX, menuDrawY, play,-1);
                              play.draw(g, menuDrawX , menuDrawY );//动画
                     }
                   
                    play.drawData(g, menuDrawX, menuDrawY, play);//动画数据
                    play.upData();
                    // The parent's cursor is hidden while a sub-menu is active; pointX/pointY are
                    // relative to the menu origin.
                    if (isCMenu() == false) {
                        drawPoint(g, menuDrawX + pointX, menuDrawY + pointY);
                    }
                }
                break;
            case TYPE_2://道具菜单
                if (menuIconList != null) {
                    drawIconMenu(g);
                }
                break;
        }
         
    }

    /**
     * Edges are inclusive: with x 10 and w 20, px 10 and 30 hit while 9 and 31 miss; the same
     * holds vertically.
     */
    public static boolean pointRect(int px, int py, int x, int y, int w, int h) {
        if (px < x) {
            return false;
        }
        if (px > x + w) {
            return false;
        }
        if (py < y) {
            return false;
        }
        if (py > y + h) {
            return false;
        }
        return true;
    }


    /**
     * True only for the menu constructed last, whatever its place in the stack.
     */
    public boolean isFocus() {
        if (instance.equals(this)) {
            return true;
        }
        return false;
    }

    /**
     * Moves a text menu's selection to row id. A neighbour of the current row takes one itemUP or
     * itemNext; any other non-negative id resets to row 0 and steps down id times, so scrolling
     * follows the key rules. Example: 10 rows, showMax 4, id 6 end with idx 3, startItem 3, index
     * 6. From row 0, id -1 counts as a neighbour and wraps to the last row.
     */
    public void setIndex(int id) {
        if (menuItem != null) {
            if (Win.abs((idx + startItem) - id) == 1) {
                if (id < idx + startItem) {
                    itemUP(menuItem.length - showMax);
                } else {
                    itemNext(menuItem.length - showMax);
                }
            } else {
                if (id >= 0) {
                    //选中位置清零
                    idx = 0;
                    startItem = 0;
                    index = 0;
                    if (id < idx + startItem) {
                        for (int i = 0; i < id; i++) {//向顶端移动
                            itemUP(menuItem.length - showMax);
                        }
                    } else {//向底端移动
                        for (int i = 0; i < id; i++) {
                            itemNext(menuItem.length - showMax);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws every stacked menu except the current one in stack order, then the current one last so
     * it lies on top.
     */
    public static void drawMenuList(Graphics g) {
        if (menuCmdList.size() > 0) {
            for (int i = 0; i < menuCmdList.size(); i++) {
                if (i != menuID) {
                    Menu m = (Menu) menuCmdList.elementAt(i);
                    m.draw(g);
                }
            }
            if (menuID >= 0 && menuID < menuCmdList.size()) {
                Menu m = (Menu) menuCmdList.elementAt(menuID);
                
                m.draw(g);
            }
        }
    }
    
    /**
     * Sets which frame the touch handler tests, how pointMenuList treats this menu, and which
     * script entry a completed tap starts.
     */
    public void setTouchFrameID(int id,int type,int scriptID){
        this.touchFrameID=id;
        this.touchType=type;
        this.touchFrameScriptID=scriptID;
    }
    /**
     * Touch handler for scripted item lists: type 1 press, 2 release, 3 drag. Only drawn items
     * (lay not -1) whose name starts with '项' are tested, and one whose four link values sum to -4
     * is skipped. A 25 by 25 square centred on x,y is tested against each rect shifted by the menu
     * origin; the first hit ends the search. The result is -1.
     */
    public int pointerPressed(int x, int y,int type) {
        int pressed = -1;
        // touchFrameID, when set, overrides the animation's current frame.
        int ptFrameID=play.frameID;
        if(touchFrameID!=-1){
            ptFrameID=touchFrameID;
        }
        if(play!=null){
            if(play.frame!=null){
            if (play.frame[ptFrameID].menuList != null) {
                int menuIndex;
                for (menuIndex = 0; menuIndex < play.frame[ptFrameID].menuList.size(); menuIndex++) {
                    MenuItem item = (MenuItem) play.frame[ptFrameID].menuList.elementAt(menuIndex);
                    if (item.lay != -1) {
                        String name="";
                        if(item.menuName!=null){
                            if(item.menuName.length()>0){
                              name=item.menuName.substring(0, 1);
                                }
                        }
                        if(name.equals("项")){
                            int num=item.link[0]+item.link[1]+item.link[2]+item.link[3];
                             if(num==-4){
                               continue;//空的物品是不能点的
                           }
                            int size=25;
                            if (MyUtil.collision(item.rect.x + menuDrawX, item.rect.y + menuDrawY, item.rect.w, item.rect.h,x-size/2,y-size/2,size,size)) {
                                    switch(type){
                                        case 1://点在物品上
                                                // A press remembers the item and records the touch
                                                // point as the drag anchor of its info panel.
                                                pointButtonID=ptFrameID+menuIndex;
                                                item.button=1;
                                                if(item.inf!=null){
                                                    item.inf.drx=x;
                                                    item.inf.dry=y;
                                                }
                                            break;
                                        case 2://释放
                                                item.button=1;
                                                if(pointButtonID==ptFrameID+menuIndex){
                                                   // On release over the pressed item, the number after
                                                   // the first character of its name becomes pointID of
                                                   // the owning menu before the touch script starts.
                                                   // Example: '项12' gives 12.
                                                   String strID=item.menuName.substring(1, item.menuName.length());
                                                    int logicID=Win.toInt(strID);
                                                    play.menu.pointID=logicID;
                                                   play.startScript(touchFrameScriptID);
                                                }
                                            break;
                                        case 3://拖动画面
                                            if(item.inf!=null){
                                                // A drag scrolls the info panel one step each time
                                                // the finger moves more than a line height from the
                                                // anchor, then re-anchors: moving up adds one to
                                                // index, moving down subtracts one. Example: fontH
                                                // 16, anchor 200, y 180 adds one and sets the anchor
                                                // to 180.
                                                int dsize=Win.fontH;
                                                if(y<item.inf.dry-dsize){
                                                    item.inf.dry=y;
                                                    item.inf.index++;
                                                }
                                                if(y>item.inf.dry+dsize){
                                                    item.inf.dry=y;
                                                      item.inf.index--;
                                                }
                                            }
                                            break;
                                    }
                                break;
                            }
                        }
                    }
                }
                // Every release clears the pressed state of all items in that frame, hit or not.
                if(type==2){//释放所有item项
                     for (menuIndex = 0; menuIndex < play.frame[ptFrameID].menuList.size(); menuIndex++) {
                          MenuItem item = (MenuItem) play.frame[ptFrameID].menuList.elementAt(menuIndex);
                          item.button=0;
                     }
                }
            }
        }
        }
        return pressed;
    }
    /**
     * Sends a touch event to each stacked menu whose touchType is TOUCHTYPE_FINAL, in stack order;
     * the value returned is the last such menu's result, or -1 when none is called.
     */
    public static int pointMenuList(int x, int y,int type) {
        int pid = -1;
        if (menuCmdList.size() > 0) {
            Menu m;
            for (int i = 0; i < menuCmdList.size(); i++) {
                m = (Menu) menuCmdList.elementAt(i);
                boolean istouch = false;
                if (i == menuCmdList.size()) {
                    istouch = true;
                } else if (m.touchType == TOUCHTYPE_FINAL) {
                    istouch = true;
                }
                if (istouch) {
                    pid = m.pointerPressed(x, y,type);
                }
            }
        }
        return pid;
    }
    /**
     * Current menu; menuID must be a valid index whenever the stack is not empty.
     */
    public static Menu getMenu(){
        Menu m=null;
         if (menuCmdList.size() > 0) {
          m= (Menu) menuCmdList.elementAt(menuID);
         }
        return m;
    }
    /**
     * Menu at stack index mID, or null when the stack is empty or mID is out of range.
     */
    public static Menu getMenu(int mID){
        Menu m=null;
         if (menuCmdList.size() > 0) {
             if(MyUtil.isVectorOut(mID, menuCmdList)){
                 m=null;
             }else{
                  m= (Menu) menuCmdList.elementAt(mID);
             }
             
         }
        return m;
    }
    /**
     * Sets the tip shown above item itemID of the current menu's frame. Text starting with '&H'
     * opens the help file as a full-screen Info dialog instead. Other text starting with '&' is a
     * key whose second character picks the source for selectID: achievement (C), pointed skill
     * (S), filtered goods (A), equipped arm of the selected role (P), mission (M) or shop goods
     * (B). In cases C, S and M, type 1 opens a dialog and returns.
     */
    public static void setMenuTopTxt(int itemID, String txt,int ix,int iy,boolean show,int selectID,int type) {
        if(txt.length()>=2){
            if(txt.charAt(0)=='&'&&txt.charAt(1)=='H'){
                String help= Win.loadTxtFile("/help.ms");
                Info inf=new Info("帮助", help, 0, 0, Win.gameWidth, Win.gameHeight, 0);
                Info.addInfo(inf);
                return;
            }
        }
        if (menuCmdList.size() > 0) {
            Menu m = (Menu) menuCmdList.elementAt( menuID);
            if (m.play != null) {
                if (m.play.scriptList != null) {
                   // Nothing happens when itemID does not address an item of the current frame;
                   // when show is false the text is stored but no ColorFont is built.
                   if (MyUtil.isVectorOut(itemID,m.play.frame[m.play.frameID].menuList)==false) {
                        MenuItem mu = (MenuItem) m.play.frame[m.play.frameID].menuList.elementAt(itemID);
                        mu.scriptValueName = txt;
                        mu.showTopTxt = show;
                        if (show) {
                            if (txt.charAt(0) == '&') {
                                switch (txt.charAt(1)) {
                                    case 'C':
                                        txt=Achieve.getAchieveTxt(selectID);
                                        if(type==1){
                                            Info.addInfo(new Info(Achieve.getAchieveName(selectID), txt,
                                                0, 0, Win.gameWidth, Win.gameHeight, 0));
                                            return;
                                        }
                                        break;
                                    case 'S':
                                         // The skill id is the number in the pointed item's
                                         // scriptValueName; if that item has no rect, the previous
                                         // selectSkillIndex is reused.
                                         if (MyUtil.isVectorOut(m.pointID,m.play.frame[m.play.frameID].menuList)==false) {
                                            MenuItem tmu = (MenuItem) m.play.frame[m.play.frameID].menuList.elementAt(m.pointID);
                                            if (tmu != null) {
                                                if (tmu.rect != null) {
                                                    selectSkillIndex = Win.toInt(tmu.scriptValueName);
                                                }
                                            }
                                            Skill selectSk = new Skill(selectSkillIndex);
                                            if (type == 0) {
                                                // Below the skill's level the tip is the name
                                                // followed by the required level and '级使用'.
                                                if (Win.role.level < selectSk.levelUP) {
                                                    txt = selectSk.name + selectSk.levelUP + "级使用";
                                                } else {
                                                    txt = selectSk.name;
                                                }
                                            } else {
                                                  Info.addInfo(new Info(selectSk.name, Skill.getString(selectSkillIndex),0, 0, Win.gameWidth, Win.gameHeight, 0));
                                                  return;
                                            }
                                        }else{
                                            return;
                                        }
                                        break;
                                    case 'A'://获得物品的信息
                                         // selectID indexes the same filtered goods list the grid
                                         // draws; out of range hides the tip.
                                         Vector tv=Arm.getGoodsList(menuIconListType, Win.vGoods);
                                         if(MyUtil.isVectorOut(selectID, tv)){
                                             mu.showTopTxt=false;
                                             return;
                                         }
                                        Arm goods=(Arm) tv.elementAt(selectID);
                                        txt=goods.getUseString(1);
                                        break;
                                    case 'M':
                                          if(MyUtil.isVectorOut(selectID,Mission.vMission)==false){
                                            int tmID[]=(int[]) Mission.vMission.elementAt(selectID);
                                             Mission miss=new Mission(tmID[0]);
                                             if(type==1){//任务说明
                                                 txt=Mission.getMissionBoundTxt(miss.missionID);
                                                 Info.addInfo(new Info(miss.name, txt, 0, 0, Win.gameWidth, Win.gameHeight, 0));
                                                 return;
                                             }else{
                                                txt=miss.getDescription();
                                             }
                                          }else{
                                              return ;
                                          }
                                        break;
                                    case 'P'://点中的物品
                                         // The arm slot is the number in the pointed item's
                                         // scriptValueName; a slot outside roleArm or an empty one
                                         // hides the tip.
                                         if (MyUtil.isVectorOut(m.pointID,m.play.frame[m.play.frameID].menuList)==false) {
                                            MenuItem ptmu = (MenuItem) m.play.frame[m.play.frameID].menuList.elementAt(m.pointID);
                                            int armIndex=-1;
                                            if (ptmu != null) {
                                                if (ptmu.rect != null) {
                                                    armIndex = Win.toInt(ptmu.scriptValueName);
                                                }
                                            }
                                              RoleData rd= RoleData.getRoleData(RoleData.roleSelectID);
                                              if(MyUtil.isArrayOut(armIndex, rd.roleArm)==false && rd.roleArm[armIndex]!=null){
                                                    int imgID=rd.roleArm[armIndex].imgID;
                                                    txt=rd.roleArm[armIndex].getUseString(Arm.USETYPE_2);
                                                    
                                              }else{
                                                  mu.showTopTxt=false;
                                                  return;
                                              }
                                        }else{
                                            return;
                                        }
                                      
                                        break;
                                    case 'B'://获得物品的信息
                                        // For shop goods, type 0 gives the name plus the required
                                        // level when above 0; other types give the full use text.
                                        if(MyUtil.isVectorOut(selectID,Win.vGoodsBuy)==false){
                                             Arm buygoods=(Arm) Win.vGoodsBuy.elementAt(selectID);
                                            if(type==0){
                                                  txt=buygoods.name;
                                                  if (buygoods.levelUse > 0) {
                                                        txt += buygoods.levelUse + "级";
                                                    }
                                            }else{
                                                txt=buygoods.getUseString(0);
                                            }
                                        }else{
                                            mu.showTopTxt=false;
                                            return;
                                        }
                                        break;
                                }
                                // Text wraps at Win.getNumCent(gameWidth, 70), or, when ix and iy
                                // are both -1, at the item width less one wide glyph so it fits
                                // the item.
                                int clipW = Win.getNumCent(Win.gameWidth, 70);
                                if (ix == -1 && iy == -1) {
                                    clipW = mu.rect.w - Win.fontW;
                                }
                                mu.cf = new ColorFont(txt, clipW);
                                 
                            } else {
                                mu.cf = new ColorFont(txt, Win.getNumCent(Win.gameWidth, 70));
                            }
                            // With explicit coordinates the item rect takes the text's size and is
                            // placed: over the active sub-menu's cursor point, moved back by half
                            // the screen in each axis and lifted by the text height; otherwise 0,0
                            // centres it 5 pixels above the main cursor. Example: pointX 100,
                            // pointY 200, text 60 by 20 give x 70, y 175. Other values are used as
                            // given.
                            if (ix != -1 && iy != -1) {//设置坐标
                                mu.rect.w = (short) mu.cf.width;
                                mu.rect.h = (short) mu.cf.height;
                                if(cmdMenuItem!=null && cmdMenuItem.menu!=null){
                                    if(cmdMenuItem.menu.showFocusText){
                                        ix=cmdMenuItem.menu.getPoint().x-Win.gameWidth/2;
                                        iy=cmdMenuItem.menu.getPoint().y-Win.gameHeight/2-mu.rect.h;
                                    }else{
                                        if(ix==0&& iy==0){
                                            ix =  m.pointX - mu.rect.w / 2;
                                            iy = m.pointY - mu.rect.h - 5;
                                        }
                                    }
                                }else{
                                     if(ix==0&& iy==0){
                                        ix =  m.pointX - mu.rect.w / 2;
                                        iy = m.pointY - mu.rect.h - 5;
                                    }
                                }  
                                mu.rect.x = (short)ix;
                                mu.rect.y = (short)iy;
                            } else {
                                // With ix and iy both -1 the text keeps the item's rect and
                                // scrolls inside it.
                                mu.cf.setScroll(true, mu.rect.w,mu.rect.h);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the current menu's script through gameWin.npcScriptRun, or the active sub-menu's
     * instead while one is active; a current menu without a loaded script is skipped.
     */
    public static void menuAI() {
        if (menuCmdList.size() > 0) {
            Menu m = (Menu) menuCmdList.elementAt(menuID);
            if (m.play != null) {
                if (m.play.scriptList != null) {
                    if (isCMenu()) {
                        MenuItem mu = (MenuItem) m.play.frame[m.play.frameID].menuList.elementAt(cmdMenuIndex);
                        if (mu.menu != null) {
                            if (mu.menu.play != null) {
                                XMidlet.gameWin.npcScriptRun(mu.menu.play);
                            }
                        }
                    } else {
                        XMidlet.gameWin.npcScriptRun(m.play);
                    }
                }
            }
        }
    }

    /**
     * Pushes m, makes it current and gives it its stack index as id. pointList is restored first
     * because delMenuID may have cleared it for a menu without items.
     */
    public static void addMenu(Menu m) {
        if (pointList == null) {
            pointList = POINT_LIST;
        }
        menuCmdList.addElement(m);
        menuID = menuCmdList.size() - 1;
        m.id = menuID;
    }

    /**
     * Out-of-range ids are ignored, leaving the current menu unchanged.
     */
    public static void setMenuID(int mID) {
        if ((mID >= 0) && (mID < menuCmdList.size())) {
            menuID = mID;
        }
    }

    /**
     * Empties the stack and drops the sub-menu; unlike delMenuID(-1) it leaves Win.vGoodsBuy as it
     * is, and menuID keeps its old value.
     */
    public static void delMenu() {
        menuCmdList.removeAllElements();
        cmdMenuItem=null;
        cmdMenuIndex = -1;
    }

    /**
     * -1 clears the whole stack. Otherwise the menu is removed, the menus above it move down one
     * place and the new top becomes current. If that top has no item under its pointID, pointList
     * is cleared, which stops cursor drawing until a menu with items is current again.
     */
    public static void delMenuID(int mID) {
        if (mID == -1) {
            menuCmdList.removeAllElements();
            cmdMenuItem=null;
        } else {
            if ((mID >= 0) && (mID < menuCmdList.size())) {
                menuCmdList.removeElementAt(mID);
                // Renumbering keeps each menu's id equal to its stack index, which drawPoint
                // relies on when it compares id with menuID.
                for (int i = mID; i < menuCmdList.size(); i++) {
                    ((Menu) menuCmdList.elementAt(i)).id = i;
                }
                // An owner above the removed slot moved down one place, so its recorded index
                // follows it.
                if (cmdMenuIndexID > mID) {
                    cmdMenuIndexID--;
                }
                menuID = menuCmdList.size() - 1;
                if(menuID>=0){
                  Menu m = (Menu) menuCmdList.elementAt(menuID);
                    if(m.getMenuItemNum()==0){
                        pointList=null;
                    }else if(pointList==null){
                        pointList=POINT_LIST;
                    }
                }
            }
        }
        // Once the stack is empty the sub-menu selection and the shop list are cleared as well.
        if (menuCmdList.size() == 0) {
            Menu.cmdMenuIndex = -1;
            Win.vGoodsBuy.removeAllElements();
        } 
    }

    /**
     * Moves the text selection up one row, scrolling at the window top and wrapping past the first
     * row to the last, with the window at max = rows - showMax. Example: 10 rows, showMax 4, at
     * row 0: idx 3, startItem 6, index 9.
     */
    public void itemUP(int max) {
        idx--;
        if (idx < 0) {
            idx = 0;
            startItem--;
            if (startItem < 0) {
                idx = (byte) (showMax - 1);
                startItem = max;
            }
        }
        index = idx + startItem;
    }

    /**
     * Moves down one row, scrolling at the window bottom and wrapping to row 0 once startItem
     * would pass max. Example: 10 rows, showMax 4, at row 9 (startItem 6, idx 3): startItem would
     * become 7 > 6, so both reset to 0.
     */
    public void itemNext(int max) {
        idx++;
        if (idx > showMax - 1) {
            idx = showMax - 1;
            startItem++;
            if (startItem > max) {
                idx = 0;
                startItem = 0;
            }
        }
        index = idx + startItem;
    }
    /**
     * Starts a cursor slide: the last drawn target becomes the start point and pointTime restarts
     * at 50, so it has to run before the cursor fields change.
     */
    public void setPoint(){
        pointTime = 50;
        pointJX = pointOX;
        pointJY = pointOY;
    }
    /**
     * 点选菜单升或降
     * @param way 0上   1下  2左  3右
     */
    public void indexMove(int way) {
        // Moves the grid selection one cell. index stays within 0 to rows * cols - 1; idx is the
        // selected row inside the visible window and startItem scrolls one row when idx meets an
        // edge, never below 0 or past rows - showMax. Left from column 0 and right from the last
        // column move to the neighbouring row; with 4 columns, left from cell 4 gives cell 3.
        setPoint();
        switch (way) {
            case 0://up
                idx--;
                if (idx < 0) {
                    idx = 0;
                    if (startItem > 0) {
                        startItem--;
                    }
                }
                // Up only moves index when a row exists above it.
                if (index - menuIconCol >= 0) {
                    index -= menuIconCol;
                }
                break;
            case 1://down
                idx++;
                if (idx > showMax - 1) {
                    idx = showMax - 1;
                    if (startItem < menuIconRow - showMax) {
                        startItem++;
                    }
                }
                if (index + menuIconCol < (menuIconCol * menuIconRow)) {
                    index += menuIconCol;
                }
                break;
            case 2://left
                if (index % menuIconCol == 0) {//一列的下一个归零
                    idx--;
                    if (idx < 0) {
                        idx = 0;
                        if (startItem > 0) {
                            startItem--;
                        }
                    }
                }
                if (index > 0) {
                    index--;
                }
                break;
            case 3://right
                if ((index + 1) % menuIconCol == 0) {
                    idx++;
                    if (idx > showMax - 1) {
                        idx = showMax - 1;
                        if (startItem < menuIconRow - showMax) {
                            startItem++;
                        }
                    }
                }
                if (index < menuIconCol * menuIconRow - 1) {
                    index++;
                }
                break;
        }
    }



    /**
     * Maps keys to script entries: up/2 to 1, down/8 to 2, left/4 to 3, right/6 to 4, OK/left
     * soft/5 to 5, right soft to 7 and 0 to 10. Only right soft returns false, marked as hiding
     * the menu; other keys start nothing and return true, as does a menu without play.
     */
    public boolean runScriptKey(int key) {
        boolean b = true;
        if (play != null) {
            // setPoint runs for every key, so a script that moves the cursor slides it from its
            // last place.
            setPoint();
            switch (key) {
                case MCanvas.K_UP:
                case MCanvas.K_2:
                    play.startScript(1);
                    break;
                case MCanvas.K_DOWN:
                case MCanvas.K_8:
                    play.startScript(2);
                    break;
                case MCanvas.K_LEFT:
                case MCanvas.K_4:
                    play.startScript(3);
                    break;
                case MCanvas.K_RIGHT:
                case MCanvas.K_6:
                    play.startScript(4);
                    break;
                case MCanvas.K_OK:
                case MCanvas.K_LEFTSOFT:
                case MCanvas.K_5:
                    play.startScript(5);
                    break;
                case MCanvas.K_RIGHTSOFT:
                    play.startScript(7);
                    b = false;//隐藏菜单
                    break;
                case MCanvas.K_0:
                    play.startScript(10);
                    break;
            }

        }
        return b;
    }

    /**
     * True only when a sub-menu item is selected and its owner is the current menu, so switching
     * to another stacked menu suspends sub-menu mode without clearing it.
     */
    public static boolean isCMenu() {
        if (cmdMenuIndex != -1 && cmdMenuIndexID == menuID) {//是否是有效菜单
            return true;
        }
        return false;
    }

    /**
     * Tap handler for scripted menus using the current frame: every drawn item is tested against a
     * 4 by 4 square centred on x,y, rects shifted by the menu origin. Each hit moves the cursor
     * there with a slide and the last hit wins; its index is returned, or -1 with no hit.
     */
    public int pointerPressed(int x, int y) {
        int pressed = -1;
        if(play!=null){
            if(play.frame!=null){
                  if (play.frame[play.frameID].menuList != null) {
                      MenuItem mu;
                      int menuIndex;
                      for (menuIndex = 0; menuIndex < play.frame[play.frameID].menuList.size(); menuIndex++) {
                          mu = (MenuItem) play.frame[play.frameID].menuList.elementAt(menuIndex);
                          if (mu.lay != -1) {
                              int size = 4;
                              if (MyUtil.collision(mu.rect.x + menuDrawX, mu.rect.y + menuDrawY, mu.rect.w, mu.rect.h,x - size / 2,y - size / 2,size, size)) {
                                  setPoint();
                                  pointX = mu.rect.x;
                                  pointY = mu.rect.y;
                                  pointW = mu.rect.w;
                                  pointH = mu.rect.h;
                                  pointID = menuIndex;
                                  pressed = menuIndex;
                              }
                        }
                    }
                }
            }
        }
        return pressed;
    }

    /**
     * Taps every stacked menu, background ones first and the current one last, so while menuID is
     * valid the returned value is the current menu's result, even -1.
     */
    public static int pointMenuList(int x, int y) {
        int pid = -1;
        if (menuCmdList.size() > 0) {
            Menu m;
            for (int i = 0; i < menuCmdList.size(); i++) {
                if (i != menuID) {
                    m = (Menu) menuCmdList.elementAt(i);
                    pid = m.pointerPressed(x, y);
                }
            }
            if (menuID >= 0 && menuID < menuCmdList.size()) {
                m = (Menu) menuCmdList.elementAt(menuID);
                pid = m.pointerPressed(x, y);
            }
        }
        return pid;
    }

    /**
     * Handles a key for this menu and returns false when it should close, as runScriptKey marks.
     * While Win.keyLock is set keys are ignored and true is returned; each handled key restarts
     * the cursor slide.
     */
    public boolean keyPressed(int key) {
        boolean b = true;
        if (Win.keyLock==false) {
            setPoint();
            switch (type) {
                case TYPE_0:
                    // A text menu with a loaded script hands keys to it in either sub-menu state;
                    // without one it scrolls its own rows.
                    if (isCMenu() == false) {
                        if (play != null) {
                            if (play.scriptList != null) {
                                b = runScriptKey(key);
                                break;
                            }
                        }
                    } else {
                        if (play != null) {
                            if (play.scriptList != null) {
                                b = runScriptKey(key);
                                break;
                            }
                        }
                    }
                    // Up/left/2/4 select the previous row and down/right/6/8 the next, wrapping at
                    // the ends; OK/left soft/5 reports index to gameWin.menuMessage.
                    switch (key) {
                        case MCanvas.K_UP:
                        case MCanvas.K_LEFT:
                        case MCanvas.K_2:
                        case MCanvas.K_4:
                            itemUP(menuItem.length - showMax);
                            break;
                        case MCanvas.K_DOWN:
                        case MCanvas.K_RIGHT:
                        case MCanvas.K_6:
                        case MCanvas.K_8:
                            itemNext(menuItem.length - showMax);
                            break;
                        case MCanvas.K_OK:
                        case MCanvas.K_LEFTSOFT:
                        case MCanvas.K_5:
                            XMidlet.gameWin.menuMessage(this, index);
                            break;
                        case MCanvas.K_RIGHTSOFT:
                            b = false;
                            break;
                    }
                    break;
                case TYPE_1://动画界面
                    if (play != null) {
                        if (play.scriptList != null) {
                            // While a sub-menu is active the key goes to it and the parent returns
                            // false; the sub-menu's own result is not passed on.
                            if (isCMenu()) {
                                MenuItem mu = (MenuItem) play.frame[play.frameID].menuList.elementAt(cmdMenuIndex);
                                if (mu.menu != null) {
                                    mu.menu.keyPressed(key);
                                    b = false;
                                    break;
                                }
                            }
                            b = runScriptKey(key);
                        }
                    }
                    break;
                // The grid reacts to keys only through its script; indexMove is not called from
                // here.
                case TYPE_2://道具菜单
                    if (menuIconList != null) {
                        b = runScriptKey(key);
                    }
                    break;
            }
        }
        return b;
    }
    /**
     * Sends a key to the current menu and drops the return value; the stack must not be empty.
     */
    public static void keyPressedCmd(int keyCode){
        Menu m = (Menu) menuCmdList.elementAt(menuID);
        m.keyPressed(keyCode);
    }
}
