/*
 * Connects a game's host activity to the imported game-center SDK. A single lazily created
 * instance is initialised with an Activity. It opens the SDK's login, payment, quit,
 * anti-addiction and real-name screens through Matrix with request intents, and reacts to their
 * JSON results in dispatcher callbacks. The access token from an online login goes to setUid,
 * which fills the static UserId, UserName and UserToken fields and reports them as JSON to
 * VelroNoActivity.setLogin. Payment results update two static validity flags that gate later
 * payments, and initSDK must run first because most paths cast or dereference mContext.
 */
package com.velrono.muhe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.velrono.lol.MyTools;
import com.velrono.lol.VelroNoActivity;
import com.zh.gank.qh.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class qh360Sdk {
    private Context mContext;
    /**
     * Never reassigned in this class, so loginSdk and payProduct always request landscape screens.
     */
    private boolean mIsLandscape = true;
    ProgressDialog dialog = null;
    /**
     * Set true only by the offline login callback and cleared by the online one; while it is true,
     * checkLoginInfo lets any action through.
     */
    private boolean mIsInOffline = false;
    /**
     * Filled only by an offline login, and null there if parsing failed; the online callback
     * clears it.
     */
    protected QihooUserInfo mQihooUserInfo;
    protected String mAccessToken = null;	// 登录之后，游戏获取的token 。此token是360服务器提供的access token
    
    /**
     * Public statics that gotoGame copies into the login JSON as appid and appkey.
     */
    public static String AppId = "YOUR_APP_ID";
    public static String AppKey = "YOUR_APP_KEY";
    public static String AppSecret = "";
    private static final String SDKNAME = "qh360";
    
    /**
     * Written by setUid and read by gotoGame; being static, the last login is visible to every
     * caller.
     */
    public static String UserId = "";
    public static String UserName ="";
    public static String UserToken = null;
    
    /**
     * The private constructor stores itself here, so getInstens only constructs once and then
     * returns this field.
     */
    private static qh360Sdk qh360 = null; 
    
    /**
     * Both start true and are checked by doSdkPay before a payment is launched; in this class only
     * mPayCallback writes them.
     */
    protected static boolean isAccessTokenValid = true;
    protected static boolean isQTValid = true;
    
    private qh360Sdk(){
    	qh360 = this;
    }
    
    /**
     * Builds the instance on the first call and returns the same one afterwards; the assignment
     * happens in the constructor, not here.
     */
    public static qh360Sdk getInstens(){
    	if(qh360 == null){
    		new qh360Sdk();
    	}
    	return qh360;
    }
    
    /**
     * The context must be an Activity: it is cast here for Matrix.init and later for runOnUiThread
     * and finish, and mContext backs every SDK request, so this must run before login or payment.
     */
    public void initSDK(Context _context) {
		mContext = _context;

		VelroNoActivity.initAndroidSdk(SDKNAME);
		VelroNoActivity.SetLogoNumber(1);
		
		Matrix.init((Activity)_context);
	}

	public String getSdkName()
	{
		return SDKNAME;
	}
	
	public void ifEixtGame(){
		MyTools.exitDialog();
	}

	public void loginSdk() {
		doSdkLogin(mIsLandscape);
	}
	
	/**
	 * Builds the record passed to VelroNoActivity.setLogin; check is true when UserId is null or
	 * empty, so a login whose token could not be parsed reports check as true.
	 */
	private void gotoGame(){
		try {
			JSONObject js = new JSONObject();
			js.put("sdk", SDKNAME);
			js.put("appid", AppId);
			js.put("appkey", AppKey);
			js.put("check", TextUtils.isEmpty(UserId));
			js.put("uid", UserId);
			js.put("username", UserName);
			js.put("token", UserToken);
			VelroNoActivity.setLogin(js.toString());
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the id both as UserId and wrapped as the token, e.g. id "abc" gives UserToken
	 * {"access_token":"abc"} and an empty UserName, then reports the login at once through
	 * gotoGame.
	 */
	public void setUid(String id){
		try {
			UserId = id;
			JSONObject _js = new JSONObject();
			_js.put("access_token", UserId);			
			UserToken = _js.toString();
			UserName = "";
			
			gotoGame();
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void logout() {
	}

	public void payProduct(String payData) {
		doSdkPay( mIsLandscape, true, payData);

	}

	public void showFloatButton(boolean visible) {
	}

	public void destoryFloatButton() {
	}

	public void enterUserCenter() {
	}

	public void enterEvents(String events) {
	}

	/**
	 * Creation is posted to the UI thread, so dialog stays null until the runnable runs; the
	 * spinner cannot be cancelled by the user, so only closeDialog removes it.
	 */
	public void showDialog() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog = ProgressDialog.show(mContext, "", "Loading..", true);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.setCancelable(false);

			}
		});
	}

	/**
	 * The null check runs on the calling thread. If showDialog's runnable has not run yet, dialog
	 * is still null and nothing is dismissed. The posted task checks again, so a second call made
	 * before the first task runs dismisses nothing more.
	 */
	public void closeDialog() {
		if (dialog != null){
			
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
				}
			});

		}
	}

	public void onStart() {

	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestory() {
	}

	public String getProduct(String data) {
		return null;
	}
	
    /**
     * Every option is read from views in VelroNoActivity.main. Missing checkboxes give false and
     * missing text fields give null.
     */
    private Intent getLoginIntent(boolean isLandScape) {

        // Every SDK screen in this class goes through ContainerActivity, with the function code
        // choosing which one opens.
        Intent intent = new Intent(mContext, ContainerActivity.class);
        intent.putExtra("screen_orientation", isLandScape);
        intent.putExtra("function_code", 257);

        // 是否显示关闭按钮
        intent.putExtra("login_show_close_icon", getCheckBoxBoolean(R.id.isShowClose));
        // 是否支持离线登录
        intent.putExtra("support_offline", getCheckBoxBoolean(R.id.isSupportOffline));
        // 是否显示自动登录开关
        intent.putExtra("show_autologin_switch", true);
        // 是否隐藏欢迎界面
        intent.putExtra("hide_wellcom", getCheckBoxBoolean(R.id.isHideWellcome));
        // 背景图
        intent.putExtra("ui_background_pictrue", getUiBackgroundPicPath());
        // 可选参数：设置自定义背景图片，这个参数是用于设置 Assets 中的图片路径
        intent.putExtra("ui_background_picture_in_assets", getUiBackgroundPathInAssets());
        // 自动登录是否隐藏界面
        intent.putExtra("autologin_noui", getCheckBoxBoolean(R.id.isAutoLoginHideUI));
        intent.putExtra("show_dlg_on_failed_autologin", getCheckBoxBoolean(R.id.isShowDlgOnFailedAutoLogin));
        // 是否debug模式开启分享功能
        intent.putExtra("social_share_debug", getCheckBoxBoolean(R.id.isDebugSocialShare));
        return intent;
    }
    
    /**
     * Views are looked up in VelroNoActivity.main. A checkbox absent from that layout reads as
     * false.
     */
    private boolean getCheckBoxBoolean(int id) {
        CheckBox cb = VelroNoActivity.main.findViewById(id);
        if (null != cb) {
            return cb.isChecked();
        } else {
            return false;
        }
    }
    /**
     * Decides from the errno field whether the raw result should be treated as a cancelled login.
     */
    private boolean isCancelLogin(String data) {
        boolean cancelLogin = false;

        // 判断是否是取消登录
        try {
            JSONObject joLoginResult = new JSONObject(data);
            // optInt returns -1 when errno is -1 and also when it is missing or not numeric, so
            // any such result counts as cancelled and its raw text is shown; unparseable data
            // lands in the empty catch and counts as not cancelled.
            int errNo = joLoginResult.optInt("errno", -1);
            if (-1 == errNo) {
                Toast.makeText(mContext, data, Toast.LENGTH_LONG).show();
                cancelLogin = true;
            }
        } catch (Exception e) {
        }

        return cancelLogin;
    }
    
    /**
     * Walks data.user_login_res.data.accessinfo.user_me; any missing level throws, and the catch
     * turns that into null, so callers must accept a null user.
     */
    private QihooUserInfo parseUserInfoFromLoginResult(String loginRes) {
        QihooUserInfo ret;
        try {
            JSONObject joLoginResult = new JSONObject(loginRes);
            JSONObject joData = joLoginResult.getJSONObject("data");
            JSONObject joUser = joData.getJSONObject("user_login_res");
            joData = joUser.getJSONObject("data");
            JSONObject joAccessInfo = joData.getJSONObject("accessinfo");
            JSONObject joUserMe = joAccessInfo.getJSONObject("user_me");
            ret = QihooUserInfo.parseUserInfo(joUserMe);
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }
    
    /**
     * Reads data.access_token; a missing key or bad JSON yields null, which mLoginCallback still
     * passes to setUid.
     */
    private String parseAccessTokenFromLoginResult(String loginRes) {
        String ret;
        try {
            JSONObject joLoginResult = new JSONObject(loginRes);
            JSONObject joData = joLoginResult.getJSONObject("data");
            ret = joData.getString("access_token");
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }
    
    private String getUiBackgroundPathInAssets() {
        // Returns the field text, possibly empty, or null when the layout lacks the view; the
        // value goes straight into the login intent.
        EditText et = VelroNoActivity.main.findViewById(R.id.bgAssetsPicturePath);
        if (null != et) {
            return et.getText().toString();
        } else {
            return null;
        }
    }

    private String getUiBackgroundPicPath() {
        EditText et = VelroNoActivity.main.findViewById(R.id.bgPictruePath);
        if (null != et) {
            return et.getText().toString();
        } else {
            return null;
        }
    }
    
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
            // A cancelled result returns here and leaves the previous login state as it was.
            if (isCancelLogin(data)) {
                return;
            }

            // An online login leaves offline mode and drops any offline user info before the token
            // is recorded.
            mIsInOffline = false;
            mQihooUserInfo = null;

            // 处理登录结果，也可从服务端层面获取用户信息，确保用户登录的合法性
            mAccessToken = parseAccessTokenFromLoginResult(data);
            setUid(mAccessToken);
		}
	};

	/**
	 * The result must parse and contain a "data" object; otherwise nothing is recorded. A data.mode
	 * other than "offline" is an online login and is handled by mLoginCallback. In offline mode,
	 * mIsInOffline is set before the user info is parsed, so offline mode holds even when that
	 * parse returns null, and setUid is not called.
	 */
	private IDispatcherCallback mLoginCallbackSupportOffline = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
            if (isCancelLogin(data)) {
                return;
            }

            try {
                // 结果须为含 data 对象的合法 json，否则不记录任何登录状态
                JSONObject joLoginResult = new JSONObject(data);
                JSONObject joData = joLoginResult.getJSONObject("data");
                // The empty default means a missing mode counts as online and is handed to
                // mLoginCallback; its repeated cancel check returns false, since the check above
                // already passed.
                if (!"offline".equals(joData.optString("mode", ""))) {
                    mLoginCallback.onFinished(data);
                    return;
                }
                Toast.makeText(mContext, "login success in offline mode", Toast.LENGTH_SHORT).show();
                mIsInOffline = true;
                mQihooUserInfo = parseUserInfoFromLoginResult(data);
                Toast.makeText(mContext, data, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }

		}
	};
	
	
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
            // Null or empty data changes neither flag.
            if (!TextUtils.isEmpty(data))
            {
                try
                {
                    JSONObject jsonRes = new JSONObject(data);
                    // A missing error_code reads as 0, which, like the codes -2 through 1, resets
                    // both flags to true; each of the two listed codes clears only its own flag,
                    // and other codes leave both unchanged.
                    int status = jsonRes.optInt("error_code");
                    switch (status)
                    {
                        case -2:
                        case -1:
                        case 0:
                        case 1:
                            isAccessTokenValid = true;
                            isQTValid = true;
                            jsonRes.optString("error_msg");
                            break;
                        case 4009911:
                            // QT 无效
                            isQTValid = false;
                            break;
                        case 4010201:
                            // access token 无效
                            isAccessTokenValid = false;
                            break;
                        default:
                            break;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            
		}
	};
	
	 private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				
	            try {
	                JSONObject json = new JSONObject(data);
	                //0：用户选择继续游戏，1：用户选择退出游戏
	                int which = json.optInt("which", -1);
	                json.optString("label");
	                
	                // Only which 0 keeps the game running; any other value, including the -1
	                // default for a missing field, finishes the host activity, while unparseable
	                // data finishes nothing.
	                switch (which) {
	                	case 0:
	                		break;
	                	default:
	                		((Activity)mContext).finish();
	                		break;
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    };
	
	
	protected void doSdkLogin(boolean isLandScape) {
        Intent intent = getLoginIntent(isLandScape);
        IDispatcherCallback callback = mLoginCallback;
        // The same checkbox fills support_offline in the login intent, so the callback chosen here
        // matches what the login screen was asked to allow.
        if (getCheckBoxBoolean(R.id.isSupportOffline)) {
            callback = mLoginCallbackSupportOffline;
        }
        Matrix.execute(mContext, intent, callback);
    }

	
	/**
	 * Only the user id, amount, notify URI and the two extension fields come from pay; product
	 * name, product id and app name are literals, and the app user fields and order id reuse the
	 * user id and first extension.
	 */
	protected Intent getPayIntent(boolean isLandScape, QihooPayInfo pay) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);

        bundle.putString("qihoo_user_id", pay.getQihooUserId());
        bundle.putString("amount", pay.getMoneyAmount());
        bundle.putString("product_name", "充值蓝钻");
        bundle.putString("product_id", "1");
        bundle.putString("notify_uri", pay.getNotifyUri());
        bundle.putString("app_name", "GANK吧兄弟!");
        bundle.putString("app_user_name", pay.getQihooUserId());
        bundle.putString("app_user_id", pay.getQihooUserId());
        bundle.putString("app_ext_1", pay.getAppExt1());
        bundle.putString("app_ext_2", pay.getAppExt2());
        bundle.putString("app_order_id", pay.getAppExt1());
        bundle.putInt("function_code", 1025);

        Intent intent = new Intent(mContext, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
	
	 protected void doSdkPay(boolean isLandScape, boolean isFixed, String _paydata) {
			try {
				// All four keys are required: getString throws JSONException for any missing one,
				// the catch below handles it, and no payment starts.
				JSONObject _js	  = new JSONObject(_paydata);
				String uid 		  = _js.getString("uid");
				String _price	  = _js.getString("payAmount");
				String url    	  = _js.getString("serverName");
				String transactionId = _js.getString("transactionId");
				// The amount arrives as a decimal string and is sent on in cents: it is multiplied
				// by 100 and rounded to the nearest cent, so "12.5" is passed as the text "1250"
				// and "2.10" as "210". A non-numeric amount throws NumberFormatException, which
				// the JSONException handler below does not catch.
				int priceCents = (int)Math.round(Double.parseDouble(_price) * 100);
				String priceText = "" + priceCents;
				
				// A flag cleared by an earlier pay result blocks this payment with a toast; the
				// access-token flag is checked first, so only its message shows when both are
				// false.
				if (!isAccessTokenValid)
		        {
					Toast.makeText(mContext, R.string.access_token_invalid, Toast.LENGTH_SHORT).show();
		        }
		        else if (!isQTValid)
		        {
					Toast.makeText(mContext, R.string.qt_invalid, Toast.LENGTH_SHORT).show();
		        }
				else
		        {
		            getCheckBoxBoolean(R.id.isPayFixed);
		            // The cents text becomes the amount and transactionId becomes the first
		            // extension, which getPayIntent also sends as app_order_id.
		            QihooPayInfo payInfo = getQihooPayInfo(uid, priceText, url, transactionId);

		            Intent intent = getPayIntent(isLandScape, payInfo);
		            intent.putExtra("function_code", 1025);
		            Matrix.invokeActivity(mContext, intent, mPayCallback);
		        }
				
			}catch (JSONException e) {
				e.printStackTrace();
			}
			
	 }

	 
	 /**
	  * The transaction id travels as the first extension; the other fields come from fixed values
	  * and string resources, and reading those resources needs mContext.
	  */
	 private QihooPayInfo getQihooPay(String uid, String money, String url, String transactionId) { 
		    QihooPayInfo qihooPay = new QihooPayInfo();
	        qihooPay.setMoneyAmount(money);
	        qihooPay.setQihooUserId(uid);
	        qihooPay.setNotifyUri(url);
	        qihooPay.setAppExt1(transactionId);
	        qihooPay.setExchangeRate("1");
	        
	        qihooPay.setProductName(getString(R.string.demo_pay_product_name));
	        qihooPay.setProductId("100");
	        qihooPay.setAppName(getString(R.string.demo_pay_app_name));
	        // 应用内的用户名，如游戏中的角色名。如果应用内绑定360帐号和应用帐号，则建议传递
	        qihooPay.setAppUserName(getString(R.string.demo_pay_app_user_name));
	        // 应用内的用户id。如果应用内绑定360帐号和应用帐号，则建议传递
	        qihooPay.setAppUserId("1888");
	        // 应用扩展信息2，360服务器回调通知时会原样回传给应用服务器
	        qihooPay.setAppExt2(getString(R.string.demo_pay_app_ext2));
	        qihooPay.setAppOrderId("");
	        
	        return qihooPay;
	    }
	 
	 
	 /**
	  * Subclasses can override this to change the record that doSdkPay passes to getPayIntent.
	  */
	 protected QihooPayInfo getQihooPayInfo(String uid, String money, String url, String transactionId) {
	        // 该方法提供给子类扩展
	        return getQihooPay(uid, money, url, transactionId);
	    }
	 
	 /**
	  * Opens the SDK's exit screen; the user's choice arrives in mQuitCallback, which finishes the
	  * activity for any choice other than 0.
	  */
	 public void doSdkQuit(boolean isLandScape) {

	        Bundle bundle = new Bundle();
	        bundle.putBoolean("screen_orientation", isLandScape);
	        {
	            // 可选参数：设置"退出界面"的背景图片，这个参数是传的图片在SD卡中的全路径名
	            bundle.putString("ui_background_pictrue", "");
	        }

	        bundle.putInt("function_code", 2050);

	        Intent intent = new Intent(mContext, ContainerActivity.class);
	        intent.putExtras(bundle);

	        Matrix.invokeActivity(mContext, intent, mQuitCallback);
	        
	    }
	  /**
	   * In offline mode any info passes, even null; online, info must be non-null and valid,
	   * otherwise a toast is shown and the caller launches nothing.
	   */
	  private boolean checkLoginInfo(QihooUserInfo info) {
	        boolean ret = true;
	        // online mode, should last login to use this method.
	        if (!mIsInOffline && (null == info || !info.isValid())) {
	            Toast.makeText(mContext, "需要登录才能执行此操作", Toast.LENGTH_SHORT).show();
	            ret = false;
	        }
	        return ret;
	    }
	 /**
	  * qid may be null here, since offline mode lets doSdkAntiAddictionQuery proceed without user
	  * info.
	  */
	 private Intent getAntiAddictionIntent(String token, String qid) {
	        Bundle bundle = new Bundle();
	        bundle.putString("access_token", token);
	        bundle.putString("qihoo_user_id", qid);
	        bundle.putInt("function_code", 2052);

	        Intent intent = new Intent(mContext, ContainerActivity.class);
	        intent.putExtras(bundle);
	        return intent;
	    }
	  /**
	   * Resolves resources through mContext, so it cannot work before initSDK has stored a
	   * context.
	   */
	  public final String getString(int resId) {
	        return mContext.getResources().getString(resId);
	    }
	 protected void doSdkAntiAddictionQuery(String accessToken, QihooUserInfo userInfo) {
	        if (checkLoginInfo(userInfo))
	        {
	            // The null guard is needed because offline mode lets a null userInfo pass
	            // checkLoginInfo.
	            Intent intent = getAntiAddictionIntent(accessToken, (null != userInfo) ? userInfo.getId() : null);
	            Matrix.execute(mContext, intent, new IDispatcherCallback()
				{
					@Override
					public void onFinished(String data) {
						// Null or empty data ends the callback without any toast.
						if (!TextUtils.isEmpty(data))
			            {
			                try
			                {
			                    JSONObject resultJson = new JSONObject(data);
			                    int errorCode = resultJson.optInt("error_code");
			                    // A nonzero error_code shows the server's message and stops; a
			                    // missing error_code reads as 0 and continues.
			                    if (0 != errorCode)
			                    {
			                        Toast.makeText(mContext, resultJson.optString("error_msg"), Toast.LENGTH_SHORT).show();
			                        return;
			                    }
			                    else
			                    {
			                        // getJSONObject and getJSONArray throw when content or ret is
			                        // missing, and the catch then leads to the generic failure
			                        // toast below.
			                        JSONObject contentData = resultJson.getJSONObject("content");
			                        if (null != contentData)
			                        {
			                            JSONArray retData = contentData.getJSONArray("ret");
			                            // Only the first entry is read; an empty ret array falls
			                            // through to the failure toast.
			                            if (null != retData && retData.length() > 0)
			                            {
			                                JSONObject retJson = retData.getJSONObject(0);
			                                int status = retJson.optInt("status");
			                                switch (status)
			                                {
			                                    case 0:
			                                        Toast.makeText(mContext, getString(R.string.anti_addiction_query_result_0), Toast.LENGTH_LONG).show();
			                                        break;
			                                    case 1:
			                                        Toast.makeText(mContext, getString(R.string.anti_addiction_query_result_1), Toast.LENGTH_LONG).show();
			                                        break;
			                                    case 2:
			                                    	Toast.makeText(mContext, getString(R.string.anti_addiction_query_result_2), Toast.LENGTH_LONG).show();
			                                        break;
			                                    // An unknown status shows nothing but still returns,
			                                    // so the failure toast is skipped.
			                                    default:
			                                        break;
			                                }
			                                return;
			                            }
			                        }
			                    }
			                }
			                catch (JSONException e)
			                {
			                    e.printStackTrace();
			                }

			                // Reached on a parse error or an empty result list, telling the user
			                // the query failed.
			                Toast.makeText(mContext, getString(R.string.anti_addiction_query_exception), Toast.LENGTH_LONG).show();
			            }
					}
		        	
				});
	        }
	    }

	    private Intent getRealNameRegisterIntent(boolean isLandScape, String qihooUserId) {
	        Bundle bundle = new Bundle();
	        bundle.putBoolean("screen_orientation", isLandScape);
	        bundle.putString("qihoo_user_id", qihooUserId);
	        // 可选参数：设置"实名注册界面"的背景图片，这个参数是传的图片在SD卡中的全路径名
	        bundle.putString("ui_background_pictrue",
	                "");
	        bundle.putInt("function_code", 260);

	        Intent intent = new Intent(mContext, ContainerActivity.class);
	        intent.putExtras(bundle);
	        return intent;
	    }
	    protected void doSdkRealNameRegister(QihooUserInfo userInfo, boolean isLandScape) {
	        // 应用判断是否已经登录
	        if (checkLoginInfo(userInfo)) {
	            Intent intent = getRealNameRegisterIntent(isLandScape,
	                    (null != userInfo) ? userInfo.getId() : null);
	            // The result is ignored; the screen opens only after checkLoginInfo has passed.
	            Matrix.invokeActivity(mContext, intent, new IDispatcherCallback() {
	                @Override
	                public void onFinished(String data) {
	                }
	            });
	        }
	    }
}
