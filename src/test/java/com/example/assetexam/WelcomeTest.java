package com.example.assetexam;

import static com.example.assetexam.Start.follow;
import static com.example.assetexam.Start.launch;
import static com.example.assetexam.Start.screen;
import static com.example.assetexam.Start.shown;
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

import adserver.AdServer;

import com.galvafen.android.SZAppActivity;
import com.galvafen.android.util.ContextConfigure;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
	private static final String WELCOME = Welcome.class.getName();

	@Test
	public void answerOneGoesFromTheLauncherThroughTheLaunchScreenToTheGame() throws Exception {
		// Answer 1 skips the ad screen: Welcome goes straight to the pay SDK's launch screen,
		// which opens the game.
		Activity launchScreen = follow(launch("{\"error\":\"1\"}"));
		assertEquals("cn.egame.terminal.paysdk.EgameLaunchActivity", screen(launchScreen));
		Activity game = follow(launchScreen);
		assertTrue(game instanceof SZAppActivity);
		// By the time the game runs, ContextConfigure holds these values.
		assertEquals("1.0", ContextConfigure.CLIENT_VERSION);
		assertEquals("com.galvafen.gamelib", ContextConfigure.PACKAGE_NAME);
		assertEquals("galvafen", ContextConfigure.DC_CHANNEL);
	}

	@Test
	public void theServersAnswerPicksTheScreen() throws Exception {
		assertEquals(WELCOME + " (ad screen)", screen(shown(launch("{\"error\":\"0\"}"))));
		// An answer that is not JSON leads on like answer 1.
		assertEquals("cn.egame.terminal.paysdk.EgameLaunchActivity", screen(follow(launch("not json"))));
	}

	@Test
	public void withNoServerOrNoPageTheLogoShowsForThreeSeconds() throws Exception {
		Activity noServer = shown(launch(null));
		assertEquals(WELCOME + " (logo screen)", screen(noServer));
		// At 2.5 s nothing has been started yet; at 3.1 s in all the launch screen has been.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertNull(shadowOf(noServer).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals("cn.egame.terminal.paysdk.EgameLaunchActivity",
				shadowOf(noServer).getNextStartedActivity().getComponent().getClassName());

		System.setProperty("ad.server", AdServer.start("{\"error\":\"1\"}") + "/moved"); // answers 404
		// Built directly rather than through launch, so ad.server keeps its /moved path.
		Activity notFound = shown(Robolectric.buildActivity(Welcome.class).setup().get());
		assertEquals(WELCOME + " (logo screen)", screen(notFound));
		assertEquals("cn.egame.terminal.paysdk.EgameLaunchActivity", screen(follow(notFound)));
	}

	@Test
	public void withTheHelperInstalledTheLogoShows() throws Exception {
		PackageInfo helper = new PackageInfo();
		helper.packageName = "com.vqs.iphoneassess";
		// With this package installed, even answer 0 gives the logo screen rather than the ad
		// screen.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(helper);
		assertEquals(WELCOME + " (logo screen)", screen(shown(launch("{\"error\":\"0\"}"))));
	}

	@Test
	public void offlineTheLastAnswerPicksTheScreen() throws Exception {
		// This first launch fetches answer 0 while the network is up.
		shown(launch("{\"error\":\"0\"}"));
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network: the next launch must fall back on the answer fetched before.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(WELCOME + " (ad screen)", screen(launch(null)));
	}

	@Test
	public void theAdScreensButtons() throws Exception {
		Activity ads = shown(launch("{\"error\":\"0\"}"));
		ViewGroup screen = (ViewGroup) ((ViewGroup) ads.findViewById(android.R.id.content)).getChildAt(0);
		// Child 2 copies the helper's apk to external storage and asks Android to install it.
		screen.getChildAt(2).performClick();
		File copy = new File(Environment.getExternalStorageDirectory(), "VqsPhone.apk");
		assertTrue(new String(Files.readAllBytes(copy.toPath()), "UTF-8").startsWith("Stand-in for the helper app"));
		Intent installer = shadowOf(ads).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals("VqsPhone.apk", installer.getData().getLastPathSegment());

		// Child 1 leaves the ad screen for the logo screen.
		screen.getChildAt(1).performClick();
		assertEquals(WELCOME + " (logo screen)", screen(ads));
	}
}
