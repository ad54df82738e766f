// Stand-in for the pay SDK: no billing service is reached. pay answers unpaid
// (payFailed) unless a test's own call to setPaying(true) has made it pay; exit asks
// the player to confirm; moreGame shows that the more-games page opened.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import java.util.Map;

public class EgamePay {
	public static final int UNPAID = -1;
	private static boolean paying;

	public static void setPaying(boolean pay) {
		paying = pay;
	}

	public static void init(Activity activity) {
		Log.i("EgamePay", "init " + activity.getPackageName());
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.i("EgamePay", "pay " + params + (paying ? ": paid" : ": unpaid"));
		if (paying) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, UNPAID);
		}
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		Log.i("EgamePay", "exit: asks the player to confirm");
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).show();
	}

	public static void moreGame(Activity activity) {
		Log.i("EgamePay", "more games page");
		Toast.makeText(activity, "More games", Toast.LENGTH_SHORT).show();
	}
}
