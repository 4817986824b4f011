// Stand-in for the analytics SDK: it sends nothing and logs each event, pause and resume.
package com.chinaMobile;

import android.content.Context;
import android.util.Log;

public class MobileAgent {
	static final String TAG = "MobileAgent";

	public static void onEvent(Context ctx, String eventId) {
		Log.i(TAG, "event " + eventId);
	}

	public static void onPause(Context ctx) {
		Log.i(TAG, "pause");
	}

	public static void onResume(Context ctx) {
		Log.i(TAG, "resume");
	}

	/** The feedback dialog belongs to the analytics service: a no-op here. */
	public static void openFeedbackDialog(Context ctx) {
		Log.i(TAG, "feedback dialog: not available in the stand-in");
	}
}
