// Stand-in for the app-protection helper: there is nothing to install.
package com.secneo.mmb;

import android.app.Application;
import android.util.Log;

public class Helper {
	public static void install(Application app) {
		Log.i("Helper", "app protection stand-in: nothing to install");
	}
}
