package com.velrono.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.text.format.Time;

import com.velrono.lol.VelroNoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GankServiceTest {

	private StatusBarNotification[] start(String pack, String pushdata) throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(context, GankService.class).putExtra("app", "gank").putExtra("debug", false)
				.putExtra("activity", VelroNoActivity.class.getName()).putExtra("package", pack).putExtra("pushdata", pushdata);
		Robolectric.buildService(GankService.class, intent).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 50 && manager.getActiveNotifications().length == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return manager.getActiveNotifications();
	}

	private String entryNow() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Time now = new Time();
		now.setToNow();
		return "[{\"hour\":" + now.hour + ",\"minute\":" + now.minute + ",\"title\":\"Daily\",\"content\":\"Come back\"}]";
	}

	@Test
	public void entryAtThisHourIsPostedAndOpensTheGame() throws Exception {
		StatusBarNotification[] posted = start("com.zh.gank.qh", entryNow());

		assertEquals(1, posted.length);
		assertEquals(0, posted[0].getId());
		Notification notification = posted[0].getNotification();
		assertEquals("Daily", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Come back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent target = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(VelroNoActivity.class.getName(), target.getComponent().getClassName());
	}

	@Test
	public void packageNotInstalledOpensTheEntryUrl() throws Exception {
		StatusBarNotification[] posted = start("com.example.absent", entryNow());

		Intent target = shadowOf(posted[0].getNotification().contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, target.getAction());
		assertEquals("http://www.studio.example/", target.getDataString());
	}

	@Test
	public void pushdataThatDoesNotParsePostsNothing() throws Exception {
		assertEquals(0, start("com.zh.gank.qh", "not json").length);
	}
}
