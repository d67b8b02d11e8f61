// Stand-in for the 360 game SDK's entry point, not the real SDK: it opens the SDK's screen and
// answers each call as the user would, signed in with a new token but never paid.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.UUID;

public class Matrix {

	private static String nextAnswer = null;

	public static void init(Activity activity) {
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		invokeActivity(context, intent, callback);
	}

	/**
	 * Answers right after startActivity, on the caller's thread, whereas the real 360 SDK reports
	 * back only when the user leaves its screen.
	 */
	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		context.startActivity(intent);
		String answer = nextAnswer != null ? nextAnswer : answerFor(intent.getIntExtra("function_code", 0));
		nextAnswer = null;
		callback.onFinished(answer);
	}

	/**
	 * For tests only: the next call is answered with this instead of the stand-in's own answer.
	 */
	public static void setNextAnswer(String answer) {
		nextAnswer = answer;
	}

	private static String answerFor(int functionCode) {
		switch (functionCode) {
		case 257: // sign-in
			return "{\"errno\":0,\"data\":{\"access_token\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}}";
		case 1025: // pay: never paid
			return "{\"error_code\":-1,\"error_msg\":\"unpaid\"}";
		case 2050: // quit screen: the user leaves the game
			return "{\"which\":1}";
		case 2052: // anti-addiction query: nothing on record
			return "{\"error_code\":0,\"content\":{\"ret\":[{\"status\":0}]}}";
		default:
			return "";
		}
	}
}
