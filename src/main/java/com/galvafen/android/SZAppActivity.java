/*
 * Hosts the game and connects it to the payment, statistics and share SDKs. onCreate publishes
 * this instance through the static activity field and Platform.context. It then fills
 * ContextConfigure with the version, package name and channel, which Platform reads later. Pay and
 * exit requests are posted to the UI thread. Their outcomes, like share results, go back to the
 * native layer through androidCallbackPlatformFunc as key and string pairs.
 */
package com.galvafen.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.dataeye.DCAgent;
import com.galvafen.android.util.ContextConfigure;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SZAppActivity extends Activity implements InterfaceCallBack {
	/**
	 * This is set in onCreate and used by the pay, exit and share paths. It is null until then.
	 */
	public static Activity activity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		Platform.context = this;
		DCAgent.setReportMode(2);
		// 初始化支付SDK
		EgamePay.init(this);

		// 获取游戏版本号
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			String version = info.versionName;
			String packageName = info.packageName;
			Log.e("JgetVersion", "version :" + version);
			Log.e("pakageName", "pakageName :" + packageName);
			ContextConfigure.CLIENT_VERSION = version;
			ContextConfigure.PACKAGE_NAME = packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// When this lookup fails, PACKAGE_NAME keeps its default empty string.
			ContextConfigure.CLIENT_VERSION = "";
		}
		// 获取游戏渠道号
		try {
			ApplicationInfo appInfo = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo != null) {
				if (appInfo.metaData != null) {
					// A missing DC_CHANNEL entry becomes a single space, and so does a lookup
					// failure. If metaData itself is null, the field keeps its previous value,
					// which is null by default.
					Object obj = appInfo.metaData.get("DC_CHANNEL");
					if (obj == null) {
						ContextConfigure.DC_CHANNEL = " ";
					} else {
						String channel = obj.toString();
						Log.e("DC_CHANNEL", "DC_CHANNEL :" + channel);
						ContextConfigure.DC_CHANNEL = channel;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ContextConfigure.DC_CHANNEL = " ";
		}

	}

	/**
	 * 购买商品
	 * 
	 * @param jsonStr
	 */
	public void startPay(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			// A missing chargeid throws JSONException, which is only printed, and nothing is
			// posted. The value is later parsed as an index into EGAME_PAYCODE: for example, "2"
			// selects "TOOL3". A non-numeric or out-of-range value throws inside run and is only
			// printed.
			final String chargeid = json.getString("chargeid");
			// 购买商品
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Map<String, String> payParams = new HashMap<String, String>();
						// 设置具体支付的计费点
						payParams.put("toolsAlias",
								ContextConfigure.EGAME_PAYCODE[Integer.valueOf(chargeid)]);
						// 设置支付通道的优先级
						payParams.put("priority", "sms");
						EgamePay.pay(activity, payParams,
								new EgamePayListener() {
									@Override
									public void paySuccess(
											Map<String, String> params) {
										// result starts at 0 and ends as the last index whose
										// EGAME_PAYCODE entry is the same String object as the
										// alias the SDK returns. An alias that matches no entry
										// that way reports 0.
										String toolsAlias = params.get("toolsAlias");
										int result = 0;
										for (int i = 0; i < ContextConfigure.EGAME_PAYCODE.length; i++) {
											if (toolsAlias == ContextConfigure.EGAME_PAYCODE[i]) {
												result = i;
											}
										}
										androidCallPlatform("AppStorePayFinish",
												result + "");
									}

									// A failure sends the same AppStorePayFinish key as a success,
									// with the index found the same way. errorInt is not passed
									// on.
									@Override
									public void payFailed(Map<String, String> params,
											int errorInt) {
										String toolsAlias = params.get("toolsAlias");
										int result = 0;
										for (int i = 0; i < ContextConfigure.EGAME_PAYCODE.length; i++) {
											if (toolsAlias == ContextConfigure.EGAME_PAYCODE[i]) {
												result = i;
											}
										}
										androidCallPlatform("AppStorePayFinish",
												result + "");
									}

									// A cancel also reports AppStorePayFinish, so all three
									// outcomes reach the native side under one key.
									@Override
									public void payCancel(
											Map<String, String> params) {
										String toolsAlias = params.get("toolsAlias");
										int result = 0;
										for (int i = 0; i < ContextConfigure.EGAME_PAYCODE.length; i++) {
											if (toolsAlias == ContextConfigure.EGAME_PAYCODE[i]) {
												result = i;
											}
										}
										androidCallPlatform("AppStorePayFinish",
												result + "");
									}
								});

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	public String exitGame() {
		// This returns "1" at once, and the exit dialog runs later on the UI thread. Only its exit
		// callback finishes the activity, closes statistics and ends the process.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					EgamePay.exit(activity, new EgameExitListener() {
						@Override
						public void exit() {
							SZAppActivity.this.finish();
							DCAgent.onKillProcessOrExit();
							System.exit(0);
						}

						@Override
						public void cancel() {
							// 取消退出
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return "1";
	}

	/**
	 * 打开其他游戏
	 */
	public void openMore() {
		// Unlike startPay and exitGame, this call is not posted to the UI thread.
		EgamePay.moreGame(this);
	}

	/**
	 * 分享
	 * 
	 * @param jsonStr
	 *            截图路径
	 */
	public void openShare(String jsonStr) {
		// jsonStr is used directly as the image file path and is not parsed as JSON.
		SZShareSDK.openShareSDK(activity, jsonStr);
	}

	public void openShare(byte[] res) {

	}

	@Override
	public void shareCallBack(String jsonStr) {
		androidCallPlatform("shareCallBack", jsonStr);
	}

	// 通知cocos层
	public String androidCallPlatform(String key, String jsonStr) {
		// This is implemented in native code. The library that registers it must be loaded before
		// any call, or the call throws UnsatisfiedLinkError.
		return androidCallbackPlatformFunc(key, jsonStr);
	}

	// cocos里注册给android调用的方法
	public static native String androidCallbackPlatformFunc(String key,
			String jsonStr);

	@Override
	protected void onPause() {
		super.onPause();
		// 统计
		DCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 统计
		DCAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes statistics when the activity is destroyed. The exit callback in exitGame also
		// does this before it ends the process.
		DCAgent.onKillProcessOrExit();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
