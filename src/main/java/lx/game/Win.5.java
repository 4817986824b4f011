package lx.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main canvas and state machine. Each paint call is one frame: it draws the screen for the current
 * state and advances that state's timers.
 */
public class Win extends MCanvas implements Runnable {
  public static byte state = -100;
  static Vector vSprite = new Vector();
  static Vector vScript = new Vector();
  static Vector vScriptVar = new Vector();
  
  static byte oldState;
  
  static Plays role;
  static int x;
  static int y;
  public static int gameTimes;
  
  static boolean Dragged;
  static Info aboutInfo;
  public static boolean aniKey;
  static Info helpInfo;
  static int keyPointX;
  static int keyPointY;
  public static boolean music;
  static int npcType1Num;
  static boolean npcUpdata;
  static int npcUpdataNum;
  static int[] playArray;
  static int playShowMax;
  static int pointDX;
  static int pointDY;
  static int pointPX;
  static int pointPY;
  static String screenName;
  static int screenNameTime;
  static Menu scriptMenu;
  static int scriptPoint;
  static int script_state;
  static int showNpcHandFY;
  static int showNpcHandX;
  static int showNpcHandY;
  static int showNpcMax;
  static Info smsBuy;
  static boolean musicOff = true;
  static Vector movePot = new Vector();
  static int scriptEnd = -1;
  Info armInfo;
  int keyTime;
  Image mainImg;
  boolean scriptWait;
  int scriptWaitTime;
  public int showPointTime;
  ColorFont showString;
  public int showTxtY;
  Menu smsMenu;
  int startGameID;
  int startGameTm;
  Vector sayList = new Vector();
  
  public static Plays touchNpc;
  
  /**
   * Only acts during play (state 2) with no speech or script running. It drops the target once it
   * is dead, and otherwise steers the role toward it.
   */
  public void drawTouchNpc(Graphics g) {
    if (touchNpc != null && role != null && this.sayList.size() == 0 && vScript.size() == 0 && state == 2) {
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
    
  Image logo[];
  
  int logoID;
  
  int logoTime;
  
  int[] logoColor;
  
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
    g.setColor(16777215);
    switch (state) {
      //声音
      case -1: 
        String soundPrompt = "是否打开声音？";
        String soundHint = "(关闭声音游戏更流畅)";
        g.setColor(65280);
        drawString(g, soundHint, (gameWidth - stringWidth(soundHint)) / 2, gameHeight / 2 + fontH, 0);
        g.setColor(16777215);
        drawString(g, soundPrompt, (gameWidth - stringWidth(soundPrompt)) / 2, gameHeight / 2, 0);
        drawString(g, "是", 5, gameHeight - fontH - 5, 0);
        drawString(g, "否", gameWidth - fontW - 5, gameHeight - fontH - 5, 0);
        break;
      case 0:  //logo
        g.setColor(16777215);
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
              state = -1;
            } else {
              gotoMainMenu();
            } 
            for (int i = 0; i < this.logo.length; i++)
              this.logo[i] = null; 
          }
        }
        break;
      case 1:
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
                drawStringRect(g, new StringBuilder(String.valueOf(msg.charAt(i))).toString(), 
                    gameWidth - stringWidth(msg) + fontW * i - 20, gameHeight - fontH * 2 - fontH/2, 16711935, 0);
                continue;
              } 
              drawStringRect(g, new StringBuilder(String.valueOf(msg.charAt(i))).toString(), 
                  gameWidth - stringWidth(msg) + fontW * i -20, gameHeight - fontH * 2, 16711935, 0);
            } 
          }
          if (gameTimes % 2 == 0)
            this.keyTime++; 
          if (this.keyTime > msg.length() * 2)
            this.keyTime = 0; 
        }
        break;
      case 6: //关于
         aboutInfo.draw(g);
        return;
      case 29:
        String touchText = "触摸屏幕返回";
        drawString(g, touchText, (gameWidth - stringWidth(touchText)) / 2, gameHeight / 2, 0);
        break;
      case 7: //设置
         drawImageRect(g, 0, 0, gameWidth, gameHeight, 1);
         String musicText = "音乐: ";
         if (music) {
               musicText = String.valueOf(musicText) + "开";
         } else {
               musicText = String.valueOf(musicText) + "关";
         }
         drawString(g, musicText, (gameWidth-stringWidth(musicText))/2, gameHeight/2, 0);
         String backText = "返回";
         drawString(g,backText,gameWidth-stringWidth(backText)-5, gameHeight-20, 0);
         drawString(g, "设置", 5, gameHeight-20, 0);
        return;
      case 17: //帮助
        if (helpInfo != null) {
          helpInfo.draw(g);
        }
      	return;
      case 33: //武器信息
        if (armInfo != null) 
          armInfo.draw(g);
        break;
      case 11: //开始游戏
        g.setColor(0);
        g.fillRect(0, 0, gameWidth, gameHeight);
        // startGame runs only when startGameTm is 1. That leaves an earlier frame that paints the
        // loading text first.
        if (this.startGameTm == 1) {
          state = 5;
          startGame(this.startGameID);
        } 
        this.startGameTm++;
        drawLines(g, 0, 100, "加载中");
        break;
        
      case 5: 
        g.setColor(0);
        g.fillRect(0, 0, gameWidth, gameHeight);
        g.setColor(16711680);
        if (vScriptVar != null && vScript.size() > 0) {
          int vMax = vScript.size() - 1;
          // scriptEnd of -1 means the lines run to the last script entry.
          if (scriptEnd != -1)
            vMax = scriptEnd; 
          drawLines(g, scriptPoint, vMax, "加载中");
        } 
        break;
      case 2:
      case 3:
      case 4:
      case 8:
      case 10:
      case 12:
      case 13:
      case 14:
      case 16:
      case 18:
      case 19:
      case 20:
      case 21:
      case 30:
      case 31:
      case 32:
      case 34:
      case 35:
      	// Only state 2 advances the game. The other listed states redraw the scene without running
      	// it.
      	if (state == 2) {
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
         roleKeyPressed(53);
    	 break;
      case 22://订购
        if(smsBuy!=null){
          smsBuy.draw(g);
        }
        break;
      case 25: //新手指引
        g.setColor(0);
        g.fillRect(0, 0, gameWidth, gameHeight);
        showString.draw(g, fontW * 2, gameHeight - showTxtY);
        g.setColor(16777215);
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
      if (state != 29)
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
  
  static Vector attackNumList = new Vector();
  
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
  
  static Animation[] spriteEffect = new Animation[3];
  
  static int breakColorTime = 0;
  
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
      drawHeand(g); 
  }
}
