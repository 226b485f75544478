/*
 * Event object carrying an activity-change kind and, when built with the two-argument constructor,
 * the affected ActivityInfoVo; with the one-argument constructor getVo returns null.
 */
package com.bratanor.xst.eventbus;

import com.bratanor.xst.model.ActivityInfoVo;

/**
 * 校园动态(活动）
 *
 */
public class ActivityInfoEvent {
	public enum Type {
		add,update,delete,unread,read
	}
	private final Type mType;
	private ActivityInfoVo mVo; // 主题内容

	public ActivityInfoEvent(Type type) {
		this.mType = type;
	}

	public ActivityInfoEvent(Type type, ActivityInfoVo vo) {
		this.mType = type;
		this.mVo = vo;
	}

	public Type getType() {
		return mType;
	}

	public ActivityInfoVo getVo() {
		return mVo;
	}

}
