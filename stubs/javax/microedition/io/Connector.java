// Stand-in for the MIDP Connector API on Android: only "sms://<number>", sent through SmsManager.
package javax.microedition.io;

import java.io.IOException;

public class Connector {
	private Connector() {
	}

	public static Connection open(String name) throws IOException {
		// Any other scheme throws a plain IOException here, where MIDP throws
		// ConnectionNotFoundException.
		if (!name.startsWith("sms://"))
			throw new IOException("unsupported connection: " + name);
		return new SmsConnection(name.substring(6));
	}
}
