/*
 * Opens the one-key share screen with the given string as the image path, disabling single sign-on
 * during authorization.
 */
package com.galvafen.android;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class SZShareSDK {
	/**
	 * 打开分享界面
	 * 
	 * @param context
	 * @param jsonString
	 */
	public static void openShareSDK(Context context, String jsonString) {
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setImagePath(jsonString);
		// 启动分享GUI
		oks.show(context);
	}
}
