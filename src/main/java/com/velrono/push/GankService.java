/*
 * Schedules notifications at daily times that arrive as JSON in a start intent. onStart parses the
 * entries into mList and starts a worker thread. The thread's run loop compares each entry's hour
 * and minute with the clock and sleeps until the next one is due. When an entry is inside its
 * five-minute window, run posts a message to the main-thread handler, which builds the tap intent
 * and shows a notification keyed by the entry's index.
 */
package com.velrono.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Time;
import android.widget.RemoteViews;

import com.zh.gank.qh.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GankService extends Service implements Runnable {

	class pushDataObject {
		public int hour;
		public int minute;
		public String describe;
	}

	private static final String INDEX = "index";

	private class NotificationObject {
		/**
		 * Position in the JSON array, later used as the notification id, so each entry has its own
		 * notification and sending it again replaces it.
		 */
		int index;
		int hour;
		int minute;
		String mContent;
		String mTitle;
		int icon = R.drawable.icon;
		String mIconName = "";
		Bitmap mIcon = null;
		/**
		 * Opened in a browser when the target package is not installed; parsing never sets it, so
		 * every entry carries this value.
		 */
		String mUrl = "http://www.studio.example/";
	}

	private static final String MAIN_ACTIVITY = "main";
	private static final String PACKAGE_NAME = "package";
	private static final String URL = "url";
	private static final String TITLE = "title";
	private static final String TEXT = "text";

	private static final int NOTIFICATION_ID = 20000;

	private Thread mThread = null;
	private boolean DEBUG = false;
	private static String COUNT = null;
	/**
	 * volatile so the worker thread sees a list that a later onStart swaps in.
	 */
	private volatile ArrayList<NotificationObject> mList = null;
	private static boolean UNITY = false;

	private String mPackage = "";
	private String mActivity = "";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		if (DEBUG) {
			System.out.println("TGService - onCreate");
		}

		if (mThread == null) {
			// Only created here; it is started in onStart once mList is filled.
			mThread = new Thread(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("TGService - onStartCommand");
		// The default implementation calls onStart, which is where the extras are read.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		System.out.println("TGService - onStart!!!!" + intent);
		try {
			// A null intent skips all setup, so no thread is started.
			if (intent != null) {

				Bundle bundle = intent.getExtras();

				COUNT = bundle.getString("app");
				DEBUG = bundle.getBoolean("debug");
				mActivity = bundle.getString("activity");
				mPackage = bundle.getString("package");

				System.out.println("mActivity = " + mActivity);
				System.out.println("mPackage = " + mPackage);

				String arg = bundle.getString("pushdata");
				// pushdata must be a JSON array of objects with hour, minute, title and content;
				// bad JSON, a missing key or missing extras throws into the catch below, leaving
				// mList as it was.
				JSONArray _ja = new JSONArray(arg);

				// A later start intent replaces the list before mThread.start() throws on the
				// already started thread, so the running loop reads the new entries on its next
				// pass. The list is filled first and then swapped in whole.
				ArrayList<NotificationObject> list = new ArrayList<NotificationObject>();

				System.out.println("_ja.length() = " + _ja.length());

				for (int i = 0; i < _ja.length(); i++) {
					JSONObject _jo = _ja.getJSONObject(i);

					NotificationObject _no = new NotificationObject();
					_no.index = i;
					_no.hour = _jo.getInt("hour");
					_no.minute = _jo.getInt("minute");
					_no.mTitle = _jo.getString(TITLE);
					_no.mContent = _jo.getString("content");
					list.add(_no);
				}
				mList = list;
				if (bundle.containsKey("unity"))
					UNITY = bundle.getBoolean("unity");
				mThread.start();
				if (DEBUG) {
					System.out.println("COUNT = " + COUNT);
				}
			}
		} catch (Exception e) {
			// onDestroy here only calls the superclass, so neither the service nor the thread is
			// stopped.
			onDestroy();
		}
	}

	private boolean isPackageInstalled(String name) {
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo(name, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			if (DEBUG) {
				e.printStackTrace();
			}
		}

		// A missing package shows up as NameNotFoundException and maps to false.
		return packageInfo != null;
	}

	private void sendNotifyMessage(NotificationObject no) {
		// The entry's fields travel in the message data, so the notification is built on the
		// handler's thread rather than on the sleeping worker.
		Message msg = new Message();
		msg.what = 0;
		msg.getData().putString(PACKAGE_NAME, mPackage);
		msg.getData().putString(MAIN_ACTIVITY, mActivity);
		msg.getData().putString(TITLE, no.mTitle);
		msg.getData().putString(URL, no.mUrl);
		msg.getData().putInt(INDEX, no.index);

		if (DEBUG)
			System.out.println("_no.mIconName = " + no.mIconName);

		msg.getData().putString(TEXT, no.mContent);
		handler.sendMessage(msg);
	}

	/**
	 * Created with the service, so it runs on the main thread; only what value 0 is handled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				String packageName = msg.getData().getString(PACKAGE_NAME);
				String title = msg.getData().getString(TITLE);
				String text = msg.getData().getString(TEXT);
				String url = msg.getData().getString(URL);
				int index = msg.getData().getInt(INDEX);
				Intent intent = null;

				// If the target package is installed, its activity is opened by explicit
				// component; otherwise the entry URL is opened in the stock browser, or in any
				// browser where the stock one is not installed.
				if (isPackageInstalled(packageName)) {

					String activityName = msg.getData().getString(MAIN_ACTIVITY);

					intent = new Intent();

					ComponentName cn = new ComponentName(packageName, activityName);

					intent.setComponent(cn);

					intent.setAction(Intent.ACTION_VIEW);
				} else {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					if (isPackageInstalled("com.android.browser"))
						intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				}

				// The entry index becomes the notification id.
				systemNotify(intent, index, title, text);
				break;
			}
		}

	};

	/**
	 * Reads the stream on the calling thread; a malformed URL or any read error yields null
	 * instead of throwing.
	 */
	private static Bitmap urlToBitmap(String path) {
		try {
			URL url = new URL(path);
			return BitmapFactory.decodeStream(url.openStream());
		} catch (MalformedURLException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Builds a notification from a custom layout; a null icon falls back to a system image and
	 * null texts to empty strings. The fixed NOTIFICATION_ID makes each call replace the previous
	 * one, and FLAG_AUTO_CANCEL removes it on tap.
	 */
	@SuppressWarnings("deprecation")
	private void customNotify(Intent intent, Bitmap icon, String title, String text) {

		if (icon == null) {
			icon = BitmapFactory.decodeResource(this.getResources(), android.R.drawable.sym_action_chat);
		}

		if (title == null) {
			title = "";
		}
		if (text == null) {
			text = "";
		}
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		int iconId = android.R.drawable.sym_action_email;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(iconId, title, when);

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;

		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.uw_notification);
		contentView.setImageViewBitmap(R.id.uw_imageView, icon);
		contentView.setTextViewText(R.id.uw_titleView, title);
		contentView.setTextViewText(R.id.uw_textView, text);
		notification.contentView = contentView;

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification.contentIntent = contentIntent;
		mNotificationManager.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * FLAG_ONGOING_EVENT keeps the notification from being swiped away; a later call with the same
	 * index replaces it.
	 */
	@SuppressWarnings("deprecation")
	private void systemNotify(Intent intent, int index, String title, String text) {

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		int icon = android.R.drawable.sym_action_email;
		long when = System.currentTimeMillis();

		Notification.Builder builder = new Notification.Builder(this).setSmallIcon(icon).setTicker(title).setWhen(when);

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

		Notification notification = builder.setContentTitle(title).setContentText(text).setContentIntent(contentIntent).build();

		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		mNotificationManager.notify(index, notification);
	}

	/**
	 * Each pass checks entries in list order, and the first one that is ahead or inside its window
	 * decides the sleep, so the outcome depends on that order.
	 */
	public void run() {
		while (true) {
			try {
				if (DEBUG)
					System.out.println("run --> Starts");

				System.out.println("------------------------");

				System.gc();
				long _timeout = 0;

				int hour, minute;

				if (mList != null && mList.size() > 0) {

					System.out.println("------------------------mList.size() = " + mList.size());

					// Only hour, minute and second of local time are compared, so the entries
					// repeat every day.
					Time t = new Time();
					t.setToNow();

					hour = t.hour;
					minute = t.minute;

					int sec = t.second;

					for (int i = 0; i < mList.size(); i++) {

						NotificationObject _no = mList.get(i);

						System.out.println("------------------------pdo.hour = " + _no.hour);
						System.out.println("------------------------pdo.minute = " + _no.minute);
						System.out.println("------------------------pdo.hour = " + _no.hour);
						System.out.println("------------------------pdo.hour = " + _no.hour);
						System.out.println("------------------------pdo.hour = " + _no.hour);

						if (_no.hour > hour || (_no.hour == hour && _no.minute > minute)) { // 直接休眠

							// Example: at 9:58:30, an entry at 10:05 gives ((1*60 + 5 - 58)*60 -
							// 30)*1000 = 390000 ms, six and a half minutes.
							_timeout = (((_no.hour - hour) * 60 + _no.minute - minute) * 60 - sec) * 1000;
							break;
						} else if (_no.hour - hour == 0 && minute - _no.minute < 5) { // 发送
							sendNotifyMessage(_no);

							// Example with no next entry: sending at 10:02:15 for an entry at
							// 10:00 gives ((0 + 5 - 2)*60 - 15)*1000 = 165000 ms, waking at 10:05.
							if (i < mList.size() - 1) {
								NotificationObject _next = mList.get(i + 1);
								if (_next.hour - hour < 1) {
									// The next entry is waited for, but not before this entry's five
									// minutes are over, so this one is not sent again.
									_timeout = ((Math.max(_next.minute, _no.minute + 5) - minute) * 60 - sec) * 1000;
									break;
								}
							}
							// Sleep until this entry's five minutes are over; the next pass then waits
							// for the entry after it.
							_timeout = ((_no.minute + 5 - minute) * 60 - sec) * 1000;
							break;

						} else {
							// An entry already past its window sets a one-hour sleep unless a
							// later entry breaks out with a shorter one.
							_timeout = 60 * 60 * 1000;
						}
					}

					// An interrupt ends the sleep early; the exception is swallowed below and the
					// loop recomputes.
					Thread.sleep(_timeout);

				} else {
					// A missing or empty list ends the thread.
					return;
				}

			} catch (InterruptedException e) {
				if (DEBUG) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				if (DEBUG) {
					e.printStackTrace();
				}
			}
		}
	}
}
