// Stand-in for the share SDK: show hands the image to Android's own share chooser.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class OnekeyShare {
	private String imagePath;

	public void disableSSOWhenAuthorize() {
		// no sign-in service here: nothing to disable
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void show(Context context) {
		Log.i("OnekeyShare", "share " + imagePath);
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		context.startActivity(Intent.createChooser(send, null));
	}
}
