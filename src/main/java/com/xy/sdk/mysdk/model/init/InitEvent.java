package com.xy.sdk.mysdk.model.init;

import android.content.Context;

import java.util.HashMap;

/**
 * assets/XYgame_event.json 的配置：isEvent "1" 开启事件上报
 */
public class InitEvent {

	private String isEvent = "0";

	/**
	 * Returns null for a null map (no readable file).
	 */
	public static InitEvent inEventBean(Context context, HashMap<String, String> map) {
		if (map == null) {
			return null;
		}
		InitEvent bean = new InitEvent();
		bean.setIsEvent(map.get("isEvent"));
		return bean;
	}

	public String getIsEvent() {
		return isEvent;
	}

	public void setIsEvent(String isEvent) {
		this.isEvent = isEvent == null ? "0" : isEvent;
	}
}
