/*
 * Holds the WeChat app id and merchant payment credentials as static constants for other classes.
 */
package com.dalvolix.dalvolix.wxapi;

public class Constants {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * 当前 商户号，来自财付通
	 */
	public static final String MCH_ID = "YOUR_MCH_ID";

	/**
	 * 密钥，设置路径：微信商户平台(pay.weixin.qq.com)-->账户设置-->API安全
	 */
    public static final String API_KEY = "YOUR_API_KEY";

	public static final String API_SEC = "YOUR_API_SECRET";
}
