/*
 * Shows a native alert dialog on the engine's current activity and sends the pressed button back
 * to the game as "AlertDialogButtonPressed|tag|button". The dialog is built inside runOnUiThread,
 * so open can be called from any thread.
 */
package com.velsavio.railrush;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

public class AlertDialogBindings {
	/**
	 * Read at click time, not when the dialog opens. While it is false, a press closes the dialog
	 * and sends nothing.
	 */
	public static boolean sendMessage = true;

	// tag names the dialog to the game; cancelable is 1 when the back key may close it
	public static void open(final String title, final String message, final String button1, final String button2, final int tag, final int cancelable) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (sendMessage) {
							// Positive maps to 1 and anything else to 2. For example, tag 7 with
							// "No" pressed sends "AlertDialogButtonPressed|7|2".
							int button = (which == DialogInterface.BUTTON_POSITIVE) ? 1 : 2;
							UnityPlayer.UnitySendMessage("__objcdispatcher", "dispatch", "AlertDialogButtonPressed|" + tag + "|" + button);
						}
					}
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
				builder.setTitle(title).setMessage(message).setCancelable(cancelable != 0);
				// A null label leaves that button out.
				if (button1 != null) {
					builder.setPositiveButton(button1, listener);
				}
				if (button2 != null) {
					builder.setNegativeButton(button2, listener);
				}
				builder.show();
			}
		});
	}
}
