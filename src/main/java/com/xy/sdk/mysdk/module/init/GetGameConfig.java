/*
 * Reads the game's asset config XML when the object is constructed, pulls appid, cchid and mdid
 * out of it, and stores the three values through SDKDataConfig. The constructor parses first and
 * saves second, so each field holds either its parsed value or its default when it is stored. A
 * failed parse reports onFail, but the defaults are still saved. The mdid value passes through
 * getLocalRefer, so a marker value can be replaced by an id stored earlier.
 */
package com.xy.sdk.mysdk.module.init;

import android.content.Context;
import android.content.res.AssetManager;

import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.SDKConstant;
import com.xy.sdk.mysdk.model.init.SDKDataConfig;
import com.xy.sdk.mysdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 *功能：获取游戏配置信息
 */

public class GetGameConfig {

	/**
	 * Marker mdid value; when the XML holds exactly this text, getLocalRefer swaps in the stored
	 * id.
	 */
	private final String CONFIG_MDID_CONTENT = "sy00000_1";
	/**
	 * Defaults stay in place when the XML lacks a tag or fails to parse, and they are then saved
	 * as they are.
	 */
	private String appid = "1000001";
	private String cchid = "1";
	private String mdid = "";
	private Context context;
	private XYResultListener initCallback;

	public GetGameConfig(Context context, XYResultListener initCallback) {
		this.context = context;
		this.initCallback = initCallback;
		getGameInfo();
		saveConfigValue();
	}

	private void getGameInfo() {
		InputStream configFile = null;
		AssetManager assets = context.getAssets();
		if (assets == null) {
			LogUtil.e("Activity参数不能为空");
			if (initCallback!=null){
				initCallback.onFail(10001, "Activity参数不能为空");
			}
			return;
		}
		try {
			configFile = assets.open(SDKConstant.XY_GAME_CONFIG);
			//加载资源文件
			if (configFile == null) {
				LogUtil.e(
						"XYgame_config.xml文件不存在");
				if (initCallback!=null){
					initCallback.onFail(10001, "XYgame_config.xml文件不存在");
				}
				return;
			}

			XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = parserFactory.newPullParser();
			xmlPullParser.setInput(configFile, "utf-8");
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType){
					case XmlPullParser.START_TAG: {
						// Tags are matched by exact name anywhere in the document. nextText
						// consumes the element's text, and a repeated tag overwrites the earlier
						// value.
						if (xmlPullParser.getName().equals("appid")) {
							setAppid(xmlPullParser.nextText().trim());
						}
						if (xmlPullParser.getName().equals("cchid")) {
							setCchid(xmlPullParser.nextText().trim());
						}
						if (xmlPullParser.getName().equals("mdid")) {
							setMdid(getLocalRefer(context,xmlPullParser.nextText().trim()));
						}
					}

				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			LogUtil.e(e.getLocalizedMessage());
			LogUtil.e("XYgame_config.xml文件配置错误");
			if (initCallback!=null){
				initCallback.onFail(10001, "XYgame_config.xml文件配置错误");
			}
		} finally {
			try {
				if (configFile != null) {
					configFile.close();
				}
			} catch (IOException e) {
				LogUtil.e(e.getLocalizedMessage());
			}
		}
	}

	private void saveConfigValue() {
		SDKDataConfig.putAppId(context, appid);
		SDKDataConfig.putCCHID(context, cchid);
		SDKDataConfig.putMDID(context, mdid);
	}

	public String getAppid() {
		return appid;
	}

	public String getCchid() {
		return cchid;
	}

	/**
	 * A refer equal to the marker is replaced with the mdid already stored in SDKDataConfig, which
	 * is empty if none was stored. Any other value is returned unchanged, e.g. "sy00000_1" becomes
	 * the stored id while "abc" stays "abc".
	 */
	public String getLocalRefer(Context context, String refer) {
		String mdid = SDKDataConfig.getMDID(context);

		if (refer.equals(CONFIG_MDID_CONTENT)){
			if (!"".equals(mdid) && !CONFIG_MDID_CONTENT.equals(mdid)) {
				refer = SDKDataConfig.getMDID(context);
			} else {
				refer = mdid;
			}
		}
		return refer;
	}

	public String getMdid() {
		return mdid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setCchid(String cchid) {
		this.cchid = cchid;
	}

	public void setMdid(String mdid) {
		this.mdid = mdid;
	}

	public String toString() {
		return "appid:" + appid + " | cchid:" + cchid + " | mdid:" + mdid;
	}

}
