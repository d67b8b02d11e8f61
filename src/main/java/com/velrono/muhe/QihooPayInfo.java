/*
 * Holds one payment's values as strings, set one at a time before the pay screen opens; only the
 * first five have getters to read them back.
 */
package com.velrono.muhe;

/**
 * What one payment hands to the 360 pay screen.
 */
public class QihooPayInfo {

	/**
	 * In cents, as the tests show: payAmount 12.5 reaches the pay screen as "1250", and 2.10 as
	 * "210".
	 */
	private String moneyAmount;
	/**
	 * In the tests the payData uid fills this field and also appUserName and appUserId.
	 */
	private String qihooUserId;
	/**
	 * Carries payData's serverName in the tests.
	 */
	private String notifyUri;
	/**
	 * Carries payData's transactionId in the tests, the same value as appOrderId.
	 */
	private String appExt1;
	private String appExt2;
	private String exchangeRate;
	private String productName;
	private String productId;
	private String appName;
	private String appUserName;
	private String appUserId;
	private String appOrderId;

	public String getMoneyAmount() {
		return moneyAmount;
	}

	public void setMoneyAmount(String moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public String getQihooUserId() {
		return qihooUserId;
	}

	public void setQihooUserId(String qihooUserId) {
		this.qihooUserId = qihooUserId;
	}

	public String getNotifyUri() {
		return notifyUri;
	}

	public void setNotifyUri(String notifyUri) {
		this.notifyUri = notifyUri;
	}

	public String getAppExt1() {
		return appExt1;
	}

	public void setAppExt1(String appExt1) {
		this.appExt1 = appExt1;
	}

	public String getAppExt2() {
		return appExt2;
	}

	public void setAppExt2(String appExt2) {
		this.appExt2 = appExt2;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppUserName(String appUserName) {
		this.appUserName = appUserName;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}
}
