/*
 * Loads the four wav clips in fileList from the music/ asset folder into a SoundPool sized to hold
 * them all, and plays or stops them by id; play and stop do nothing until sp exists.
 */
package game.mainAct6;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class GameSound {
	
	public static void initSound() {
		try {
			// Needs GameMain.ins set; an IOException stops loading but keeps the clips already
			// loaded.
			sp = new SoundPool(fileList.length, AudioManager.STREAM_MUSIC, 0);
			for (int i = 0; i < fileList.length; i++) {
				AssetFileDescriptor fileDesc = GameMain.ins.getResources().getAssets().openFd(soundPath + fileList[i]);
				sp.load(fileDesc, 1);
				fileDesc.close();
			
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	
	}
	
	public static void playSound(int sID) {
		if (sp != null) {	
			sp.play(sID, 1, 1, 1, 0, 1);
		}
	}

	public static void stopSound(int sID) {	
		if (sp != null) {
			sp.stop(sID);
		}
	}
	
	
	public static String soundPath="music/";
	public static String [] fileList ={"A_Q_1.wav","A_Q_2.wav","A_Q_3.wav","A_Q_4.wav"};
 	public static SoundPool sp;

}
