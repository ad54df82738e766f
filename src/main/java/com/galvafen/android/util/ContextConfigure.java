/*
 * Static settings shared across the app: SZAppActivity fills version, package and channel;
 * EGAME_PAYCODE indices are payment charge ids.
 */
package com.galvafen.android.util;

public class ContextConfigure {
	// 版本号
	public static String CLIENT_VERSION;
	// 包名
	public static String PACKAGE_NAME = "";
	// 渠道号
	public static String DC_CHANNEL;
	public static int GOOD_ID = 0;
	// 计费点
	public static String[] EGAME_PAYCODE = { "TOOL1", "TOOL2", "TOOL3", "TOOL4", "TOOL5", "TOOL6" };

}
