/*
 * Holds the handset model and reads app properties from the manifest meta-data. init must run
 * before testDevice; getAppProperty needs GameMain.ins set.
 */
package lx.game;

import android.content.pm.PackageManager;
import android.os.Bundle;

import game.mainAct6.GameMain;

/**
 * The handset: on Android its model name (android.os.Build.MODEL); app properties are the
 * <meta-data> entries of the manifest's <application>.
 */
public class Device {
	public static String device;

	public static void init() {
		device = android.os.Build.MODEL;
	}

	// true when the handset is the one named (names of the old phones the code tests for)
	public static boolean testDevice(String name) {
		// Exact, case-sensitive match; before init it is always false.
		return device != null && device.equals(name);
	}

	// null when the property is not set
	public static String getAppProperty(String key) {
		try {
			Bundle b = GameMain.ins.getPackageManager().getApplicationInfo(GameMain.ins.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object v = b == null ? null : b.get(key);
			if (v != null) {
				// Non-string meta-data values, such as numbers or booleans, come back as their
				// text.
				return String.valueOf(v);
			}
		} catch (Exception e) {
			// A lookup failure is logged with the key and answered with null.
			System.out.println("!" + key);
		}
		return null;
	}
}
