/*
 * Hosts the game as a full-screen activity: it shows the shared GameView, sets up sound and the
 * Purchase SDK, and forwards keys, menu picks and the back button to the game window inside gv.xm.
 * Purchases go through mHandler, so sendSMS called from any thread ends in sendSMS2 on the main
 * thread, which picks a paycode and places the order. The result flag sendOff and the countdown
 * sendTime are static and shared with the render loop, which calls sendRun each pass to publish
 * the result to SMS once the countdown ends. The static ins and gv must be set by onCreate before
 * most other members are used.
 */
package game.mainAct6;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.chinaMobile.MobileAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import lx.game.Attack;
import lx.game.MCanvas;
import lx.game.Plays;
import lx.game.SMS;
import lx.game.SoftMessage;
import lx.game.Win;
import lx.game.XMidlet;

import mm.purchasesdk.Purchase;

public class GameMain extends Activity implements View.OnClickListener{
	
	//******* 此游戏使用的设备  --------------------------------------------------------------------
	// 0:J2ME版本     1:Android手机版本
	public static int runDevice=1;

    public static final int DEV_J2ME=0;
    public static final int DEV_ANDROID=1;
	
 //=================================================================================
// M E N U 
	private static final int MENU_1 = 1;
	private static final int MENU_2 = 2;
	private static final int MENU_3 = 3;
	private static final int MENU_4 = 4;
	private static final int MENU_5 = 5;
	
	//------------------------------------------------------------------------------------	
	//------------------ mm -------------------------------------------	
	public static GameMain ins;
	
	/**
	 * Shared by getRandom, so every caller draws from one sequence.
	 */
	static Random rnd =new Random();
	
	
	private ProgressDialog mProgressDialog;
	private Button billButton;
	private Button cleanButton;
	private Button billNextButton;
	private Button queryButton;

	private IAPListener mListener;
	
	/**
	 * Static so code outside this activity can reach the SDK instance; it stays null until initSMS
	 * runs.
	 */
	public static Purchase purchase;

	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	private static final String LEASE_PAYCODE = "00000000000";
	//--------------------- MM结束------------------------------------------
	
	public static String ttts="";
	private final String TAG = "Demo";
	private ProgressDialog dialog = null;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, because initSound, initSMS and loadRes all reach the activity through ins.
		ins = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,         
			      WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		// Requesting no title must happen before setContentView below, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		
		// gv is static and outlives the activity, so a recreated activity reuses the running view
		// and its game state instead of building a second one.
		if(gv==null){
			gv =new GameView(this);
		}else{
			// The old activity's window may still hold the view, and its dialogs need this activity.
			if(gv.getParent()!=null){
				((ViewGroup)gv.getParent()).removeView(gv);
			}
			GameView.context = this;
		}
		setContentView(gv);
		
		GameSound.initSound();
		initSMS();
		
	}
	
	
	//------------------ mm -------------------------------------------

	private static final String PAYCODE = "Paycode";
	private static String mPaycode;

	/**
	 * Returns the paycode stored under "Paycode" in the private "data" preferences, or
	 * LEASE_PAYCODE when none is stored.
	 */
	public String readPaycode(){
		SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
		String paycodePref = preferences.getString(PAYCODE, LEASE_PAYCODE);
		return paycodePref;
	}


	
	
	
	/**
	 * Builds the listener with its handler and starts the SDK; setAppInfo and init sit in separate
	 * try blocks, so a failure in the first still lets init run.
	 */
	public void initSMS(){
		IAPHandler iapHandler = new IAPHandler(this);
		mPaycode = readPaycode();
		mListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}try {
			purchase.init(ins, mListener);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
	}
	String  appkey="YOUR_APPKEY";
	String  secretKey="YOUR_SECRET_KEY";
	
	public String reLifeFeeName = "reLife";
	public String productName ="";
	public String sendTxt="";
	public  String price="";
	
	
	
	//----------------------------------------------------
	public static int sendTime;
	/**
	 * sendOff holds the result of the latest order and sendTime counts render-loop passes until
	 * sendRun publishes it.
	 */
	public static boolean sendOff;

	/**
	 * Wraps sid in a Message for mHandler; that handler was created on the main thread along with
	 * the activity, so sendSMS2 runs there, not on the caller's thread such as the render loop.
	 */
	public void showmyui(int sid){

		Message msg = new Message();
		msg.what=sid;
		mHandler.sendMessage(msg);
		
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			sendSMS2(msg.what);
		}	
	};
	
	//调用UI
	public void sendSMS(int sid){
		showmyui( sid );
		
	}
	
	//真正支付
	public void sendSMS2(int sid){
		
		
		// Defaults for a sid that matches no case: empty name, 2元, and mPaycode left as it was, so
		// an unmatched id such as 999 from MENU_3 orders whatever paycode was set last.
		productName = "";
		price = "2元";
		switch(sid){
		 case ITEM0:
			//激活关卡	
			productName = "激活关卡";
			price = "6元";
			mPaycode="30000878126801";
			break;
		 case 2:
			//开通全部角色	
			productName = "开通全部角色";
			price = "6元";
			mPaycode="30000878126802";
			break;
		 case 3:
			//大礼包	
			productName = "大礼包";
			price = "4元";
			mPaycode="30000878126807";
			break;
		 case 4:
			//获得金钱5万	
			productName = "获得金钱5万";
			price = "4元";
			mPaycode="30000878126803";
			break;
		 case 5:
			//获得金钱12万	
			productName = "获得金钱12万";
			price = "6元";
			mPaycode="30000878126804";
			break;
		 case 6:
			//10倍经验	
			productName = "10倍经验";
			price = "2元";
			mPaycode="30000878126806";
			break;
		 case 7:
			//获得金钱50万
			productName = "获得金钱50万";
			price = "10元";
			mPaycode="30000878126805";
			break;
		}
		
		System.out.println(">>>>>>====="+sid+"   "+productName + "  "+price);
		
		// Cleared before each order, so only a later sendOK can make this order count as sent.
		sendOff=false;
		reLifeFeeName+=System.currentTimeMillis();	
		try {
			
			// Orders quantity 1 of the chosen paycode; an exception is printed and leaves sendOff
			// false without starting any countdown here.
			purchase.order(ins, mPaycode, 1, true, mListener);
		
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
	}
	/**
	 * Marks success and arms a 20-pass countdown; each render pass takes at least 60 ms, so the
	 * result is published after roughly 1.2 seconds or more.
	 */
	public static void sendOK(){
		sendOff=true;
		//开始运行计算时间
		sendTime=20;
		
	}
	/**
	 * Marks failure with a 2-pass countdown, about 120 ms or more.
	 */
	public static void sendERR(){
		sendOff=false;
		//开始运行计算时间
		sendTime=2;	
	}
	
	//作为计算处理
	public static void sendRun(){
		// Called once per pass of GameView.run; when the countdown reaches exactly 0 it ends the
		// send state in SMS, hands it sendOff and clears pending soft messages. With sendTime
		// already 0 nothing happens, so publishing occurs once per sendOK or sendERR.
		if(sendTime>0){
			sendTime--;
			if(sendTime==0){
				System.out.println("发短信结束!!!!!!!!!!!!!!");
				SMS.startSend=false;
				SMS.isSendOK=sendOff;
				SoftMessage.msgList.removeAllElements();
			}
			
		}
		
	}
	
	/**
	 * 用于显示Toast信息
	 * @param msg toast的信息
	 */
	public   void showToast(final String msg) {
		// Posted to the UI thread so it can be called from the render loop.
		runOnUiThread(new Runnable() {
		public void run() {	
			Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_SHORT).show();
		}
		});
	}
	
	
	public static void GameEvent(String event){
		System.out.println(event);
		try {	
			MobileAgent.onEvent(ins, event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {	
			MobileAgent.onPause(this);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Lets the game window react to the activity losing the foreground.
		if (gv.xm.gameWin != null) {	
			gv.xm.gameWin.hideNotify();
		}	
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		try {
			MobileAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	protected void onDestroy() {
		System.out.println("onDestroy() 程序退出了!");
		super.onDestroy();
	}
	
	/**
	 * Opens an asset by path relative to the assets root; returns null when it is missing, so
	 * callers must check, and needs ins set by onCreate.
	 */
	public  static InputStream loadRes(String file){
		InputStream imgStream = null;
		try {
			imgStream = ins.getResources().getAssets().open(file);
		} catch (IOException e) {
			System.out.println("NO FILE="+file);
			imgStream=null;
		}				
		
		return imgStream;
	}
	
	/**
	 * Stops the game through xm.exit, closes the activity, then ends the whole process, so nothing
	 * runs after System.exit.
	 */
	public void exit(){
		System.out.println("完全退出程序!");
	
		if((gv!=null)&&(gv.xm!=null)){
			gv.xm.exit();
		
		}
		
		this.finish();
		System.exit(0);
	}
	
	///////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////
	
	
	Button butOk;
	Button butBack;
	EditText edit1;
	EditText edit2;
	EditText edit3;
	
	
	
	/**
	 * Swaps the game view for the myform layout, prefilling the first two fields with the game
	 * values named d and gs and the third with the name gs; onClick puts the game view back.
	 */
	public void gotoMyForm(){
		setContentView(R.layout.myform); 
		butOk=(Button)findViewById(R.id.button1);	
		butBack=(Button)findViewById(R.id.button2);
		
		edit1=(EditText)findViewById(R.id.editText1);
		edit2=(EditText)findViewById(R.id.editText2);
		edit3=(EditText)findViewById(R.id.editText3);
		String ss = gv.xm.gameWin.getValue("d")+"";
		edit1.setText(ss);
		
		ss = gv.xm.gameWin.getValue("gs")+"";
		edit2.setText(ss);
		edit3.setText("gs");
		butOk.setOnClickListener(this);
        butBack.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		int bID = v.getId();	
		// Keeps gv non-null before it is shown again below.
		if(gv==null){
			gv =new GameView(this);
		}
		// OK stores the integer of the second field under the name in the third, then loads the
		// script named by the first; a first field of 3 loads /3.ms.
		if(bID == butOk.getId()){
			String mapID = edit1.getText().toString();
			String stateID = edit2.getText().toString();
			String nameStr = edit3.getText().toString();
			gv.xm.gameWin.setValue(nameStr, Win.toInt( stateID ));
			gv.xm.gameWin.ins.script_loadScript("/"+mapID+".ms");
		}else if(bID == butBack.getId()){
	
		}	
		// Both buttons clear the form flag and restore the game view.
		Win.MyFormShow = false;
		setContentView(gv);
	}
	
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
		
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		// MENU_3 sends id 999 down the purchase path; MENU_4 and MENU_5 press the game's left and
		// right soft keys.
		switch (item.getItemId()) {				
			case MENU_1:		
				GameEvent("aaaa");
			break;		
			case MENU_2:			
				try {			
					MobileAgent.openFeedbackDialog(ins);
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;			
			case MENU_3:
			showmyui(999);
			break;
			case MENU_4:
				gv.xm.gameWin.ins.keyPressed(MCanvas.K_LEFTSOFT);
 			break;
 			
 			
			case MENU_5:
				gv.xm.gameWin.ins.keyPressed(MCanvas.K_RIGHTSOFT);
			break;
			
			
		}
		return true;
	
	}
	
	/**
	 * Returns vMin when vMax is 0 or equals vMin; otherwise vMin plus the remainder of a random
	 * int by the span, made positive, giving vMin up to vMax-1. For getRandom(1,5) the span is 4,
	 * remainders -3..3 become 0..3, so the result is 1..4.
	 */
	public static int getRandom(int vMin,int vMax){
		int re=vMin;
		if(vMax==0)return re;
		int v = vMax-vMin;
		if(v==0)return re;
		re = vMin + Math.abs(rnd.nextInt()%v);
		return re;
	}
	
	/**
	 * Plays one of ids 1 to 4 at random when Win.music is on; npc and atk do not affect the
	 * choice.
	 */
	public static void playSound(Plays npc,Attack atk){
		if(Win.music){	
			int id = getRandom(1,5);
			GameSound.playSound(id);
		}
	}
	
	public void playMusic(){
	}
	
	
	
	//控制键盘的方式
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){		
		boolean flag=false;
		// Back opens the exit dialog, skips super and returns false; every other key goes to the
		// game and then to the default handling, whose result is returned.
		switch (keyCode) {
			
			case KeyEvent.KEYCODE_BACK: 
			 exitMenu();
			 
			 break;  
				 
			default:
				gv.keyPressed(keyCode);
				flag=super.onKeyDown(keyCode, event);		
				
			break;

		}
	
		return flag;		
	}
	   	
	@Override		
	public boolean onKeyUp(int keyCode, KeyEvent event) {
  		// Every release, back included, reaches the game.
  		gv.keyReleased(keyCode);
		return super.onKeyUp(keyCode, event);
	}	
	
	
	/**
	 * Static so the view and its render thread survive activity recreation; see onCreate.
	 */
	public static GameView gv = null;
	   	
	
	public void exitMenu(){
		if((gv!=null)&&(gv.xm!=null)){
			// Reports an exit event before asking; d=2, t9=5 and Win.gameTimes=1234 give
			// exitd2gs5t12.
			String ts="";
			ts+="d"+gv.xm.gameWin.getValue("d");
			ts+="gs"+gv.xm.gameWin.getValue("t9");
			ts+="t"+Win.gameTimes/100;
			GameEvent("exit"+ts);
		}
	   // Built on GameView.context, which onCreate points at the current activity; cancel only
	   // closes, OK ends the process and the neutral button opens feedback.
	   AlertDialog.Builder ad = new AlertDialog.Builder(gv.context); 
	   ad.setMessage("退出游戏吗?");
	   
	   ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
		   public void onClick(DialogInterface dialog, int i) {

		   }  

	   }).setPositiveButton("确定", new DialogInterface.OnClickListener() {  
		   public void onClick(DialogInterface dialog, int whichButton) {

			   ins.exit();
		   }  

	   }).setNeutralButton("反馈", new DialogInterface.OnClickListener() {  
		   public void onClick(DialogInterface dialog, int whichButton) {

 			   GameProblem();
				
		   }  

	   }).show();  

	}
	
	
	public static void GameProblem(){
		try {
			MobileAgent.openFeedbackDialog(ins);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	
	
    /**
     * Case value of the first product in sendSMS2, so sendSMS(ITEM0) orders it.
     */
    public static final int ITEM0 =1;

}
