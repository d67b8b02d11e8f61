/*
 * Keeps only the id of the given user object; optString turns a missing id into an empty string,
 * so isValid is then false.
 */
package com.velrono.muhe;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The signed-in 360 user, read from the login result's user_me object.
 */
public class QihooUserInfo {

	private String id;

	public static QihooUserInfo parseUserInfo(JSONObject joUserMe) {
		QihooUserInfo info = new QihooUserInfo();
		info.id = joUserMe.optString("id");
		return info;
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(id);
	}

	public String getId() {
		return id;
	}
}
