// Stand-in for the MIDP (MMAPI) Player API on Android; implemented by AssetPlayer.
package javax.microedition.media;

public interface Player {
	void realize() throws MediaException;

	void setLoopCount(int count);

	Control getControl(String controlType);

	long setMediaTime(long now) throws MediaException;

	void start() throws MediaException;

	void stop() throws MediaException;

	void deallocate();
}
