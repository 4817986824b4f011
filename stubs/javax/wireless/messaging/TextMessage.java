// Stand-in for the WMA TextMessage API on Android.
package javax.wireless.messaging;

public interface TextMessage extends Message {
	void setPayloadText(String data);
}
