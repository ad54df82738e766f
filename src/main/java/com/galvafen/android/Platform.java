/*
 * Routes string-keyed requests from the native game layer: some keys get fixed answers, others
 * call the activity in the static context, which SZAppActivity.onCreate must set first. Keys that
 * match nothing, or that only trigger an action, return an empty string.
 */
package com.galvafen.android;

import android.os.Environment;
import android.util.Log;

import com.galvafen.android.util.ContextConfigure;

import java.io.File;

public class Platform {
	public static SZAppActivity context;

	public static String callAndroidPlatform(String key, String jsonStr) {
		Log.i("callAndroidPlatform", key + jsonStr);
		String result = "";
		if (key.equals("AppstorePay")) {
			context.startPay(jsonStr);
		} else if (key.equals("getSwitchValue")) {
			// Switch names other than these four fall through to the empty result.
			if (jsonStr.equals("isAboutEnabled")) {
				return "1";
			} else if (jsonStr.equals("isMoreEnabled")) {
				return "1";
			} else if (jsonStr.equals("isGiftcodeEnabled")) {
				return "0";
			} else if (jsonStr.equals("isAdEnabled")) {
				return "0";
			}
		} else if (key.equals("moreGame")) {
			context.openMore();
		} else if (key.equals("exitGame")) {
			return context.exitGame();
		} else if (key.equals("getMaxPrice")) {
			return "30";
		} else if (key.equals("getScreenShotPath")) {
			// Creates the <external storage>/<package name>_photo/ directory if it is absent, and
			// returns that path with its trailing slash.
			String dir = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/" + ContextConfigure.PACKAGE_NAME + "_photo" + "/";
			File file = new File(dir);
			if (!file.exists()) {
				file.mkdirs();
			}
			result = dir;
		} else if (key.equals("gameShare")) {
			context.openShare(jsonStr);
		}
		return result;
	}
}
