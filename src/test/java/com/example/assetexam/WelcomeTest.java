package com.example.assetexam;

import static com.example.assetexam.Start.follow;
import static com.example.assetexam.Start.launch;
import static com.example.assetexam.Start.runUntil;
import static com.example.assetexam.Start.screen;
import static com.example.assetexam.Start.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.galvafen.android.SZAppActivity;
import com.galvafen.android.util.ContextConfigure;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
	private static final String WELCOME = Welcome.class.getName();

	private static Activity shown(Activity welcome) throws InterruptedException {
		runUntil(() -> views(welcome) > 0 || shadowOf(welcome).peekNextStartedActivity() != null);
		return welcome;
	}

	@Test
	public void answerOneGoesFromTheLauncherThroughTheLaunchScreenToTheGame() throws Exception {
		Activity launchScreen = follow(launch("{\"error\":\"1\"}"));
		assertEquals("cn.egame.terminal.paysdk.EgameLaunchActivity", screen(launchScreen));
		Activity game = follow(launchScreen);
		assertTrue(game instanceof SZAppActivity);
		assertEquals("1.0", ContextConfigure.CLIENT_VERSION);
		assertEquals("com.galvafen.gamelib", ContextConfigure.PACKAGE_NAME);
		assertEquals("galvafen", ContextConfigure.DC_CHANNEL);
	}
}
