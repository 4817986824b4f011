// Stand-in for the MIDP Generic Connection Framework Connection on Android.
package javax.microedition.io;

import java.io.IOException;

public interface Connection {
	void close() throws IOException;
}
