/*
 * Draws the game on a SurfaceView from one render thread and feeds it touch and key input. The
 * thread, started on the first surfaceCreated, loops forever: each pass draws a frame, waits out a
 * 60 ms minimum and steps the purchase countdown in GameMain. The first frame creates and starts
 * XMidlet on that thread, and each frame paints the game into a gameWidth by gameHeight buffer and
 * stretches it over the view. Touches are scaled from view pixels into buffer coordinates before
 * reaching the game window.
 */
package game.mainAct6;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lx.game.SMS;
import lx.game.Win;
import lx.game.XMidlet;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	public static GameView ins;
	/**
	 * Used as milliseconds: each loop pass takes at least 60 ms, so at most about 16 passes a
	 * second.
	 */
	static final long GAME_FPS = 60;
	SurfaceHolder sfh;
	public static Graphics offg;	
	public static Paint paint;		
	public static Thread thread;	
	Graphics g;
	XMidlet xm;
	
	public static Image buffImg;
	
	public static int gameWidth=480;
	public static int gameHeight=320;
	
	boolean tb1 = false;
	boolean tb2 = false;
	Vector plist = new Vector();

	public static int viewWidth;
	public static int viewHeight;
	
	public static int gameRunTime;
	public static int fontSize=16;
	public static Context context;

	public static Vector tv = new Vector();

	
	/**
	 * Static, so only the first surfaceCreated starts a thread; a later GameView's own thread is
	 * not started while this stays true.
	 */
	public static boolean isRun=false;
	
	public GameView(Context contex) {
		super(contex);
	
		ins=this;
		this.context = contex;
		
		paint=new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);	
		setFocusable(true);
		
		sfh = this.getHolder();
		sfh.addCallback(this);
		
		thread=new Thread(this);
	}	
	
	public boolean onTouchEvent(MotionEvent event) {	
		boolean flag=false;
		int action = event.getAction();
		// Touches are dropped while a send is in progress.
		if(SMS.startSend)return flag;
		
			int pid = 0;int pLen=1;
			float  poffx=0;
			float  poffy=0;
		
			int toux = (int)(event.getX()-poffx);
			int touy = (int)(event.getY()-poffy);
			//换算到游戏坐标
			toux = gameWidth*toux/viewWidth;
			touy = gameHeight*touy/viewHeight;
		
			
	
		for(int its=0;its<pLen;its++){
			switch (action) {	
				case MotionEvent.ACTION_DOWN:
					// On the main menu, a press inside the box tested by collision is consumed
					// without reaching the game.
					if(xm.gameWin.state==Win.GAME_MAINMENU){
						if(xm.gameWin.collision(toux, touy, 10, 10, 0, 0, 80, 80)){
							return true;
						}
					}
					pointerPressed(toux, touy,action,pid);
				break;			
			    case MotionEvent.ACTION_MOVE:   
			    	pointerPressed(toux, touy,action,pid);
			    break;
			   
				case MotionEvent.ACTION_UP:	
					pointerPressed(toux, touy,action,pid);
				break;
			
			}
		}
		flag=true;
		return flag;
	}
	
	public void pointerPressed(int toux,int touy,int action,int pid){
		// xm is created on the render thread's first frame, so input before then is ignored.
		if(xm!=null){
			switch (action) {			
			case MotionEvent.ACTION_DOWN:
				xm.gameWin.pointerPressed(toux, touy);
				break;			
		    case MotionEvent.ACTION_MOVE:   
		    	xm.gameWin.pointerDragged(toux, touy);
		    break;		   
			case MotionEvent.ACTION_UP:	
				xm.gameWin.pointerReleased(toux, touy);
			break;
			}
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		System.out.println("状态改变");
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		System.out.println("启动View");
		viewWidth  = getWidth();
		viewHeight = getHeight();
		
		if(!isRun){
			isRun = true;
			thread.start();
			System.out.println("启动主线程");
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		System.out.println("销毁View");
		
	}
	
	
	private void doDraw(Canvas canvas) {
		// On the first frame the game is built and started on the render thread, because offg
		// needs a canvas, which exists only here.
		if(offg==null){
			offg=new Graphics(canvas);
			xm = new XMidlet();
			xm.startApp();
		}
		if(g==null){
			buffImg=Image.createImage(gameWidth,gameHeight);
			g=buffImg.getGraphics();
		}
		

		
		if(xm!=null){
			// Painted before run, so each frame shows the state from before this pass's update.
			xm.gameWin.paint(g);
			xm.gameWin.run();
		}
		
		g.setColor(0xFFFFFF);
		viewWidth = getWidth();
		viewHeight = getHeight();
		
		Rect srcR = new Rect(0,0,buffImg.getWidth(),buffImg.getHeight());
		Rect dstR = new Rect(0,0,viewWidth,viewHeight);
		
		// Stretches the whole buffer over the whole view, ignoring aspect ratio.
		canvas.drawBitmap(buffImg.getBitmap(),srcR,dstR,paint); 
		
	}
	
	public void draw(){	
		 // lockCanvas may return null when the surface is not ready. The resulting exception drops
		 // that frame, and only a locked canvas is posted; a failure of the game itself is printed.
		 Canvas canvas=sfh.lockCanvas();	
		 try {	
			doDraw(canvas);
		 } catch (Exception e) {
			 if(canvas!=null)e.printStackTrace();
			 return;
		 }finally{
			 if(canvas!=null){
				  sfh.unlockCanvasAndPost(canvas);
			 }  
		 }		
	} 
	

	
	public void run(){
		long startTime = 0L;
		while(true){
			startTime = System.currentTimeMillis();
			gameRunTime++;
			// Wraps past 999999 back to 0, so the counter never overflows.
			if(gameRunTime>999999)gameRunTime = 0;

			draw();

			// Yields in a loop rather than sleeping until GAME_FPS milliseconds have passed since
			// the pass began.
			while (System.currentTimeMillis() - startTime < GAME_FPS) {	
				Thread.yield();
			}
			
			// Steps the purchase countdown once per pass, so its timing follows this loop.
			GameMain.sendRun();
		}		
	}


	public void keyPressed(int key) {
		System.out.println("按====="+key);
		if(xm!=null){
			xm.gameWin.keyPressed(key);
		}
		
	}	
	
	public void keyReleased(int key) {
		System.out.println("松====="+key);
		if(xm!=null){
			xm.gameWin.keyReleased(key);
		}
	}


	public void onWindowFocusChanged(boolean hasFocus) {	
		System.out.println("焦点改变时!!");

	}



}
