package com.example.assetexam;

import static com.galvafen.android.Platform.callAndroidPlatform;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import cn.egame.terminal.paysdk.EgamePay;

import com.galvafen.android.SZAppActivity;

import engine.GameEngine;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private SZAppActivity game;

	@Before
	public void startTheGame() {
		// received is static and outlives each test, so clear it for sizes and lastBack to see
		// only this test's calls.
		GameEngine.received.clear();
		// paying is static too; reset it so pay answers unpaid unless a test sets it.
		EgamePay.setPaying(false);
		game = Robolectric.buildActivity(SZAppActivity.class).setup().get();
	}

	/**
	 * The newest call back to the engine; throws if none has come back yet.
	 */
	private String[] lastBack() {
		return GameEngine.received.get(GameEngine.received.size() - 1);
	}

	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void purchaseTellsTheEngineWhichChargeFinished() {
		// With paying false the charge goes unpaid, yet the engine is still told which chargeid
		// finished.
		callAndroidPlatform("AppstorePay", "{\"chargeid\":\"2\"}");
		assertArrayEquals(new String[] { "AppStorePayFinish", "2" }, lastBack());
		EgamePay.setPaying(true);
		callAndroidPlatform("AppstorePay", "{\"chargeid\":\"3\"}");
		assertArrayEquals(new String[] { "AppStorePayFinish", "3" }, lastBack());
		// The pay SDK's log shows the alias that charge 3 was sent with.
		assertTrue(lastLog("EgamePay").contains("toolsAlias=TOOL4"));

		// With no chargeid nothing comes back, so the count stays at the two finishes above.
		callAndroidPlatform("AppstorePay", "{}");
		assertEquals(2, GameEngine.received.size());
	}

	@Test
	public void switchesAndMaxPrice() {
		assertEquals("1", callAndroidPlatform("getSwitchValue", "isAboutEnabled"));
		assertEquals("1", callAndroidPlatform("getSwitchValue", "isMoreEnabled"));
		assertEquals("0", callAndroidPlatform("getSwitchValue", "isGiftcodeEnabled"));
		assertEquals("0", callAndroidPlatform("getSwitchValue", "isAdEnabled"));
		assertEquals("30", callAndroidPlatform("getMaxPrice", ""));
		// An unknown key returns an empty string rather than throwing.
		assertEquals("", callAndroidPlatform("noSuchKey", ""));
	}

	@Test
	public void screenShotPathIsCreated() {
		String path = callAndroidPlatform("getScreenShotPath", "");
		// The path ends in a slash, ready for a file name to be appended.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "com.galvafen.gamelib_photo") + "/", path);
		// Asking for the path also creates the folder.
		assertTrue(new File(path).isDirectory());
	}

	@Test
	public void shareOpensTheShareScreenAndItsAnswerReachesTheEngine() {
		callAndroidPlatform("gameShare", "/sdcard/shot.png");
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// The share answer reaches the engine unchanged.
		game.shareCallBack("{\"state\":\"ok\"}");
		assertArrayEquals(new String[] { "shareCallBack", "{\"state\":\"ok\"}" }, lastBack());
	}

	@Test
	public void moreGameOpensTheMoreGamesPage() {
		callAndroidPlatform("moreGame", "");
		assertEquals("More games", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitGameAsksAndCancelKeepsTheGameGoing() {
		// exitGame returns "1" at once; the player's choice comes later, through the dialog.
		assertEquals("1", callAndroidPlatform("exitGame", ""));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
		// Cancel must leave the activity running.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(game.isFinishing());
	}
}
