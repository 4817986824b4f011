package lx.game;

public class Win extends MCanvas implements Runnable {

 public static byte state = -100;//游戏状态
 static int gameLevel;//现在处于的关卡
 static Plays role; //主角对像指针
 static boolean isScore;
 static Music gameMusic;//游戏音乐
 static int strMaxWidth;
 static int npcNum;
 static int npcUpdataNum;
 static int killBossTime;
 static MyFont mFont;
 static int oldGameState = -10;
 static boolean MyFormShow;
 static int expMax;
 public static int killAllNum;
 public static int killNpcNum;

 static int[] buyID = new int[10];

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
                         int price=-5-role.level;
                         armDown(price, npc.mapx, npc.mapy);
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
                                 // The locals npcNum and state here hide the static fields of the
                                 // same names.
                                 int npcNum = Mission.data.getValue(mID, 3);
                                 int gLevel = Mission.data.getValue(mID, 4);
                                 String mName = Mission.data.getString(0, mID);
                                 int mState = Mission.getMissionState(mID);
                                 if (npc.npcID == objID &&
                                     mState == 1 && Win.gameLevel >= gLevel) {
                                         int state = Mission.getMissionValue(mID);
                                         Mission.setMissionValue(mID, state + 1);
                                         StringBuffer sb = new StringBuffer();
                                         sb.append(mName);
                                         sb.append(state + 1);
                                         sb.append("/");
                                         sb.append(npcNum);
                                         MinMessage.addMessage(sb.toString(), 7863838);
                                 // Setting state 2 stops more progress, because only missions in
                                 // state 1 are counted.
                                 if (Mission.getMissionValue(mID) >= npcNum) {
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
      if (XMidlet.gameWin != null && state != 29 && !MyFormShow) {
          // The game state is saved only on the first hide, so a repeated hide does not overwrite
          // it with 29.
          oldGameState = state;
          state = 29;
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
