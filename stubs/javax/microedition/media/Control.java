// Stand-in for the MIDP (MMAPI) Control API on Android: marker for Player controls.
package javax.microedition.media;

public interface Control {
}
