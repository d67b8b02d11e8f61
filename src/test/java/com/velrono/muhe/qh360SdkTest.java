/*
 * Tests qh360Sdk against Matrix, which opens each SDK screen through the activity and answers at
 * once, either with the text given to setNextAnswer or with its default for the function code.
 * Each test reads the opened screen with nextScreen and reads the result from VelroNoActivity's
 * fields, toasts or dialogs.
 */
package com.velrono.muhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.velrono.lol.VelroNoActivity;
import com.zh.gank.qh.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class qh360SdkTest {

	private static final String PAY = "{\"uid\":\"u1\",\"payAmount\":\"12.5\",\"serverName\":\"http://pay.example/notify\",\"transactionId\":\"t1\"}";

	private VelroNoActivity activity;
	private qh360Sdk sdk;

	@Before
	public void launch() {
		VelroNoActivity.loginJson = null;
		activity = Robolectric.buildActivity(VelroNoActivity.class).setup().get();
		sdk = qh360Sdk.getInstens();
	}

	/**
	 * The token flags are static and the pay tests clear them, so they are set back after every
	 * test, along with any answer a test left unused.
	 */
	@After
	public void restoreFlags() {
		Matrix.setNextAnswer(null);
		qh360Sdk.isAccessTokenValid = true;
		qh360Sdk.isQTValid = true;
	}

	private Intent nextScreen() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void signInForwardsTheTokenToTheGame() throws Exception {
		// Sign-in succeeds with token tok1; the checks below show that the login JSON uses the
		// token as uid and keeps the whole data object as token.
		Matrix.setNextAnswer("{\"errno\":0,\"data\":{\"access_token\":\"tok1\"}}");
		sdk.loginSdk();

		Intent screen = nextScreen();
		assertEquals(257, screen.getIntExtra("function_code", 0));
		assertFalse(screen.getBooleanExtra("support_offline", true));
		JSONObject login = new JSONObject(VelroNoActivity.loginJson);
		assertEquals("qh360", login.getString("sdk"));
		assertEquals("tok1", login.getString("uid"));
		assertFalse(login.getBoolean("check"));
		assertEquals("tok1", new JSONObject(login.getString("token")).getString("access_token"));

		// with offline login allowed, an online answer still signs the player in
		CheckBox offline = new CheckBox(activity);
		// qh360Sdk finds the offline switch by this id among the activity's views, so a checked
		// box makes the next sign-in ask with support_offline true.
		offline.setId(R.id.isSupportOffline);
		offline.setChecked(true);
		activity.setContentView(offline);
		Matrix.setNextAnswer("{\"errno\":0,\"data\":{\"mode\":\"normal\",\"access_token\":\"tok2\"}}");
		sdk.loginSdk();
		assertTrue(nextScreen().getBooleanExtra("support_offline", false));
		assertEquals("tok2", new JSONObject(VelroNoActivity.loginJson).getString("uid"));
	}

	@Test
	public void cancelledSignInSignsNobodyIn() {
		// With errno -1 the sign-in fails: setLogin is not called, and the raw answer is shown as
		// a toast.
		Matrix.setNextAnswer("{\"errno\":-1}");
		sdk.loginSdk();

		assertNull(VelroNoActivity.loginJson);
		assertEquals("{\"errno\":-1}", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payOpensThePayScreenInCents() {
		// 12.5 is sent as "1250"; the uid fills all three user extras, and transactionId fills
		// both the ext and the order extras.
		sdk.payProduct(PAY);

		Intent screen = nextScreen();
		assertEquals(1025, screen.getIntExtra("function_code", 0));
		assertEquals("1250", screen.getStringExtra("amount"));
		assertEquals("u1", screen.getStringExtra("qihoo_user_id"));
		assertEquals("u1", screen.getStringExtra("app_user_name"));
		assertEquals("u1", screen.getStringExtra("app_user_id"));
		assertEquals("http://pay.example/notify", screen.getStringExtra("notify_uri"));
		assertEquals("t1", screen.getStringExtra("app_ext_1"));
		assertEquals("t1", screen.getStringExtra("app_order_id"));

		// 2.10 gives "210", so the amount is scaled by 100 rather than copied as text.
		sdk.payProduct(PAY.replace("12.5", "2.10"));
		assertEquals("210", nextScreen().getStringExtra("amount"));
	}

	@Test
	public void invalidTokenBlocksTheNextPay() {
		// This pay answer marks the access token invalid; error_code 4009911 below does the same
		// for the QT flag.
		Matrix.setNextAnswer("{\"error_code\":4010201}");
		sdk.payProduct(PAY);
		// Consumes the first pay's screen, so the null check below concerns the second call alone.
		nextScreen();

		sdk.payProduct(PAY);
		assertNull(nextScreen());
		assertEquals(activity.getString(R.string.access_token_invalid), ShadowToast.getTextOfLatestToast());

		qh360Sdk.isAccessTokenValid = true;
		Matrix.setNextAnswer("{\"error_code\":4009911}");
		sdk.payProduct(PAY);
		nextScreen();

		sdk.payProduct(PAY);
		assertNull(nextScreen());
		assertEquals(activity.getString(R.string.qt_invalid), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payDataMissingAKeyOpensNothing() {
		// Without transactionId no screen opens at all, not even one with a blank order id.
		sdk.payProduct("{\"uid\":\"u1\",\"payAmount\":\"12.5\",\"serverName\":\"http://pay.example/notify\"}");

		assertNull(nextScreen());
	}

	@Test
	public void quitScreenFinishesUnlessTheGameGoesOn() {
		// which 0 keeps the game running; which 1, Matrix's default, finishes the activity.
		Matrix.setNextAnswer("{\"which\":0}");
		sdk.doSdkQuit(true);
		assertEquals(2050, nextScreen().getIntExtra("function_code", 0));
		assertFalse(activity.isFinishing());

		Matrix.setNextAnswer("{\"which\":1}");
		sdk.doSdkQuit(true);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadingDialogShowsThenCloses() {
		sdk.showDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog);
		assertTrue(dialog.isShowing());

		sdk.closeDialog();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void antiAddictionQueryNeedsASignedInUser() throws Exception {
		// With no user, the query does not even open the SDK screen.
		sdk.doSdkAntiAddictionQuery("tok1", null);
		assertNull(nextScreen());

		// status 1 in the first ret entry selects the result_1 toast, and the user's id 42 becomes
		// qihoo_user_id.
		Matrix.setNextAnswer("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":1}]}}");
		sdk.doSdkAntiAddictionQuery("tok1", QihooUserInfo.parseUserInfo(new JSONObject("{\"id\":\"42\"}")));
		assertEquals("42", nextScreen().getStringExtra("qihoo_user_id"));
		assertEquals(activity.getString(R.string.anti_addiction_query_result_1), ShadowToast.getTextOfLatestToast());
	}
}
