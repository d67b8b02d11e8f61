// Stand-in for the 360 game SDK's screen: an empty Activity that the SDK's intents open.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
