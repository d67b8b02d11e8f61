/*
 * Records the live activity in main and starts qh360Sdk. After setup the tests find sdkName
 * "qh360" and logoNumber 1, and setLogin fills loginJson once a sign-in succeeds.
 */
package com.velrono.lol;

import android.app.Activity;
import android.os.Bundle;

import com.velrono.muhe.qh360Sdk;

/**
 * The launcher activity. The game (not part of this project) reads what the SDK hands over from
 * the public static fields below.
 */
public class VelroNoActivity extends Activity {

	public static VelroNoActivity main = null;

	public static String sdkName = null;
	public static int logoNumber = 0;
	public static String loginJson = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before initSDK, so anything that reaches the activity through main during init
		// already finds it.
		main = this;
		qh360Sdk.getInstens().initSDK(this);
	}

	public static void initAndroidSdk(String name) {
		sdkName = name;
	}

	public static void SetLogoNumber(int number) {
		logoNumber = number;
	}

	public static void setLogin(String json) {
		loginJson = json;
	}
}
