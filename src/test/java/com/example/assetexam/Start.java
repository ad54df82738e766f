package com.example.assetexam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import adserver.AdServer;

import com.galvafen.android.Platform;
import com.galvafen.android.SZAppActivity;

import engine.GameEngine;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays Android's part under Robolectric. It starts the ad server stand-in
 * answering {"error":"-Derror"} (default 1), starts the manifest's launcher activity and
 * follows each activity started, printing each screen; then makes the engine's calls given
 * as -Dcalls="key json;key json" and prints what each returns and what came back to the
 * engine. Not a test: the normal run leaves it out; -Dtest=Start runs it (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		// For example, -Derror=0 gives {"error":"0"}.
		String answer = "{\"error\":\"" + System.getProperty("error", "1") + "\"}";
		// Each step waits up to 10 s of looper time for the next activity; the chain stops at the
		// game's activity.
		for (Activity activity = launch(answer); !(activity instanceof SZAppActivity); activity = follow(activity)) {
			if (activity == null) return; // no screen followed: the game doesn't run
			System.out.println("screen: " + screen(shown(activity)));
		}
		System.out.println("screen: " + SZAppActivity.class.getName());
		// With no calls property the split gives one empty string, which isBlank skips.
		for (String call : System.getProperty("calls", "").split(";")) {
			if (call.isBlank()) continue;
			// Splits at the first space only, so the json may hold spaces; a key with no json gets
			// "".
			String[] keyJson = call.trim().split(" ", 2);
			// Remembers the count so that only this call's answers are printed.
			int back = GameEngine.received.size();
			String result = Platform.callAndroidPlatform(keyJson[0], keyJson.length > 1 ? keyJson[1] : "");
			// Runs tasks posted to the main thread, so answers posted there reach received before
			// printing.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("call " + call.trim() + " returns \"" + result + "\"");
			for (String[] sent : GameEngine.received.subList(back, GameEngine.received.size())) {
				System.out.println("  back to the engine: " + sent[0] + " " + sent[1]);
			}
		}
	}

	/** Points Welcome at an ad server stand-in giving this answer (none: no server) and starts the launcher. */
	public static Activity launch(String answer) throws Exception {
		System.setProperty("ad.server", answer == null ? "http://127.0.0.1:1" : AdServer.start(answer));
		Application app = RuntimeEnvironment.getApplication();
		return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	static Activity open(Intent intent) throws ClassNotFoundException {
		// The intent must name an Activity subclass, or asSubclass throws ClassCastException.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the activity starts another, and starts that one; null if none is started. */
	public static Activity follow(final Activity activity) throws Exception {
		runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// An intent with no component, such as a chooser, is not followed and gives null.
		return next == null || next.getComponent() == null ? null : open(next);
	}

	/** Runs the main looper, as time passes, until done or 10 s. */
	public static void runUntil(BooleanSupplier done) throws InterruptedException {
		// 100 rounds of 50 ms real sleep and 100 ms looper time: about 5 s of wall time and 10 s
		// on the looper's clock. The sleep gives other threads time to finish while the clock
		// moves on.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Runs the main looper until the activity shows something or starts another. */
	public static Activity shown(final Activity activity) throws InterruptedException {
		runUntil(() -> views(activity) > 0 || shadowOf(activity).peekNextStartedActivity() != null);
		return activity;
	}

	/** How many views the activity's screen shows: Welcome's logo screen 1, its ad screen 3. */
	public static int views(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// 0 while no view is set as content; otherwise the children of the first view set.
		return content.getChildCount() == 0 ? 0 : ((ViewGroup) content.getChildAt(0)).getChildCount();
	}

	/** The activity's name, and which of Welcome's screens it shows. */
	public static String screen(Activity activity) {
		int views = views(activity);
		return activity.getClass().getName() + (views == 3 ? " (ad screen)" : views == 1 ? " (logo screen)" : "");
	}
}
