/*
 * Event carrying a WeChat payment outcome: success, failure or cancel.
 */
package com.bratanor.xst.eventbus;

/**
 * 微信支付结果
 */
public class WXEvent {
	public enum Type {
		PAY_SUCC, PAY_FAIL, PAY_CANCEL
	}

	private final Type mType;

	public WXEvent(Type type) {
		this.mType = type;
	}

	public Type getType() {
		return mType;
	}
}
