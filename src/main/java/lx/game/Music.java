/*
 * Wraps a media Player that plays a file under /music, typed by its extension. Each instance
 * starts a thread that polls every 10 ms and, when isplay is set, rewinds and plays. start plays
 * directly when Win.music is on.
 */
package lx.game;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Music implements Runnable {
	private Thread thread;
	public Player player;
	final static String MID = "audio/midi";
	final static String WAV = "audio/x-wav";
	final static String MP3 = "audio/mpeg";
	final static String MUSIC_PATH = "/music";
	String musicType = "";
	int playNum = -1;
	boolean isplay;
	int mMax = 0;

	public Music(String name) {
		isplay = false;
		player = createMusic(name);
		init();
	}

	public Music(String name, int count) {
		isplay = false;
		player = createMusic(name, count);
		init();
	}

	public void init() {
		thread = new Thread(this);
		thread.start();
	}

	public Player createMusic(String name) {
		return createMusic(name, -1);
	}

	public Player createMusic(String name, int count) {
		Player player = null;
		// The extensions mid, wav and mp3 map to their MIME types, other extensions pass through
		// raw, and a name without a dot keeps the previous type.
		int offx = name.indexOf(".");
		if (offx >= 0) {
			musicType = name.substring(offx + 1, name.length());
			if (musicType.equals("mid")) {
				musicType = MID;
			} else if (musicType.equals("wav")) {
				musicType = WAV;
			} else if (musicType.equals("mp3")) {
				musicType = MP3;
			}
		}		
		try {
			getClass().getResourceAsStream(MUSIC_PATH + name);
			player = Manager.createPlayer(MUSIC_PATH + name, musicType);
			player.realize();
			// 循环次数
			player.setLoopCount(count);
			VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
			volume.setLevel(Win.musicMAX);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return player;
	}

	public void run() {
		while (true) {
			try {
				Thread.sleep(10);
			} catch (Exception e) {
			}
			if (isplay) {
				try {
					// The flag is cleared before starting, so one request plays once.
					isplay = false;
					player.setMediaTime(0);
					player.start();
				} catch (Exception ex) {
				}
			}
		}
	}

	public void start(int num) {
		// Does nothing while Win.music is off. The volume of the settings applies at each start.
		if (Win.music && player != null) {
			try {
				((VolumeControl) player.getControl("VolumeControl")).setLevel(Win.musicMAX);
				player.start();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void stop() {
		if (player != null) {
			try {
				player.setMediaTime(0);
				// On the "V8" device, the player's resources are released before it stops.
				if(Device.testDevice("V8"))player.deallocate();
				player.stop();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
