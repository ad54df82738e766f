// Stand-in for the pay SDK's launch screen: it opens the game's activity and finishes.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class EgameLaunchActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent().setClassName(this, "com.galvafen.android.SZAppActivity"));
		finish();
	}
}
