/*
 * Campus showcase change event with an add, update or delete type. The item is null when the
 * one-argument constructor is used.
 */
package com.bratanor.xst.eventbus;

import com.bratanor.xst.model.MienInfoVo;

/**
 * 校园风采
 */
public class MienInfoEvent {
	public enum Type {
		add, update, delete
	}

	private final Type mType;
	private MienInfoVo mVo;

	public MienInfoEvent(Type type) {
		this.mType = type;
	}

	public MienInfoEvent(Type type, MienInfoVo vo) {
		this.mType = type;
		this.mVo = vo;
	}

	public Type getType() {
		return mType;
	}

	public MienInfoVo getVo() {
		return mVo;
	}
}
