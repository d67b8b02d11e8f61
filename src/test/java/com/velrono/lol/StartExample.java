/*
 * Runs the app's features in one pass, in the order the game would use them: launch, sign-in, pay,
 * loading dialog, exit dialog, quit screen, web page and push notification. Matrix answers each
 * SDK call at once with its defaults, so the line printed after a call already shows its outcome.
 */
package com.velrono.lol;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.text.format.Time;
import android.webkit.WebView;

import com.velrono.muhe.qh360Sdk;
import com.velrono.push.GankService;
import com.velrono.web.WebActivity;
import com.zh.gank.qh.R;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start (README): launches the app as Android does, then plays the part of the game, which is
 * not in this project, and prints what each step gives back. It asserts nothing and is left out of
 * the plain test run. Inputs: -Dpay (payData), -Durl (web page), -Dpush (notification schedule).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Resolved from the manifest's launcher entry, so the printed class name shows which
		// activity the app starts with.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		VelroNoActivity activity = Robolectric.buildActivity(VelroNoActivity.class, launch).setup().get();
		System.out.println("[start] launched " + launch.getComponent().getClassName() + ", sdk " + VelroNoActivity.sdkName + ", logo " + VelroNoActivity.logoNumber);

		qh360Sdk sdk = qh360Sdk.getInstens();
		sdk.loginSdk();
		// getNextStartedActivity removes the intent it returns, so each step sees only the screen
		// its own call opened.
		System.out.println("[loginSdk] screen " + extras(shadowOf(activity).getNextStartedActivity()));
		System.out.println("[loginSdk] setLogin " + VelroNoActivity.loginJson);

		// The default carries all four keys; qh360SdkTest shows that a payData missing
		// transactionId opens no pay screen.
		sdk.payProduct(System.getProperty("pay", "{\"uid\":\"u1\",\"payAmount\":\"12.5\",\"serverName\":\"http://pay.example/notify\",\"transactionId\":\"t1\"}"));
		System.out.println("[payProduct] screen " + extras(shadowOf(activity).getNextStartedActivity()) + ", toast " + ShadowToast.getTextOfLatestToast());

		sdk.showDialog();
		System.out.println("[showDialog] showing " + ShadowDialog.getLatestDialog().isShowing());
		// getLatestDialog still returns the dialog that showDialog opened, so the next line shows
		// whether closeDialog hid it.
		sdk.closeDialog();
		System.out.println("[closeDialog] showing " + ShadowDialog.getLatestDialog().isShowing());

		sdk.ifEixtGame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("[ifEixtGame] " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage() + " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog delivers button clicks through a Handler message, so the listener runs only
		// once the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("[ifEixtGame] " + activity.getString(R.string.btn_cancel) + " -> finishing " + activity.isFinishing());

		// With Matrix's default quit answer, which 1, the activity finishes, as qh360SdkTest
		// shows.
		sdk.doSdkQuit(true);
		System.out.println("[doSdkQuit] screen " + extras(shadowOf(activity).getNextStartedActivity()) + " -> finishing " + activity.isFinishing());

		String url = System.getProperty("url", "http://localhost:8080/a.html");
		WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(context, WebActivity.class).putExtra("url", url)).setup().get();
		WebView view = web.findViewById(R.id.webview);
		ShadowWebView webView = shadowOf(view);
		System.out.println("[WebActivity] loaded " + webView.getLastLoadedUrl());
		// Calls the client as a tapped link would; resolving "b.html" against the default URL
		// gives the sibling page on the same host.
		webView.getWebViewClient().shouldOverrideUrlLoading(view, URI.create(url).resolve("b.html").toString());
		System.out.println("[WebActivity] link loaded " + webView.getLastLoadedUrl());

		// Aligns the emulated clock with real time, so the hour and minute read below match what
		// GankService sees.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Time now = new Time();
		now.setToNow();
		// The default entry is due at the current minute, which GankServiceTest shows is posted
		// straight away.
		String push = System.getProperty("push", "[{\"hour\":" + now.hour + ",\"minute\":" + now.minute + ",\"title\":\"GANK\",\"content\":\"Daily reward\"}]");
		Robolectric.buildService(GankService.class, new Intent(context, GankService.class).putExtra("app", "gank").putExtra("debug", false)
				.putExtra("activity", VelroNoActivity.class.getName()).putExtra("package", context.getPackageName()).putExtra("pushdata", push)).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls up to 50 times at 20 ms, idling the main looper each time so that work the service
		// handed to it runs.
		for (int i = 0; i < 50 && manager.getActiveNotifications().length == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("[GankService] posted " + manager.getActiveNotifications().length);
		for (StatusBarNotification posted : manager.getActiveNotifications()) {
			Notification n = posted.getNotification();
			System.out.println("[GankService] id " + posted.getId() + ": " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " -> " + shadowOf(n.contentIntent).getSavedIntent());
		}
	}

	private static String extras(Intent intent) {
		return intent == null ? "none" : intent.getExtras().toString();
	}
}
