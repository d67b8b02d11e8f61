/*
 * Starts GankService under Robolectric with a push schedule and counts the notifications it posts.
 * start sends the extras the service reads and waits for one post, clockAt moves the emulated
 * clock between checks, and waitFor idles the main looper so that due work runs; cancelAll resets
 * the count to zero.
 */
package com.velrono.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
		// Always waits for one post, so a start with nothing due spends the full wait and returns
		// an empty array.
		return waitFor(1);
	}

	private static NotificationManager manager() {
		return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
	}

	private StatusBarNotification[] waitFor(int count) throws InterruptedException {
		// Up to 100 rounds of 20 ms, each idling the main looper so that messages which have come
		// due run.
		for (int i = 0; i < 100 && manager().getActiveNotifications().length < count; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return manager().getActiveNotifications();
	}

	private static void clockAt(int hour, int minute, int second) {
		Time t = new Time();
		// Uses a fixed day, so only the hour, minute and second change between calls.
		t.set(second, minute, hour, 15, 11, 2026);
		SystemClock.setCurrentTimeMillis(t.toMillis(false));
	}

	private static String entries(int... hourMinutes) {
		String list = "";
		// Reads its arguments as hour, minute pairs and needs an even count; entries(10, 0, 10, 5)
		// gives E0 at 10:00 and E1 at 10:05.
		for (int i = 0; i < hourMinutes.length; i += 2) {
			list += (i == 0 ? "" : ",") + "{\"hour\":" + hourMinutes[i] + ",\"minute\":" + hourMinutes[i + 1] + ",\"title\":\"E" + i / 2 + "\",\"content\":\"Come back\"}";
		}
		return "[" + list + "]";
	}

	private String entryNow() {
		// Aligns the emulated clock with real time, so the entry's hour and minute are the
		// service's current ones.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Time now = new Time();
		now.setToNow();
		return "[{\"hour\":" + now.hour + ",\"minute\":" + now.minute + ",\"title\":\"Daily\",\"content\":\"Come back\"}]";
	}

	@Test
	public void entryAtThisHourIsPostedAndOpensTheGame() throws Exception {
		StatusBarNotification[] posted = start("com.zh.gank.qh", entryNow());

		assertEquals(1, posted.length);
		// Posted with id 0, and it opens the activity named in the activity extra because the
		// package given is this app's.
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
		// The package is not installed, so the notification instead opens the fallback web address
		// in a viewer.
		assertEquals(Intent.ACTION_VIEW, target.getAction());
		assertEquals("http://www.studio.example/", target.getDataString());
	}

	@Test
	public void entriesWaitForTheirMinute() throws Exception {
		// later in this hour
		clockAt(10, 29, 59);
		// One second before 10:30 nothing is posted; moving the clock to 10:30 is enough for the
		// next idle to post it.
		assertEquals(0, start("com.zh.gank.qh", entries(10, 30)).length);
		clockAt(10, 30, 0);
		assertEquals(1, waitFor(1).length);

		// in a later hour
		manager().cancelAll();
		clockAt(10, 59, 59);
		assertEquals(0, start("com.zh.gank.qh", entries(11, 0)).length);
		clockAt(11, 0, 0);
		assertEquals(1, waitFor(1).length);
	}

	@Test
	public void sentEntryIsNotResentAndTheNextOneFollows() throws Exception {
		// the next entry in the same hour
		clockAt(10, 4, 59);
		assertEquals(1, start("com.zh.gank.qh", entries(10, 0, 10, 5)).length);
		// The 10:00 entry was posted at once; after 200 ms the main looper has nothing due, so
		// that entry is not posted again.
		Thread.sleep(200);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		clockAt(10, 5, 0);
		assertEquals(2, waitFor(2).length);

		// the next entry in a later hour
		manager().cancelAll();
		clockAt(11, 4, 59);
		// At 11:04:59 the 11:00 entry is already due and gets posted, while the 12:00 entry waits
		// for its hour.
		assertEquals(1, start("com.zh.gank.qh", entries(11, 0, 12, 0)).length);
		clockAt(12, 0, 0);
		assertEquals(2, waitFor(2).length);
	}

	@Test
	public void pushdataThatDoesNotParsePostsNothing() throws Exception {
		// A schedule that is not JSON posts nothing, and starting the service does not throw.
		assertEquals(0, start("com.zh.gank.qh", "not json").length);
	}
}
