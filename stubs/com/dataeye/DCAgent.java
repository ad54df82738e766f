// Stand-in for the analytics SDK: it logs what it would report.
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {
	public static void setReportMode(int mode) {
		Log.i("DCAgent", "report mode " + mode);
	}

	public static void onPause(Context context) {
		Log.i("DCAgent", "pause " + context.getClass().getName());
	}

	public static void onResume(Context context) {
		Log.i("DCAgent", "resume " + context.getClass().getName());
	}

	public static void onKillProcessOrExit() {
		Log.i("DCAgent", "exit");
	}
}
