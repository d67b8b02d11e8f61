/*
 * Launches VelroNoActivity under Robolectric and checks what launch leaves in the static fields,
 * and that the exit dialog shown through qh360Sdk finishes the activity only on yes.
 */
package com.velrono.lol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.velrono.muhe.qh360Sdk;
import com.zh.gank.qh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VelroNoActivityTest {

	@Test
	public void startHandsTheSdkToTheGame() {
		// Reset first, since static fields keep their values between tests; this way the checks
		// can pass only if this launch sets them.
		VelroNoActivity.sdkName = null;
		VelroNoActivity.logoNumber = 0;
		VelroNoActivity activity = Robolectric.buildActivity(VelroNoActivity.class).setup().get();

		// main is the instance just launched, so onCreate stored it.
		assertSame(activity, VelroNoActivity.main);
		assertEquals("qh360", VelroNoActivity.sdkName);
		assertEquals(1, VelroNoActivity.logoNumber);
	}

	@Test
	public void exitDialogFinishesOnlyOnYes() {
		VelroNoActivity activity = Robolectric.buildActivity(VelroNoActivity.class).setup().get();

		qh360Sdk.getInstens().ifEixtGame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.exit_game), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.gank_exitinfo), shadowOf(dialog).getMessage().toString());
		assertEquals(activity.getString(R.string.btn_cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Clicks reach the listener through a Handler message, so the main looper must be idled
		// before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		// A fresh dialog is needed because the cancel click dismissed the first one.
		qh360Sdk.getInstens().ifEixtGame();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.btn_yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
