// Stand-in for the MIDP (MMAPI) Manager API on Android: plays assets through MediaPlayer.
package javax.microedition.media;

import java.io.IOException;

public final class Manager {
	private Manager() {
	}

	// locator is an asset path (leading '/' dropped); contentType is not needed by MediaPlayer.
	public static Player createPlayer(String locator, String contentType) throws IOException, MediaException {
		return new AssetPlayer(locator.startsWith("/") ? locator.substring(1) : locator);
	}
}
