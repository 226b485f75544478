/*
 * Micro-lesson payment event. The one-argument constructor leaves the pay status false, so only
 * the two-argument form can carry true.
 */
package com.bratanor.xst.eventbus;

/**
 * 微课购买：去支付，或返回支付状态
 */
public class MicroLessonPayEvent {
	public enum Type {
		TYPE_TOPAY, TYPE_GETPAYSTATUS
	}

	private final Type mType;
	private boolean mPayStatus;

	public MicroLessonPayEvent(Type type) {
		this.mType = type;
	}

	public MicroLessonPayEvent(Type type, boolean payStatus) {
		this.mType = type;
		this.mPayStatus = payStatus;
	}

	public Type getType() {
		return mType;
	}

	public boolean isPayStatus() {
		return mPayStatus;
	}
}
