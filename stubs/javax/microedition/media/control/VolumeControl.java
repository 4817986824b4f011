// Stand-in for the MIDP (MMAPI) VolumeControl API on Android: level 0..100 maps to MediaPlayer volume.
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VolumeControl extends Control {
	int setLevel(int level);
}
