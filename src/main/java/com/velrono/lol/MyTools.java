/*
 * Shows a confirm-to-exit dialog over the activity stored in VelroNoActivity.main, so it can run
 * only after that activity's onCreate has stored it.
 */
package com.velrono.lol;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zh.gank.qh.R;

public class MyTools {

	/**
	 * Asks before leaving the game: yes finishes VelroNoActivity.main, cancel keeps it.
	 */
	public static void exitDialog() {
		// Posted to the UI thread so callers on any thread can use it, because a dialog must be
		// built and shown there.
		VelroNoActivity.main.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(VelroNoActivity.main)
						.setTitle(R.string.exit_game)
						.setMessage(R.string.gank_exitinfo)
						.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								VelroNoActivity.main.finish();
							}
						})
						.setNegativeButton(R.string.btn_cancel, null)
						.show();
			}
		});
	}
}
