// Stand-in for the game engine's side of SZAppActivity.androidCallbackPlatformFunc:
// a Robolectric shadow that logs each call back to the engine and keeps it for a test to read.
package engine;

import android.util.Log;

import com.galvafen.android.SZAppActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(SZAppActivity.class)
public class GameEngine extends ShadowActivity {
	/** Each call back to the engine as {key, json}, oldest first. */
	public static final List<String[]> received = new ArrayList<String[]>();

	@Implementation
	protected static String androidCallbackPlatformFunc(String key, String jsonStr) {
		Log.i("GameEngine", key + " " + jsonStr);
		received.add(new String[] { key, jsonStr });
		return "";
	}
}
