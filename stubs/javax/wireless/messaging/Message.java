// Stand-in for the WMA Message API on Android.
package javax.wireless.messaging;

public interface Message {
	void setAddress(String addr);
}
