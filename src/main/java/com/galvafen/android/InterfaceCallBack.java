package com.galvafen.android;

/**
 * SZAppActivity implements this and forwards the share result to the cocos layer.
 */
public interface InterfaceCallBack {
	/**
	 * 分享平台回调
	 * 
	 * @param jsonStr
	 */
	public void shareCallBack(String jsonStr);
}
