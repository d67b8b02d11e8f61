// Stand-in for the 360 game SDK's callback type: only what com.velrono.muhe.qh360Sdk calls.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
