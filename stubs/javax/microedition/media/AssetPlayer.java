// Stand-in for an MMAPI Player on Android: an android.media.MediaPlayer on an asset, and its VolumeControl.
package javax.microedition.media;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import game.mainAct6.GameMain;

import java.io.IOException;

import javax.microedition.media.control.VolumeControl;

class AssetPlayer implements Player, VolumeControl {
	private final MediaPlayer mp = new MediaPlayer();

	AssetPlayer(String asset) throws IOException {
		AssetFileDescriptor fd = GameMain.ins.getAssets().openFd(asset);
		try {
			mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		} finally {
			fd.close();
		}
	}

	public void realize() throws MediaException {
		try {
			mp.prepare();
		} catch (Exception e) {
			throw new MediaException(e.toString());
		}
	}

	// -1 loops forever; other counts play once.
	public void setLoopCount(int count) {
		mp.setLooping(count == -1);
	}

	public Control getControl(String controlType) {
		return "VolumeControl".equals(controlType) ? this : null;
	}

	public long setMediaTime(long now) throws MediaException {
		mp.seekTo((int) now);
		return now;
	}

	public void start() throws MediaException {
		mp.start();
	}

	public void stop() throws MediaException {
		if (mp.isPlaying())
			mp.pause();
	}

	public void deallocate() {
		mp.release();
	}

	public int setLevel(int level) {
		// Levels outside 0..100 are passed on unclamped and returned as given, whereas MMAPI
		// clamps them to 0..100 and returns the clamped level.
		mp.setVolume(level / 100f, level / 100f);
		return level;
	}
}
